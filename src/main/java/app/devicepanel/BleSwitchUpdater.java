/*
 * Keeps a switch and a hint layout in step with Bluetooth state that arrives as a BLE event over
 * RxBus. When the event reports enabled, the switch is checked and the layout is hidden; otherwise
 * the switch is unchecked and the layout is shown.
 */
package app.devicepanel;

import android.view.View;
import android.widget.RelativeLayout;

import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.vivo.connect.center.rx.RxBus;
import com.vivo.connect.center.rx.event.BleEvent;

/**
 * 根据 BLE 事件同步开关状态和提示布局。
 */
public final class BleSwitchUpdater {
    public final VLoadingMoveBoolButton button;
    public final RelativeLayout layout;

    public BleSwitchUpdater(VLoadingMoveBoolButton compoundButton, RelativeLayout relativeLayout) {
        this.button = compoundButton;
        this.layout = relativeLayout;
    }

    @RxBus.Subscribe
    public void bleEvent(BleEvent bleEvent) {
        // Events of any other type are ignored, so neither view changes.
        if (bleEvent.getEventType() == 4105) {
            boolean enable = bleEvent.isEnable();
            View layout = this.layout;
            VLoadingMoveBoolButton button = this.button;
            if (!enable) {
                button.setChecked(false);
                layout.setVisibility(View.VISIBLE);
            } else {
                button.setChecked(true);
                layout.setVisibility(View.GONE);
            }
        }
    }
}
