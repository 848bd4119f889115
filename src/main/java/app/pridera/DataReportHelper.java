/*
 * Builds analytics events for the connect center and hands them to the tracker. Each report method
 * fills a string map with device and page fields, using getDeviceLabel, getDeviceTypeLabel,
 * getConnectStatus and a hashed device id, then calls reportEvent with an event id. When tracking
 * is restricted, reportEvent queues the event in pendingReports under LOCK. Otherwise it runs init
 * and posts a SingleEventTask to the heavy worker thread. reportScanEnd instead keeps a per-key
 * counter in shared preferences through saveScanEvent, and reports each key at most once per
 * 24-hour window.
 */
package app.pridera;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connect.center.ScanDeviceManager;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.model.ScanEventInfo;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connect.center.utils.DigestUtils;
import com.vivo.connect.center.utils.HeavyWorkerThread;
import com.vivo.connectcenter.bean.DeviceTypeInt;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.utils.AdbLogConfig;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.JsonUtil2;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.WindowFlags.SystemPropertyReader;
import com.vivo.vcode.TrackerConfig;
import com.vivo.vcodeimpl.identifier.IIdentifier;
import com.vivo.vcodeimpl.identifier.IdentifierManager;

import app.devicecontrol.DeviceControlManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;


public final class DataReportHelper {
    // --- 数据上报
    public static boolean initialized;
    /**
     * Read by SingleEventTask.run on the worker thread before sending; being volatile, a change
     * made on another thread is seen there. Tasks that run while it is false are dropped, not
     * retried.
     */
    public static volatile boolean reportEnabled;
    /**
     * Holds events while tracking is restricted; each add happens inside synchronized(LOCK), so
     * any reader must lock the same object.
     */
    public static final ArrayList<AtomicReportData> pendingReports = new ArrayList<>();
    public static final Object LOCK = new Object();
    /**
     * Tracker app id passed to every SingleEvent; the event ids used below all start with this
     * value followed by "|".
     */
    public static final String appId = "A797";

    static {
        SystemPropertyReader.get("connbasecc.reportable", "");
    }

    /**
     * Queued form of one event in restricted mode. reportEvent sets type to 2 and keeps the
     * caller's map by reference, so later changes to that map show up here.
     */
    public static final class AtomicReportData {
        public int type;
        public String eventId;
        public Map<String, String> params;

        @Override
        public final String toString() {
            // The reported part of the text is the fixed literal false; the class has no such
            // field.
            return "AtomicReportData{type=" + this.type + ", vcodeEventId='" + this.eventId + "', params=" + this.params + ", reported=false}";
        }
    }

    /**
     * When restricted, tracking is switched off and initialized stays unchanged, so a later
     * unrestricted call still runs init. Otherwise the flag is set even if init threw, so a failed
     * init is not retried.
     */
    public static void init() {
        if (AdbLogConfig.isTrackerRestricted()) {
            TrackerConfig.setTrackerEnable(false);
            return;
        }
        if (!initialized) {
            try {
                // The identifier callback gives the tracker only the VAID from IdentifierManager;
                // every other identifier getter returns null.
                TrackerConfig.init(ConnectCenterApp.instance2, false, new IIdentifier() {
                    @Override
                    public final String getAaid() {
                        return null;
                    }

                    @Override
                    public final String getAsid() {
                        return null;
                    }

                    @Override
                    public final String getDid() {
                        return null;
                    }

                    @Override
                    public final String getEmmcid() {
                        return null;
                    }

                    @Override
                    public final String getGaid() {
                        return null;
                    }

                    @Override
                    public final String getGuid() {
                        return null;
                    }

                    @Override
                    public final String getOaid() {
                        return null;
                    }

                    @Override
                    public final String getSN() {
                        return null;
                    }

                    @Override
                    public final String getVaid() {
                        return IdentifierManager.getInstance().getVaid();
                    }
                });
                TrackerConfig.setTrackerEnable(true);
            } catch (Exception e) {
                LogUtils2.error("DataReportHelper", "[init] TrackerConfig ex:" + e.getMessage());
            }
        }
        initialized = true;
    }

