/*
 * Coordinates device scanning for two sources, the UPnP connbase scanner and module plugins
 * reached through DevicePluginManager, and merges both sets of results into one device list for
 * listeners. Start, stop and reset requests are posted as messages to a control thread, which
 * keeps one ScanInfo per package in scanInfos and skips repeated plugin starts. Results arrive on
 * callbacks, are rate limited, and are posted to a scan thread. There, updateScanCache diffs each
 * batch into connBaseDevices or pluginDevices and reports statistics. It then posts a change flag
 * to a main-thread handler, which rebuilds the list and calls the registered listeners.
 */
package com.vivo.connect.center;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.connect.AppContext;
import common.PackageNames;

import app.connect.ui.DeviceDataManager;
import app.connect.ui.DevicePluginManager;
import app.connect.ui.StartScanRequest;
import app.connect.ui.StopScanRequest;


import app.pridera.DataReportHelper;

import app.devicecontrol.DeviceControlManager;
import app.devicecontrol.StopScanAllTask;


import com.vivo.connect.center.model.ScanEventInfo;
import com.vivo.connect.center.plugins.DeviceCardPlugin;
import com.vivo.connect.center.plugins.IResult;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connectcenter.bean.CCScanType;
import com.vivo.connectcenter.bean.ScanFrom;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.bizLog.BizLogType;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.JsonUtil2;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.servicemanager.ScanDevice;

import upnp.ScanCallback;
import upnp.UnbindOnResultCallback;
import upnp.UpnpWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import com.torviria.core.utils.VCollectionUtils;


/**
 * 业务类  对外暴露设备扫描开启/关闭的方法
 *
 */
public final class ScanDeviceManager {

    private static final String TAG = "ScanDeviceManager";

    // 接收 module 扫描结果，缓存起来通知给ui
    public static final ConcurrentHashMap<ScanKey, com.vivo.connect.center.model.ScanDevice> pluginDevices
            = new ConcurrentHashMap<>();

    // 接收 connbase 扫描结果
    public static final ConcurrentHashMap<String, ScanDevice> connBaseDevices
            = new ConcurrentHashMap<>();

    // 记录各个module当前扫描结果发送频次，用于控制结果发送速率
    public static final ConcurrentHashMap<String, AtomicInteger> sendCounters = new ConcurrentHashMap<>();

    // 扫描相关信息
    public static final ConcurrentHashMap<String, ScanInfo> scanInfos = new ConcurrentHashMap<>();

    /**
     * Set once inside the class lock in getInstance; volatile so that the unlocked first check in
     * getInstance sees a fully built object.
     */
    public static volatile ScanDeviceManager instance = null;

    /**
     * Thread and handler that run updateScanCache. Both start as null and are created together by
     * ensureScanHandler the first time a result callback fires.
     */
    public HandlerThread scanThread;
    public ScanHandler scanHandler;
    public HandlerThread msgThread; // 设计消息线程用于开启/关闭扫描
    /**
     * Runs on msgThread. Every start, stop and reset request passes through this handler, so the
     * scanInfos changes they cause happen one at a time, in the order they were posted.
     */
    public ScanControlHandler controlHandler;

    /**
     * Set and registered in UpnpWrapper's result list on an upnpserver start while it is null; on
     * stop it is unregistered and set back to null. A null check and a contains check guard the
     * registration, so repeated starts do not add it twice.
     */
    public ScanCallback connBaseCallback;
    /**
     * Shared by every StartScanRequest and StopScanRequest this class builds. Plugins report
     * authorization results, binder deaths and JSON scan results through it.
     */
    public final DeviceCardPlugin.IPluginCallback pluginCallback = new DeviceCardPlugin.IPluginCallback() {
        @Override
        public void onAuthResult(String pkgName, int result, String message) {
            LogUtils2.info(TAG, "[onAuthResult] pkgName = " + pkgName + ", code = " + result
                    + ", msg = " + message);
            // An auth code of 0 starts a default scan for the same package, with from 2 and
            // scanType 1, which startDefaultScan turns into search type 4.
            if (result == 0) {
                startDefaultScan(2, 1, pkgName);
            }
        }

        @Override
        public void onBinderDied(String pkgName) {
            LogUtils2.info(TAG, "[onBinderDied] pkgName = " + pkgName);
            // Only the print plugin's death is handled. Its cached devices and its ScanInfo are
            // dropped, so a later start for it creates a fresh entry instead of hitting the
            // "already started" return in the control handler. Listeners are not notified here.
            if (TextUtils.equals(pkgName, "com.android.printspooler")) {
                Iterator<ScanKey> iterator = pluginDevices.keySet().iterator();
                while (iterator.hasNext()) {
                    ScanKey key = iterator.next();
                    if (key == null) {
                        continue;
                    }
                    if (TextUtils.equals(key.pkgName, "com.android.printspooler")) {
                        iterator.remove();
                    }
                }
                scanInfos.remove(pkgName);
            }
        }

        @Override
        public void onScanResult(String pkgName, String scanResultJson) {
            LogUtils2.info(TAG, "[onScanResult] pkgName = " + pkgName + ", scanResultJson = " + scanResultJson);
            // Results are routed by package. Only the print plugin's JSON is forwarded to the scan
            // thread; the demo package is accepted and ignored, and any other package is logged as
            // an error.
            switch (pkgName) {
                case "com.android.printspooler": {
                    // module 发送结果到子线程
                    if (scanHandler == null) {
                        ensureScanHandler();
                    }
                    // The counter is the number of messages posted for this package minus the
                    // number ScanHandler has handled, and it is created on the first result.
                    if (!sendCounters.containsKey(pkgName)) {
                        sendCounters.put(pkgName, new AtomicInteger(0));
                    }
                    AtomicInteger counter = sendCounters.get(pkgName);
                    // Rate limit: if a result is still queued and more than 3 are outstanding, all
                    // queued results are dropped and the count restarts. Example with none handled
                    // yet: posts 1 to 4 raise the count to 4. On post 5, 4 > 3, so the queue is
                    // cleared, the count is set to 0, and the new message goes out at once,
                    // bringing the count to 1.
                    if (scanHandler.hasMessages(2) && counter.get() > 3) {
                        scanHandler.removeMessages(2);
                        counter.set(0);
                    }
                    LogUtils2.info(TAG, "[sendModuleScanResult] pkgName = " + pkgName
                            + ", scanResultJson = " + scanResultJson);
                    Message message = new Message();
                    message.what = 2;
                    Bundle data = new Bundle();
                    data.putString("pkg_name", pkgName);
                    data.putString("scan_result_list", scanResultJson);
                    message.obj = data;
                    // While an earlier result is still waiting, the new one is delayed 500 ms so
                    // bursts are spread out. Otherwise it is handled at once.
                    if (scanHandler.hasMessages(2)) {
                        scanHandler.sendMessageDelayed(message, 500L);
                    } else {
                        scanHandler.sendMessage(message);
                    }
                    counter.incrementAndGet();
                    break;
                }
                case "com.connbase.connectcenter.demo": {
                    break;
                }
                default: {
                    LogUtils2.error(TAG, "receive callback is from unknown!!!");
                    break;
                }
            }
        }
    };

