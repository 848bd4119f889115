/*
 * Adapts a list of DeviceInfo items for a RecyclerView and connects each device's card plugin back
 * to this adapter. Whenever the item set changes or grows, registerPluginCallbacks collects the
 * package names of the current items. For each package not seen before, it asks the shared
 * DevicePluginManager to hand over that plugin once ready, so the shared pluginCallback can be
 * attached. That callback turns bind results into a permission-guarded broadcast, scrolls a card
 * into view when its animation ends, and forwards tracking events to DataReportHelper. The data
 * observer is registered only while the adapter is attached to a RecyclerView.
 */
package device.ui;

import android.content.Intent;
import android.text.TextUtils;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.connect.ui.DevicePluginManager;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.plugins.DeviceCardPlugin;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.pridera.DataReportHelper;

import app.devices.holder.DynaDeviceViewHolder;



import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class DeviceAdapter extends device.list.DeviceAdapter<DeviceInfo> {
    /**
     * Package names that already have a ready-callback queued; kept across refreshes, so each
     * package is registered at most once for the adapter's lifetime, even if its devices leave the
     * list and come back.
     */
    public final HashSet registeredPackages;
    /**
     * One callback instance shared by every plugin, which lets PluginCallbackRemover detach it by
     * identity.
     */
    public final DeviceCardPlugin.IPluginCallback pluginCallback;
    /**
     * Only full changes and range insertions trigger re-registration; other notifications leave
     * registeredPackages untouched.
     */
    public final RecyclerView.AdapterDataObserver dataObserver;
    public final RecyclerView recyclerView;
    public final NestedScrollView scrollView;

    /**
     * The list goes to the base adapter; the recycler view supplies the context for broadcasts and
     * the view-holder lookup, while the scroll view is only stored.
     */
    public DeviceAdapter(List list, VRecyclerView recyclerView, NestedScrollView scrollView) {
        super(list);
        registeredPackages = new HashSet();
        pluginCallback = new DeviceCardPlugin.IPluginCallback() {
            @Override
            public final void onBindDeviceResult(String deviceId, String from, boolean isSuccess) {
                LogUtils2.info("DeviceAdapter", "onBindDeviceResult, deviceId:" + deviceId + ", isSuccess:" + isSuccess);
                DeviceAdapter deviceAdapter = DeviceAdapter.this;
                LogUtils2.info("DeviceAdapter", "notifyAddDeviceState, isStartAdd:false, success:" + isSuccess);
                // Reports the finished add attempt (is_start_add false) to the named package; the
                // second argument to sendBroadcast limits receivers to apps holding that
                // permission.
                Intent intent = new Intent("ACTION_ADD_DEVICE");
                intent.setPackage("com.vivo.connbase.connectcenter");
                intent.putExtra("device_id", deviceId);
                intent.putExtra("from", from);
                intent.putExtra("service_id", "id_add_device");
                intent.putExtra("is_start_add", false);
                intent.putExtra("add_device_result", isSuccess);
                // Uses the RecyclerView's context because the adapter holds no context of its own.
                deviceAdapter.recyclerView.getContext().sendBroadcast(intent, "com.vivo.connbase.connectcenter.ADD_DEVICE");
            }

            @Override
            public final void onDeviceCardAnimEnd(String deviceId) {
                LogUtils2.error("DeviceAdapter", "onDeviceCardAnimEnd, " + deviceId);
                // An empty or null id cannot match any item, so the search is skipped.
                if (TextUtils.isEmpty(deviceId)) {
                    return;
                }
                DeviceAdapter deviceAdapter = DeviceAdapter.this;
                ArrayList currentItems = deviceAdapter.items;
                if (currentItems != null) {
                    // Searches a copy of the items, so the loop works on a snapshot even if the
                    // live list changes meanwhile.
                    ArrayList deviceList = new ArrayList(currentItems);
                    int index = -1;
                    int i = 0;
                    // Linear search for the first item whose id equals deviceId; index stays -1 if
                    // none matches, e.g. items a, b, c and id b give index 1.
                    while (true) {
                        if (i >= deviceList.size()) {
                            break;
                        }
                        if (deviceId.equals(((DeviceInfo) deviceList.get(i)).getId())) {
                            index = i;
                            break;
                        }
                        i++;
                    }
                    LogUtils2.error("DeviceAdapter", "onDeviceCardAnimEnd, index=" + index);
                    if (index != -1) {
                        // The list index is used as a layout position;
                        // findViewHolderForLayoutPosition yields null when that row is not laid
                        // out, and then nothing scrolls.
                        RecyclerView.ViewHolder viewHolder = deviceAdapter.recyclerView.findViewHolderForLayoutPosition(index);
                        LogUtils2.error("DeviceAdapter", "onDeviceCardAnimEnd, viewHolder=" + viewHolder);
                        if (viewHolder instanceof DynaDeviceViewHolder) {
                            ((DynaDeviceViewHolder) viewHolder).scrollIntoViewIfNeeded();
                        }
                    }
                }
            }

            @Override
            public final void onEventTracker(String eventCode, HashMap<String, String> params) {
                LogUtils2.info("DeviceAdapter", "onEventTracker, eventCode:" + eventCode + ", params:" + params);
                // Event codes containing the substring 10023 are only logged, not passed to
                // DataReportHelper; all others are reported with their params unchanged.
                if (!eventCode.contains("10023")) {
                    DataReportHelper.reportEvent(eventCode, params);
                } else {
                    LogUtils2.warn("DeviceAdapter", "onEventTracker, Do not report data, Control center has already report it.");
                }
            }
        };
        dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public final void onChanged() {
                super.onChanged();
                DeviceAdapter.this.registerPluginCallbacks();
            }

            @Override
            public final void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                DeviceAdapter.this.registerPluginCallbacks();
            }
        };
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        registerPluginCallbacks();
    }

    /**
     * Builds the set of non-empty package names among the current items, drops those already in
     * registeredPackages, then records each remaining package and queues a ready-callback for it.
     * Example: items in packages p1, p1, p2, with p1 already registered, queue one callback, for
     * p2. Null items and items without a package are skipped.
     */
    public final void registerPluginCallbacks() {
        ArrayList currentItems = items;
        HashSet newPackages = new HashSet();
        Iterator iterator = currentItems.iterator();
        while (iterator.hasNext()) {
            DeviceInfo deviceInfo = (DeviceInfo) iterator.next();
            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getPkgName())) {
                newPackages.add(deviceInfo.getPkgName());
            }
        }
        HashSet registered = this.registeredPackages;
        // removeAll leaves only packages that are new since the last call, so repeated
        // notifications do not stack duplicate callbacks.
        newPackages.removeAll(registered);
        Iterator packageIterator = newPackages.iterator();
        while (packageIterator.hasNext()) {
            String pkgName = (String) packageIterator.next();
            // Marks the package before its plugin is ready, so a second refresh before readiness
            // does not queue it again.
            registered.add(pkgName);
            LogUtils2.info("DeviceAdapter", "addPluginCallback, " + pkgName);
            DevicePluginManager.SingletonHolder.INSTANCE.addReadyCallback(pkgName, new DevicePluginManager.PluginReadyCallback() {
                @Override
                public final void onPluginReady(DeviceCardPlugin plugin) {
                    LogUtils2.info("DeviceAdapter", "onPluginReady, " + pkgName);
                    // Attaches the shared pluginCallback, not a per-package one.
                    plugin.addPluginCallback(pluginCallback);
                }
            });
        }
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Observing only while attached means later insertions and changes reach
        // registerPluginCallbacks only during that time; the constructor already handled the
        // initial items.
        registerAdapterDataObserver(this.dataObserver);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Unregisters the same observer instance that was registered on attach.
        unregisterAdapterDataObserver(this.dataObserver);
    }
}