    /**
     * Callable from any thread. The start time is taken here on the calling thread, so it marks
     * when the event was raised rather than when the worker sends it. The duration is always 0,
     * and both go to SingleEventTask as decimal strings.
     */
    public static void reportEvent(String vcodeEventId, Map<String, String> map) {
        String startTime = Long.toString(System.currentTimeMillis());
        String duration = Long.toString(0L);
        if (AdbLogConfig.isTrackerRestricted()) {
            synchronized (LOCK) {
                AtomicReportData atomicData = new AtomicReportData();
                atomicData.type = 2;
                atomicData.eventId = vcodeEventId;
                atomicData.params = map;
                ArrayList<AtomicReportData> pendingList = DataReportHelper.pendingReports;
                pendingList.add(atomicData);
            }
        } else {
            // Runs on each unrestricted report; once initialized is true, init only re-checks the
            // restriction and skips TrackerConfig.init.
            init();
            // The map is handed over without a copy and read later on the worker thread, so
            // callers must not change it after reporting.
            HeavyWorkerThread.INSTANCE.runThread(new SingleEventTask(vcodeEventId, startTime, duration, map));
        }
    }

    /**
     * Device fields are added only for a non-null deviceInfo; page_type and fun are always put, as
     * null values if the arguments are null.
     */
    public static void reportDevicePage(DeviceInfo deviceInfo, String pagePath, String funcName) {
        HashMap<String, String> map = new HashMap<>();
        if (deviceInfo != null) {
            map.put("dv_ty", getDeviceLabel(deviceInfo));
            map.put("dv_id", DigestUtils.hashDeviceId(deviceInfo.getId()));
            map.put("dv_bd", deviceInfo.getManufacturer());
            map.put("dv_model", deviceInfo.getModel());
        }
        map.put("page_type", pagePath);
        map.put("fun", funcName);
        DataReportHelper.reportEvent("A797|10009", map);
    }

    public static void reportAddResult(int source, DeviceInfo deviceInfo, String failReason, boolean success) {
        HashMap<String, String> map = new HashMap<>();
        map.put("from", String.valueOf(source));
        // getDeviceLabel returns "" for a null device, so dv_ty is present even when the other
        // device fields are skipped.
        map.put("dv_ty", getDeviceLabel(deviceInfo));
        if (deviceInfo != null) {
            map.put("dv_id", DigestUtils.hashDeviceId(deviceInfo.getId()));
            map.put("dv_bd", deviceInfo.getManufacturer());
            map.put("dv_model", deviceInfo.getModel());
        }
        map.put("result", success ? "suc" : "fail");
        map.put("fail_reason", failReason);
        DataReportHelper.reportEvent("A797|10010", map);
    }

    /**
     * Both paths report with source 1 and the same action text. A pagePath of
     * "LOADING_FROM_CONNECT_CENTER" sends the device-show event with dv_fold "open"; any other
     * value, null included, sends the device-add event.
     */
    public static void reportAddDevice(DeviceInfo deviceInfo, String pagePath) {
        if (TextUtils.equals(pagePath, "LOADING_FROM_CONNECT_CENTER")) {
            reportDeviceShow(1, deviceInfo, "添加", true);
        } else {
            reportDeviceAdd(1, deviceInfo, "添加");
        }
    }

