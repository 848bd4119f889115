/*
 * Forwards device data-change events to the control center. Each event is copied through
 * DeviceDataConverter, put into a Bundle and sent as a fixed action string through the
 * ControlCenterNotifier singleton. Single-item events use the DATA_CHANGE_INFO key, and list
 * updates use DATA_CHANGE_INFO_LIST.
 */
package app.secondwindow;

import android.os.Bundle;

import com.vivo.connect.center.utils.DeviceDataConverter;
import com.vivo.connectcenter.common.bean.DataChangeInfo;

import app.datachange.DataChangeListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class DataChangeNotifier implements DataChangeListener {
    public final ControlCenterNotifier notifier;

    public DataChangeNotifier() {
        this.notifier = ControlCenterNotifier.InstanceHolder.INSTANCE;
    }

    @Override
    public final void onDataAdded(DataChangeInfo info) {
        Bundle infoBundle = new Bundle();
        infoBundle.putParcelable("DATA_CHANGE_INFO", DeviceDataConverter.copyDataChangeInfo(info));
        this.notifier.notifyAction("NOTIFY_DEVICE_REMOVE", infoBundle);
    }

    @Override
    public final void onDataUpdated(DataChangeInfo info) {
        Bundle infoBundle = new Bundle();
        infoBundle.putParcelable("DATA_CHANGE_INFO", DeviceDataConverter.copyDataChangeInfo(info));
        this.notifier.notifyAction("NOTIFY_DEVICE_ADD", infoBundle);
    }

    @Override
    public final void onDataRemoved(DataChangeInfo info) {
        Bundle infoBundle = new Bundle();
        infoBundle.putParcelable("DATA_CHANGE_INFO", DeviceDataConverter.copyDataChangeInfo(info));
        // Calls the singleton directly; it is the same object held in the notifier field.
        ControlCenterNotifier.InstanceHolder.INSTANCE.notifyAction("NOTIFY_DEVICE_STATE_CHANGE", infoBundle);
    }

    @Override
    public final void onListUpdated(ArrayList infoList) {
        Bundle infoBundle = new Bundle();
        ArrayList safeList = new ArrayList<>();
        // infoList must not be null, or iterator() throws a NullPointerException.
        Iterator it = infoList.iterator();
        while (it.hasNext()) {
            DataChangeInfo info = (DataChangeInfo) it.next();
            // Entries that are null or have no change device are dropped. For example, [a, null, b
            // with no device] sends only the copy of a, and an all-invalid list sends an empty
            // list.
            if (!(info == null || info.getChangeDevice() == null)) {
                safeList.add(DeviceDataConverter.copyDataChangeInfo(info));
            }
        }
        infoBundle.putParcelableArrayList("DATA_CHANGE_INFO_LIST", new ArrayList<>(safeList));
        this.notifier.notifyAction("NOTIFY_DEVICE_ORDER_CHANGE", infoBundle);
    }
}
