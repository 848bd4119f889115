/*
 * Orders connection states so that 2, 3 and 4 come before every other value, in that order; all
 * other states compare as equal to each other.
 */
package app.connect.ui;

import java.util.Comparator;

public final class DeviceStateComparator implements Comparator {
    public final DeviceDataManager manager;

    public DeviceStateComparator(DeviceDataManager mgr) {
        this.manager = mgr;
    }

    @Override
    public int compare(Object first, Object second) {
        int state1 = (Integer) first;
        int state2 = (Integer) second;
        // states 2, 3 and 4 sort ahead of all others, in that order
        int prio1 = state1 != 2 ? state1 != 3 ? state1 != 4 ? 0 : -1 : -2 : -3;
        int prio2 = state2 != 2 ? state2 != 3 ? state2 != 4 ? 0 : -1 : -2 : -3;
        // For example, compare(4, 2) gives -1 - (-3) = 2, so state 2 sorts first.
        return prio1 - prio2;
    }
}
