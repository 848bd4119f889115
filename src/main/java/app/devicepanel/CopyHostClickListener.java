/*
 * Click listener that puts a host string resource on the clipboard as plain text labelled "host"
 * and then shows a copied toast. FeatureFlags.isOverseas picks the overseas or the domestic
 * resource.
 */
package app.devicepanel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.utils.ToastUtils;
import com.vivo.connectcenter.common.utils.FeatureFlags;

public final class CopyHostClickListener implements View.OnClickListener {

    public final Context context;

    public CopyHostClickListener(Context context) {
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ClipboardManager clipboardManager = (ClipboardManager) this.context.getSystemService("clipboard");
        // Without a clipboard service nothing is copied, but the toast at the end is still shown.
        if (clipboardManager != null) {
            Context context = this.context;
            if (FeatureFlags.isOverseas) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("host", context.getString(R.string.vivo_pc_office_suit_host_ex)));
            } else {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("host", context.getString(R.string.vivo_pc_office_suit_host)));
            }
        }
        ToastUtils.showToastRes(this.context, R.string.toast_copy_to_clipboard);
    }
}