    /**
     * A null deviceInfo sends nothing. "is" is "yes" only for add state 0. fun is left out for a
     * null or empty action, and operate_fun for a source of 0 or below.
     */
    public static void reportDeviceAdd(int source, DeviceInfo deviceInfo, String action) {
        if (deviceInfo == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("dv_ty", getDeviceLabel(deviceInfo));
        map.put("dv_bd", deviceInfo.getManufacturer());
        map.put("dv_model", deviceInfo.getModel());
        map.put("dv_id", DigestUtils.hashDeviceId(deviceInfo.getId()));
        map.put("dv_status", getConnectStatus(deviceInfo.getConnectState(), deviceInfo.getDeviceType()));
        map.put("is", deviceInfo.getAddState() == 0 ? "yes" : "no");
        if (!TextUtils.isEmpty(action)) {
            map.put("fun", action);
        }
        if (source > 0) {
            map.put("operate_fun", String.valueOf(source));
        }
        DataReportHelper.reportEvent("A797|10023", map);
    }

    /**
     * Same device fields as reportDeviceAdd, without fun and operate_fun, under its own event id;
     * a null device sends nothing.
     */
    public static void reportDeviceStatus(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("dv_ty", getDeviceLabel(deviceInfo));
        map.put("dv_bd", deviceInfo.getManufacturer());
        map.put("dv_model", deviceInfo.getModel());
        map.put("dv_id", DigestUtils.hashDeviceId(deviceInfo.getId()));
        map.put("dv_status", getConnectStatus(deviceInfo.getConnectState(), deviceInfo.getDeviceType()));
        map.put("is", deviceInfo.getAddState() == 0 ? "yes" : "no");
        DataReportHelper.reportEvent("A797|10022", map);
    }

    public static void reportPageShow(String from, String pageType, String num, boolean isLogin) {
        HashMap<String, String> map = new HashMap<>();
        map.put("from", from);
        map.put("page_type", pageType);
        map.put("login_status", isLogin ? "yes" : "no");
        // num is sent only for page type "list", and there an empty or null num becomes "0".
        if (TextUtils.equals(pageType, "list")) {
            if (TextUtils.isEmpty(num)) {
                map.put("num", "0");
            } else {
                map.put("num", num);
            }
        }
        DataReportHelper.reportEvent("A797|10001", map);
    }

    public static void reportPageClick(String from, String pageType, String num, String btnName, boolean isLogin) {
        HashMap<String, String> map = new HashMap<>();
        map.put("from", from);
        map.put("page_type", pageType);
        map.put("login_status", isLogin ? "yes" : "no");
        // Unlike reportPageShow, an empty num is left out here instead of being sent as "0".
        if (TextUtils.equals(pageType, "list") && !TextUtils.isEmpty(num)) {
            map.put("num", num);
        }
        if (!TextUtils.isEmpty(btnName)) {
            map.put("btn_name", btnName);
        }
        DataReportHelper.reportEvent("A797|10002", map);
    }

    public static void reportButtonClick(String from, String btnName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", from);
        map.put("btn_name", btnName);
        DataReportHelper.reportEvent("A797|10007", map);
    }

    /**
     * Same fields and omission rules as reportDeviceAdd, plus dv_fold, which is "open" when isOpen
     * is true and "close" otherwise.
     */
    public static void reportDeviceShow(int source, DeviceInfo deviceInfo, String action, boolean isOpen) {
        if (deviceInfo == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("dv_ty", getDeviceLabel(deviceInfo));
        map.put("dv_bd", deviceInfo.getManufacturer());
        map.put("dv_model", deviceInfo.getModel());
        map.put("dv_id", DigestUtils.hashDeviceId(deviceInfo.getId()));
        map.put("dv_status", getConnectStatus(deviceInfo.getConnectState(), deviceInfo.getDeviceType()));
        map.put("dv_fold", isOpen ? "open" : "close");
        map.put("is", deviceInfo.getAddState() == 0 ? "yes" : "no");
        if (!TextUtils.isEmpty(action)) {
            map.put("fun", action);
        }
        if (source > 0) {
            map.put("operate_fun", String.valueOf(source));
        }
        DataReportHelper.reportEvent("A797|10004", map);
    }

    public static void reportAuthResult(String reason, boolean success) {
        HashMap<String, String> map = new HashMap<>();
        map.put("result", success ? "suc" : "fail");
        map.put("reason", reason);
        DataReportHelper.reportEvent("A797|10021", map);
    }

    public static void reportPairResult(int resultCode, boolean success) {
        HashMap<String, String> map = new HashMap<>();
        // result is "1" on success and "2" otherwise. type is added only on success, by mapping
        // resultCode through getDeviceTypeLabel, so a code it does not know gives "".
        map.put("result", success ? "1" : "2");
        if (success) {
            map.put("type", getDeviceTypeLabel(resultCode));
        }
        DataReportHelper.reportEvent("A797|10030", map);
    }

    /**
     * Throttled report of scan outcomes. The preference key joins source, device type and result;
     * for example, source 2 and type 12 with devices found gives "stop|2|12|扫到设备". The first call
     * for a key stores num 1 with the current time and date and reports nothing. Calls within 24
     * hours of the stored time raise num and keep the stored time and date. The first call after
     * that reports the stored num and date, then restarts the record at the current time with num
     * 2. So calls at 0 h, 1 h and 25 h send one event, at 25 h, with count "2".
     */
    public static void reportScanEnd(int source, int deviceType) {
        String resultStatus;
        ScanDeviceManager.getInstance();
        String typeName = DeviceUtils.getDeviceTypeName(deviceType);
        // Only the type names "TV" and "PRINTER" are checked against the scanned-device maps;
        // every other type counts as nothing found.
        if (typeName.equals("TV")) {
            resultStatus = ScanDeviceManager.connBaseDevices.values().isEmpty() ? "未扫到设备" : "扫到设备";
        } else if (typeName.equals("PRINTER")) {
            resultStatus = ScanDeviceManager.pluginDevices.values().isEmpty() ? "未扫到设备" : "扫到设备";
        } else {
            resultStatus = "未扫到设备";
        }
        StringBuilder builder = new StringBuilder("stop|");
        builder.append(source);
        builder.append("|");
        builder.append(deviceType);
        builder.append("|");
        builder.append(resultStatus);
        String key = builder.toString();

        ConnectCenterApp app = AppHolder.sApp;
        String dataValue = app.getSharedPreferences("connect_center_sp", 0).getString(key, "");
        // A missing or empty stored value starts a fresh record and reports nothing.
        if (TextUtils.isEmpty(dataValue)) {
            LogUtils2.verbose("DataReportHelper", "reportScanEnd dataValue is null " + key);
            saveScanEvent(app, key, 1, System.currentTimeMillis(), resultStatus, null);
            return;
        }
        ScanEventInfo scanEventInfo = JsonUtil2.gson.fromJson(dataValue, ScanEventInfo.class);
        // A value that parses to null is treated the same as a missing one.
        if (scanEventInfo == null) {
            LogUtils2.verbose("DataReportHelper", "reportScanEnd scanEventInfo is null ");
            saveScanEvent(app, key, 1, System.currentTimeMillis(), resultStatus, null);
            return;
        }
        // 86400000 ms is 24 hours, measured from the time stored when the current window began.
        if (System.currentTimeMillis() - scanEventInfo.time < 86400000L) {
            saveScanEvent(app, key, scanEventInfo.num + 1, scanEventInfo.time, resultStatus, scanEventInfo.date);
            LogUtils2.verbose("DataReportHelper", "reportScanEnd scanEventInfo is less 24 hours ");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("from", String.valueOf(source));
        map.put("dv_ty", getDeviceTypeLabel(deviceType));
        map.put("result", resultStatus);
        map.put("date", scanEventInfo.date);
        map.put("count", String.valueOf(scanEventInfo.num));
        // The stored record is replaced before the event is posted, so the next call starts a new
        // window even if reporting is restricted.
        saveScanEvent(app, key, 2, System.currentTimeMillis(), resultStatus, null);
        reportEvent("A797|10026", map);
    }

    /**
     * baseDevice must not be null: getDeviceLabel tolerates null, but getId and getAddState are
     * called on it directly. type is "自动扫描" only for scanType 0, and the other label for any other
     * value.
     */
    public static void reportScanDuration(int source, int scanType, long duration, BaseDevice baseDevice) {
        HashMap<String, String> map = new HashMap<>();
        map.put("from", String.valueOf(source));
        map.put("type", scanType == 0 ? "自动扫描" : "手动扫描");
        map.put("dur", String.valueOf(duration));
        map.put("dv_ty", DataReportHelper.getDeviceLabel(baseDevice));
        map.put("dv_id", DigestUtils.hashDeviceId(baseDevice.getId()));
        map.put("is", baseDevice.getAddState() == 0 ? "yes" : "no");
        DataReportHelper.reportEvent("A797|10027", map);
    }

    /**
     * Maps a raw connect state to a report label. Type 12 is decoded here: states 3 to 5 give
     * "ok_not", 6 gives "ok_use", 7 gives "on", and anything else gives "no".
     */
    public static String getConnectStatus(int status, @DeviceTypeInt int deviceType) {
        if (deviceType == 12) {
            if (status == 3 || status == 4 || status == 5) {
                return "ok_not";
            }
            if (status == 6) {
                return "ok_use";
            }
            return status != 7 ? "no" : "on";
        }
        // Other types go through DeviceControlManager.convertState, where 0 gives "no", 2 gives
        // "on" and any other code gives "ok".
        int statusCode = DeviceControlManager.convertState(status, deviceType);
        return statusCode != 0 ? statusCode != 2 ? "ok" : "on" : "no";
    }

    /**
     * Labels by top-level type only, with no sub-types. Types 8 and 9, 14 and unknown codes give
     * "", so type 14 is labelled differently here than in getDeviceLabel.
     */
    public static String getDeviceTypeLabel(int deviceType) {
        String label;
        switch (deviceType) {
            case 1:
                label = "电视";
                break;
            case 2:
                label = "PAD";
                break;
            case 3:
                label = "PC";
                break;
            case 4:
                label = "手表";
                break;
            case 5:
                label = "耳机";
                break;
            case 6:
                label = "车机";
                break;
            case 7:
                label = "手机";
                break;
            case 8:
            case 9:
            default:
                label = "";
                break;
            case 10:
                label = "智能家居";
                break;
            case 11:
                label = "车钥匙";
                break;
            case 12:
                label = "打印机";
                break;
            case 13:
                label = "iPhone";
                break;
        }
        return label;
    }

    /**
     * Like getDeviceTypeLabel, but refines types 4 and 5 by secondary type and type 10 by tertiary
     * type, and adds type 14. A null device or an unmatched type gives "".
     */
    public static String getDeviceLabel(BaseDevice baseDevice) {
        if (baseDevice == null) {
            return "";
        }
        String label = "";
        switch (baseDevice.getDeviceType()) {
            case 1:
                label = "电视";
                break;
            case 2:
                label = "PAD";
                break;
            case 3:
                label = "PC";
                break;
            case 4:
                label = baseDevice.getSecondaryType() == 3 ? "AppleWatch" : "手表";
                break;
            case 5:
                label = baseDevice.getSecondaryType() == 2 ? "Airpods" : "耳机";
                break;
            case 6:
                label = "车机";
                break;
            case 7:
                label = "手机";
                break;
            case 8:
            case 9:
            default:
                break;
            case 10:
                switch (baseDevice.getTertiaryType()) {
                    case 1:
                        label = "空调";
                        break;
                    case 2:
                        label = "摄像头";
                        break;
                    case 18:
                    case 115:
                        label = "插座";
                        break;
                    case 27:
                        label = "灯";
                        break;
                    case 39:
                        label = "开关";
                        break;
                    case 123:
                        label = "路由器";
                        break;
                    default:
                        // Unlisted tertiary codes keep their number; for example, tertiary type 50
                        // gives "智能家居_50".
                        label = "智能家居_" + baseDevice.getTertiaryType();
                        break;
                }
                break;
            case 11:
                label = "车钥匙";
                break;
            case 12:
                label = "打印机";
                break;
            case 13:
                label = "iPhone";
                break;
            case 14:
                label = "ipad";
                break;
        }
        return label;
    }

    /**
     * Writes the record as Gson JSON under key in the "connect_center_sp" preferences, the same
     * file reportScanEnd reads. An empty or null date is replaced by today's date as yyyy-MM-dd in
     * the default time zone.
     */
    public static void saveScanEvent(ConnectCenterApp app, String key, int num, long time, String result, String date) {
        ScanEventInfo info = new ScanEventInfo();
        info.num = num;
        info.time = time;
        info.result = result;
        info.date = TextUtils.isEmpty(date) ? new SimpleDateFormat("yyyy-MM-dd").format(new Date()) : date;
        String json = JsonUtil2.gson.toJson(info);
        SharedPreferences.Editor editor = app.getSharedPreferences("connect_center_sp", 0).edit();
        editor.putString(key, json);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the next reportScanEnd read sees the new value.
        editor.apply();
    }
}
