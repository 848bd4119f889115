/*
 * Click callback on the iPhone add panel that starts another app's launcher screen through an
 * explicit intent. The intent carries a custom action and is restricted to a single package. Its
 * data URI adds query parameters that name this caller and the business, and that select scan_code
 * both as the default mode and as the only mode offered.
 */
package app.devicecard;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.vivo.connect.center.utils.IntentUtils;
import com.vivo.connect.center.view.AddPanelIPhoneView;

import widget.callback.ClickCallback;

public final class AddPanelLinkClickListener implements ClickCallback {
    public final AddPanelIPhoneView panel;

    public AddPanelLinkClickListener(AddPanelIPhoneView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        IntentUtils.startActivitySafely(this.panel.context, (new Intent()).setAction("vivo.intent.action.vtouch.launcher").setData(Uri.parse("vtouch://vivo.vtouch.com/launcher").buildUpon().appendQueryParameter("id", "connectcenter").appendQueryParameter("business", "out_screen").appendQueryParameter("default_mode", "scan_code").appendQueryParameter("mode_list", "scan_code").build()).setPackage("com.vivo.vtouch"));
    }
}
