/*
 * Click callback that opens the wireless open-method screen through IntentUtils, using the
 * ScreenActivity it was built with as context.
 */
package app.connect.ui;

import android.view.View;

import com.vivo.connect.center.ScreenActivity;
import com.vivo.connect.center.utils.IntentUtils;

import widget.callback.ClickCallback;

public final class ScreenSettingsClickListener implements ClickCallback {
    public final ScreenActivity screen;

    public ScreenSettingsClickListener(ScreenActivity screenActivity) {
        this.screen = screenActivity;
    }

    @Override
    public final void onClick(View view) {
        IntentUtils.openWirelessOpenMethod(this.screen);
    }
}
