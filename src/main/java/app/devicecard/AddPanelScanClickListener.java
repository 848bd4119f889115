/*
 * Click callback on the iPhone add panel that opens the FAQ intent built by IntentUtils, passing
 * an empty string as the second argument.
 */
package app.devicecard;

import android.content.Context;
import android.view.View;

import com.vivo.connect.center.utils.IntentUtils;
import com.vivo.connect.center.view.AddPanelIPhoneView;

import widget.callback.ClickCallback;

public final class AddPanelScanClickListener implements ClickCallback {
    public final AddPanelIPhoneView panel;

    public AddPanelScanClickListener(AddPanelIPhoneView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.panel.context;
        // A panel without a context does nothing, because both building the intent and starting it
        // need one.
        if (context != null) {
            IntentUtils.startActivitySafely(context, IntentUtils.createFaqIntent(context, ""));
        }
    }
}
