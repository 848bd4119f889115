/*
 * Click handler for the iPhone add panel's banner: it asks the system helper to turn Bluetooth on
 * using the panel's context, then removes the banner tip from the layout by setting it to GONE.
 */
package app.devicecard;

import android.view.View;

import com.vivo.connect.center.view.AddPanelIPhoneView;

import app.devicepanel.SystemFunctionHelper;

public final class AddPanelCloseClickListener implements View.OnClickListener {
    public final AddPanelIPhoneView panel;

    public AddPanelCloseClickListener(AddPanelIPhoneView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        SystemFunctionHelper.openBluetooth(this.panel.context);
        this.panel.bannerTipView.setVisibility(View.GONE);
    }
}
