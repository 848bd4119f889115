/*
 * View click listener for a wallet car-key entry. When ServiceSupportChecker.isVersionAtLeast(0,
 * "com.vivo.wallet") is true, it opens the wallet's car key list through a vivowallet deep link.
 * Otherwise it offers the preinstalled wallet APK under /system/custom for install if that file
 * exists. If the file is missing, it shows an install dialog whose download button opens the store
 * page via WalletDownloadClickListener and whose cancel button does nothing.
 */
package app.devicepanel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import app.connect.ui.ServiceSupportChecker;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.utils.IntentUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;

import java.io.File;

public final class WalletClickListener implements View.OnClickListener {

    public final Context context;

    public WalletClickListener(Context context) {
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (!ServiceSupportChecker.isVersionAtLeast(0, "com.vivo.wallet")) {
            File file = new File("/system/custom/app/vivoWallet/vivoWallet.apk");
            Context context = this.context;
            if (!file.exists()) {
                LogUtils2.warn("IntentUtils", "wallet apk is not exist");
                Dialog dialog = DialogHelper.currentDialog;
                // With a null context only the warning is logged and no dialog is shown.
                if (context != null) {
                    Object[] tipsArgs = new Object[1];
                    Object[] titleArgs = new Object[1];
                    titleArgs[0] = context.getString(R.string.app_name_wallet);
                    // The localized wallet name fills the single format argument of both the title
                    // and the tips string.
                    tipsArgs[0] = titleArgs[0];
                    int iconId = R.mipmap.icon_wallet;
                    String title = context.getString(R.string.add_device_app_not_install_title, titleArgs);
                    String tips = context.getString(R.string.add_iot_device_not_install_tips2, tipsArgs);
                    DialogHelper.createAppInstallDialog(context, iconId, title, tips, context.getString(R.string.dialog_button_download), new WalletDownloadClickListener(context), context.getString(R.string.dialog_button_cancel), new EmptyDialogClickListener6());
                }
            } else {
                String localInstallTips = context.getString(R.string.add_iot_device_not_install_local_apk_tips, context.getString(R.string.app_name_wallet));
                Intent intent = new Intent("android.intent.action.VIEW");
                // The system_install and install_tip extras carry a localized prompt naming the
                // wallet; the data is the APK file Uri typed with the MIME type MimeTypeMap gives
                // for "apk".
                intent.putExtra("system_install", true);
                intent.putExtra("install_tip", localInstallTips);
                MimeTypeMap singleton = MimeTypeMap.getSingleton();
                String mimeTypeFromExtension = singleton.getMimeTypeFromExtension("apk");
                intent.setDataAndType(Uri.fromFile(file), mimeTypeFromExtension);
                IntentUtils.startActivitySafely(context, intent);
            }
        } else {
            Intent intent2 = new Intent();
            intent2.setPackage("com.vivo.wallet");
            Uri.Builder builder = new Uri.Builder();
            builder.scheme("vivowallet");
            builder.authority("com.vivo.wallet");
            builder.path("/carkey/CarKeyListActivity");
            // source is this app's package name; ig=2 and eff=4 are passed as given, and
            // setPackage keeps the link inside the wallet app.
            builder.appendQueryParameter("source", this.context.getPackageName());
            builder.appendQueryParameter("ig", "2");
            builder.appendQueryParameter("eff", "4");
            intent2.setData(builder.build());
            IntentUtils.startActivitySafely(this.context, intent2);
        }
    }
}
