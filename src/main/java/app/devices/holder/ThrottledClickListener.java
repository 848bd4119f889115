/*
 * Posts NormalEvent 4114 on click, ignoring clicks within 500 ms of the last accepted one. The
 * timestamp lives in the static TitleDeviceViewHolder.lastClickTime, so every instance shares it.
 * uptimeMillis is not affected by wall-clock changes.
 */
package app.devices.holder;

import android.os.SystemClock;
import android.view.View;

import com.vivo.connect.center.rx.RxBus;
import com.vivo.connect.center.rx.event.NormalEvent;

public final class ThrottledClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - TitleDeviceViewHolder.lastClickTime < 500L) {
            return;
        }
        TitleDeviceViewHolder.lastClickTime = now;
        RxBus.getInstance().post(new NormalEvent(4114));
    }
}
