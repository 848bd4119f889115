/*
 * Dialog button listener that asks IntentUtils to install the CarNetworking APK from a fixed
 * system path. The dialog and button index are ignored, and whether the file exists is not checked
 * here.
 */
package app.devicepanel;

import android.content.Context;
import android.content.DialogInterface;

import com.vivo.connect.center.utils.IntentUtils;

public final class InstallCarNetworkingClickListener implements DialogInterface.OnClickListener {

    public final Context context;

    public InstallCarNetworkingClickListener(Context context) {
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        IntentUtils.installApkFile(this.context, "/system/custom/app/CarNetworking/CarNetworking.apk");
    }
}
