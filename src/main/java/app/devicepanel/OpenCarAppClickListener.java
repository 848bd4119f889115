/*
 * View click listener that opens the car library page of com.vivo.carlauncher through a
 * carlauncher deep link, using the clicked view's context rather than a stored one.
 */
package app.devicepanel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.vivo.connect.center.utils.IntentUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class OpenCarAppClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LogUtils2.debug("DialogHelper", "gotoCarApp");
        Context context = view.getContext();
        Intent rootIntent = new Intent();
        rootIntent.setData(Uri.parse("carlauncher://com.vivo.carlauncher.settings/joviincar/car_library?from=9&closeAnim=true"));
        // Setting the package limits resolution of the link to that one app.
        rootIntent.setPackage("com.vivo.carlauncher");
        IntentUtils.startActivitySafely(context, rootIntent);
    }
}
