package app.devices.viewmodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.DeviceInfo;

import app.devices.holder.CommonDeviceViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Builds pooled device item views on whatever thread runs it, so they can be handed out later by
 * ViewPoolHolder.obtainView without inflating then.
 */
public final class InflateTask implements Runnable {
    public final ArrayList<DeviceInfo> devices;
    public final Context context;
    public final ViewPoolHolder manager;

    public InflateTask(ViewPoolHolder manager, ArrayList<DeviceInfo> devices,  Context context) {
        this.manager = manager;
        this.devices = devices;
        this.context = context;
    }

    @Override
    public final void run() {
        // Each device adds exactly one new view, so two devices of the same type leave two views
        // in that type's pool.
        Iterator<DeviceInfo> iterator = devices.listIterator();
        while (iterator.hasNext()) {
            DeviceInfo device = iterator.next();
            // Items of type 9999999 are pooled under their item type, all others under their device type
            int type;
            if (device.getItemType() == 9999999) {
                type = 9999999;
            } else {
                type = device.getDeviceType();
            }
            List<View> list = manager.viewPool.get(type);
            // The first view of a type starts a new pool list, synchronized because obtainView
            // takes views from it on the UI thread while this thread adds to it.
            if (list == null) {
                list = Collections.synchronizedList(new ArrayList<>());
            }
            // Passing a null root with attachToRoot false returns the view detached, so it can be
            // added to a parent later.
            list.add(type != 9999999 ? CommonDeviceViewHolder.inflateDeviceView(context, type)
                    : LayoutInflater.from(context).inflate(R.layout.item_view_device_dyna, null, false));
            manager.viewPool.put(type, list);
        }
    }
}