    // 设备列表监听器
    public final CopyOnWriteArrayList<DeviceListListener> deviceListeners = new CopyOnWriteArrayList<>();
    // TV设备相关监听器
    public final CopyOnWriteArrayList<TvDeviceListener> tvListeners = new CopyOnWriteArrayList<>();

    // 接收扫描结果（含 connbase 和 module 的结果）处理
    public final Handler uiHandler
            = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main looper, so every listener callback happens on the main thread. Only
            // message 3, posted by updateScanCache, is acted on.
            switch (msg.what) {
                case 3: {
                    // 取第一个有效扫描信息的搜索类型
                    int searchType = -1;
                    // The search type comes from whichever non-null ScanInfo the map yields first.
                    // With several scans running, this depends on map order. With no scans, it
                    // stays -1.
                    for (ScanInfo info : scanInfos.values()) {
                        if (info != null) {
                            searchType = info.searchType;
                            break;
                        }
                    }
                    // Listeners are refreshed when the scan thread reported a change (obj is
                    // Boolean true). When that search type is 5, they are refreshed even if
                    // nothing changed.
                    if (msg.obj instanceof Boolean && (Boolean) msg.obj
                            || searchType == 5) {
                        // 根据缓存的新数据通知外部
                        if (!deviceListeners.isEmpty()) {
                            // The list is rebuilt from both caches on each refresh, so each
                            // listener receives the full current set rather than only the
                            // differences.
                            ArrayList<BaseDevice> finalDevices = getScanDeviceList();
                            for (BaseDevice device : finalDevices) {
                                if (device == null) {
                                    continue;
                                }
                                LogUtils2.info("ScanDeviceManager", BizLogType.SCAN_DEVICE
                                        .setDeviceType(device.getDeviceType())
                                        .setStage("uiData").logFormat() + "[handleMessage] receive from connbase " + device);
                            }

                            for (DeviceListListener listener : deviceListeners) {
                                listener.onDevicesUpdated(finalDevices);
                            }
                        }
                        // TV listeners get the raw connbase ScanDevice objects filtered to type
                        // "TV", not BaseDevice items.
                        if (!tvListeners.isEmpty()) {
                            ArrayList<ScanDevice> tvDevices = getTvDeviceList();
                            for (TvDeviceListener listener : tvListeners) {
                                listener.onTvDevicesUpdated(tvDevices);
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Lazy singleton with double-checked locking: the lock is taken only while the instance is
     * still null.
     */
    public static ScanDeviceManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (ScanDeviceManager.class) {
            if (instance == null) {
                instance = new ScanDeviceManager();
            }
        }
        return instance;
    }

    /**
     * 设备列表Get 来自缓存的 connbase 和 module 扫描结果
     */
    public static ArrayList<BaseDevice> getScanDeviceList() {
        // Builds the combined list with connbase devices first, then plugin devices. Each cached
        // entry becomes a new BaseDevice, so listeners never hold the cached objects themselves.
        // Entries with no device id are skipped.
        ArrayList<BaseDevice> finalList = new ArrayList<>();
        // connbase result
        ArrayList<BaseDevice> deviceList = new ArrayList<>();
        for (Map.Entry<String, ScanDevice> entry : connBaseDevices.entrySet()) {
            String key = entry.getKey();
            ScanDevice scanDevice = entry.getValue();
            LogUtils2.debug(TAG, "[getScanDeviceListFromConn] deviceId:" + key + ",scanDevice:" + scanDevice);
            if (scanDevice != null && scanDevice.getDeviceId() != null) {
                BaseDevice item = new BaseDevice();
                item.setId(scanDevice.getDeviceId());
                item.setName(scanDevice.getName());
                item.setDeviceType(1);
                // A non-empty using value marks the device as busy: connect state 7 and using
                // state 1. Null or empty gives 6 and 0; for example, using "" yields 6 and 0,
                // while any other text yields 7 and 1.
                item.setConnectState(TextUtils.isEmpty(scanDevice.getUsing())
                        ? 6 :
                        7);
                item.setUsingState(TextUtils.isEmpty(scanDevice.getUsing()) ? 0 : 1);
                deviceList.add(item);
            }
        }
        finalList.addAll(deviceList);

        // plugin result
        ArrayList<BaseDevice> pluginList = new ArrayList<>();
        for (Map.Entry<ScanKey, com.vivo.connect.center.model.ScanDevice> entry : pluginDevices.entrySet()) {
            ScanKey key = entry.getKey();
            com.vivo.connect.center.model.ScanDevice scanDevice = entry.getValue();
            LogUtils2.debug(TAG, "[getScanDeviceList] key:" + key + ",scanDevice:" + scanDevice);
            if (scanDevice == null) {
                LogUtils2.warn(TAG, "[getScanDeviceList] scanDevice is null");
                continue;
            }
            if (TextUtils.isEmpty(scanDevice.getDeviceId())) {
                LogUtils2.warn(TAG, "[getScanDeviceList] deviceId is null");
                continue;
            }
            if (key == null) {
                continue;
            }
            BaseDevice item = new BaseDevice();
            item.setId(scanDevice.getDeviceId());
            item.setName(scanDevice.getName());
            String pkgName = key.pkgName;
            // Print plugin entries get device type 12; entries from any other package get -1. The
            // connect state is taken directly from the plugin's card state.
            if (TextUtils.equals("com.android.printspooler", pkgName)) {
                item.setDeviceType(12);
            } else {
                item.setDeviceType(-1);
            }
            item.setConnectState(scanDevice.getCardState());
            // Every plugin item carries the same item type and its source package. These fields
            // set plugin items apart from connbase items, which get neither.
            item.setItemType(9999999);
            item.setPkgName(pkgName);

            pluginList.add(item);
        }
        finalList.addAll(pluginList);
        return finalList;
    }

    /**
     * TV设备列表Get 来自缓存的 connbase 扫描结果
     */
    public static ArrayList<ScanDevice> getTvDeviceList() {
        ArrayList<ScanDevice> deviceList = new ArrayList<>();

        Collection<ScanDevice> results = connBaseDevices.values();
        for (ScanDevice scanDevice : results) {
            // TextUtils.equals is null-safe, so a device with no type is left out rather than
            // causing an exception.
            if (TextUtils.equals(scanDevice.getDeviceType(), "TV")) {
                deviceList.add(scanDevice);
            }
        }
        return deviceList;
    }

    /**
     * 扫描线程开启
     */
    @SuppressLint("SecDev_Quality_DR_14")
    public void ensureScanHandler() {
        // The thread is started before getLooper is called, because getLooper waits for a started
        // thread to create its looper. Each object is created only while its field is still null.
        if (scanThread == null) {
            scanThread = new HandlerThread("scanHandlerThread");
            scanThread.start();
        }
        if (scanHandler == null) {
            scanHandler = new ScanHandler(scanThread.getLooper());
        }
    }

    /**
     * 线程开启 / 关闭扫描指令
     */
    @SuppressLint("SecDev_Quality_DR_14")
    public void ensureControlHandler() {
        // Same lazy pattern as ensureScanHandler, for the thread that runs start, stop and reset
        // requests.
        if (msgThread == null) {
            msgThread = new HandlerThread("msg_handler_thread");
            msgThread.start();
        }
        if (controlHandler == null) {
            controlHandler = new ScanControlHandler(msgThread.getLooper());
        }
    }

    /**
     * 开启扫描
     */
    public void startScan(@ScanFrom int from, @CCScanType int scanType, int searchType, @PackageNames String pkgName) {
        LogUtils2.info(TAG, "[startScan] pkgName = " + pkgName + ", from = " + from + ", searchType = " + AppContext.searchTypeName(searchType));
        // The control handler must exist before the message at the end is sent, so it is created
        // here on first use.
        if (controlHandler == null) {
            ensureControlHandler();
        }
        // Start statistics are kept only for search types 0 and 4. Other types go straight to the
        // control message.
        if (searchType == 0 || searchType == 4) {
            int deviceType;
            // Device type for statistics: 12 for the print plugin, 1 for upnpserver, 99 for any
            // other package. stopScan uses the same mapping, so start and end reports match.
            if (TextUtils.equals("com.android.printspooler", pkgName)) {
                deviceType = 12;
            } else if (TextUtils.equals("com.vivo.upnpserver", pkgName)) {
                deviceType = 1;
            } else {
                deviceType = 99;
            }
            // 触发 DataReportHelper 初始化
            boolean reportInitialized = DataReportHelper.initialized;
            // One record per combination. For example, from 2, scanType 1 and the print plugin
            // give the key "start|2|1|12".
            String key = "start|" + from + "|" + scanType + "|" + deviceType;
            ConnectCenterApp app = AppHolder.sApp;
            // Mode 0 is Context.MODE_PRIVATE. A missing key yields "", which is handled as having
            // no record.
            String dataValue = app.getSharedPreferences("connect_center_sp", 0).getString(key, "");
            // No saved record: store a count of 1 with the current time as the window start.
            if (TextUtils.isEmpty(dataValue)) {
                LogUtils2.info("DataReportHelper", "reportScanStart dataValue is null ");
                DataReportHelper.saveScanEvent(app, key, 1, System.currentTimeMillis(), "", null);
            } else {
                // A parse that yields null is handled like a missing record and starts a new count
                // of 1.
                ScanEventInfo info = JsonUtil2.gson.fromJson(dataValue, ScanEventInfo.class);
                if (info == null) {
                    DataReportHelper.saveScanEvent(app, key, 1, System.currentTimeMillis(), "", null);
                    LogUtils2.info("DataReportHelper", "reportScanStart scanEventInfo is null ");
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    long time = info.time;
                    // 86400000 ms is 24 hours. Within the window, the count goes up by one while
                    // the original time and date are kept, so the window stays anchored at the
                    // first scan. For example, a scan at T plus 2 hours after a first scan at T
                    // stores count 2 with time T.
                    if (currentTimeMillis - time < 86400000L) {
                        DataReportHelper.saveScanEvent(app, key, info.num + 1, time, "", info.date);
                        LogUtils2.info("DataReportHelper", "reportScanStart scanEventInfo is less 24 hours ");
                    } else {
                        // After the window, the stored count and date are reported as one event,
                        // and a new record is saved with count 2 and the current time. The save
                        // happens before the report.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("from", String.valueOf(from));
                        // The label is one of two fixed strings, chosen by whether scanType is 0.
                        map.put("type", scanType == 0 ? "\u81ea\u52a8\u626b\u63cf" : "\u624b\u52a8\u626b\u63cf");
                        map.put("dv_ty", DataReportHelper.getDeviceTypeLabel(deviceType));
                        map.put("date", info.date);
                        map.put("count", String.valueOf(info.num));
                        DataReportHelper.saveScanEvent(app, key, 2, System.currentTimeMillis(), "", null);
                        DataReportHelper.reportEvent("A797|10025", map);
                    }
                }
            }
        }
        // Message 1 is handled by ScanControlHandler. Package, origin, scan type and search type
        // travel in a Bundle because that handler reads them by these keys.
        Message msg = new Message();
        msg.what = 1;
        Bundle data = new Bundle();
        data.putString("pkg_name", pkgName);
        data.putInt("scan_from", from);
        data.putInt("scan_type", scanType);
        data.putInt("search_type", searchType);
        msg.obj = data;
        controlHandler.sendMessage(msg);
    }

    /**
     * 触发默认扫描
     *
     * @param from    扫描位置
     * @param pkgName 请求包名
     */
    public void startDefaultScan(@ScanFrom int from, @CCScanType int scanType, @PackageNames String pkgName) {
        LogUtils2.info(TAG, "[startScan] pkgName = " + pkgName + ", from = " + from);
        // Default scans for the print plugin are skipped on a pad, which has no print module.
        if (DeviceUtils.isTablet() && TextUtils.equals(pkgName, "com.android.printspooler")) {
            return;
        }
        // A default scan always uses search type 4, which also makes startScan record start
        // statistics.
        startScan(from, scanType, 4, pkgName);
    }


    /**
     * 停止扫描
     *
     * @param from  扫描位置
     * @param pkgName 请求包名
     */
    public void stopScan(@ScanFrom int from, int searchType, @PackageNames String pkgName) {
        LogUtils2.info(TAG, "[stopScan] pkgName = " + pkgName + ", from = " + from
                + ", searchType = " + AppContext.searchTypeName(searchType));
        if (controlHandler == null) {
            ensureControlHandler();
        }
        // Only search types 0 and 4 report a scan end, mirroring the start statistics in
        // startScan. The device type mapping is the same.
        if (searchType == 0 || searchType == 4) {
            //获取当前扫描的设备类型
            int deviceType = TextUtils.equals("com.android.printspooler", pkgName) ? 12
                    : TextUtils.equals("com.vivo.upnpserver", pkgName) ? 1 : 99;
            //上报扫描结束
            DataReportHelper.reportScanEnd(from, deviceType);
        }
        Message msg = new Message();
        // Message 2 is the stop request. Scan type is not sent, because the control handler reads
        // only package, origin and search type for a stop.
        msg.what = 2;
        Bundle data = new Bundle();
        data.putString("pkg_name", pkgName);
        data.putInt("scan_from", from);
        data.putInt("search_type", searchType);
        msg.obj = data;
        controlHandler.sendMessage(msg);
    }

    /**
     * 停止默认扫描
     *
     * @param from    停止位置
     * @param pkgName 请求包名
     */
    public void stopDefaultScan(@ScanFrom int from, @PackageNames String pkgName) {
        LogUtils2.info(TAG, "[stopScan] pkgName = " + pkgName + ", from = " + from);
        // Uses search type 4 to match startDefaultScan. The stop still takes effect only if `from`
        // matches the origin stored when the scan started.
        stopScan(from, 4, pkgName);
    }

    /**
     * 接收 connbase 和 module 的数据
     */
    public final class ScanHandler extends Handler {

        public ScanHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 1 carries a connbase List and message 2 a plugin Bundle. Each handled
            // message decrements the counter its sender incremented, which is what lets the
            // sender's rate limit fall back below 3.
            switch (msg.what) {
                case 1: {
                    // The counter is created by connBaseCallback before it posts, so it already
                    // exists when a message 1 is handled.
                    sendCounters.get("com.vivo.upnpserver").decrementAndGet();
                    LogUtils2.info(TAG, "[handleMessage] MSG_HANDLE_CONNBASE_SCAN_RESULT");
                    Object obj = msg.obj;
                    if (!(obj instanceof List)) {
                        break;
                    }
                    LogUtils2.info(TAG, "[handleMessage] message.obj = " + msg.obj);
                    // Connbase results are passed as a list, with an empty JSON string and
                    // isFromModule set to false.
                    updateScanCache("com.vivo.upnpserver", "", false, (List<ScanDevice>) obj);
                    break;
                }
                case 2: {
                    AtomicInteger counter = sendCounters.get("com.android.printspooler");
                    counter.decrementAndGet();
                    Object obj = msg.obj;
                    if (!(obj instanceof Bundle)) {
                        break;
                    }
                    String pkgName = ((Bundle) obj).getString("pkg_name", "");
                    String scanResultJson = ((Bundle) obj).getString("scan_result_list", "");
                    // pkgName 为空不处理
                    if (TextUtils.isEmpty(pkgName)) {
                        break;
                    }
                    updateScanCache(pkgName, scanResultJson, true, null);
                    break;
                }
                default:
                    break;
            }
        }

        /**
         * 更新 connbase 和 module 扫描的结果数据
         */
        public void updateScanCache(String pkgName, String scanResultJson,
                                    boolean isFromModule, List<ScanDevice> list) {
            // Steps: report statistics for the batch, diff it into the matching cache, then post
            // message 3 to uiHandler carrying isChanged. The message is posted even when isChanged
            // is false.
            boolean isChanged = false;
            // 1. 更新结果
            if (isFromModule) {
                LogUtils2.info(TAG, "[compareAndUpdateCache] pkgName = " + pkgName
                        + ", scanResultJson = " + scanResultJson);

                // The anonymous TypeToken subclass carries the generic list type to Gson. Gson
                // returns null for an empty string, which the empty check below treats as "no
                // devices".
                List<com.vivo.connect.center.model.ScanDevice> scanDevices
                        = JsonUtil2.gson.fromJson(scanResultJson, new ScanDeviceListToken().getType());
                // 上报扫描结果
                ScanInfo scanInfo = scanInfos.get(pkgName);
                if (scanInfo != null && scanDevices != null) {
                    int deviceType = -1;
                    for (com.vivo.connect.center.model.ScanDevice item : scanDevices) {
                        if (item != null && !TextUtils.isEmpty(item.getDeviceId())
                                && !TextUtils.isEmpty(item.getDeviceType())) {
                            // Reports use the stored device when the store has one with this id.
                            // Otherwise a temporary BaseDevice is built from the item, with its
                            // type code derived from the type string and add state 0.
                            app.devicecontrol.DeviceDataManager store = app.devicecontrol.DeviceControlManager.INSTANCE.dataManagerRef;
                            BaseDevice baseDevice;
                            if (store != null) {
                                baseDevice = store.findDeviceById(item.getDeviceId());
                            } else {
                                baseDevice = null;
                            }
                            if (baseDevice == null) {
                                baseDevice = new BaseDevice();
                                baseDevice.setId(item.getDeviceId());
                                baseDevice.setDeviceType(DeviceUtils.getDeviceTypeCode(item.getDeviceType()));
                                baseDevice.setAddState(0);
                            }
                            // For search types 0 and 4, each valid item reports the scan duration
                            // measured from the ScanInfo start time. For other types except 5, an
                            // item with card state 6 or 3 sets the device type to report; the last
                            // such item wins. The pair result is then reported at most once per
                            // batch.
                            int searchType = scanInfo.searchType;
                            if (searchType != 0 && searchType != 4) {
                                if (searchType != 5 && (item.getCardState() == 6 || item.getCardState() == 3)) {
                                    deviceType = baseDevice.getDeviceType();
                                }
                            } else {
                                DataReportHelper.reportScanDuration(scanInfo.scanFrom, scanInfo.scanType,
                                        System.currentTimeMillis() - scanInfo.scanStartTime, baseDevice);
                            }
                        }
                    }
                    if (deviceType != -1) {
                        DataReportHelper.reportPairResult(deviceType, true);
                    }
                } else {
                    LogUtils2.info(TAG, "scanInfo or scanDevices is null");
                }

                // An empty or unparsable batch removes only this package's entries. isChanged
                // becomes true only if at least one entry was removed.
                if (VCollectionUtils.isEmpty(scanDevices)) {
                    if (pluginDevices != null && !pluginDevices.isEmpty()) {
                        Iterator<ScanKey> iterator = pluginDevices.keySet().iterator();
                        while (iterator.hasNext()) {
                            ScanKey key = iterator.next();
                            if (key == null) {
                                continue;
                            }
                            if (!TextUtils.isEmpty(pkgName) && TextUtils.equals(key.pkgName, pkgName)) {
                                iterator.remove();
                                if (!isChanged) {
                                    isChanged = true;
                                }
                            }
                        }
                    }
                } else {
                    boolean isScanDeviceUpdated = false;
                    List<String> deviceIds = new ArrayList<>();
                    for (com.vivo.connect.center.model.ScanDevice item : scanDevices) {
                        // Items with card state 0 are skipped and their ids are not collected, so
                        // the prune below removes any cached entry for them.
                        if (item == null || item.getCardState() == 0) {
                            continue;
                        }
                        String deviceId = item.getDeviceId();
                        if (!TextUtils.isEmpty(deviceId)) {
                            ScanKey key = new ScanKey(pkgName, deviceId);
                            // New keys are added. An existing key is replaced only when
                            // ScanDevice.equals reports a difference, so an identical batch leaves
                            // isScanDeviceUpdated false.
                            if (!pluginDevices.containsKey(key)) {
                                pluginDevices.put(key, item);
                                if (!isScanDeviceUpdated) {
                                    isScanDeviceUpdated = true;
                                }
                            } else {
                                com.vivo.connect.center.model.ScanDevice cachedItem = pluginDevices.get(key);
                                if (cachedItem != null && !cachedItem.equals(item)) {
                                    pluginDevices.put(key, item);
                                    if (!isScanDeviceUpdated) {
                                        isScanDeviceUpdated = true;
                                    }
                                }
                            }
                            deviceIds.add(deviceId);
                        }
                    }

                    // A key stays only if its deviceId appears in this batch; the package part of
                    // the key is not compared. For example, with batch ids {a, b} and cached keys
                    // (p, a) and (p, c), only (p, c) is removed.
                    Iterator<ScanKey> keyIterator = pluginDevices.keySet().iterator();
                    while (keyIterator.hasNext()) {
                        ScanKey key = keyIterator.next();
                        if (key == null) {
                            continue;
                        }
                        if (!deviceIds.contains(key.deviceId)) {
                            keyIterator.remove();
                            if (!isChanged) {
                                isChanged = true;
                            }
                        }
                    }
                    // The result counts as changed if anything was removed, added or replaced.
                    isChanged |= isScanDeviceUpdated;
                }
            } else {
                LogUtils2.info(TAG, "[compareAndUpdateCache] list = " + list);
                // Empty connbase batch: the flag is set when the cache is already empty and then
                // inverted. So an empty cache gives false and a non-empty cache gives true. For
                // example, 2 cached devices with an empty batch give true, and the cache is
                // cleared.
                if (VCollectionUtils.isEmpty(list)) {
                    if (connBaseDevices == null || connBaseDevices.isEmpty()) {
                        isChanged = true;
                    }
                    isChanged = !isChanged;
                    connBaseDevices.clear();
                } else {
                    // 上报扫描结果
                    ScanInfo scanInfo = scanInfos.get(pkgName);
                    if (scanInfo != null && list != null) {
                        int deviceType = -1;
                        for (ScanDevice item : list) {
                            if (item != null && !TextUtils.isEmpty(item.getDeviceId())
                                    && !TextUtils.isEmpty(item.getDeviceType())) {
                                app.devicecontrol.DeviceDataManager store = app.devicecontrol.DeviceControlManager.INSTANCE.dataManagerRef;
                                BaseDevice baseDevice;
                                if (store != null) {
                                    baseDevice = store.findDeviceById(item.getDeviceId());
                                } else {
                                    baseDevice = null;
                                }
                                if (baseDevice == null) {
                                    baseDevice = new BaseDevice();
                                    baseDevice.setId(item.getDeviceId());
                                    baseDevice.setDeviceType(DeviceUtils.getDeviceTypeCode(item.getDeviceType()));
                                    baseDevice.setAddState(0);
                                }
                                int searchType = scanInfo.searchType;
                                if (searchType != 0 && searchType != 4) {
                                    // Unlike the plugin path, there is no card-state check here.
                                    // Any valid item under a search type other than 0, 4 or 5 sets
                                    // the device type; the last one wins.
                                    if (searchType != 5) {
                                        deviceType = baseDevice.getDeviceType();
                                    }
                                    // Skips the duration report, which applies only to search
                                    // types 0 and 4.
                                    continue;
                                }
                                DataReportHelper.reportScanDuration(scanInfo.scanFrom, scanInfo.scanType,
                                        System.currentTimeMillis() - scanInfo.scanStartTime, baseDevice);
                            }
                        }
                        if (deviceType != -1) {
                            DataReportHelper.reportPairResult(deviceType, true);
                        }
                    } else {
                        LogUtils2.info(TAG, "scanInfo or scanDevices is null");
                    }

                    boolean isScanDeviceUpdated = false;
                    List<String> deviceIds = new ArrayList<>();
                    for (ScanDevice item : list) {
                        if (item == null) {
                            continue;
                        }
                        String deviceId = item.getDeviceId();
                        if (!TextUtils.isEmpty(deviceId)) {
                            if (!connBaseDevices.containsKey(deviceId)) {
                                connBaseDevices.put(deviceId, item);
                                if (!isScanDeviceUpdated) {
                                    isScanDeviceUpdated = true;
                                }
                            } else {
                                ScanDevice cachedItem = connBaseDevices.get(deviceId);
                                // The same object counts as unchanged. Otherwise the entry is
                                // replaced when the class or any listed field differs, which is
                                // field-by-field equality over these getters.
                                if (cachedItem != item && (cachedItem == null || cachedItem.getClass() != item.getClass()
                                        || !TextUtils.equals(cachedItem.getDeviceId(), item.getDeviceId())
                                        || !TextUtils.equals(cachedItem.getName(), item.getName())
                                        || !TextUtils.equals(cachedItem.getUsing(), item.getUsing())
                                        || !TextUtils.equals(cachedItem.getDeviceType(), item.getDeviceType())
                                        || cachedItem.getBound() != item.getBound()
                                        || cachedItem.getEarphoneType() != item.getEarphoneType()
                                        || !TextUtils.equals(cachedItem.getPkgName(), item.getPkgName())
                                        || !TextUtils.equals(cachedItem.getProtocol(), item.getProtocol())
                                        || !TextUtils.equals(cachedItem.getExt(), item.getExt())
                                        || cachedItem.getRecentConn() != item.getRecentConn()
                                        || cachedItem.getSecondaryType() != item.getSecondaryType()
                                        || cachedItem.getTertiaryType() != item.getTertiaryType()
                                        || cachedItem.getSort() != item.getSort())) {
                                    connBaseDevices.put(deviceId, item);
                                    if (!isScanDeviceUpdated) {
                                        isScanDeviceUpdated = true;
                                    }
                                }
                            }
                            deviceIds.add(deviceId);
                        }
                    }

                    // Removes cached devices whose ids are absent from this batch, so the cache
                    // mirrors the latest full list from connbase.
                    Iterator<String> keyIterator = connBaseDevices.keySet().iterator();
                    while (keyIterator.hasNext()) {
                        String deviceId = keyIterator.next();
                        if (!deviceIds.contains(deviceId)) {
                            keyIterator.remove();
                            if (!isChanged) {
                                isChanged = true;
                            }
                        }
                    }
                    isChanged |= isScanDeviceUpdated;
                }
            }

            // 2. 通知缓存更新
            LogUtils2.info(TAG, "[compareAndUpdateCache] isChanged = " + isChanged);
            // obj is a boxed Boolean, which matches the instanceof Boolean check in uiHandler.
            Message runUiMsg = uiHandler.obtainMessage();
            runUiMsg.what = 3;
            runUiMsg.obj = isChanged;
            uiHandler.sendMessage(runUiMsg);
        }
    }

    /**
     * 接收开启 / 关闭扫描通知的处理
     */
    public final class ScanControlHandler extends Handler {
        public ScanControlHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 1 starts a scan, 2 stops it, and 3 resets it. Each one carries its
            // parameters in a Bundle, and anything else is ignored.
            switch (msg.what) {
                case 1: {
                    Object obj = msg.obj;
                    if (!(obj instanceof Bundle)) {
                        return;
                    }

                    String pkgName = ((Bundle) obj).getString("pkg_name", "");
                    int scanFrom = ((Bundle) obj).getInt("scan_from", 0);
                    int scanType = ((Bundle) obj).getInt("scan_type", 0);
                    int searchType = ((Bundle) obj).getInt("search_type", 0);
                    LogUtils2.info(TAG, "[startScan] pkgName = " + pkgName + ", scanFrom = " + scanFrom
                            + " scanType = " + scanType + " searchType = " + searchType
                            + " , doing :" + scanInfos);

                    // 如果没有有效的 pkgName 和 scanFrom 不执行
                    if (TextUtils.isEmpty(pkgName) || scanFrom == 0) {
                        return;
                    }
                    // A repeat start updates origin, scan type and search type in place. The start
                    // time is kept, so later duration reports measure from the first start.
                    if (scanInfos.containsKey(pkgName)) {
                        ScanInfo info = scanInfos.get(pkgName);
                        if (info.scanFrom != scanFrom) {
                            info.scanFrom = scanFrom;
                            scanInfos.put(pkgName, info);
                        }
                        info.scanType = scanType;
                        info.searchType = searchType;

                        // For plugins, a scan already listed in scanInfos is not started again.
                        // upnpserver falls through, so UpnpWrapper.startScan runs on every start
                        // request.
                        if (!TextUtils.equals(pkgName, "com.vivo.upnpserver")) {
                            //已经启动了扫描，不需要再启动一次
                            return;
                        }
                    } else {
                        // A new entry records the start time that updateScanCache uses for
                        // duration reports.
                        ScanInfo info = new ScanInfo();
                        info.scanFrom = scanFrom;
                        info.scanStartTime = System.currentTimeMillis();
                        info.scanType = scanType;
                        info.searchType = searchType;

                        scanInfos.put(pkgName, info);
                    }
                    LogUtils2.info(TAG, "[startScan] actual start scan: " + pkgName + ", " + scanInfos);
                    switch (pkgName) {
                        case "com.vivo.upnpserver": {
                            // The callback is created and registered only once; later starts reuse
                            // it.
                            if (connBaseCallback == null) {
                                // 监听 connbase 结果，并处理
                                connBaseCallback = new ScanCallback() {
                                    @Override
                                    public void onScanCallback(List<ScanDevice> list) {
                                        LogUtils2.info(TAG, "[onScanCallback] list.size() = " + list.size());
                                        if (scanHandler == null) {
                                            ensureScanHandler();
                                        }
                                        // 限频
                                        if (!sendCounters.containsKey("com.vivo.upnpserver")) {
                                            sendCounters.put("com.vivo.upnpserver", new AtomicInteger(0));
                                        }
                                        AtomicInteger counter = sendCounters.get("com.vivo.upnpserver");
                                        // Same rate limit as the plugin path in onScanResult: more
                                        // than 3 outstanding while one is still queued clears the
                                        // queue and resets the count.
                                        if (scanHandler.hasMessages(1) && counter.get() > 3) {
                                            scanHandler.removeMessages(1);
                                            counter.set(0);
                                        }

                                        // 发送结果到子线程
                                        LogUtils2.info(TAG, "[sendConnBaseScanResult]");
                                        Message message = new Message();
                                        message.what = 1;
                                        message.obj = list;
                                        if (scanHandler.hasMessages(1)) {
                                            scanHandler.sendMessageDelayed(message, 500L);
                                        } else {
                                            scanHandler.sendMessage(message);
                                        }
                                        counter.incrementAndGet();
                                    }
                                };
                                // 注册扫描结果回调
                                ArrayList callbacks = UpnpWrapper.instance.resultCallbacks;
                                if (!callbacks.contains(connBaseCallback)) {
                                    callbacks.add(connBaseCallback);
                                }
                            }

                            // 真正触发开启扫描
                            UpnpWrapper.instance.startScan();
                            break;
                        }
                        default: {
                            // 对接模块插件
                            DevicePluginManager.SingletonHolder.INSTANCE.addReadyCallback(pkgName,
                                    new StartScanRequest(pluginCallback,
                                            new IResult() {
                                                @Override
                                                public void onResult(int code, Bundle bundle) {
                                                    LogUtils2.info(TAG, "[startScan - onResult] result = "
                                                            + code + ", bundle = " + bundle);
                                                    // A failed start posts a reset that removes this
                                                    // package's ScanInfo. Without it, the next start for
                                                    // this package would hit the "already started"
                                                    // return and never reach the plugin.
                                                    if (code != 0) {
                                                        // 重置扫描
                                                        LogUtils2.info(TAG, "[resetScan] pkgName = " + pkgName
                                                                + ", from = " + scanFrom);
                                                        if (controlHandler == null) {
                                                            ensureControlHandler();
                                                        }
                                                        Message resetMsg = new Message();
                                                        resetMsg.what = 3;
                                                        Bundle data = new Bundle();
                                                        data.putString("pkg_name", pkgName);
                                                        data.putInt("scan_from", scanFrom);
                                                        resetMsg.obj = data;
                                                        controlHandler.sendMessage(resetMsg);
                                                    }
                                                }
                                            }));
                            break;
                        }
                    }
                    break;
                }
                case 2: {
                    Object obj = msg.obj;
                    if (!(obj instanceof Bundle)) {
                        return;
                    }

                    String pkgName = ((Bundle) obj).getString("pkg_name", "");
                    int scanFrom = ((Bundle) obj).getInt("scan_from", 0);
                    int searchType = ((Bundle) obj).getInt("search_type", 0);
                    // 如果没有有效的 pkgName 和 scanFrom 不执行
                    if (TextUtils.isEmpty(pkgName) || scanFrom == 0) {
                        return;
                    }
                    LogUtils2.info(TAG, "[stopScan] pkgName = " + pkgName + ", scanFrom = "
                            + scanFrom + ", searchType = " + searchType + " , doing :" + scanInfos);
                    if (!scanInfos.containsKey(pkgName)) {
                        LogUtils2.info(TAG, "not contain");
                        return;
                    }
                    ScanInfo info = scanInfos.get(pkgName);
                    LogUtils2.info(TAG, "scanInfo = " + info);
                    // A stop takes effect only if it comes from the origin that last started the
                    // scan. For example, a scan started from 2 ignores a stop from 3 and keeps
                    // running.
                    if (info.scanFrom != scanFrom) {
                        return;
                    }
                    // The entry is removed before the stop is sent, so a later start creates a
                    // fresh entry with a new start time.
                    scanInfos.remove(pkgName);
                    LogUtils2.info(TAG, "[stopScan] actual stop scan: " + pkgName + ", " + scanInfos);
                    switch (pkgName) {
                        case "com.vivo.upnpserver": {
                            // 停止 connbase 扫描并清空本地缓存
                            UpnpWrapper wrapper = UpnpWrapper.instance;
                            DeviceControlManager controlManager = DeviceControlManager.INSTANCE;
                            UnbindOnResultCallback callback = new UnbindOnResultCallback(wrapper);
                            LogUtils2.info("DeviceControlManager", "stopScan");
                            // The stop runs as a background task. The result callback is
                            // unregistered and the connbase cache is cleared right away, without
                            // notifying listeners.
                            controlManager.runInBackground(new StopScanAllTask(controlManager, callback));
                            if (connBaseCallback != null) {
                                wrapper.resultCallbacks.remove(connBaseCallback);
                            }
                            connBaseCallback = null;
                            connBaseDevices.clear();
                            break;
                        }
                        default: {
                            // Stopping a plugin scan hands it a StopScanCallback, which clears
                            // this package's cached devices when the plugin answers.
                            DevicePluginManager.SingletonHolder.INSTANCE.addReadyCallback(pkgName,
                                    new StopScanRequest(pluginCallback,
                                            new StopScanCallback(pkgName)));
                            break;
                        }
                    }
                    break;
                }
                // A reset removes only the ScanInfo. It does not check the origin, stop the
                // plugin, or touch cached devices.
                case 3: {
                    Object obj = msg.obj;
                    if (!(obj instanceof Bundle)) {
                        return;
                    }
                    String pkgName = ((Bundle) obj).getString("pkg_name", "");
                    int scanFrom = ((Bundle) obj).getInt("scan_from", 0);
                    // 如果没有有效的 pkgName 和 scanFrom 不执行
                    if (TextUtils.isEmpty(pkgName) || scanFrom == 0) {
                        return;
                    }
                    LogUtils2.info(TAG, "[resetScan] pkgName = " + pkgName + ", scanFrom = "
                            + scanFrom + " , doing :" + scanInfos);
                    scanInfos.remove(pkgName);
                    LogUtils2.info(TAG, "[resetScan] actual reset scan: " + pkgName + ", " + scanInfos);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Per-package state of a running scan, held in scanInfos. The control thread changes the
     * fields in place, and the scan and main threads read them.
     */
    public static final class ScanInfo {
        public int scanFrom;
        public long scanStartTime;
        public int scanType;
        public int searchType;

        @Override
        public String toString() {
            return "ScanInfo{" +
                    "mScanFrom=" + scanFrom +
                    ", mScanStartTime=" + scanStartTime +
                    ", mScanType=" + scanType +
                    ", mSearchType=" + AppContext.searchTypeName(searchType) +
                    '}';
        }
    }

    /**
     * Composite key for pluginDevices, so two plugins can report the same device id without
     * overwriting each other.
     */
    public static final class ScanKey {
        public final String pkgName;
        public final String deviceId;

        public ScanKey(String pkgName, String deviceId) {
            this.pkgName = pkgName;
            this.deviceId = deviceId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Requires the exact class. Fields are compared with Objects.equals, so null parts are
            // allowed.
            if (o == null || ScanKey.class != o.getClass()) {
                return false;
            }
            ScanKey scanKey = (ScanKey) o;
            return Objects.equals(pkgName, scanKey.pkgName)
                    && Objects.equals(deviceId, scanKey.deviceId);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, as HashMap-style lookups require.
            return Objects.hash(pkgName, deviceId);
        }
    }

    /*********************扫描结果；返回设备列表******************************/

    public void addDeviceListener(DeviceListListener listener) {
        // Null and duplicate listeners are ignored. The copy-on-write list lets the main thread
        // iterate over listeners while others are added or removed.
        if (listener != null && !deviceListeners.contains(listener)) {
            deviceListeners.add(listener);
        }
    }

    public void removeDeviceListener(DeviceListListener listener) {
        // Removing a listener that was never added does nothing.
        deviceListeners.remove(listener);
    }

    public interface DeviceListListener {
        /**
         * The list holds BaseDevice items built by getScanDeviceList.
         */
        void onDevicesUpdated(ArrayList deviceList);
    }

    //扫描结果、到的tv设备列表
    public interface TvDeviceListener {
        /**
         * The list holds connbase ScanDevice objects whose type is "TV".
         */
        void onTvDevicesUpdated(ArrayList scanDeviceList);
    }
}
