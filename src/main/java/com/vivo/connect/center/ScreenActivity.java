/*
 * Shows a list of TV cast targets. TVs already added to the user's device list are loaded in
 * onCreate, and TVs found by scanning are merged in after them as not-added rows. A scan is
 * started through startSearch from resume, Wi-Fi broadcasts or bus events, and startSearch also
 * arms a 10-second timeout. A ScanSnapInfo arriving at uiHandler as message 1 is merged against
 * the added rows. After a one-second delay, message 2 stores the result in searchList and calls
 * showSearchLayout, which posts to the RecyclerView and then adds or removes placeholder rows and
 * scanned device rows. Listeners, the Wi-Fi receiver and a worker HandlerThread are set up in
 * onCreate and torn down in onDestroy.
 */
package com.vivo.connect.center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.VectorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.connect.ui.ScanResultTask;
import app.connect.ui.ScreenDelayedTask;
import app.connect.ui.ScreenScrollCallback;
import app.connect.ui.ScreenSettingsClickListener;
import app.connect.ui.ScreenTvRunnable;
import app.connect.ui.ScrollPaddingTask;
import app.connect.ui.ScrollToTopListener;
import app.connect.ui.ToolbarBlurListener;

import app.animation2.DeviceItemAnimator;
import app.datachange.DataChangeListener;
import app.datachange.StatusCallback;
import app.pridera.DataReportHelper;
import app.pridera.DelayTrackingManager;
import app.pridera.DelayTrackingMsg;
import app.devicecontrol.DeviceControlManager;
import app.devicecontrol.DeviceDataManager;
import app.devices.holder.ScreenAddDeviceTitleViewHolder;
import app.devices.holder.ScreenCannotSearchViewHolder;
import app.devices.holder.ScreenDeviceViewHolder;
import device.list.BaseRecyclerViewAdapter;
import device.ui.ScreenAdapter;
import upnp.UpnpWrapper;

import com.torviria.core.blur.NestedScrollViewScrollBlur;
import com.torviria.widget.about.ClickableSpanTextView;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.scrollbar.VFastNestedScrollView;
import com.torviria.widget.vgearseekbar.VSeekbarUtil;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.CCScanDevice;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.model.ScanSnapInfo;
import com.vivo.connect.center.model.ScreenTvInfo;
import com.vivo.connect.center.rx.RxBus;
import com.vivo.connect.center.rx.event.NormalEvent;
import com.vivo.connect.center.ui.BaseActivity;
import com.vivo.connect.center.utils.DeviceDataConverter;
import com.vivo.connect.center.utils.LiveScreenUtils;
import com.vivo.connect.center.utils.ScreenUtils;
import com.vivo.connect.center.utils.ThemeIconHelper;
import com.vivo.connect.center.view.MyLinearLayoutManager;
import com.vivo.connectcenter.common.SwitchManger;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.bean.DataChangeInfo;
import com.vivo.connectcenter.common.utils.AccessibilityHelper;
import com.vivo.connectcenter.common.utils.AdbLogConfig;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.FeatureFlags;
import com.vivo.connectcenter.common.utils.HealthAppPackage;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.TextHighlightUtils;
import com.vivo.cowork.servicemanager.ScanDevice;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.devicecard.EmptyConnectCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;
import com.torviria.core.utils.VCollectionUtils;

/**
 * Serves as the device-data listener, the authorization callback and a TV scan listener. All three
 * registrations are made in onCreate and removed in onDestroy.
 */
