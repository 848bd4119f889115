/*
 * Dialog button listener that opens the app store detail page for com.vivo.wallet;
 * WalletClickListener sets it as the download button of its install dialog.
 */
package app.devicepanel;

import android.content.Context;
import android.content.DialogInterface;

import com.vivo.connect.center.utils.IntentUtils;

public final class WalletDownloadClickListener implements DialogInterface.OnClickListener {

    public final Context context;

    public WalletDownloadClickListener(Context context) {
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        IntentUtils.openAppStoreDetail(this.context, "com.vivo.wallet");
    }
}
