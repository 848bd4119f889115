/*
 * Orders BaseDevice objects ascending by getIndex, returning the difference of the two indexes.
 */
package app.devicecontrol;

import com.vivo.connectcenter.common.bean.BaseDevice;

import java.util.Comparator;

public final class DeviceIndexComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        return ((BaseDevice) obj1).getIndex() - ((BaseDevice) obj2).getIndex();
    }
}
