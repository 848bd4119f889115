/*
 * Runnable that replaces the contents of the target's deviceList in place, so anyone holding that
 * list object sees the new items.
 */
package app.devicecontrol;

import java.util.ArrayList;
import java.util.List;

public final class ReplaceListTask implements Runnable {
    public final DeviceDataManager target;
    public final List items;

    public ReplaceListTask(DeviceDataManager target, ArrayList items) {
        this.target = target;
        this.items = items;
    }

    @Override
    public final void run() {
        List deviceList = this.target.deviceList;
        // Clearing first keeps old entries from mixing with the new ones.
        deviceList.clear();
        deviceList.addAll(this.items);
    }
}