public class ScreenActivity extends BaseActivity implements DataChangeListener, StatusCallback,
        ScanDeviceManager.TvDeviceListener {
    private static final String TAG = "ScreenActivity";
    public static final int zero = 0;
    /**
     * While true, message 2 re-posts itself in 200 ms steps instead of replacing searchList.
     * resetSearchBusyAfterDelay clears it after a given delay.
     */
    public boolean searchListBusy = false;
    public ScreenAdapter adapter;
    /**
     * Initial rows built in onCreate: an optional title row, the added TVs, then two placeholder
     * rows. The adapter's items are refilled from this list.
     */
    public final ArrayList deviceList = new ArrayList();
    /**
     * Latest merged list of scanned, not-added TVs. It is replaced only in message 2 on the main
     * thread, and it is read by show types 2 and 3 and by the report in onTvDevicesUpdated.
     */
    public final ArrayList searchList = new ArrayList();
    public VRecyclerView recyclerView;
    /**
     * False until the first onResume. Every later resume starts an automatic search instead of
     * binding services.
     */
    public boolean hasBeenShown = false;
    public WifiStateReceiver wifiStateReceiver;
    /**
     * Worker thread and its handler are created in onCreate and quit in onDestroy. ScanResultTask
     * runs on them, off the main thread.
     */
    public HandlerThread workThread = null;
    public Handler workHandler = null;
    /**
     * True from startSearch until the scan timeout or show type 4. A second startSearch while it
     * is true is ignored.
     */
    public boolean isSearching = false;
    /**
     * Last known orientation, so onConfigurationChanged rebinds the list only when the orientation
     * actually changes.
     */
    public int currentOrientation;
    public ImageView headImage;
    public ClickableSpanTextView titleView;
    /**
     * Main-thread handler for scan results. Message 1 merges a scan snapshot into the added rows,
     * and message 2 publishes the result to the list.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Queued messages can outlive the screen, so anything arriving once the activity is
            // finishing or destroyed is dropped before it touches views.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // A message 1 without a snapshot is ignored, so no message 2 is scheduled for
                    // it either.
                    if (msg.obj == null) {
                        return;
                    }
                    ArrayList newList = new ArrayList();
                    // Only the list is copied. The elements are the same objects getAddedDevices
                    // returned, so the flags set below change those row objects directly.
                    ArrayList tempAddedDeviceList = new ArrayList(adapter.getAddedDevices());
                    ScanSnapInfo scanSnapInfo = (ScanSnapInfo) msg.obj;
                    List scannedDevices = scanSnapInfo.getScannedDevices();
                    LogUtils2.info(TAG, "[handleMessage] scan list size = " + VCollectionUtils.size(scannedDevices)
                            + ", added list size = " + tempAddedDeviceList.size());
                    // An empty scan means no added TV was seen. Each added row is marked not
                    // found, not casting and with recentConn 0, and newList stays empty, so the
                    // not-added rows are cleared when message 2 runs.
                    if (VCollectionUtils.isEmpty(scannedDevices)) {
                        Iterator it = tempAddedDeviceList.iterator();
                        while (it.hasNext()) {
                            ScreenTvInfo screenTv = (ScreenTvInfo) it.next();
                            screenTv.setFound(false);
                            screenTv.setCasting(false);
                            screenTv.setItemChangeType(2);
                            screenTv.setRecentConn(0);
                        }
                    } else {
                        // Keyed by device id, so a device reported twice in one scan keeps only
                        // its last entry.
                        Map map = new HashMap();
                        Iterator it2 = scannedDevices.iterator();
                        while (it2.hasNext()) {
                            ScanDevice scanDevices = (ScanDevice) it2.next();
                            LogUtils2.debug(TAG, "onStartScanCallback, scanDevice: id = " + scanDevices.getDeviceId()
                                    + " ; name = " + scanDevices.getName() + " ; using = " + scanDevices.getUsing()
                                    + " ; conn = " + scanDevices.getRecentConn());
                            CCScanDevice scanDevice = DeviceDataConverter.convertScanDevice(scanDevices);
                            DeviceInfo deviceInfo = new DeviceInfo(scanDevice);
                            // Item type 3 is the device row type, the same one onCreate gives
                            // added TVs. Every scanned entry starts as not added.
                            deviceInfo.setItemType(3);
                            ScreenTvInfo screenTv = new ScreenTvInfo(deviceInfo);
                            screenTv.setBound(scanDevices.getBound());
                            screenTv.setAdded(false);
                            // Any non-empty using value counts as casting.
                            screenTv.setCasting(!TextUtils.isEmpty(scanDevices.getUsing()));
                            screenTv.setFound(true);
                            screenTv.setItemChangeType(2);
                            screenTv.setRecentConn(scanDevices.getRecentConn());
                            LogUtils2.debug(TAG,
                                    String.format("onStartScanCallback, screenTv: %s", screenTv));
                            map.put(screenTv.getId(), screenTv);
                        }
                        // Example: the scan gives A and B, and the added rows hold B and C. B is
                        // in the map, so it takes ext, casting and recentConn from the scan entry
                        // and is removed from the map. C is marked not found. Only A remains and
                        // becomes newList, so an added TV never also shows as not added.
                        Iterator it3 = tempAddedDeviceList.iterator();
                        while (it3.hasNext()) {
                            ScreenTvInfo addedDevice = (ScreenTvInfo) it3.next();
                            LogUtils2.debug(TAG,
                                    String.format("tempAddedDeviceList, screenTv = %s", addedDevice));
                            if (map.containsKey(addedDevice.getId())) {
                                ScreenTvInfo state = (ScreenTvInfo) map.get(addedDevice.getId());
                                addedDevice.setFound(true);
                                addedDevice.setAdded(true);
                                addedDevice.setExt(state.getExt());
                                addedDevice.setCasting(state.isCasting());
                                addedDevice.setItemChangeType(2);
                                addedDevice.setRecentConn(state.getRecentConn());
                                map.remove(addedDevice.getId());
                            } else {
                                addedDevice.setFound(false);
                            }
                        }
                        // Entries still left in the map are scanned TVs that are not added. They
                        // form the not-added list.
                        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                            newList.add(entry.getValue());
                        }
                        LogUtils2.info(TAG,
                                String.format("mSearchScreenInfo is sort  before: %s", newList));
                        // Sorting uses ScreenTvInfo's natural order. If it throws, the error is
                        // logged and the unsorted order is kept.
                        try {
                            Collections.sort(newList);
                        } catch (Exception e) {
                            LogUtils2.error(TAG, " error sort exception");
                        }
                        LogUtils2.info(TAG,
                                String.format("mSearchScreenInfo is sort  after: %s", newList));
                    }
                    // Only the newest result stays pending. An earlier message 2 that has not run
                    // yet is dropped, and the new one waits one second, so a burst of snapshots
                    // collapses into a single list update.
                    uiHandler.removeMessages(2);
                    Message message = uiHandler.obtainMessage();
                    message.what = 2;
                    message.obj = newList;
                    uiHandler.sendMessageDelayed(message, 1000L);
                    break;
                case 2:
                    // While busy, the same payload is re-posted every 200 ms until the flag
                    // clears, and searchList is left untouched meanwhile.
                    if (searchListBusy) {
                        Message m = uiHandler.obtainMessage();
                        m.what = 2;
                        m.obj = msg.obj;
                        uiHandler.sendMessageDelayed(m, 200);
                    } else {
                        LogUtils2.debug(TAG, "[clearSearchList]");
                        searchList.clear();
                        // A non-list payload leaves searchList empty.
                        if (msg.obj instanceof List) {
                            List resultList = (List) msg.obj;
                            searchList.addAll(resultList);
                        }
                        LogUtils2.info(TAG, String.format("[handleMessage] searchList=%s", searchList));
                        // Type 2 shows results during an active scan and type 3 shows the final
                        // state after it. Type 4 replaces the scan rows with the preconditions row
                        // when Wi-Fi, the hotspot or the mirror service rules it out.
                        boolean env = checkEnvironment(false);
                        if (env) {
                            if (isSearching) {
                                showSearchLayout(2);
                            } else {
                                showSearchLayout(3);
                            }
                        } else {
                            showSearchLayout(4);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Posted by startSearch to run 10 seconds after a scan begins. It ends the search state, drops
     * any message 1 still queued, then shows the final list or the preconditions row. A message 2
     * already pending is not removed and still publishes its list afterwards.
     */
    public final Runnable scanTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils2.debug(TAG, "scanTimeoutRunnable");
            isSearching = false;
            uiHandler.removeMessages(1);
            boolean env = checkEnvironment(false);
            if (env) {
                showSearchLayout(3);
            } else {
                showSearchLayout(4);
            }
        }
    };
    public final Runnable resetSearchBusyRunnable = new Runnable() {
        @Override
        public void run() {
            searchListBusy = false;
        }
    };

    /**
     * Reconciles the not-added rows with list in three passes. First, rows no longer in list are
     * removed. Next, each entry of list is matched to an added row or an existing not-added row,
     * or else appended. Last, every visible device row is rebound. Matching uses ArrayList
     * contains and indexOf, so it follows ScreenTvInfo.equals.
     */
    public void insertNotAddedDevices(ArrayList list) {
        ArrayList notAddedDeviceList = adapter.getUnaddedDevices();
        // The add/remove animation is used only when there were no not-added rows before, i.e. for
        // the first batch of a scan. Later additions appear without it.
        boolean isExecuteAnimation = VCollectionUtils.isEmpty(notAddedDeviceList);
        LogUtils2.debug(TAG, "[insertNotAddedDeviceItem] isExecuteAnimation=" + isExecuteAnimation);
        if (!VCollectionUtils.isEmpty(notAddedDeviceList)) {
            Iterator it = notAddedDeviceList.iterator();
            while (it.hasNext()) {
                ScreenTvInfo notAddedDevice = (ScreenTvInfo) it.next();
                // Rows still present in the new list stay, keeping their view holders.
                if (!VCollectionUtils.isEmpty(list) && list.contains(notAddedDevice)) {
                    LogUtils2.warn(TAG, "[insertNotAddedDeviceItem] device is exist, Do not need to delete the device. name=" + notAddedDevice.getName());
                } else {
                    notAddedDevice.setExecuteAnimationItemAddOrRemove(true);
                    adapter.removeItem(notAddedDevice);
                }
            }
        }
        if (!VCollectionUtils.isEmpty(list)) {
            Iterator it2 = list.iterator();
            while (it2.hasNext()) {
                ScreenTvInfo unAddedDevice = (ScreenTvInfo) it2.next();
                // A scanned TV that is also added updates only the added row, and only when that
                // row was marked not found. An example is an added TV that reappears after a scan
                // in which it was missing.
                if (adapter.getAddedDevices().contains(unAddedDevice)) {
                    LogUtils2.warn(TAG, "[insertNotAddedDeviceItem] device exists in the added list. name="
                            + unAddedDevice.getName());
                    int addedDevicePosition = adapter.getAddedDevices().indexOf(unAddedDevice);
                    ScreenTvInfo addedDevice = (ScreenTvInfo) adapter.getAddedDevices().get(addedDevicePosition);
                    if (!addedDevice.isFound()) {
                        addedDevice.setAdded(true);
                        addedDevice.setFound(true);
                        addedDevice.setExt(unAddedDevice.getExt());
                        addedDevice.setCasting(unAddedDevice.isCasting());
                        addedDevice.setRecentConn(unAddedDevice.getRecentConn());
                        addedDevice.setExecuteAnimationItemAddOrRemove(false);
                        updateItemViewHolder(addedDevice);
                    }
                } else if (!VCollectionUtils.isEmpty(notAddedDeviceList) && notAddedDeviceList.contains(unAddedDevice)) {
                    ScreenTvInfo notAddedDevice = (ScreenTvInfo) notAddedDeviceList.get(notAddedDeviceList.indexOf(unAddedDevice));
                    notAddedDevice.setExecuteAnimationItemAddOrRemove(false);
                    updateItemViewHolder(notAddedDevice);
                    LogUtils2.warn(TAG, "[insertNotAddedDeviceItem] device exists in the unadded list. name="
                            + unAddedDevice.getName());
                } else {
                    unAddedDevice.setExecuteAnimationItemAddOrRemove(isExecuteAnimation);
                    // Appended after the last row, so new TVs go to the end in the order they have
                    // in list.
                    adapter.addItem(BaseRecyclerViewAdapter.safeSize(adapter.items), unAddedDevice);
                    LogUtils2.info(TAG, "[insertNotAddedDeviceItem] addItem itemPosition="
                            + BaseRecyclerViewAdapter.safeSize(adapter.items) + ", isExecuteAnimation="
                            + isExecuteAnimation + ", name=" + unAddedDevice.getName());
                }
            }
        }
        // Rebinds every row whose holder is a ScreenDeviceViewHolder. Rows not laid out have a
        // null holder, and placeholder rows have other holder types; both only reach the error
        // log.
        Iterator it3 = adapter.items.iterator();
        while (it3.hasNext()) {
            ScreenTvInfo itemtv = (ScreenTvInfo) it3.next();
            int addedDevicePosition2 = adapter.indexOfItem(itemtv);
            RecyclerView.ViewHolder tempViewHolder = recyclerView.findViewHolderForAdapterPosition(addedDevicePosition2);
            LogUtils2.info(TAG, String.format(
                    "[insertNotAddedDeviceItem] itemPosition=%s, name=%s, tempViewHolder=%s", addedDevicePosition2,
                    itemtv.getName(), tempViewHolder));
            if (tempViewHolder instanceof ScreenDeviceViewHolder) {
                ScreenDeviceViewHolder itemViewHolder = (ScreenDeviceViewHolder) tempViewHolder;
                itemViewHolder.bindData(itemtv, adapter);
            } else {
                LogUtils2.error(TAG, "[insertNotAddedDeviceItem] exception");
            }
        }
    }

    /**
     * Removes every not-added row with animation. Used when a scan ends empty or the preconditions
     * fail.
     */
    public void removeNotAddedDevices() {
        ArrayList unaddedDevices = adapter.getUnaddedDevices();
        LogUtils2.debug(TAG, "[removeNotAddedDeviceItem] notAddedDeviceList size=" + VCollectionUtils.size(unaddedDevices));
        if (!VCollectionUtils.isEmpty(unaddedDevices)) {
            Iterator it = unaddedDevices.iterator();
            while (it.hasNext()) {
                ScreenTvInfo notAddedDevice = (ScreenTvInfo) it.next();
                notAddedDevice.setExecuteAnimationItemAddOrRemove(true);
                adapter.removeItem(notAddedDevice);
            }
        }
    }

    /**
     * These index lookups return -1 when the item is absent, which the delete helpers treat as
     * nothing to do.
     */
    public int getSearchNoDeviceItemIndex(ScreenTvInfo searchNoDeviceItem) {
        int searchNoDeviceItemIndex = adapter.indexOfItem(searchNoDeviceItem);
        LogUtils2.info(TAG, "[getSearchNoDeviceItemIndex] = " + searchNoDeviceItemIndex);
        return searchNoDeviceItemIndex;
    }

    public int getSearchingItemIndex(ScreenTvInfo searchingItem) {
        int searching = adapter.indexOfItem(searchingItem);
        LogUtils2.info(TAG, "[getSearchingItemIndex] = " + searching);
        return searching;
    }

    public int getCannotSearchItemIndex(ScreenTvInfo cannotSearchItem) {
        int cannotSearch = adapter.indexOfItem(cannotSearchItem);
        LogUtils2.info(TAG, "[getCannotSearchItemIndex] = " + cannotSearch);
        return cannotSearch;
    }

    public void deleteSearchNoDeviceItem(int searchNoDeviceItemIndex) {
        LogUtils2.info(TAG, "[deleteSearchNoDeviceItem] searchNoDeviceItemIndex=" + searchNoDeviceItemIndex);
        if (searchNoDeviceItemIndex != -1) {
            adapter.deleteItem(searchNoDeviceItemIndex);
        }
    }

    public void deleteSearchingItem(int searchingItemIndex) {
        LogUtils2.info(TAG, "[deleteSearchingItem] searchingItemIndex=" + searchingItemIndex);
        if (searchingItemIndex != -1) {
            adapter.deleteItem(searchingItemIndex);
        }
    }

    /**
     * Posts to the RecyclerView's queue, so the row changes run on the main thread on a later loop
     * pass rather than inside the caller. Callers include the scan timeout, uiHandler and bus
     * events.
     */
    public void showSearchLayout(int showType) {
        recyclerView.post(new Runnable() {
            @Override
            public final void run() {
                showSearchLayoutInViewPost(showType);
            }
        });
    }

    /**
     * Placeholder rows are identified by id and item type. Type 2 is only refreshed here, never
     * added or removed. Type 4 is shown while scanning with no results, type 6 after a scan found
     * nothing, and type 5 when the preconditions fail. They are rebuilt on each call, and finding
     * ones already in the list relies on adapter.indexOfItem, where -1 means absent.
     */
    private void showSearchLayoutInViewPost(int showType) {
        LogUtils2.debug(TAG, "[showSearchLayoutInViewPost]");
        ScreenTvInfo searchNoDeviceItem = new ScreenTvInfo();
        searchNoDeviceItem.setId(String.valueOf(2));
        searchNoDeviceItem.setItemType(2);
        ScreenTvInfo searchingItem = new ScreenTvInfo();
        searchingItem.setId(String.valueOf(4));
        searchingItem.setItemType(4);
        ScreenTvInfo cannotSearchItem = new ScreenTvInfo();
        cannotSearchItem.setId(String.valueOf(6));
        cannotSearchItem.setItemType(6);
        ScreenTvInfo searchFirstItem = new ScreenTvInfo();
        searchFirstItem.setId(String.valueOf(5));
        searchFirstItem.setItemType(5);
        int mSearchListSize = VCollectionUtils.size(searchList);
        int notAddedDeviceListSize = VCollectionUtils.size(adapter.getUnaddedDevices());
        int addedDeviceListSize = VCollectionUtils.size(adapter.getAddedDevices());
        StringBuilder append = new StringBuilder("showType=").append(showType).append(", mSearchListSize=").append(mSearchListSize).append(", notAddedDeviceListSize=");
        LogUtils2.info(TAG, append.append(notAddedDeviceListSize).append(", addedDeviceListSize=")
                .append(addedDeviceListSize).toString());
        // Search started: the type-2 row is refreshed and the type-6 and type-5 rows are removed.
        // The searching row is added only when no not-added TVs are shown, so earlier results stay
        // visible during a rescan.
        switch (showType) {
            case 1:
                updateItemViewHolder(searchNoDeviceItem);
                deleteSearchNoDeviceItem(getSearchNoDeviceItemIndex(cannotSearchItem));
                int cannotSearchItemIndex = getCannotSearchItemIndex(searchFirstItem);
                LogUtils2.info(TAG, "[deleteCannotSearchItem] cannotSearchItemIndex=" + cannotSearchItemIndex);
                if (cannotSearchItemIndex != -1) {
                    adapter.deleteItem(cannotSearchItemIndex);
                }
                if (VCollectionUtils.isEmpty(adapter.getUnaddedDevices())) {
                    if (getSearchingItemIndex(searchingItem) == -1) {
                        // Appended to items directly and announced with notifyItemInserted at its
                        // new index, so only that row is animated in.
                        adapter.items.add(searchingItem);
                        int searchingItemIndex = getSearchingItemIndex(searchingItem);
                        adapter.notifyItemInserted(searchingItemIndex);
                        LogUtils2.debug(TAG, "notifyItemInserted searchingItemIndex=" + searchingItemIndex);
                        return;
                    }
                    return;
                }
                return;
            // Results during a scan. An empty list changes nothing, so the searching row stays
            // until the timeout. Otherwise the placeholders go and the list is merged in.
            case 2:
                ArrayList mSearchList = new ArrayList(searchList);
                if (!VCollectionUtils.isEmpty(mSearchList)) {
                    deleteSearchingItem(getSearchingItemIndex(searchingItem));
                    deleteSearchNoDeviceItem(getSearchNoDeviceItemIndex(cannotSearchItem));
                    int cannotSearchItemIndex2 = getCannotSearchItemIndex(searchFirstItem);
                    LogUtils2.info(TAG, "[deleteCannotSearchItem] cannotSearchItemIndex=" + cannotSearchItemIndex2);
                    if (cannotSearchItemIndex2 != -1) {
                        adapter.deleteItem(cannotSearchItemIndex2);
                    }
                    insertNotAddedDevices(mSearchList);
                    return;
                }
                return;
            // Scan finished. An empty list clears the not-added rows and appends the type-6 row
            // once. Otherwise the type-6 row is removed and the list is merged in.
            case 3:
                ArrayList mSearchList2 = new ArrayList(searchList);
                updateItemViewHolder(searchNoDeviceItem);
                deleteSearchingItem(getSearchingItemIndex(searchingItem));
                if (AdbLogConfig.isNullOrEmpty(mSearchList2)) {
                    removeNotAddedDevices();
                    int searchNoDeviceItemIndex = getSearchNoDeviceItemIndex(cannotSearchItem);
                    if (searchNoDeviceItemIndex == -1) {
                        // Appended at the end, after the added rows.
                        adapter.items.add(cannotSearchItem);
                        int searchNoDeviceItemIndex2 = getSearchNoDeviceItemIndex(cannotSearchItem);
                        adapter.notifyItemInserted(searchNoDeviceItemIndex2);
                        LogUtils2.debug(TAG, "notifyItemInserted searchNoDeviceItemIndex=" + searchNoDeviceItemIndex2);
                        return;
                    }
                    return;
                }
                deleteSearchNoDeviceItem(getSearchNoDeviceItemIndex(cannotSearchItem));
                insertNotAddedDevices(mSearchList2);
                return;
            // Preconditions failed: the search state stops, every scan-related row is cleared and
            // the preconditions row is shown. Added TV rows are kept.
            case 4:
                isSearching = false;
                updateItemViewHolder(searchNoDeviceItem);
                deleteSearchingItem(getSearchingItemIndex(searchingItem));
                deleteSearchNoDeviceItem(getSearchNoDeviceItemIndex(cannotSearchItem));
                removeNotAddedDevices();
                int cannotSearchItemIndex3 = getCannotSearchItemIndex(searchFirstItem);
                if (cannotSearchItemIndex3 == -1) {
                    adapter.items.add(searchFirstItem);
                    int cannotSearchItemIndex4 = getCannotSearchItemIndex(searchFirstItem);
                    adapter.notifyItemInserted(cannotSearchItemIndex4);
                    LogUtils2.debug(TAG, "notifyItemInserted cannotSearchItemIndex=" + cannotSearchItemIndex4);
                    return;
                }
                // The preconditions row is already present, so only its view holder is refreshed.
                updateItemViewHolder(searchFirstItem);
                return;
            default:
                return;
        }
    }

    /**
     * Debounces Wi-Fi and hotspot state broadcasts. Each one cancels the pending refresh and
     * re-posts it 500 ms later, so a burst of broadcasts ending at time t starts a single
     * automatic search at about t plus 500 ms.
     */
    public final class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.net.wifi.WIFI_STATE_CHANGED".equals(action)
                    || "android.net.wifi.WIFI_AP_STATE_CHANGED".equals(action)) {
                getMainThreadHandler().removeCallbacks(refreshRunnable);
                getMainThreadHandler().postDelayed(refreshRunnable, 500);
            }
        }

        /**
         * Runs on the main thread. startSearch itself skips the scan if one is running or the
         * preconditions fail.
         */
        public final Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                LogUtils2.debug(TAG, "WifiStateReceiver, runnable");
                ScreenActivity.this.startSearch(true);
            }
        };
    }

    /**
     * Starts a TV scan only if the activity is not finishing, the UPnP wrapper is authorized and
     * checkEnvironment passes. A failed environment shows the preconditions row. An unauthorized
     * wrapper returns with no UI change.
     */
    public void startSearch(boolean isAuto) {
        if (isFinishing()) {
            return;
        }
        if (!UpnpWrapper.instance.authorized) {
            LogUtils2.info(TAG, "startSearch  UpnpWrapper is not Auth");
            return;
        }
        boolean env = checkEnvironment(false);
        if (env) {
            // Only one scan runs at a time. The flag is cleared by the timeout or by show type 4.
            if (isSearching) {
                return;
            }
            isSearching = true;
            showSearchLayout(1);
            LogUtils2.debug(TAG, "search, isAuto =" + isAuto);
            // Re-arms the 10-second timeout from now, so the search state ends even if no result
            // ever arrives.
            uiHandler.removeCallbacks(scanTimeoutRunnable);
            uiHandler.postDelayed(scanTimeoutRunnable, 10000L);
            // An automatic search (resume, Wi-Fi change) passes 0; a user-triggered one passes 1.
            ScanDeviceManager.getInstance().startDefaultScan(3,
                    isAuto ? 0 : 1, "com.vivo.upnpserver");
        } else {
            showSearchLayout(4);
        }
    }

    /**
     * Applies a connection change to the first row in list whose id equals the device's id, then
     * stops. Found means connect state 6 or more, and casting means using state 1. Both are forced
     * false when the mirror service is off. For example, connectState 6 and usingState 1 give a
     * found, casting row. The view update goes through runOnUiThread.
     */
    public void updateDeviceState(BaseDevice dataChangeInfo, ArrayList list) {
        LogUtils2.debug(TAG, "deviceStateChangeUpdateUI, list size = " + VCollectionUtils.size(list));
        if (VCollectionUtils.isEmpty(list)) {
            return;
        }
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ScreenTvInfo tvInfo = (ScreenTvInfo) it.next();
            if (TextUtils.equals(tvInfo.getId(),
                    dataChangeInfo.getId())) {
                LogUtils2.debug(TAG, "deviceStateChangeUpdateUI, name = " + tvInfo.getName());
                tvInfo.setUsingServiceId(dataChangeInfo.getUsingServiceId());
                tvInfo.setUsingState(dataChangeInfo.getUsingState());
                tvInfo.setConnectState(dataChangeInfo.getConnectState());
                boolean mirrorServiceOn = HealthAppPackage.isUpnpMirrorServiceOn(getBaseContext());
                if (!mirrorServiceOn) {
                    tvInfo.setFound(false);
                    tvInfo.setCasting(false);
                } else {
                    tvInfo.setFound(tvInfo.getConnectState() >= 6);
                    tvInfo.setCasting(tvInfo.getUsingState() == 1);
                }
                tvInfo.setItemChangeType(2);
                runOnUiThread(new ScreenTvRunnable(this, tvInfo));
                return;
            }
        }
    }

    /**
     * Refreshes one row in place. For a device row it updates the adapter data and rebinds. The
     * title holder is told whether a search is running, and the cannot-search holder refreshes its
     * reason. Rows not in the list or without a laid-out holder are left alone.
     */
    public void updateItemViewHolder(ScreenTvInfo serchItem) {
        int itemPosition = adapter.indexOfItem(serchItem);
        LogUtils2.info(TAG, "updateItemViewHolder, position = " + itemPosition);
        if (itemPosition == -1) {
            return;
        }
        RecyclerView.ViewHolder tempViewHolder = recyclerView.findViewHolderForAdapterPosition(itemPosition);
        LogUtils2.debug(TAG, String.format("updateItemViewHolder, ViewHolder = %s", tempViewHolder));
        if (tempViewHolder instanceof ScreenDeviceViewHolder) {
            LogUtils2.debug(TAG, "updateItemViewHolder, ScreenDeviceViewHolder, update adapter item");
            adapter.updateItemData(serchItem);
            ScreenDeviceViewHolder itemViewHolder = (ScreenDeviceViewHolder) tempViewHolder;
            itemViewHolder.bindData(serchItem, adapter);
        } else if (tempViewHolder instanceof ScreenAddDeviceTitleViewHolder) {
            LogUtils2.debug(TAG, "updateItemViewHolder, ScreenCanAddDeviceTitleViewHolder, update adapter item. isSearching=" + isSearching);
            ScreenAddDeviceTitleViewHolder perViewHolder = (ScreenAddDeviceTitleViewHolder) tempViewHolder;
            perViewHolder.updateView(adapter, isSearching);
        } else if (tempViewHolder instanceof ScreenCannotSearchViewHolder) {
            LogUtils2.debug(TAG, "updateItemViewHolder, ScreenCannotSearchViewHolder, update adapter item");
            ScreenCannotSearchViewHolder screenCannotSearchViewHolder = (ScreenCannotSearchViewHolder) tempViewHolder;
            screenCannotSearchViewHolder.updateReason(this);
        }
    }

    /**
     * Clears searchListBusy after delayMillis. Calling again restarts the delay rather than adding
     * a second reset.
     */
    public void resetSearchBusyAfterDelay(int delayMillis) {
        uiHandler.removeCallbacks(resetSearchBusyRunnable);
        uiHandler.postDelayed(resetSearchBusyRunnable, delayMillis);
    }

    /**
     * State 0 runs ScreenDelayedTask on the main thread. Any other authorization state closes the
     * screen.
     */
    @Override
    public void onStatusChanged(int state, String msg) {
        LogUtils2.info(TAG, "onAuthorizationChange packageName = " + msg + " state = " + state);
        if (state == 0) {
            runOnUiThread(new ScreenDelayedTask(this));
        } else {
            finish();
        }
    }

    /**
     * Hands the new devices to the worker thread through ScanResultTask. Then, on the calling
     * thread, it reports the current list: added rows with dv_status 0 and searchList rows with
     * dv_status 1. The searchList read here is whatever message 2 last stored, not the devices
     * passed in.
     */
    @Override
    public void onTvDevicesUpdated(ArrayList devices) {
        LogUtils2.info(TAG, "onScanCallback list = " + devices);
        if (isFinishing()) {
            LogUtils2.info(TAG, " is isFinishing");
            return;
        }
        // workHandler must already exist here, which is why onCreate starts the worker thread
        // before registering with the scan manager.
        workHandler.post(new ScanResultTask(this, devices));
        JSONArray array = new JSONArray();
        // Copies are iterated so changes made to the adapter or searchList meanwhile do not
        // disturb the loops.
        ArrayList mAddedDeviceList = new ArrayList(adapter.getAddedDevices());
        if (!VCollectionUtils.isEmpty(mAddedDeviceList)) {
            Iterator it = mAddedDeviceList.iterator();
            while (it.hasNext()) {
                ScreenTvInfo item = (ScreenTvInfo) it.next();
                JSONObject itemObj = new JSONObject();
                try {
                    itemObj.put("dv_ty", DataReportHelper.getDeviceLabel(item));
                    itemObj.put("dv_bd", item.getManufacturer());
                    itemObj.put("dv_model", item.getModel());
                    itemObj.put("dv_status", "0");
                    itemObj.put("dv_id", item.getId());
                    itemObj.put("dv_name", item.getName());
                    array.put(itemObj);
                } catch (JSONException e) {
                    LogUtils2.error(TAG, " error = " + e);
                }
            }
        }
        ArrayList mTempSearchList = new ArrayList(searchList);
        if (!VCollectionUtils.isEmpty(mTempSearchList)) {
            Iterator it2 = mTempSearchList.iterator();
            while (it2.hasNext()) {
                ScreenTvInfo searchItem = (ScreenTvInfo) it2.next();
                JSONObject searchItemObj = new JSONObject();
                try {
                    searchItemObj.put("dv_ty", DataReportHelper.getDeviceLabel(searchItem));
                    searchItemObj.put("dv_bd", searchItem.getManufacturer());
                    searchItemObj.put("dv_model", searchItem.getModel());
                    searchItemObj.put("dv_status", "1");
                    searchItemObj.put("dv_id", searchItem.getId());
                    searchItemObj.put("dv_name", searchItem.getName());
                    array.put(searchItemObj);
                } catch (JSONException e2) {
                    LogUtils2.error(TAG, " error = " + e2);
                }
            }
        }
        String infoArray = array.toString();
        HashMap<String, String> params = new HashMap<>();
        // A JSONArray's string is never empty (an empty array gives []), so dv_list is sent even
        // when there are no devices.
        if (!TextUtils.isEmpty(infoArray)) {
            params.put("dv_list", infoArray);
        }
        // This page_type tells this report apart from the one checkEnvironment sends with the same
        // event id when the Wi-Fi preconditions fail.
        params.put("page_type", "无前置条件提示");
        DataReportHelper.reportEvent("A797|10008", params);
    }

    /**
     * Bus events: 4104 is ignored, 4117 starts a user search, 4116 binds the UPnP and live-screen
     * services, and 4119 shows the preconditions row. Other types do nothing.
     */
    @RxBus.Subscribe
    public void normalEvent(NormalEvent event) {
        LogUtils2.debug(TAG, "normalEvent:" + event);
        if (event == null) {
            return;
        }
        if (event.getEventType() == 4104) {
            return;
        }
        if (event.getEventType() == 4117) {
            startSearch(false);
        } else if (event.getEventType() == 4116) {
            UpnpWrapper.instance.bindUpnpService();
            LiveScreenUtils.bindLiveScreenService(this, new EmptyConnectCallback());
        } else if (event.getEventType() == 4119) {
            showSearchLayout(4);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Applies the platform close animation after finishing. If a lookup throws, its id stays -1
     * and no transition override is made.
     */
    @Override
    public void finish() {
        super.finish();
        int closeEnterAnimId = -1;
        int closeExitAnimId = -1;
        try {
            closeEnterAnimId = getResources().getIdentifier("activity_close_enter", "anim", "android");
        } catch (Exception e) {
            VLog.e(LogUtils2.logPrefix, "getAnimRes error");
        }
        try {
            closeExitAnimId = getResources().getIdentifier("activity_close_exit", "anim", "android");
        } catch (Exception e2) {
            VLog.e(LogUtils2.logPrefix, "getAnimRes error");
        }
        if (closeEnterAnimId >= 0 && closeExitAnimId >= 0) {
            overridePendingTransition(closeEnterAnimId, closeExitAnimId);
        }
    }

    /**
     * Only TV devices (type 1) with a non-empty id are applied. The change goes to both added and
     * not-added rows, so a device matching in both lists updates both.
     */
    @Override
    public void onDataRemoved(DataChangeInfo dataChangeInfo) {
        LogUtils2.info(TAG, "onDataChange dataChangeInfo " + dataChangeInfo);
        BaseDevice dataChangedDevice = dataChangeInfo.getChangeDevice();
        if (dataChangedDevice == null) {
            LogUtils2.info(TAG, "onDataChange, dataChangeInfo is null");
            return;
        }
        String dataChangedDeviceId = dataChangedDevice.getId();
        if (TextUtils.isEmpty(dataChangedDeviceId)) {
            return;
        }
        if (dataChangedDevice.getDeviceType() != 1) {
            LogUtils2.warn(TAG, "It is not TV device");
        } else {
            updateDeviceState(dataChangedDevice, adapter.getAddedDevices());
            updateDeviceState(dataChangedDevice, adapter.getUnaddedDevices());
        }
    }

    /**
     * Rebinds all rows only when the orientation changes. Other configuration changes leave the
     * list as it is.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (currentOrientation != orientation) {
            currentOrientation = orientation;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the screen and wires the listeners, and the order matters. Orientation is requested
     * before super.onCreate. The adapter and worker handler exist before this activity registers
     * for scan results. That registration immediately replays the known TVs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tablets, and foldables without the special layout, may rotate (-1, unspecified). Other
        // phones and foldables in the special layout are held in portrait (1).
        if (DeviceUtils.isTablet()) {
            setRequestedOrientation(-1);
        } else {
            if (!DeviceUtils.isFoldable()) {
                setRequestedOrientation(1);
            } else if (ScreenUtils.isSpecialScreenLayout(this)) {
                setRequestedOrientation(1);
            } else {
                setRequestedOrientation(-1);
            }
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            int uiOptions = window.getDecorView().getSystemUiVisibility();
            window.getDecorView().setSystemUiVisibility(uiOptions | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        RxBus.getInstance().register(this);
        // Set before anything can call checkEnvironment, which reads activity for its context.
        activity = this;
        currentOrientation = getResources().getConfiguration().orientation;
        setContentView(DeviceUtils.isTablet() ? R.layout.activity_screen_pad :
                R.layout.activity_screen);
        DelayTrackingMsg startMsg = DelayTrackingMsg.createStartMsg();
        startMsg.trackId = "10016";
        DelayTrackingManager.getInstance().sendMsg(startMsg);
        String title = getResources().getString(R.string.add_panel_tv);
        toolbar.setTitle(title);
        toolbar.setContentDescription(title);
        VFastNestedScrollView scrollView = (VFastNestedScrollView) findViewById(R.id.screen_scrollview);
        scrollView.bindIndentContainer(true);
        scrollView.setGridIndent(true);
        recyclerView = (VRecyclerView) findViewById(R.id.recyclerview);
        headImage = (ImageView) findViewById(R.id.head);
        int tvHeadIcon = DeviceUtils.isTablet() ? R.drawable.tv_head_pad : R.drawable.tv_head;
        HashMap<String, Integer> paramMap = new HashMap<>();
        paramMap.put("icon_tv", ThemeIconHelper.getDefaultThemeColor());
        VectorDrawable modifyDrawable = VSeekbarUtil.modifySvgColor(getBaseContext(), tvHeadIcon,
                paramMap, null);
        headImage.setImageDrawable(modifyDrawable);
        titleView = (ClickableSpanTextView) findViewById(R.id.screen_title);
        boolean isPad = DeviceUtils.isTablet();
        ScreenUtils.setFontWeight(titleView, 500);
        String screen_title = FeatureFlags.isOverseas ?
                getString(R.string.screen_title_ex) :
                getString(isPad ? R.string.screen_title_pad : R.string.screen_title,
                        getString(R.string.screen_title_high));
        titleView.setText(screen_title);
        titleView.setContentDescription(screen_title);
        TextHighlightUtils.highlightText(getBaseContext(), titleView, getString(R.string.screen_title_high), screen_title,
                R.color.app_default_theme_color, new ScreenSettingsClickListener(ScreenActivity.this));
        LogUtils2.debug(TAG, "getAddedDevices");
        // Only type-1 devices from the app-wide list become rows. The title row is added once,
        // before the first of them, and not at all when there is none. For example, [phone, TV1,
        // TV2] gives title, TV1, TV2.
        ArrayList listSize = ConnectCenterApp.instance2.deviceList;
        LogUtils2.debug(TAG, "listSize=%s" + listSize);
        if (!VCollectionUtils.isEmpty(listSize)) {
            boolean isSort = true;
            Iterator it = listSize.iterator();
            while (it.hasNext()) {
                DeviceInfo deviceInfo = (DeviceInfo) it.next();
                if (deviceInfo.getDeviceType() == 1) {
                    if (isSort) {
                        ScreenTvInfo screentTitleInfo = new ScreenTvInfo();
                        screentTitleInfo.setId(String.valueOf(1));
                        screentTitleInfo.setItemType(1);
                        this.deviceList.add(screentTitleInfo);
                    }
                    ScreenTvInfo screenTv = new ScreenTvInfo(deviceInfo);
                    screenTv.setItemType(3);
                    screenTv.setAdded(true);
                    screenTv.setCasting(deviceInfo.getUsingState() == 1);
                    // Same found and casting rule as updateDeviceState, but without the
                    // mirror-service check.
                    screenTv.setFound(deviceInfo.getConnectState() >= 6);
                    screenTv.setRecentConn(0);
                    this.deviceList.add(screenTv);
                    isSort = false;
                }
            }
        }
        // Two trailing placeholders, type 2 and type 4, built with the same ids and types that
        // showSearchLayoutInViewPost later looks up to refresh or delete them.
        ScreenTvInfo searchNoDeviceItem = new ScreenTvInfo();
        searchNoDeviceItem.setId(String.valueOf(2));
        searchNoDeviceItem.setItemType(2);
        ScreenTvInfo cannotSearchItem = new ScreenTvInfo();
        cannotSearchItem.setId(String.valueOf(4));
        cannotSearchItem.setItemType(4);
        this.deviceList.add(searchNoDeviceItem);
        this.deviceList.add(cannotSearchItem);
        ScreenAdapter screenAdapter = new ScreenAdapter(this.deviceList);
        // The adapter's items are emptied and refilled from deviceList, whatever the constructor
        // put there.
        screenAdapter.items.clear();
        screenAdapter.items.addAll(this.deviceList);
        screenAdapter.activity = this;
        this.adapter = screenAdapter;
        this.recyclerView.setLayoutManager(new MyLinearLayoutManager(getBaseContext()));
        this.recyclerView.setAdapter(this.adapter);
        DeviceItemAnimator itemAnimator = new DeviceItemAnimator();
        // Each pending and running list of the animator is filled in before setItemAnimator hands
        // it to the RecyclerView.
        itemAnimator.pendingRemovals = new ArrayList<>();
        itemAnimator.pendingAdditions = new ArrayList<>();
        itemAnimator.pendingMoves = new ArrayList<>();
        itemAnimator.pendingChanges = new ArrayList<>();
        itemAnimator.additionsList = new ArrayList<>();
        itemAnimator.movesList = new ArrayList<>();
        itemAnimator.changesList = new ArrayList<>();
        itemAnimator.addAnimations = new ArrayList<>();
        itemAnimator.moveAnimations = new ArrayList<>();
        itemAnimator.removeAnimations = new ArrayList<>();
        itemAnimator.changeAnimations = new ArrayList<>();
        this.recyclerView.setItemAnimator(itemAnimator);
        AccessibilityHelper.hideFromAccessibility(this.recyclerView);
        toolbar.setOnTitleClickListener(new ScrollToTopListener(this));
        ToolbarBlurListener barBlurListener = new ToolbarBlurListener(this);
        NestedScrollLayout nestedLayout = (NestedScrollLayout) findViewById(R.id.screen_scroll_layout);
        scrollView.setClipToPadding(false);
        NestedScrollViewScrollBlur blur = new NestedScrollViewScrollBlur();
        nestedLayout.setNestedListener(new ScreenScrollCallback(this, nestedLayout, blur, barBlurListener, scrollView));
        toolbar.post(new ScrollPaddingTask(this, scrollView));
        DeviceControlManager controlManager = DeviceControlManager.INSTANCE;
        // Each registration below is undone in onDestroy.
        controlManager.registerDataChangeListener(this);
        LogUtils2.info("DeviceControlManager", "registerAuthChangeListener " + this);
        DeviceDataManager dataManager = controlManager.dataManagerRef;
        if (dataManager != null) {
            dataManager.registerAuthChangeListener(this);
        }
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        wifiFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        wifiStateReceiver = new WifiStateReceiver();
        registerReceiver(wifiStateReceiver, wifiFilter);
        // The worker thread must be running before the tvListeners registration below, because its
        // first delivery posts to workHandler.
        workThread = new HandlerThread("ScreenActivity-Thread");
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
        CopyOnWriteArrayList tvListeners = ScanDeviceManager.getInstance().tvListeners;
        // The contains check keeps this activity from being listed twice in the shared listener
        // list.
        if (!tvListeners.contains(this)) {
            tvListeners.add(this);
            // Deliver the devices already known to the scan manager right away.
            onTvDevicesUpdated(ScanDeviceManager.getTvDeviceList());
        }
    }

    /**
     * Undoes onCreate's registrations, stops the scan and reports its end. Then it quits the
     * worker thread and drops every pending uiHandler message and runnable, including the scan
     * timeout and a queued message 2.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hasBeenShown = false;
        RxBus.getInstance().unregister(this);
        UpnpWrapper.instance.unBindUpnpService();
        DeviceControlManager controlManager = DeviceControlManager.INSTANCE;
        LogUtils2.info("DeviceControlManager", "unregisterDataChangeListener " + this);
        DeviceDataManager dataManager = controlManager.dataManagerRef;
        if (dataManager != null) {
            LogUtils2.info("DataManager", "unregisterDataChangeListener " + this);
            dataManager.dataListeners.remove(this);
        }
        LogUtils2.info("DeviceControlManager", "unregisterAuthChangeListener " + this);
        DeviceDataManager authManager = controlManager.dataManagerRef;
        if (authManager != null) {
            LogUtils2.info("DataManager", "unregisterAuthChangeListener " + this);
            authManager.authListeners.remove(this);
        }
        ScanDeviceManager.getInstance().tvListeners.remove(this);
        isSearching = false;
        // The null check and reset prevent unregistering the same receiver twice.
        if (wifiStateReceiver != null) {
            unregisterReceiver(wifiStateReceiver);
            wifiStateReceiver = null;
        }
        ScanDeviceManager.getInstance().stopDefaultScan(3, "com.vivo.upnpserver");
        DataReportHelper.reportScanEnd(3, 1);
        // Quitting the looper discards ScanResultTask runs that have not started yet.
        workThread.quit();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The first resume checks the preconditions with reporting on. If they pass, only the services
     * are bound here and no search is started directly. Every later resume starts an automatic
     * search, which checks the preconditions itself.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils2.debug(TAG, "onResume mHaveBeenShow " + hasBeenShown);
        if (hasBeenShown) {
            startSearch(true);
            return;
        }
        hasBeenShown = true;
        boolean env = checkEnvironment(true);
        if (!env) {
            showSearchLayout(4);
            return;
        }
        UpnpWrapper.instance.bindUpnpService();
        LiveScreenUtils.bindLiveScreenService(ScreenActivity.this, new EmptyConnectCallback());
    }

    @Override
    public int getBackgroundColor() {
        return R.color.screen_bg;
    }

    /**
     * Scanning needs Wi-Fi on, the hotspot off and the UPnP mirror service on. Only the
     * Wi-Fi/hotspot failure is reported, and only when isReport is true. For example, Wi-Fi on
     * with the hotspot on returns false and, with isReport, sends event A797|10008 with the
     * precondition page type. The dual-interface setting only goes into the log.
     */
    public boolean checkEnvironment(boolean isReport) {
        boolean isWifiEnable = SwitchManger.getInstance().wifiEnabled;
        boolean isWifiApEnabled = SwitchManger.getInstance().wifiApEnabled;
        boolean isMirrorServiceOn = HealthAppPackage.isUpnpMirrorServiceOn(activity);
        Context context = activity;
        int WifiShareApStatus = Settings.Global.getInt(context.getContentResolver(), "vivo_wifi_dualinterface_support", 0);
        LogUtils2.debug(TAG, "[checkEnvironment] isReport = " + isReport
                + ", isWifiEnable = " + isWifiEnable
                + ", isWifiApEnabled = " + isWifiApEnabled
                + ", isMirrorServiceOn = " + isMirrorServiceOn
                + ", WifiShareApStatus = " + (WifiShareApStatus == 1));
        if (!isWifiEnable || isWifiApEnabled) {
            LogUtils2.error(TAG, "[checkEnvironment] environment is invalid");
            if (isReport) {
                HashMap<String, String> params = new HashMap<>();
                if (!TextUtils.isEmpty(null)) {
                    params.put("dv_list", null);
                }
                params.put("page_type", "有前置条件提示");
                DataReportHelper.reportEvent("A797|10008", params);
                return false;
            }
            return false;
        } else if (!isMirrorServiceOn) {
            LogUtils2.error(TAG, "[checkEnvironment] MirrorServiceState false");
            return false;
        } else {
            return true;
        }
    }

    public interface ResultListener {
        void onResult(int result);
    }
}
