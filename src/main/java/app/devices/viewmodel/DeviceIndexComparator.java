/*
 * Orders DeviceInfo objects by ascending index; DeviceViewModel sorts its visible list with it
 * after reassigning indices.
 */
package app.devices.viewmodel;

import com.vivo.connect.center.model.DeviceInfo;

import java.util.Comparator;

public final class DeviceIndexComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        final DeviceInfo deviceInfo1 = (DeviceInfo) o1;
        final DeviceInfo deviceInfo2 = (DeviceInfo) o2;
        return (deviceInfo1.getIndex() - deviceInfo2.getIndex());
    }
}
