/*
 * Posted by ScreenDeviceViewHolder.onClick on the holder's main-looper handler, 36000 ms after a
 * cast is started or stopped. When it runs, it compares the holder's bound screenInfo with the
 * ScreenTvInfo tagged on its itemView. If either is null or the two are unequal, it returns
 * without rebinding.
 */
package app.devices.holder;

import com.vivo.connect.center.model.ScreenTvInfo;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class OperateTimeoutRunnable implements Runnable {
    public final ScreenDeviceViewHolder holder;

    public OperateTimeoutRunnable(ScreenDeviceViewHolder screenDeviceViewHolder) {
        this.holder = screenDeviceViewHolder;
    }

    @Override
    public void run() {
        LogUtils2.warn(ScreenDeviceViewHolder.TAG, "operateTimeoutRunnable, the operation has timed out");
        ScreenDeviceViewHolder screenDeviceViewHolder = this.holder;
        ScreenTvInfo screenTvInfo = (ScreenTvInfo) screenDeviceViewHolder.itemView.getTag();
        if (ScreenDeviceViewHolder.isDataChanged(screenDeviceViewHolder, screenDeviceViewHolder.screenInfo, screenTvInfo)) {
            return;
        }
        // nothing changed in time: rebind to restore the item's state
        screenDeviceViewHolder.bindData(screenTvInfo, screenDeviceViewHolder.adapter);
    }
}
