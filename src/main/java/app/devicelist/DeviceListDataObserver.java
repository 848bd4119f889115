/*
 * Adapter observer that sends a delay-tracking end message the first time the device adapter
 * changes while it holds items, and then unregisters itself.
 */
package app.devicelist;

import androidx.recyclerview.widget.RecyclerView;

import app.pridera.DelayTrackingManager;
import app.pridera.DelayTrackingMsg;

public final class DeviceListDataObserver extends RecyclerView.AdapterDataObserver {
    public final DeviceFragment fragment;

    public DeviceListDataObserver(DeviceFragment deviceFragment) {
        this.fragment = deviceFragment;
    }

    @Override
    public final void onChanged() {
        DeviceFragment deviceFragment = this.fragment;
        // Changes that leave the adapter empty are ignored; unregistering after sending means the
        // message goes out at most once per registration.
        if (deviceFragment.deviceAdapter.getItemCount() > 0) {
            DelayTrackingMsg endMsg = DelayTrackingMsg.createEndMsg();
            endMsg.trackId = "10014";
            endMsg.stage = 3;
            DelayTrackingManager.getInstance().sendMsg(endMsg);
            deviceFragment.deviceAdapter.unregisterAdapterDataObserver(this);
        }
    }
}
