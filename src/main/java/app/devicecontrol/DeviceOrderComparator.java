/*
 * Sorts BaseDevice items in ascending getIndex order; a negative result places the first argument
 * earlier.
 */
package app.devicecontrol;

import com.vivo.connectcenter.common.bean.BaseDevice;

import java.util.Comparator;

public final class DeviceOrderComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ((BaseDevice) first).getIndex() - ((BaseDevice) second).getIndex();
    }
}
