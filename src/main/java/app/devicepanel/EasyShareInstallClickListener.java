/*
 * Dialog button handler that, for any button, asks IntentUtils to install the EasyShare APK at a
 * fixed system path using the stored context.
 */
package app.devicepanel;

import android.content.Context;
import android.content.DialogInterface;

import com.vivo.connect.center.utils.IntentUtils;

/**
 * 点击后处理系统内置的 EasyShare 安装包。
 */
public final class EasyShareInstallClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public EasyShareInstallClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        IntentUtils.installApkFile(this.context, "/system/custom/priv-app/EasyShare/EasyShare.apk");
    }
}
