/*
 * Result callback that shows the diagnose dialog for the iPhone card whatever code and bundle it
 * receives. The dialog's title, message and path text are taken from string resources.
 */
package app.devicecard;

import android.os.Bundle;

import app.devicepanel.DialogHelper;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.DialogInfo;
import com.vivo.connect.center.plugins.IResult;
import com.vivo.connect.center.view.IPhoneDeviceCardView;

public final class IphoneDialogResult implements IResult {
    public final IPhoneDeviceCardView cardView;

    public IphoneDialogResult(IPhoneDeviceCardView iPhoneDeviceCardView) {
        this.cardView = iPhoneDeviceCardView;
    }

    @Override // com.vivo.connect.center.plugins.IResult
    public final void onResult(int i, Bundle bundle) {
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.title = this.cardView.context.getString(R.string.iphone_dialog_title);
        dialogInfo.msg = this.cardView.context.getString(R.string.iphone_dialog_msg);
        dialogInfo.pathText = this.cardView.context.getString(R.string.iphone_dialog_path);
        // The card's context both resolves the three strings and hosts the dialog.
        DialogHelper.showDiagnoseDialog(this.cardView.context, dialogInfo);
    }
}
