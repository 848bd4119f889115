/*
 * Turns device records into what a device card shows: state explanations, loading text, action
 * buttons with their names, order and enable flags, and diagnostic hints built from error-code
 * maps whose "local" and "remote" lists hold integer switch flags. Static helpers read those maps,
 * a device's service capability list and its comma-separated using-service ids. The shared
 * instance adds pending state-function requests per device, switch states waiting for a result
 * toast, and event times. setStateInfoForDevice is the main entry: devices in connect state 6 to 8
 * get their action names, sorting and enable flags, and lower states go by device type to a
 * builder that may change the connect state and run itself once more. buildSwitchNameList records
 * which switches a prompt asks for, openHardwareSwitches turns on the local ones, and
 * enableSwitchState plus toastSwitchResult report the outcome.
 */
package app.connect.ui;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.ArrayMap;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connect.center.base.BaseApp;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.model.DialogInfo;
import com.vivo.connect.center.model.DispatchJson;
import com.vivo.connect.center.model.ExtInfo;
import com.vivo.connect.center.model.OptionControl;
import com.vivo.connect.center.model.StateFunctionRequest;
import com.vivo.connect.center.model.SwitchStateInfo;
import com.vivo.connect.center.model.TwsInfo;
import com.vivo.connect.center.plugins.DeviceCardPlugin;
import com.vivo.connect.center.plugins.model.DeviceParameters;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connect.center.utils.ConnectStateUtils;
import com.vivo.connect.center.utils.DeviceDataConverter;
import com.vivo.connect.center.utils.DeviceUtils2;
import com.vivo.connect.center.utils.RingLabels;
import com.vivo.connect.center.utils.ThemeIconHelper;
import com.vivo.connect.center.utils.ToastUtils;
import com.vivo.connectcenter.common.SwitchManger;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.bean.CommonFunction;
import com.vivo.connectcenter.common.bean.PassiveFunction;
import com.vivo.connectcenter.common.bean.VServiceCap;
import com.vivo.connectcenter.common.bean.VServiceOption;
import com.vivo.connectcenter.common.nfc.VivoNfcAdapter;
import com.vivo.connectcenter.common.utils.AdbLogConfig;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.FeatureFlags;
import com.vivo.connectcenter.common.utils.HealthAppPackage;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.PackageUtil2;
import com.vivo.connectcenter.common.utils.TextHighlightUtils;
import com.vivo.cowork.callback.IResultCallback;

import accessibility.LogMessageUtils;
import app.pridera.DelayTrackingManager;
import app.pridera.DelayTrackingMsg;
import app.pridera.DeviceTrackInfo;
import app.devicecontrol.DeviceControlManager;
import app.devicepanel.SystemFunctionHelper;
import app.devices.viewmodel.DeviceViewModel;
import app.connect.AppContext;
import widget.callback.ResultCallback;
import util.ListUtils;
import com.torviria.core.utils.VCollectionUtils;
import nfc.IVivoNfcAdapter;
import listener.OnNfcStateChangeListener;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Instance state lives in the collections below and is changed by the non-static methods; the
 * static methods work on their arguments and app-wide singletons and do not touch these fields.
 */
public final class DeviceDataManager {

    /**
     * Nested holder for lazy creation: the JVM initializes InstanceHolder, and so builds INSTANCE,
     * on the first getInstance call, and class initialization runs once even with concurrent
     * callers.
     */
    public static final class InstanceHolder {
        public static final DeviceDataManager INSTANCE = new DeviceDataManager();
    }

    /**
     * Set to true by markInitialized.
     */
    public boolean ready;
    /**
     * View model that supplies the device list and the current switch flags. When it is null,
     * setStateInfoForPc falls back to model-based buttons, getPadStateActions returns no buttons,
     * findConnectedDevice goes straight to the control manager's list and
     * getCurrentConnectedDevices returns an empty list.
     */
    public DeviceViewModel dataViewModel;
    /**
     * Bound to the main looper, so the DeviceRefreshTask posted by postStateUpdate runs on the
     * main thread after the current message, not inside the caller.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final HashMap switchCache = new HashMap();
    /**
     * Device id to its pending StateFunctionRequest. putStateRequests writes one entry per PC, and
     * a later put replaces the earlier one; needsStateRequest compares its service id, and
     * isSwitchFlagMissing checks its target flags and drops null entries.
     */
    public final ArrayMap stateRequests = new ArrayMap();
    /**
     * Key (a device id in the calls shown here) to the SwitchStateInfo list filled by
     * buildSwitchNameList through saveSwitchState; enableSwitchState sets an entry's enable flag,
     * and toastSwitchResult reads the list and then empties it.
     */
    public final ArrayMap switchStates = new ArrayMap();
    /**
     * "key-value" string to the SystemClock.elapsedRealtime() value in milliseconds written by
     * recordEventTime; time since boot is not affected by wall-clock changes.
     */
    public final ArrayMap lastEventTimes = new ArrayMap();
    private static final String TAG = "DeviceDataManager";

    /**
     * True only when flag 1 is in both the "local" and the "remote" list; a missing key or a null
     * list on either side gives false.
     */
    public static boolean isLocalAndRemoteSwitchOn(Map map) {
        return containsSwitch(1, "local", map) && containsSwitch(1, "remote", map);
    }

    /**
     * Flags 2, 3 and 4 count here but flag 1 does not (hasAnySwitch adds it). List.contains boxes
     * each literal to Integer, so lists holding Long or other number types would not match.
     * Example: {"local": [1]} gives false, {"local": [1, 3]} gives true.
     */
    public static boolean hasActiveSwitch(String key, Map map) {
        if (map == null || !map.containsKey(key)) {
            return false;
        } else {
            List list = (List) map.get(key);
            if (list != null && (
                    list.contains(2)
                            || list.contains(3)
                            || list.contains(4)
            )) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Remote flag 1 selects the remote guide texts in getPassiveFunctionTip,
     * getPcPassiveFunctionTip and getDiagnosePathText.
     */
    public static boolean isRemoteSwitchOn(Map map) {
        return containsSwitch(1, "remote", map);
    }

    /**
     * Same test as hasActiveSwitch with flag 1 added, so {"remote": [1]} gives true here and false
     * there.
     */
    public static boolean hasAnySwitch(String key, Map map) {
        if (map == null || !map.containsKey(key)) {
            return false;
        } else {
            List list = (List) map.get(key);
            if (list != null && (
                    list.contains(2)
                            || list.contains(3)
                            || list.contains(4)
                            || list.contains(1)
            )) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Shared test behind the flag helpers: false for a null map, a missing key or a null list,
     * otherwise List.contains with the flag boxed to Integer.
     */
    public static boolean containsSwitch(int flag, String key, Map map) {
        if (map == null || !map.containsKey(key)) {
            return false;
        } else {
            List list = (List) map.get(key);
            if (list != null && list.contains(flag)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * True for a null or empty map and when every value list is empty by VCollectionUtils.isEmpty;
     * the loop exits with false at the first non-empty list. Example: {"local": [], "remote": [3]}
     * gives false, {"local": []} gives true.
     */
    public static boolean isEmptyMapOfLists(Map map) {
        if (map == null || map.size() <= 0) {
            return true;
        } else {
            Iterator iterator = map.values().iterator();
            do {
                if (!iterator.hasNext()) {
                    return true;
                }
            } while (VCollectionUtils.isEmpty((List) iterator.next()));
            return false;
        }
    }

    /**
     * Looks at "remote" alone: {"local": [2, 3]} counts as empty, so buildDiagnoseText returns ""
     * for it.
     */
    public static boolean isRemoteEmpty(Map map) {
        return map == null
                || map.isEmpty()
                || VCollectionUtils.isEmpty((Collection) map.get("remote"));
    }

    /**
     * Substring test, so any id that contains the marker, with a prefix or a suffix, counts as an
     * extended-screen service; null or empty ids are rejected first.
     */
    public static boolean isExtScreenService(String serviceId) {
        return !TextUtils.isEmpty(serviceId)
                && serviceId.contains("pcsuite_ext_screen");
    }

    /**
     * Remote flag 10 turns on the notification-relay texts in the passive function tip builders.
     */
    public static boolean isRemoteRelayEnabled(Map map) {
        return containsSwitch(10, "remote", map);
    }

    /**
     * Exact matches against four ids; the "_onehop" mirroring id used elsewhere is not among them,
     * so it gets none of the handling keyed on this check.
     */
    public static boolean isScreenMirrorService(String serviceId) {
        return TextUtils.equals(
                "upnpserver_screen_mirror",
                serviceId)
                || TextUtils.equals("upnpserver_screen_mirroring", serviceId)
                || TextUtils.equals("carnetworking_screen_mirroring", serviceId)
                || TextUtils.equals("pcsuite_screen_mirroring", serviceId);
    }

    /**
     * Returns true at the first capability whose using state is 2, whatever its service id; a null
     * device or a null or empty capability list gives false. The capability list is logged on each
     * call.
     */
    public static boolean hasActiveService(DeviceInfo info) {
        if (info == null) {
            return false;
        } else {
            List serviceCap = info.getServiceCap();
            LogUtils2.info(TAG, "serviceCaps = " + serviceCap);
            if (serviceCap != null && serviceCap.size() != 0) {
                Iterator iterator = serviceCap.iterator();
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }
                } while (((VServiceCap) iterator.next()).getUsingState() != 2);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Unlike hasActiveService, the using state 2 and the service id must match on the same
     * capability; setActiveFunctionNames, setStateInfoForDevice and getDeviceStateText use it to
     * disable or label one service.
     */
    public static boolean isServiceActive(DeviceInfo info, String serviceId) {
        if (info == null) {
            return false;
        } else {
            List serviceCap = info.getServiceCap();
            LogUtils2.info(TAG, "serviceCaps = " + serviceCap);
            if (serviceCap != null && serviceCap.size() != 0) {
                for (Object cap : serviceCap) {
                    VServiceCap vServiceCap = (VServiceCap) cap;
                    if (vServiceCap.getUsingState() == 2
                            && TextUtils.equals(serviceId, vServiceCap.getServiceId())) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * The three sub-services of communication sharing; the umbrella id "vdfs_comm_share" is not
     * included, so callers test it separately.
     */
    public static boolean isCommShareService(String serviceId) {
        return TextUtils.equals(serviceId, "vdfs_net_share")
                || TextUtils.equals(serviceId, "vdfs_mms_share")
                || TextUtils.equals(serviceId, "vdfs_tel_share");
    }

    /**
     * Null capabilities are skipped and the first one with using state 1 returns true; only when
     * the capability list is null or empty does the device-level using state decide.
     */
    public static boolean isUsingService(DeviceInfo info) {
        if (info == null) {
            return false;
        }
        List<VServiceCap> serviceCap = info.getServiceCap();
        if (serviceCap != null && serviceCap.size() != 0) {
            for (VServiceCap vServiceCap : serviceCap) {
                if (vServiceCap == null || vServiceCap.getUsingState() != 1) {
                    continue;
                }
                return true;
            }
            return false;
        } else {
            return info.getUsingState() == 1;
        }
    }

    /**
     * The inner loop skips capabilities not in using state 1 or 3, and the outer one skips those
     * with another service id, so the result is true at the first capability that passes both.
     * Example: capabilities [(a, 2), (b, 3)] with serviceId b give true, with a give false.
     * Without a capability list the device-level using state 1 decides, whatever the id.
     */
    public static boolean isServiceRunning(DeviceInfo info, String serviceId) {
        if (info == null || TextUtils.isEmpty(serviceId)) {
            return false;
        } else {
            List<VServiceCap> serviceCap = info.getServiceCap();
            if (serviceCap != null && serviceCap.size() != 0) {
                Iterator iterator = serviceCap.iterator();
                do {
                    VServiceCap vServiceCap;
                    do {
                        do {
                            if (!iterator.hasNext()) {
                                return false;
                            }
                            vServiceCap = (VServiceCap) iterator.next();
                        } while (
                                vServiceCap.getUsingState() != 1
                                        && vServiceCap.getUsingState() != 3
                        );
                    } while (!TextUtils.equals(serviceId, vServiceCap.getServiceId()));
                    return true;
                } while (true);
            } else {
                return info.getUsingState() == 1;
            }
        }
    }

    /**
     * Reorders the device's passive and active function lists in place, using order arrays from
     * resources chosen by device type; types without an array keep their order, and a null device
     * changes nothing.
     */
    public static void sortFunctions(DeviceInfo deviceInfo) {
        String stringArray[] = null;
        if (deviceInfo != null && !VCollectionUtils.isEmpty(deviceInfo.getPassiveFunctions())) {
            List<PassiveFunction> list = deviceInfo.getPassiveFunctions();
            // Types 2 and 7 share pad_capacity_order, 3 uses pc_capacity_order and 13 its own
            // array; other types leave stringArray null and skip sorting.
            switch (deviceInfo.getDeviceType()) {
                case 2:
                    stringArray = AppHolder.sApp.getResources().getStringArray(R.array.pad_capacity_order);
                    break;

                case 3:
                    stringArray = AppHolder.sApp.getResources().getStringArray(R.array.pc_capacity_order);
                    break;

                case 7:
                    stringArray = AppHolder.sApp.getResources().getStringArray(R.array.pad_capacity_order);
                    break;

                case 13:
                    stringArray = AppHolder.sApp.getResources().getStringArray(R.array.iphone_capacity);
                    break;

                default:
                    break;
            }
            if (stringArray != null) {
                // The comparator receives the configured id order as a List; how it places ids
                // missing from the array is decided by FunctionOrderComparator.
                List configList = Arrays.asList(stringArray);
                list.sort(new FunctionOrderComparator(configList));
            }
        }
        String activeOrder[] = null;
        // Active functions are sorted only when there are at least two; types 2 and 7 share one
        // array and 13 has its own.
        if (deviceInfo != null
                && !VCollectionUtils.isEmpty(deviceInfo.getActiveFunctions())
                && deviceInfo.getActiveFunctions().size() > 1) {
            List<ActiveFunction> list = deviceInfo.getActiveFunctions();
            switch (deviceInfo.getDeviceType()) {
                case 2:
                case 7:
                    activeOrder = AppHolder.sApp.getResources().getStringArray(R.array.phone_capacity_active_order);
                    break;

                case 13:
                    activeOrder = AppHolder.sApp.getResources().getStringArray(R.array.iphone_capacity_active_order);
                    break;

                default:
                    break;
            }
            if (activeOrder != null) {
                List configList = Arrays.asList(activeOrder);
                list.sort(new ActiveFunctionOrderComparator(configList));
            }
        }
    }

    /**
     * Works only on the "local" list: flag 2 turns on Bluetooth, 3 WLAN, 4 NFC or its reader mode,
     * and 1 the service switch for serviceId. Each present flag is handled in that order on the
     * calling thread, and the callback is handed on only for flag 1, so the hardware steps report
     * nothing through it.
     */
    public static void openHardwareSwitches(String serviceId, Map map, ResultCallback callback) {
        LogUtils2.info(TAG, "openHardwareSwitches");
        if (map != null && map.containsKey("local")) {
            List switchList = (List) map.get("local");
            LogUtils2.info(TAG, "openHardwareSwitches list: " + switchList);
            if (switchList != null) {
                if (switchList.contains(2)) {
                    SystemFunctionHelper.openBluetooth(AppHolder.sApp);
                }
                if (switchList.contains(3)) {
                    // With the hotspot on, it is closed first, and SystemClock.sleep blocks the
                    // calling thread for 100 ms before WLAN is enabled.
                    if (SwitchManger.getInstance().wifiApEnabled) {
                        SystemFunctionHelper.closeWifiAp(AppHolder.sApp);
                        SystemClock.sleep(100L);
                    }
                    HealthAppPackage.enableWifi(AppHolder.sApp);
                }
                if (switchList.contains(4)) {
                    ConnectCenterApp app = AppHolder.sApp;
                    LogUtils2.info("CommonSystemUtils", "openNfcReader");
                    NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(app);
                    if (defaultAdapter != null && defaultAdapter.isEnabled()) {
                        // NFC is on: only switch the reader mode on if it is not enabled yet
                        VivoNfcAdapter nfcWrapper = VivoNfcAdapter.getInstance(app);
                        // A null inner adapter or an exception leaves this false, so
                        // enableReaderMode is called whenever the reader-mode state cannot be
                        // read.
                        boolean readerModeEnabled = false;
                        try {
                            IVivoNfcAdapter vivoAdapter = nfcWrapper.mVivoNfcAdapter;
                            if (vivoAdapter != null) {
                                boolean enabled = vivoAdapter.isNfcReaderModeEnabled();
                                VivoNfcAdapter.log("isNfcReaderModeEnabled result:%s", enabled);
                                readerModeEnabled = enabled;
                            } else {
                                VivoNfcAdapter.log("isNfcReaderModeEnabled failed; mVivoNfcAdapter is null");
                            }
                        } catch (Exception e) {
                            VivoNfcAdapter.log("isNfcReaderModeEnabled e:%s", e.getMessage());
                        }
                        if (!readerModeEnabled) {
                            VivoNfcAdapter.getInstance(app).enableReaderMode();
                        }
                    } else {
                        // NFC is off: register the state listener, then turn NFC on
                        VivoNfcAdapter nfcWrapper = VivoNfcAdapter.getInstance(app);
                        OnNfcStateChangeListener listener = HealthAppPackage.nfcStateListener;
                        ArrayList listeners = nfcWrapper.mStateListeners;
                        // Removing and then adding the listener leaves a single registration even
                        // if it was already present; both steps are skipped when
                        // HealthAppPackage.nfcStateListener is null.
                        if (listeners != null && listener != null) {
                            listeners.remove(listener);
                        }
                        ArrayList currentListeners = VivoNfcAdapter.getInstance(app).mStateListeners;
                        if (currentListeners != null && listener != null && !currentListeners.contains(listener)) {
                            currentListeners.add(listener);
                        }
                        // Set before the enable attempt below, so it is in place whatever that
                        // attempt returns.
                        HealthAppPackage.nfcSwitchPending = true;
                        VivoNfcAdapter enableWrapper = VivoNfcAdapter.getInstance(app);
                        NfcAdapter nfcAdapter = enableWrapper.mNfcAdapter;
                        if (nfcAdapter != null) {
                            Context context = enableWrapper.mContext;
                            if (context != null) {
                                if (nfcAdapter.isEnabled()) {
                                    VivoNfcAdapter.log("enableNfc isEnabled");
                                } else {
                                    NfcAdapter targetAdapter = enableWrapper.mNfcAdapter;
                                    boolean enableResult;
                                    if (targetAdapter != null) {
                                        try {
                                            // NfcAdapter.enable is not part of the public SDK, so
                                            // it is looked up by reflection and made accessible;
                                            // any failure is caught and counted as enableResult
                                            // false.
                                            Method enableMethod = NfcAdapter.class.getDeclaredMethod("enable");
                                            enableMethod.setAccessible(true);
                                            Boolean invokeResult = (Boolean) enableMethod.invoke(targetAdapter);
                                            enableResult = invokeResult;
                                            VivoNfcAdapter.log("setNfcEnable enable:%s result:%s", Boolean.TRUE,
                                                    invokeResult);
                                        } catch (Exception e) {
                                            VivoNfcAdapter.log("setNfcEnable enable:%s failed; e:%s", Boolean.TRUE,
                                                    e.getMessage());
                                            enableResult = false;
                                        }
                                    } else {
                                        VivoNfcAdapter.log("enableNfc enable:%s failed; nfcAdapter is null",
                                                Boolean.TRUE);
                                        enableResult = false;
                                    }
                                    // The enable result does not stop this step: whatever it was,
                                    // the NFC package's meta-data decides whether the first-open
                                    // screen is shown, and enableResult is just logged.
                                    String features = (String) PackageUtil2.getMetaDataValue(context,
                                            "com.android.nfc", "com.android.nfc.new.features", null);
                                    boolean isNewNfc;
                                    // A value with '1' at index 3, its fourth character, selects
                                    // the new NFC path; a null or shorter value selects the old
                                    // path, which only logs.
                                    if (features != null && features.length() > 3 && features.charAt(3) == '1') {
                                        isNewNfc = true;
                                    } else {
                                        isNewNfc = false;
                                    }
                                    VivoNfcAdapter.log("checkNewNfc value:%s result:%s", features, isNewNfc);
                                    if (isNewNfc) {
                                        // On API levels above 33 and on non-tablets, the
                                        // first-open activity is started if some activity resolves
                                        // its action; with no match, on any exception, or on other
                                        // devices the NFC settings screen opens instead.
                                        if (Build.VERSION.SDK_INT > 33 && !DeviceUtils.isTablet()) {
                                            try {
                                                Intent intent = new Intent();
                                                intent.setPackage("com.vivo.nfcbaseapp");
                                                intent.setAction("vivo.intent.action.NFC_BASEAPP_NFC_FIRST_OPEN_NFC_ACTIVITY");
                                                intent.putExtra("dispose_back_key", false);
                                                intent.putExtra("dispose_home_key", false);
                                                intent.putExtra("dispose_touch_outside", false);
                                                // FLAG_ACTIVITY_NEW_TASK is required to start an
                                                // activity from a context that is not an activity,
                                                // and the wrapper's stored context is not known to
                                                // be one.
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                if (!TextUtils.isEmpty("vivo.intent.action.NFC_BASEAPP_NFC_FIRST_OPEN_NFC_ACTIVITY")) {
                                                    // The query uses a fresh intent holding only the
                                                    // action, so a match in any package counts, although
                                                    // the intent that is started is bound to one package
                                                    // by setPackage.
                                                    List<ResolveInfo> activities = context.getPackageManager()
                                                            .queryIntentActivities(new Intent("vivo.intent.action.NFC_BASEAPP_NFC_FIRST_OPEN_NFC_ACTIVITY"),
                                                                    65536);
                                                    if (activities != null && !activities.isEmpty()) {
                                                        context.startActivity(intent);
                                                        VivoNfcAdapter.log("goNfcBaseFirstOpen success");
                                                    } else {
                                                        VivoNfcAdapter.openNfcSettings(context);
                                                        VivoNfcAdapter.log("goNfcBaseFirstOpen failed; action not exists");
                                                    }
                                                } else {
                                                    VivoNfcAdapter.openNfcSettings(context);
                                                    VivoNfcAdapter.log("goNfcBaseFirstOpen failed; action not exists");
                                                }
                                            } catch (Exception e) {
                                                VivoNfcAdapter.log("goNfcBaseFirstOpen failed; e:%s", e.getMessage());
                                                VivoNfcAdapter.openNfcSettings(context);
                                            }
                                        } else {
                                            VivoNfcAdapter.openNfcSettings(context);
                                        }
                                        VivoNfcAdapter.log("tryGoNfcFirst success;");
                                    } else {
                                        VivoNfcAdapter.log("tryGoNfcFirst failed; is old nfc");
                                    }
                                    VivoNfcAdapter.log("enableNfc result:%s", enableResult);
                                }
                            } else {
                                VivoNfcAdapter.log("enableNfc mNfcAdapter is null");
                            }
                        } else {
                            VivoNfcAdapter.log("enableNfc mNfcAdapter is null");
                        }
                    }
                }
                // The service switch goes through DeviceControlManager with an empty first
                // argument; ServiceSwitchCallback wraps the caller's callback.
                if (switchList.contains(1)) {
                    DeviceControlManager deviceControlManager = DeviceControlManager.INSTANCE;
                    deviceControlManager.setSwitchStatus("", serviceId, new ServiceSwitchCallback(callback));
                }
            }
        }
    }

    /**
     * Rewrites the label, canStopNow and in some cases the enable flag of active functions for
     * casting, screen recording, communication sharing, link ring and extended-screen services;
     * other functions are left untouched. A start label is set first and is swapped for a stop
     * label when the service is both listed in the using ids and running.
     */
    public static void setActiveFunctionNames(DeviceInfo deviceInfo) {
        LogUtils2.info(TAG, "setActiveFunctionNameIfSpecial ");
        if (deviceInfo == null) {
            return;
        }
        List<ActiveFunction> activeFunctions = deviceInfo.getActiveFunctions();
        if (activeFunctions != null && !activeFunctions.isEmpty()) {
            String usingServiceId = deviceInfo.getUsingServiceId();
            ArrayList arrayList = new ArrayList();
            // The using ids arrive as one comma-separated string: "a,b" becomes [a, b], and an
            // empty string leaves the list empty, so no function can switch to its stop label.
            if (!TextUtils.isEmpty(usingServiceId)) {
                arrayList.addAll(Arrays.asList(TextUtils.split(usingServiceId, ",")));
            }
            LogUtils2.info(TAG, "using service list size: " + arrayList.size());
            for (ActiveFunction activeFunction : activeFunctions) {
                String id = activeFunction.getId();
                if (!isScreenMirrorService(id)
                        && !TextUtils.equals("carnetworking_screen_record", id)
                        && !TextUtils.equals("vdfs_comm_share", id)
                        && !isCommShareService(id)
                        && !TextUtils.equals(id, "vdfs_link_ring")
                        && !isExtScreenService(id)) {
                    continue;
                }
                // Each matching function starts as not stoppable; only the stop branch below sets
                // it back to true.
                activeFunction.setCanStopNow(false);
                // A pad (type 2) in using state 3 with a mirroring service gets the fixed
                // start-casting label and skips the rest: no option lookup, no stop label, no
                // enable change.
                if (deviceInfo.getDeviceType() == 2
                        && deviceInfo.getUsingState() == 3
                        && isScreenMirrorService(id)) {
                    activeFunction.setCurName(
                            AppHolder.sApp.getString(R.string.start_casting));
                } else {
                    // The label comes from the function's option whose key contains "start"; with
                    // none, the generic start text wraps the function name, and only a found
                    // option also sets the report name.
                    String optionName = getOptionDisplayName(activeFunction, true);
                    LogUtils2.info(TAG, LogMessageUtils.appendStrings("start optionName = ", optionName, "state = ")
                            .append(deviceInfo.getUsingState())
                            .append("serviceId = ")
                            .append(id)
                            .toString());
                    if (TextUtils.isEmpty(optionName)) {
                        activeFunction.setCurName(
                                AppHolder.sApp.getString(R.string.start_some_action,
                                        activeFunction.getName()));
                    } else {
                        activeFunction.setCurName(optionName);
                        activeFunction.setReportDataNameZH(getReportDataName(activeFunction, true));
                    }
                    // Both conditions are needed: an id in the using list whose capability is at
                    // using state 2 keeps its start label. isServiceRunning accepts capability
                    // states 1 and 3, or device state 1 when there is no capability list.
                    if (arrayList.contains(id) && isServiceRunning(deviceInfo, id)) {
                        optionName = getOptionDisplayName(activeFunction, false);
                        activeFunction.setCanStopNow(true);
                        LogUtils2.info(TAG, "end optionName = " + optionName);
                        if (TextUtils.isEmpty(optionName)) {
                            activeFunction.setCurName(
                                    AppHolder.sApp.getString(R.string.end_some_action,
                                            activeFunction.getName()));
                        } else {
                            activeFunction.setCurName(optionName);
                            activeFunction.setReportDataNameZH(getReportDataName(activeFunction, false));
                        }
                    }
                    // Disabled while the using state is 2: a pad for mirroring, or a PC whose
                    // capability for this id is at state 2. setStateInfoForDevice later sets these
                    // flags again for the ids it handles.
                    if (deviceInfo.getDeviceType() == 2
                            && deviceInfo.getUsingState() == 2
                            && isScreenMirrorService(id)) {
                        activeFunction.setEnable(false);
                    } else {
                        if (deviceInfo.getDeviceType() == 3
                                && deviceInfo.getUsingState() == 2
                                && isServiceActive(deviceInfo, id)) {
                            activeFunction.setEnable(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses the device's ext JSON with Gson; an empty ext or a JsonSyntaxException leaves extInfo
     * null and the state functions untouched. A parsed ext gets a single connect button only for
     * non-wired links that are isCARBITProtocol, or isBAIDUProtocol without isBox; any other
     * parsed ext clears the buttons.
     */
    public static void setConnectFunction(DeviceInfo deviceInfo, String name, boolean enable) {
        ExtInfo extInfo = null;
        String ext = deviceInfo.getExt();
        if (!TextUtils.isEmpty(ext)) {
            try {
                extInfo = new Gson().fromJson(ext, ExtInfo.class);
            } catch (JsonSyntaxException e) {
                LogUtils2.errorWithException(TAG, "parse ext fail!", e);
            }
        }
        if (extInfo != null) {
            // && binds tighter than ||, so this reads ((isBAIDUProtocol and not isBox) or
            // isCARBITProtocol) and not isWiredConnect.
            if ((extInfo.isBAIDUProtocol() && !extInfo.isBox()
                    || extInfo.isCARBITProtocol())
                    && !extInfo.isWiredConnect()) {
                // The enable value comes from the caller: setStateInfoForDevice passes false while
                // a car is in connect state 4 and true in states 3 and 5.
                ArrayList<ActiveFunction> list = new ArrayList<>(4);
                list.add(new ActiveFunction("id_connect", name, enable));
                list.size();
                deviceInfo.setStateFunctions(list);
            } else {
                deviceInfo.setStateFunctions(null);
            }
        }
    }

    /**
     * saveSwitch true picks the noise control, false the sound control; the name is written only
     * when it differs, and a null info, an empty name or a missing control changes nothing.
     */
    public static void setTwsControlName(TwsInfo twsInfo, String name, boolean saveSwitch) {
        if (twsInfo == null || TextUtils.isEmpty(name)) {
            return;
        }
        OptionControl control;
        if (saveSwitch) {
            control = twsInfo.getNoiseControl();
        } else {
            control = twsInfo.getSoundControl();
        }
        if (control != null && !TextUtils.equals(control.getName(), name)) {
            control.setName(name);
        }
        return;
    }

    /**
     * Sends an end message on track id "10020" for one device, labelled with type;
     * reportDeviceEventSecondary sends the matching start message on the same track id.
     */
    public static void reportDeviceEvent(DeviceDataManager manager, DeviceInfo data, String type) {
        DelayTrackingMsg delayTrackingMsg = DelayTrackingMsg.createEndMsg();
        delayTrackingMsg.trackId = "10020";
        ArrayList<DeviceTrackInfo> deviceInfos = new ArrayList<>();
        DeviceTrackInfo deviceTrackInfo = new DeviceTrackInfo(
                data.getId(),
                data.getName(),
                DeviceDataConverter.getDeviceTypeName(data.getDeviceType(), data.getSecondaryType()));
        deviceTrackInfo.displayName = type;
        deviceInfos.add(deviceTrackInfo);
        delayTrackingMsg.deviceInfos = deviceInfos;
        delayTrackingMsg.type = 2;
        DelayTrackingManager.getInstance().sendMsg(delayTrackingMsg);
        return;
    }

    /**
     * Picks the car explanation from the parsed ext. Boxes split by wired or wireless, and a
     * wireless isBAIDUProtocol box has its own text; other devices go by protocol in the order
     * isBAIDUProtocol, isICCOAProtocol, isCARBITProtocol, each split by wired or wireless. With no
     * ext, a parse error or no matching protocol the unknown-wired text stays, and the chosen text
     * is placed inside the help-guide template.
     */
    public static void setCarConnectExplain(DeviceInfo deviceInfo) {
        ExtInfo extInfo = null;
        String ext = deviceInfo.getExt();
        if (!TextUtils.isEmpty(ext)) {
            try {
                extInfo = (ExtInfo) new Gson().fromJson(ext, ExtInfo.class);
            } catch (JsonSyntaxException e) {
                LogUtils2.errorWithException(TAG, "parse ext fail!", e);
            }
        }
        String message = AppHolder.sApp.getString(R.string.disable_state_tips_for_car_unknown_wired);
        if (extInfo != null) {
            if (extInfo.isBox()) {
                if (extInfo.isWiredConnect()) {
                    message = AppHolder.sApp.getString(R.string.disable_state_tips_for_car_other_wired);
                } else {
                    message = AppHolder.sApp.getString(R.string.disable_state_tips_for_car_other_wireless);
                    if (extInfo.isBAIDUProtocol()) {
                        message = AppHolder.sApp.getString(R.string.disable_state_tips_for_car_baidu_box);
                    }
                }
            } else {
                if (extInfo.isBAIDUProtocol()) {
                    if (extInfo.isWiredConnect()) {
                        message = AppHolder.sApp.getString(R.string.disable_state_tips_for_car_baidu_wired);
                    } else {
                        message = AppHolder.sApp.getString(R.string.disable_state_tips_for_car_baidu_wireless);
                    }
                } else if (extInfo.isICCOAProtocol()) {
                    if (extInfo.isWiredConnect()) {
                        message = AppHolder.sApp.getString(R.string.disable_state_tips_for_car_iccoa_wired);
                    } else {
                        message = AppHolder.sApp.getString(R.string.disable_state_tips_for_car_iccoa_wireless);
                    }
                } else if (extInfo.isCARBITProtocol()) {
                    if (extInfo.isWiredConnect()) {
                        message = AppHolder.sApp.getString(R.string.disable_state_tips_for_car_yilian_wired);
                    } else {
                        message = AppHolder.sApp.getString(R.string.disable_state_tips_for_car_yilian_wireless);
                    }
                }
            }
        }
        deviceInfo.setConnectStateExplain(
                AppHolder.sApp.getString(
                        R.string.disable_state_tips_for_car_wired_or_wireless_help_guide,
                        message));
        return;
    }

    /**
     * Start counterpart of reportDeviceEvent: same track id "10020", message type 2 and one
     * DeviceTrackInfo, here built from createStartMsg.
     */
    public static void reportDeviceEventSecondary(DeviceDataManager manager, DeviceInfo deviceInfo, String key) {
        DelayTrackingMsg delayTrackingMsg = DelayTrackingMsg.createStartMsg();
        delayTrackingMsg.trackId = "10020";
        ArrayList<DeviceTrackInfo> deviceInfos = new ArrayList<>();
        DeviceTrackInfo deviceTrackInfo = new DeviceTrackInfo(
                deviceInfo.getId(),
                deviceInfo.getName(),
                DeviceDataConverter.getDeviceTypeName(deviceInfo.getDeviceType(),
                        deviceInfo.getSecondaryType()));
        deviceTrackInfo.displayName = key;
        deviceInfos.add(deviceTrackInfo);
        delayTrackingMsg.deviceInfos = deviceInfos;
        delayTrackingMsg.type = 2;
        DelayTrackingManager.getInstance().sendMsg(delayTrackingMsg);
        return;
    }

    /**
     * Sends an InvokeService request for serviceId as Gson JSON through DeviceControlManager. Only
     * a null items is replaced by getSwitchActionKey, so an empty string is sent as given;
     * deviceInfo is read without a null check. The inner callback logs the code and message and
     * forwards them when the caller gave a callback.
     */
    public static void dispatchServiceData(final DeviceInfo deviceInfo,
            String serviceId,
            String items, final IResultCallback callback) {
        LogMessageUtils.logStringInfo("dispatchData, serviceId:", serviceId, TAG);
        String key = items;
        if (items == null) {
            key = getSwitchActionKey(deviceInfo, serviceId);
        }
        DispatchJson dispatchJson =
                new DispatchJson(deviceInfo.getId(), "", "InvokeService", serviceId, key);
        String json = new Gson().toJson(dispatchJson);
        DeviceControlManager deviceControlManager = DeviceControlManager.INSTANCE;
        deviceControlManager.dispatchService(json, new IResultCallback() {
            @Override
            public final void onResult(int result, String msg) {
                LogUtils2.info(TAG, "code: " + result + ", msg:" + msg);
                IResultCallback iResultCallback = callback;
                if (iResultCallback != null) {
                    iResultCallback.onResult(result, msg);
                }
                return;
            }
        });
        return;
    }

    /**
     * Builds "name,type label," followed by a state text; a null device gives "".
     * LogMessageUtils.appendAndJoin combines the builder, the state text and value.
     */
    public static String getDeviceSummaryText(DeviceInfo deviceInfo, String value) {
        String summaryText = "";
        if (deviceInfo == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder().append(deviceInfo.getName()).append(",");
        int deviceType = deviceInfo.getDeviceType();
        int secondaryType = deviceInfo.getSecondaryType();
        int deviceTypeNameResId = R.string.unknown_device;
        // Types 2 and 8 share the pad label and 7 and 9 the phone label; type 5 uses the earphone
        // label for secondary type 0 and the other headset label otherwise, and unknown types keep
        // unknown_device.
        switch (deviceType) {
            case 1:
                deviceTypeNameResId = R.string.add_panel_tv;
                break;

            case 2:
            case 8:
                deviceTypeNameResId = R.string.add_panel_pad;
                break;

            case 3:
                deviceTypeNameResId = R.string.add_panel_pc;
                break;

            case 4:
                deviceTypeNameResId = R.string.add_panel_watch;
                break;

            case 5:
                deviceTypeNameResId = secondaryType == 0 ? R.string.add_panel_earphone2 :
                        R.string.apple_headset;
                break;

            case 6:
                deviceTypeNameResId = R.string.add_panel_car;
                break;

            case 7:
            case 9:
                deviceTypeNameResId = R.string.add_panel_phone;
                break;

            case 10:
                deviceTypeNameResId = R.string.add_panel_smart_device;
                break;

            case 11:
                deviceTypeNameResId = R.string.add_panel_car_key;
                break;

            case 12:
                deviceTypeNameResId = R.string.add_panel_print;
                break;

            case 13:
                deviceTypeNameResId = R.string.add_panel_iphone_device;
                break;

            case 14:
                deviceTypeNameResId = R.string.iPad;
                break;
        }
        Context context = AppHolder.sApp;
        String deviceTypeName = context.getString(deviceTypeNameResId);
        sb.append(deviceTypeName).append(",");
        int state = deviceInfo.getConnectState();
        deviceType = deviceInfo.getDeviceType();
        // The connect state is first mapped through DeviceControlManager.convertState for this
        // device type: 0 gives the disabled text, 1 the enabled text, and any other value a
        // using-service text.
        state = DeviceControlManager.convertState(state, deviceType);
        if (state == 0) {
            summaryText = context.getString(R.string.disabled);
        } else if (state == 1) {
            summaryText = context.getString(R.string.enabled);
        } else {
            // Both mirroring ids give the casting text, the three headset ids their own texts, and
            // any other using id leaves the state text empty.
            String serviceId = deviceInfo.getUsingServiceId();
            if (!TextUtils.equals(serviceId, "upnpserver_screen_mirroring")
                    && !TextUtils.equals(serviceId, "pcsuite_screen_mirroring")) {
                if (TextUtils.equals(serviceId, "connect_center_headset_media_using")) {
                    summaryText = context.getString(R.string.tws_media_using);
                } else if (TextUtils.equals(serviceId, "connect_center_headset_call_using")) {
                    summaryText = context.getString(R.string.tws_call_using);
                } else if (TextUtils.equals(serviceId, "connect_center_headset_using")) {
                    summaryText = context.getString(R.string.tws_speaking);
                }
            } else {
                summaryText = context.getString(R.string.screen_casting);
            }
        }
        return LogMessageUtils.appendAndJoin(sb, summaryText, value);
    }

    /**
     * Text under the device name, chosen by using state and then by device type. Cases that return
     * early give specific texts; the rest fall to the end, where using state 1 gives
     * screen_casting, 2 keeps the initial screen_connecting, 4 gives adding and others "". A null
     * device yields the unknown-error text, while item type 9999999 and a type 5 device in connect
     * state 0 yield "".
     */
    public static String getDeviceStateText(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return AppHolder.sApp.getString(R.string.unknown_error);
        }
        String summary = "";
        if (deviceInfo.getItemType() == 9999999) {
            return "";
        }
        if (deviceInfo.getDeviceType() == 5 && deviceInfo.getConnectState() == 0) {
            LogUtils2.error(TAG, "[getDeviceStateText] CONNECT_STATE_NOT_FOUND");
            return "";
        }
        int state = deviceInfo.getUsingState();
        String usingSvrId = deviceInfo.getUsingServiceId();
        int resId = R.string.screen_connecting;
        switch (state) {
            case 1:
                switch (deviceInfo.getDeviceType()) {
                    case 1:
                        return AppHolder.sApp.getString(R.string.screen_casting);

                    case 2:
                    case 7:
                        LogUtils2.info(TAG, "wave usingServiceId = " + usingSvrId);
                        // A pad or phone with an empty using id falls through to the end of the
                        // method and shows screen_casting.
                        if (!TextUtils.isEmpty(usingSvrId)) {
                            // commSharing is a substring test on the whole string, while the
                            // sub-shares below are exact tokens after splitting on commas.
                            boolean commSharing = usingSvrId.contains("vdfs_comm_share");
                            boolean screenCasting = usingSvrId.contains("upnpserver_screen_mirroring");
                            if (commSharing) {
                                List list2 = Arrays.asList(TextUtils.split(usingSvrId, ","));
                                // Builds a bit mask: tel 1, mms 2, net 4. Example:
                                // "vdfs_comm_share,vdfs_tel_share,vdfs_net_share" gives 1 | 4 = 5,
                                // so the labels are net then tel. A mask of 0, with no sub-share
                                // token, lists one unknown label.
                                int sharingTask = 0;
                                if (list2.contains("vdfs_tel_share")) {
                                    sharingTask = 1;
                                }
                                if (list2.contains("vdfs_mms_share")) {
                                    sharingTask |= 2;
                                }
                                if (list2.contains("vdfs_net_share")) {
                                    sharingTask |= 4;
                                }
                                ArrayList stringList = new ArrayList();
                                switch (sharingTask) {
                                    case 1:
                                        stringList.add(R.string.tel_share);
                                        break;

                                    case 2:
                                        stringList.add(R.string.mms_share);
                                        break;

                                    case 3:
                                        stringList.add(R.string.tel_share);
                                        stringList.add(R.string.mms_share);
                                        break;

                                    case 4:
                                        stringList.add(R.string.net_share);
                                        break;

                                    case 5:
                                        stringList.add(R.string.net_share);
                                        stringList.add(R.string.tel_share);
                                        break;

                                    case 6:
                                        stringList.add(R.string.net_share);
                                        stringList.add(R.string.mms_share);
                                        break;

                                    case 7:
                                        stringList.add(R.string.net_share);
                                        stringList.add(R.string.tel_share);
                                        stringList.add(R.string.mms_share);
                                        break;

                                    default:
                                        stringList.add(R.string.unknown);
                                        break;
                                }
                                // The label count picks a one-, two- or three-item template, with
                                // a casting variant when the mirroring id is also in the string;
                                // each mask case yields one to three labels.
                                switch (stringList.size()) {
                                    case 1:
                                        if (screenCasting) {
                                            summary = AppHolder.sApp.getString(
                                                    R.string.communication_sharing_casting1,
                                                    (Object[]) new String[]{
                                                            AppHolder.sApp.getString(((Integer) stringList.get(0)).intValue()),
                                                            AppHolder.sApp.getString(R.string.screen_casting)
                                                    });
                                            break;
                                        }
                                        summary = AppHolder.sApp.getString(
                                                R.string.communication_sharing1,
                                                (Object[]) new String[]{
                                                        AppHolder.sApp.getString(((Integer) stringList.get(0)).intValue())
                                                });
                                        break;

                                    case 2:
                                        if (screenCasting) {
                                            summary = AppHolder.sApp.getString(R.string.communication_sharing_casting2,
                                                    (Object[]) new String[]{
                                                            AppHolder.sApp.getString(((Integer) stringList.get(0)).intValue()),
                                                            AppHolder.sApp.getString(((Integer) stringList.get(1)).intValue()),
                                                            AppHolder.sApp.getString(R.string.screen_casting)
                                                    });
                                            break;
                                        }
                                        summary = AppHolder.sApp.getString(R.string.communication_sharing2,
                                                (Object[]) new String[]{
                                                        AppHolder.sApp.getString(((Integer) stringList.get(0)).intValue()),
                                                        AppHolder.sApp.getString(((Integer) stringList.get(1)).intValue())
                                                });
                                        break;

                                    case 3:
                                        if (screenCasting) {
                                            summary = AppHolder.sApp.getString(R.string.communication_sharing_casting3,
                                                    (Object[]) new String[]{
                                                            AppHolder.sApp.getString(((Integer) stringList.get(0)).intValue()),
                                                            AppHolder.sApp.getString(((Integer) stringList.get(1)).intValue()),
                                                            AppHolder.sApp.getString(((Integer) stringList.get(2)).intValue()),
                                                            AppHolder.sApp.getString(R.string.screen_casting)
                                                    });
                                            break;
                                        }
                                        summary = AppHolder.sApp.getString(R.string.communication_sharing3,
                                                (Object[]) new String[]{
                                                        AppHolder.sApp.getString(((Integer) stringList.get(0)).intValue()),
                                                        AppHolder.sApp.getString(((Integer) stringList.get(1)).intValue()),
                                                        AppHolder.sApp.getString(((Integer) stringList.get(2)).intValue())
                                                });
                                        break;
                                }
                            } else if (screenCasting) {
                                summary = AppHolder.sApp.getString(R.string.screen_casting);
                            }
                            return summary;
                        }
                        break;

                    case 3:
                        if (isExtScreenService(usingSvrId)) {
                            return AppHolder.sApp.getString(R.string.ext_screening);
                        }
                        return AppHolder.sApp.getString(R.string.screen_casting);

                    case 4:
                        return AppHolder.sApp.getString(R.string.connected);

                    // Headset using ids map to the media, call or general speaking text; an empty
                    // or other id gives the speaking text.
                    case 5: {
                        String curLinkId = "";
                        if (!TextUtils.isEmpty(usingSvrId)) {
                            curLinkId = usingSvrId;
                        }
                        int twsResId;
                        switch (curLinkId) {
                            case "connect_center_headset_media_using":
                                twsResId = R.string.tws_media_using;
                                break;

                            case "connect_center_headset_call_using":
                                twsResId = R.string.tws_call_using;
                                break;

                            default:
                                twsResId = R.string.tws_speaking;
                                break;
                        }
                        return AppHolder.sApp.getString(twsResId);
                    }

                    // Type 6: the casting-and-recording text when the screen-record id is an exact
                    // token of the using ids, plain casting otherwise.
                    case 6:
                        if (!TextUtils.isEmpty(usingSvrId)) {
                            List usingServiceIds = Arrays.asList(TextUtils.split(usingSvrId, ","));
                            if (usingServiceIds.contains("carnetworking_screen_record")) {
                                return AppHolder.sApp.getString(R.string.screen_casting_recording);
                            }
                        }
                        return AppHolder.sApp.getString(R.string.screen_casting);

                    case 13:
                        return AppHolder.sApp.getString(R.string.connected);

                    default:
                        break;
                }
                break;

            case 2:
                switch (deviceInfo.getDeviceType()) {
                    case 1:
                        return AppHolder.sApp.getString(R.string.screen_connecting);

                    case 2:
                    case 7:
                        // Using state 2 on pad or phone: screenCasting here means a capability at
                        // using state 2 for the exact mirroring id, isCommShareUsing is the same
                        // test for the sharing ids, and the pending button action can stand for
                        // either service.
                        String buttonAction = deviceInfo.getButtonAction();
                        List<VServiceCap> vServiceCapList = deviceInfo.getServiceCap();
                        boolean screenCasting = false;
                        if (vServiceCapList != null && vServiceCapList.size() != 0) {
                            Iterator iterator = vServiceCapList.iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                VServiceCap vServiceCap = (VServiceCap) iterator.next();
                                if (vServiceCap.getUsingState() != 2) {
                                    continue;
                                }
                                if (!TextUtils.equals(
                                        "upnpserver_screen_mirroring",
                                        vServiceCap.getServiceId())) {
                                    continue;
                                }
                                screenCasting = true;
                                break;
                            } while (true);
                        }
                        boolean isCommShareUsing = isCommShareUsing(deviceInfo);
                        LogUtils2.info(TAG, "buttonAction = " + buttonAction + "upnpStarting = " + screenCasting + " ;commStarting=" + isCommShareUsing);
                        // Two services at once (mirroring button while sharing starts, sharing
                        // button while mirroring starts, or both starting) gives the combined
                        // text; otherwise mirroring and then sharing are checked alone. With
                        // neither, the method falls to the end, which yields screen_connecting for
                        // using state 2.
                        if (TextUtils.equals(buttonAction, "upnpserver_screen_mirroring")
                                && isCommShareUsing
                                || TextUtils.equals(buttonAction, "vdfs_comm_share")
                                && screenCasting
                                || screenCasting
                                && isCommShareUsing) {
                            summary = AppHolder.sApp.getString(R.string.communication_sharing_casting4,
                                    (Object[]) new String[]{
                                            AppHolder.sApp.getString(R.string.communication_share_building),
                                            AppHolder.sApp.getString(R.string.screen_connecting)
                                    });
                            return summary;
                        }
                        if (TextUtils.equals(buttonAction, "upnpserver_screen_mirroring")
                                || screenCasting) {
                            return AppHolder.sApp.getString(R.string.screen_connecting);
                        }
                        if (TextUtils.equals(buttonAction, "vdfs_comm_share")
                                || isCommShareUsing) {
                            return AppHolder.sApp.getString(R.string.communication_share_building);
                        }
                        break;

                    case 3:
                        // Type 3 shows the extended-screen text only when the using id marks an
                        // extended screen and that capability is at state 2; otherwise plain
                        // connecting.
                        if (isExtScreenService(usingSvrId)
                                && isServiceActive(deviceInfo, "pcsuite_ext_screen")) {
                            return AppHolder.sApp.getString(R.string.ext_screen_connecting);
                        }
                        return AppHolder.sApp.getString(R.string.screen_connecting);

                    default:
                        break;
                }
                break;

            case 3:
                switch (deviceInfo.getDeviceType()) {
                    case 1:
                        return AppHolder.sApp.getString(R.string.cast_fail);

                    case 2:
                    case 7:
                        // A pad or phone in using state 3 shows a failure text only for a sharing
                        // state action; otherwise the end of the method gives "" since resId
                        // becomes 0.
                        if (TextUtils.equals(deviceInfo.getStateAction(), "vdfs_comm_share")) {
                            return AppHolder.sApp.getString(R.string.communication_share_failed);
                        }
                        break;

                    case 3:
                        if (isExtScreenService(usingSvrId)) {
                            return AppHolder.sApp.getString(R.string.ext_screen_failed);
                        }
                        return AppHolder.sApp.getString(R.string.cast_fail);

                    case 6:
                        return AppHolder.sApp.getString(R.string.cast_fail);

                    default:
                        break;
                }
                break;

            default:
                break;
        }
        // Fallback for cases that did not return: a TV (type 1) in using state 4 ends here with
        // adding, a pad in state 3 without a sharing action with "".
        if (state != 1) {
            if (state != 2) {
                if (state != 4) {
                    resId = 0;
                } else {
                    resId = R.string.adding;
                }
            }
        } else {
            resId = R.string.screen_casting;
        }
        LogUtils2.info(TAG, "resId = " + resId);
        if (resId != 0) {
            return AppHolder.sApp.getString(resId);
        }
        return "";
    }

    /**
     * Fills a virtual pad's state: the explanation is the low-version tip followed by one line per
     * built-in model and version pair, connect state becomes 3, and loading text and buttons are
     * cleared.
     */
    public static void setStateInfoForVirtualPad(DeviceInfo deviceInfo) {
        LogUtils2.debug(TAG, "setStateInfoForVirtualPad,deviceInfo:" + deviceInfo);
        String dialogMessage = AppHolder.sApp.getString(R.string.pad_version_low_tip);
        StringBuffer stringBuffer = new StringBuffer(dialogMessage);
        ArrayList model = new ArrayList();
        LogUtils2.error("TAG", "pad info list error，use default pad info");
        PadModelInfo model1 = new PadModelInfo(
                AppHolder.sApp.getString(R.string.pad_model1),
                AppHolder.sApp.getString(R.string.pad_version1)
        );
        PadModelInfo model2 = new PadModelInfo(
                AppHolder.sApp.getString(R.string.pad_model2),
                AppHolder.sApp.getString(R.string.pad_version2)
        );
        PadModelInfo model3 = new PadModelInfo(
                AppHolder.sApp.getString(R.string.pad_model3),
                AppHolder.sApp.getString(R.string.pad_version3)
        );
        PadModelInfo model4 = new PadModelInfo(
                AppHolder.sApp.getString(R.string.pad_model4),
                AppHolder.sApp.getString(R.string.pad_version4)
        );
        // Four fixed pairs from resources, each appended in this order as "\n. " plus the
        // formatted pad_version_low text.
        model.add(model1);
        model.add(model2);
        model.add(model3);
        model.add(model4);
        if (!AdbLogConfig.isNullOrEmpty(model)) {
            Iterator<PadModelInfo> iterator = model.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                PadModelInfo padModelInfo = iterator.next();
                if (padModelInfo != null)
                    stringBuffer.append(
                            "\n. " + AppHolder.sApp.getString(
                                    R.string.pad_version_low,
                                    padModelInfo.model,
                                    padModelInfo.version
                            )
                    );
            } while (true);
        }
        deviceInfo.setConnectState(3);
        deviceInfo.setConnectStateExplain(stringBuffer.toString());
        deviceInfo.setLoadingText(null);
        deviceInfo.setStateFunctions(null);
        return;
    }

    /**
     * Hint for a disabled passive function. With remote flag 1 the default is the guide text
     * naming the function; keyboard-mouse collaboration and auto backup get a spannable text where
     * the "[i]" marker shows the local device icon, and notification relay with remote flag 10
     * gets its own text. Without flag 1, remote flag 10 gives the relay text built with the
     * function's remote switch name, else "".
     */
    public static CharSequence getPassiveFunctionTip(CommonFunction commonFunction, Map map) {
        String result = "";
        String serviceId = commonFunction.getId();
        String name = commonFunction.getName();
        if (TextUtils.isEmpty(serviceId)) {
            return "";
        }
        if (isRemoteSwitchOn(map)) {
            CharSequence tip = AppHolder.sApp.getString(R.string.passive_function_ipad_disable_guide_tips2, name);
            if (TextUtils.equals(serviceId, "vdfs_infinite_collaboration")) {
                String message = AppHolder.sApp.getString(
                        R.string.str_pc_disable_guide_tips_keyboard_mouse,
                        DeviceUtils2.getDeviceName(AppHolder.sApp));
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(message);
                // The marker is three characters long, so the span covers [start, start + 3); the
                // icon is sized to its intrinsic bounds before ImageSpan draws it, and tablets use
                // the pad icon, other devices the phone icon.
                int start = message.indexOf("[i]");
                int end = start + 3;
                int defaultIconMobileId = !DeviceUtils.isTablet() ? R.drawable.ic_phone_device : R.drawable.ic_pad_device;
                Drawable phoneIcon = ContextCompat.getDrawable(
                        AppHolder.sApp.getApplicationContext(),
                        defaultIconMobileId
                );
                if (phoneIcon != null) {
                    phoneIcon.setBounds(
                            0,
                            0,
                            phoneIcon.getIntrinsicWidth(),
                            phoneIcon.getIntrinsicHeight()
                    );
                    spannableStringBuilder.setSpan(new ImageSpan(phoneIcon, 2), start, end, 17);
                }
                spannableStringBuilder.setSpan(null, start, end,
                        17);
                tip = spannableStringBuilder;
            } else if (TextUtils.equals(serviceId, "pcsuite_auto_backup")) {
                String message = AppHolder.sApp.getString(
                        R.string.str_pc_disable_guide_tips_auto_backup,
                        DeviceUtils2.getDeviceName(AppHolder.sApp));
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(message);
                int start = message.indexOf("[i]");
                int end = start + 3;
                int defaultIconMobileId = !DeviceUtils.isTablet() ? R.drawable.ic_phone_device : R.drawable.ic_pad_device;
                Drawable phoneIcon = ContextCompat.getDrawable(
                        AppHolder.sApp.getApplicationContext(),
                        defaultIconMobileId
                );
                if (phoneIcon != null) {
                    phoneIcon.setBounds(
                            0,
                            0,
                            phoneIcon.getIntrinsicWidth(),
                            phoneIcon.getIntrinsicHeight()
                    );
                    spannableStringBuilder.setSpan(new ImageSpan(phoneIcon, 2), start, end, 17);
                }
                spannableStringBuilder.setSpan(null, start, end,
                        17);
                tip = spannableStringBuilder;
            } else if (isRemoteRelayEnabled(map)
                    && TextUtils.equals(serviceId, "pcsuite_relay_notification")) {
                AppHolder.sApp.getString(R.string.accept_notification_alarm);
                tip = AppHolder.sApp.getString(R.string.passive_function_pc_disable_guide_tips4);
            }
            return tip;
        }
        if (isRemoteRelayEnabled(map)) {
            String message = AppHolder.sApp.getString(R.string.accept_notification_alarm);
            try {
                // Read under a Throwable catch, so a missing service description, which fails with
                // an exception, keeps the default notification text.
                message = commonFunction.getServiceDesc().getRemoteRelatedSwitchName();
            } catch (Throwable throwable) {
                LogUtils2.errorWithException(TAG, "getRemoteRelatedSwitchName fail", throwable);
            }
            result = AppHolder.sApp.getString(R.string.passive_function_pc_disable_guide_tips3, message);
        }
        return result;
    }

    /**
     * PC version of getPassiveFunctionTip with the same decision order; FeatureFlags.isOverseas
     * swaps each text for its "_ex" variant, including the relay text.
     */
    public static CharSequence getPcPassiveFunctionTip(CommonFunction commonFunction, Map map) {
        String result = "";
        String serviceId = commonFunction.getId();
        String name = commonFunction.getName();
        if (TextUtils.isEmpty(serviceId)) {
            return "";
        }
        if (isRemoteSwitchOn(map)) {
            CharSequence tip = AppHolder.sApp.getString(FeatureFlags.isOverseas ? R.string
                    .passive_function_pc_disable_guide_tips2_ex : R.string
                    .passive_function_pc_disable_guide_tips2, name);
            if (TextUtils.equals(serviceId, "vdfs_infinite_collaboration")) {
                String message =
                        AppHolder.sApp.getString(
                                FeatureFlags.isOverseas ? R.string
                                        .str_pc_disable_guide_tips_keyboard_mouse_ex : R.string
                                        .str_pc_disable_guide_tips_keyboard_mouse,
                                DeviceUtils2.getDeviceName(AppHolder.sApp));
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                // tip is assigned before the text is appended; the builder is mutable, so the
                // returned tip still gets the message and spans below.
                tip = spannableStringBuilder;
                spannableStringBuilder.append(message);
                int start = message.indexOf("[i]");
                int end = start + 3;
                int defaultIconMobileId = !DeviceUtils.isTablet() ? R.drawable.ic_phone_device : R.drawable.ic_pad_device;
                Drawable phoneIcon = ContextCompat.getDrawable(
                        AppHolder.sApp.getApplicationContext(),
                        defaultIconMobileId
                );
                if (phoneIcon != null) {
                    phoneIcon.setBounds(
                            0,
                            0,
                            phoneIcon.getIntrinsicWidth(),
                            phoneIcon.getIntrinsicHeight()
                    );
                    spannableStringBuilder.setSpan(new ImageSpan(phoneIcon, 2), start, end, 17);
                }
                spannableStringBuilder.setSpan(null, start, end,
                        17);
            } else if (TextUtils.equals(serviceId, "pcsuite_auto_backup")) {
                String message =
                        AppHolder.sApp.getString(
                                FeatureFlags.isOverseas ? R.string
                                        .str_pc_disable_guide_tips_auto_backup_ex : R.string
                                        .str_pc_disable_guide_tips_auto_backup,
                                DeviceUtils2.getDeviceName(AppHolder.sApp));
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                tip = spannableStringBuilder;
                spannableStringBuilder.append(message);
                int start = message.indexOf("[i]");
                int end = start + 3;
                int defaultIconMobileId = !DeviceUtils.isTablet() ? R.drawable.ic_phone_device : R.drawable.ic_pad_device;
                Drawable phoneIcon = ContextCompat.getDrawable(
                        AppHolder.sApp.getApplicationContext(),
                        defaultIconMobileId
                );
                if (phoneIcon != null) {
                    phoneIcon.setBounds(
                            0,
                            0,
                            phoneIcon.getIntrinsicWidth(),
                            phoneIcon.getIntrinsicHeight()
                    );
                    spannableStringBuilder.setSpan(new ImageSpan(phoneIcon, 2), start, end, 17);
                }
                spannableStringBuilder.setSpan(null, start, end,
                        17);
            } else {
                if (isRemoteRelayEnabled(map)) {
                    if (TextUtils.equals(serviceId, "pcsuite_relay_notification")) {
                        tip = AppHolder.sApp.getString(FeatureFlags.isOverseas ? R.string
                                .passive_function_pc_disable_guide_tips4_ex : R.string
                                .passive_function_pc_disable_guide_tips4);
                    }
                }
            }
            return tip;
        } else {
            if (isRemoteRelayEnabled(map)) {
                // The same fallback as in getPassiveFunctionTip: the default text stays when the
                // service description cannot be read.
                String message = AppHolder.sApp.getString(R.string.accept_notification_alarm);
                try {
                    message = commonFunction.getServiceDesc().getRemoteRelatedSwitchName();
                } catch (Throwable throwable) {
                    LogUtils2.errorWithException(TAG, "getRemoteRelatedSwitchName fail", throwable);
                }
                result = AppHolder.sApp.getString(FeatureFlags.isOverseas ? R.string
                        .passive_function_pc_disable_guide_tips3_ex : R.string
                        .passive_function_pc_disable_guide_tips3, message);
            }
        }
        return result;
    }

    /**
     * Diagnostic line for one function, chosen by device type from the given map; a function
     * without an id gives "". Type 6 returns null rather than "", and types without a case return
     * "".
     */
    public static CharSequence getDiagnosePathText(CommonFunction commonFunction, DeviceInfo deviceInfo, Map map) {
        String id = commonFunction.getId();
        String name = commonFunction.getName();
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        CharSequence result = "";
        switch (deviceInfo.getDeviceType()) {
            case 13:
                // Type 13: remote flag 2 or local flag 6 gives the Bluetooth hint; otherwise
                // remote flag 1 gives the function guide, which for the cross-device link service
                // is preceded by a disabled-state line and a newline.
                if (containsSwitch(2, "remote", map)
                        || containsSwitch(6, "local", map)) {
                    result = AppHolder.sApp.getString(R.string.function_disable_path_guide_tips_for_iphone_bluetooth);
                } else {
                    if (isRemoteSwitchOn(map)) {
                        String message1 = AppHolder.sApp.getString(
                                R.string.function_disable_path_guide_tips_for_iphone, name);
                        if (TextUtils.equals("vdfs_link_cross_device", id)) {
                            String message = AppHolder.sApp.getString(R.string.disable_state_tips_for_iphone);
                            result = message + "\n" + message1;
                        } else {
                            result = message1;
                        }
                    }
                }
                break;

            default:
                break;

            case 6:
                result = null;
                break;

            case 7:
                // Type 7 first checks for remote flags 4 and 1 together on the one-hop mirroring
                // id; buildDiagnoseText passes that pair in one map so this text can match. Then
                // remote flag 1 picks a text by id, and without it flag 4 on the one-hop mirroring
                // or transfer id gives tips4.
                if (containsSwitch(4, "remote", map)
                        && TextUtils.equals(id, "upnpserver_screen_mirroring_onehop")
                        && containsSwitch(1, "remote", map)) {
                    result = AppHolder.sApp.getString(R.string.function_disable_path_guide_tips5_for_phone);
                } else {
                    if (isRemoteSwitchOn(map)) {
                        String message = AppHolder.sApp.getString(R.string.function_disable_path_guide_tips_for_phone2, name);
                        if (TextUtils.equals(id, "vdfs_cross_device_album")
                                || TextUtils.equals(id, "vdfs_cross_device_file_manager")) {
                            message = AppHolder.sApp.getString(R.string.function_disable_path_guide_tips2_for_phone2, name);
                        } else {
                            if (TextUtils.equals(id, "upnpserver_screen_mirroring_onehop")
                                    || TextUtils.equals(id, "upnpserver_screen_mirroring")) {
                                message = AppHolder.sApp.getString(R.string.function_disable_path_guide_tips3_for_phone);
                            } else {
                                if (TextUtils.equals(id, "vdfs_comm_share")) {
                                    message = AppHolder.sApp.getString(R.string.function_disable_path_guide_tips6_for_phone2);
                                }
                            }
                        }
                        result = message;
                    } else {
                        if (containsSwitch(4, "remote", map)
                                && (TextUtils.equals(id, "upnpserver_screen_mirroring_onehop")
                                || TextUtils.equals(id, "vendershare_transfer_onehop"))) {
                            result = AppHolder.sApp.getString(R.string.function_disable_path_guide_tips4_for_phone);
                        }
                    }
                }
                break;

            case 2:
                // Type 2: only remote flag 1 gives a text, with a touch-cast variant for the two
                // mirroring ids.
                if (isRemoteSwitchOn(map)) {
                    String message = AppHolder.sApp.getString(R.string.passive_function_pad_disable_guide_tips, name);
                    if (TextUtils.equals(id, "upnpserver_screen_mirroring_onehop")
                            || TextUtils.equals(id, "upnpserver_screen_mirroring")) {
                        message = AppHolder.sApp.getString(R.string.passive_function_pad_disable_guide_tips_touch_cast);
                    }
                    result = message;
                }
                break;

            case 3:
                result = getPcPassiveFunctionTip(commonFunction, map);
                break;
        }
        return result;
    }

    /**
     * Copies addState onto the entry equal to deviceInfo in the app-wide device list, then, for a
     * whitelisted package, waits for its card plugin. The callback converts deviceInfo when the
     * plugin becomes ready, so it carries the object's state at that moment, with loadType
     * attached.
     */
    public static void updatePluginDeviceInfo(DeviceInfo deviceInfo, String loadType) {
        LogUtils2.info(TAG, "updatePluginDeviceInfo");
        if (deviceInfo == null) {
            return;
        }
        ArrayList deviceList = ConnectCenterApp.instance2.deviceList;
        // indexOf relies on DeviceInfo.equals; -1 means no matching entry, and addState is the
        // only field copied.
        int pos = deviceList.indexOf(deviceInfo);
        if (pos != -1) {
            DeviceInfo info = (DeviceInfo) deviceList.get(pos);
            info.setAddState(deviceInfo.getAddState());
        }
        LogUtils2.info(
                TAG,
                "updatePluginDeviceInfo, " + deviceInfo.getName() + ", " + deviceInfo.getPkgName()
                        + ", loadType: " + loadType);
        if (DeviceUtils.isWhitelistedPackage(deviceInfo.getPkgName())) {
            DevicePluginManager.SingletonHolder
                    .INSTANCE.addReadyCallback(deviceInfo.getPkgName(), new DevicePluginManager.PluginReadyCallback() {
                @Override
                public final void onPluginReady(DeviceCardPlugin deviceCardPlugin) {
                    if (deviceCardPlugin != null) {
                        DeviceParameters deviceParameters = DeviceDataConverter.toDeviceParameters(deviceInfo);
                        deviceParameters.setLoadingType(loadType);
                        LogUtils2.info(TAG, "onPluginReady, " + deviceParameters);
                        Bundle bundle = new Bundle();
                        // The parameters reach the plugin inside a Bundle under the key
                        // "device_info".
                        bundle.putParcelable("device_info", deviceParameters);
                        deviceCardPlugin.fromConnectCenter(5, bundle, null);
                    }
                    return;
                }
            });
        }
        return;
    }

    /**
     * Calls getClickableLinkText with the localized enable text as the clickable part.
     */
    public static CharSequence getEnableLinkText(String name, View.OnClickListener onClickListener) {
        return getClickableLinkText(name, AppHolder.sApp.getString(R.string.enable), onClickListener);
    }

    /**
     * Returns text itself when either argument is empty. It looks for the link_text1 marker, then
     * link_text11; every occurrence of the found marker is replaced, but one highlighted span is
     * made, from the first marker's index for clickableText's length. Example: a marker at index
     * 10 and a 4-character clickable text highlight [10, 14). Without a marker the plain text
     * comes back.
     */
    public static CharSequence getClickableLinkText(String text, String clickableText,
            View.OnClickListener onClickListener) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(clickableText)) {
            return text;
        }
        String link = AppHolder.sApp.getString(R.string.link_text1);
        String link2 = AppHolder.sApp.getString(R.string.link_text11);
        int startIndex = text.indexOf(link);
        String matchText = link;
        if (startIndex == -1) {
            startIndex = text.indexOf(link2);
            matchText = link2;
        }
        CharSequence clickableLinkText = text;
        if (startIndex != -1) {
            String enableText = text.replace(matchText, clickableText);
            clickableLinkText = TextHighlightUtils.createHighlightSpan(enableText, startIndex,
                    startIndex + clickableText.length(), ThemeIconHelper.getThemeColor(null),
                    onClickListener);
        }
        return clickableLinkText;
    }

    /**
     * Puts up to four switch names into a tip: a "local" key gets a tablet or phone variant and
     * any other key the remote variant, each with one template per count. An empty key or list, or
     * more than four names, gives "".
     */
    public static String getVivoPhoneSwitchDisableTips(String key, ArrayList list) {
        if (TextUtils.isEmpty(key) || VCollectionUtils.isEmpty(list)) {
            return "";
        }
        int size = list.size();
        if (TextUtils.equals(key, "local")) {
            if (size == 1) {
                int tipResId = DeviceUtils.isTablet() ? R.string.local_device_switch_disable_tips1 : R.string.vivo_phone_switch_disable_tips1;
                return AppHolder.sApp.getString(tipResId, list.get(0));
            } else if (size == 2) {
                int tipResId = DeviceUtils.isTablet() ? R.string.local_device_switch_disable_tips2 : R.string.vivo_phone_switch_disable_tips2;
                return AppHolder.sApp.getString(tipResId, list.get(0), list.get(1));
            } else if (size == 3) {
                int tipResId = DeviceUtils.isTablet() ? R.string.local_device_switch_disable_tips3 :
                        R.string.vivo_phone_switch_disable_tips3;
                return AppHolder.sApp.getString(tipResId, list.get(0), list.get(1), list.get(2));
            } else if (size == 4) {
                int tipResId = DeviceUtils.isTablet() ? R.string.local_device_switch_disable_tips4 : R.string.vivo_phone_switch_disable_tips4;
                return AppHolder.sApp.getString(tipResId, list.get(0), list.get(1), list.get(2), list.get(3));
            }
        } else {
            if (size == 1) {
                return AppHolder.sApp.getString(R.string.remote_iphone_device_switch_disable_tips1, list.get(0));
            } else if (size == 2) {
                return AppHolder.sApp.getString(R.string.remote_iphone_device_switch_disable_tips2, list.get(0), list.get(1));
            } else if (size == 3) {
                return AppHolder.sApp.getString(R.string.remote_iphone_device_switch_disable_tips3, list.get(0), list.get(1), list.get(2));
            } else if (size == 4) {
                return AppHolder.sApp.getString(R.string.remote_iphone_device_switch_disable_tips4, list.get(0), list.get(1), list.get(2), list.get(3));
            }
        }
        return "";
    }

    /**
     * Same instance on each call, created on first use through InstanceHolder.
     */
    public static DeviceDataManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Same shape as the method above, but non-local keys also have tablet and non-tablet
     * templates.
     */
    public static String getPhoneSwitchDisableTips(String key, ArrayList list) {
        if (TextUtils.isEmpty(key) || VCollectionUtils.isEmpty(list)) {
            return "";
        }
        int size = list.size();
        if (TextUtils.equals(key, "local")) {
            if (size == 1) {
                int tipResId = DeviceUtils.isTablet() ? R.string.local_device_switch_disable_tips1 :
                        R.string.phone_switch_disable_tips1;
                return AppHolder.sApp.getString(tipResId, list.get(0));
            } else if (size == 2) {
                int tipResId = DeviceUtils.isTablet() ? R.string.local_device_switch_disable_tips2 : R.string.phone_switch_disable_tips2;
                return AppHolder.sApp.getString(tipResId, list.get(0), list.get(1));
            } else if (size == 3) {
                int tipResId = DeviceUtils.isTablet() ? R.string.local_device_switch_disable_tips3 : R.string.phone_switch_disable_tips3;
                return AppHolder.sApp.getString(tipResId, list.get(0), list.get(1), list.get(2));
            } else if (size == 4) {
                int tipResId = DeviceUtils.isTablet() ? R.string.local_device_switch_disable_tips4 : R.string.phone_switch_disable_tips4;
                return AppHolder.sApp.getString(tipResId, list.get(0), list.get(1), list.get(2), list.get(3));
            }
        } else {
            if (size == 1) {
                int tipResId = DeviceUtils.isTablet() ? R.string.remote_device_switch_disable_tips1 :
                        R.string.pad_switch_disable_tips1;
                return AppHolder.sApp.getString(tipResId, list.get(0));
            } else if (size == 2) {
                int tipResId = DeviceUtils.isTablet() ? R.string.remote_device_switch_disable_tips2 : R.string.pad_switch_disable_tips2;
                return AppHolder.sApp.getString(tipResId, list.get(0), list.get(1));
            } else if (size == 3) {
                int tipResId = DeviceUtils.isTablet() ? R.string.remote_device_switch_disable_tips3 : R.string.pad_switch_disable_tips3;
                return AppHolder.sApp.getString(tipResId, list.get(0), list.get(1), list.get(2));
            } else if (size == 4) {
                int tipResId = DeviceUtils.isTablet() ? R.string.remote_device_switch_disable_tips4 : R.string.pad_switch_disable_tips4;
                return AppHolder.sApp.getString(tipResId, list.get(0), list.get(1), list.get(2), list.get(3));
            }
        }
        return "";
    }

    /**
     * Maps a service to the action key sent by dispatchServiceData. stopping is true only when the
     * service is among the using ids and the device's using state is 1; a null device, an empty id
     * or no active functions gives "". Mirroring, screen recording and extended screen pick stop
     * or start from it, collaboration gets only the start key, sharing ids decide by
     * isServiceRunning instead, and other ids give "".
     */
    public static String getSwitchActionKey(DeviceInfo deviceInfo, String serviceId) {
        String actionKey = "";
        if (deviceInfo == null || TextUtils.isEmpty(serviceId)) {
            return "";
        }
        List<ActiveFunction> activeFunctionsList = deviceInfo.getActiveFunctions();
        boolean stopping = true;
        if (activeFunctionsList == null || activeFunctionsList.isEmpty()) {
            return "";
        }
        boolean isUsingServiceBool = isServiceInUse(deviceInfo, serviceId);
        if (!isUsingServiceBool || deviceInfo.getUsingState() != 1) {
            stopping = false;
        }
        if (isScreenMirrorService(serviceId)) {
            actionKey = stopping ? "key_stop_cast" : "key_start_cast";
        } else {
            if (TextUtils.equals("carnetworking_screen_record", serviceId)) {
                actionKey = stopping ? "key_stop_record" : "key_start_record";
            } else {
                if (TextUtils.equals(serviceId, "vdfs_infinite_collaboration")) {
                    actionKey = "key_start_collaboration";
                } else {
                    if (TextUtils.equals("vdfs_comm_share", serviceId)
                            || isCommShareService(serviceId)) {
                        actionKey = isServiceRunning(deviceInfo, serviceId)
                                ?
                                "key_stop_communication"
                                : "key_start_communication";
                    } else {
                        if (isExtScreenService(serviceId)) {
                            actionKey = stopping ? "key_stop_ext_screen" :
                                    "key_start_ext_screen";
                        }
                    }
                }
            }
        }
        return actionKey;
    }

    /**
     * Finds the first option whose key contains "start" (or "stop" when isStart is false) and
     * resolves its name id in the function's translation package; options with empty keys are
     * skipped, and no match gives "". A key such as "key_start_cast" matches by substring.
     */
    public static String getOptionDisplayName(ActiveFunction activeFunction, boolean isStart) {
        List<VServiceOption> options = activeFunction.getOptions();
        if (options != null) {
            for (VServiceOption option : options) {
                if (TextUtils.isEmpty(option.getKey())) {
                    continue;
                }
                if (isStart && option.getKey().contains("start")) {
                    return PackageUtil2.getStringFromPackage(option.getNameId(), activeFunction.getTransPkgName());
                } else {
                    if (!isStart && option.getKey().contains("stop")) {
                        return PackageUtil2.getStringFromPackage(option.getNameId(), activeFunction.getTransPkgName());
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same option choice as getOptionDisplayName; the key is looked up in RingLabels.ZH_LABELS
     * first, and only keys missing there fall back to getLocalizedStringFromPackage.
     */
    public static String getReportDataName(ActiveFunction activeFunction, boolean isStart) {
        List<VServiceOption> options = activeFunction.getOptions();
        if (options != null) {
            for (VServiceOption option : options) {
                if (TextUtils.isEmpty(option.getKey())) {
                    continue;
                }
                if (isStart && option.getKey().contains("start")) {
                    String key = option.getKey();
                    HashMap zhLabels = RingLabels.ZH_LABELS;
                    return zhLabels.containsKey(key) ? (String) zhLabels.get(key)
                            : PackageUtil2.getLocalizedStringFromPackage(option.getNameId(), activeFunction.getTransPkgName());
                } else {
                    if (!isStart && option.getKey().contains("stop")) {
                        String key = option.getKey();
                        HashMap zhLabels = RingLabels.ZH_LABELS;
                        return zhLabels.containsKey(key) ? (String) zhLabels.get(key)
                                : PackageUtil2.getLocalizedStringFromPackage(option.getNameId(), activeFunction.getTransPkgName());
                    }
                }
            }
        }
        return "";
    }

    /**
     * True when a capability in using state 2 has the umbrella sharing id or one of the three
     * sub-share ids; a null device or a null or empty capability list gives false.
     */
    public static boolean isCommShareUsing(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }
        List<VServiceCap> serviceCap = deviceInfo.getServiceCap();
        if (serviceCap != null && serviceCap.size() != 0) {
            for (VServiceCap vServiceCap : serviceCap) {
                if (vServiceCap.getUsingState() != 2
                        || TextUtils.isEmpty(vServiceCap.getServiceId())) {
                    continue;
                }
                switch (vServiceCap.getServiceId()) {
                    case "vdfs_comm_share":
                    case "vdfs_mms_share":
                    case "vdfs_net_share":
                    case "vdfs_tel_share":
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * True when serviceId is an exact token of the comma-separated using ids. The umbrella
     * "vdfs_comm_share" also matches when the whole using string is one sub-share id:
     * "vdfs_net_share" gives true, but "vdfs_net_share,vdfs_tel_share" does not, because
     * isCommShareService compares the whole string.
     */
    public static boolean isServiceInUse(DeviceInfo deviceInfo, String serviceId) {
        if (deviceInfo == null || TextUtils.isEmpty(serviceId)) {
            return false;
        }
        String usingServiceId = deviceInfo.getUsingServiceId();
        LogUtils2.info(TAG, "usingServiceId: " + usingServiceId + ", serviceId:" + serviceId);
        if (TextUtils.isEmpty(usingServiceId)) {
            return false;
        }
        List list = Arrays.asList(TextUtils.split(usingServiceId, ","));
        LogUtils2.info(TAG, "list size: " + list.size());
        if (list.contains(serviceId)) {
            return true;
        }
        return (TextUtils.equals("vdfs_comm_share", serviceId)) && isCommShareService(usingServiceId);
    }

    /**
     * Each side needs one of flags 2, 3 or 4; flag 1 alone on either side gives false.
     */
    public static boolean hasActiveLocalAndRemote(Map map) {
        return hasActiveSwitch("local",
                map) && hasActiveSwitch("remote",
                map);
    }

    /**
     * False while the device's pending request targets this same service id; the result becomes
     * the boolean of the button built for that id. A device without a request, or with one for
     * another service, gives true; deviceInfo must not be null.
     */
    public final boolean needsStateRequest(DeviceInfo deviceInfo, String serviceId) {
        String curDeviceId = deviceInfo.getId();
        StateFunctionRequest stateFunctionRequest =
                (StateFunctionRequest) stateRequests.get(curDeviceId);
        boolean valid = true;
        if (stateFunctionRequest != null && TextUtils.equals(
                serviceId,
                stateFunctionRequest.getServiceId())) {
            valid = false;
        }
        return valid;
    }

    /**
     * Creates the list for key on first use. The new entry starts with its enable flag false; an
     * existing entry equal to it by SwitchStateInfo.equals is replaced in place, which resets that
     * flag, otherwise the entry is appended.
     */
    public final void saveSwitchState(String key, String id, String state) {
        List<SwitchStateInfo> mSwitchList = getSwitchStates(key);
        if (mSwitchList == null) {
            mSwitchList = new ArrayList();
            ArrayMap switchMap = switchStates;
            switchMap.put(key, mSwitchList);
        }
        SwitchStateInfo info = new SwitchStateInfo(id, state, false);
        int position = mSwitchList.indexOf(info);
        if (position >= 0) {
            mSwitchList.set(position, info);
        } else {
            mSwitchList.add(info);
        }
    }

    /**
     * Empties the list but keeps it in switchStates, so later saves reuse the same list.
     */
    public final void clearSwitchStates(String key) {
        List<SwitchStateInfo> mSwitchList = getSwitchStates(key);
        if (VCollectionUtils.isEmpty(mSwitchList)) {
            return;
        }
        mSwitchList.clear();
    }

    public final void markInitialized() {
        ready = true;
        return;
    }

    /**
     * Only type 3 devices get a request, one per device id; a later call replaces the earlier
     * request for the same device, and list must not be null.
     */
    public final void putStateRequests(String serviceId, int switchFlags, ArrayList list) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            DeviceInfo deviceInfo = (DeviceInfo) iterator.next();
            if (deviceInfo.getDeviceType() == 3) {
                String deviceId = deviceInfo.getId();
                StateFunctionRequest stateFunctionRequest =
                        new StateFunctionRequest(deviceInfo.getId(), serviceId, switchFlags);
                stateRequests.put(deviceId, stateFunctionRequest);
            }
        }
    }

    /**
     * Stored under "key-value", so key "d1" and value "cast" give "d1-cast"; a repeat call
     * overwrites the older time.
     */
    public final void recordEventTime(String key, String value) {
        String mapKey = key + "-" + value;
        Long curTime = SystemClock.elapsedRealtime();
        lastEventTimes.put(mapKey, curTime);
    }

    /**
     * Entry point that refreshes one device's card fields. Virtual devices are forced to connect
     * state 3 first and so take the not-connected path; states outside 0 to 8 change nothing
     * further.
     */
    public final void setStateInfoForDevice(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        if (deviceInfo.isVirtual()) {
            deviceInfo.setConnectState(3);
            LogUtils2.info(TAG, "setStateInfoForDevice, isVirtual");
        }
        int deviceType = deviceInfo.getDeviceType();
        int originState = deviceInfo.getConnectState();
        LogUtils2.info(
                TAG,
                "setStateInfoForDevice, deviceType:" + ConnectStateUtils.getDeviceTypeName(deviceType) +
                        ", connectState:" + ConnectStateUtils.getConnectStateName(originState) +
                        ", state:" + deviceInfo.getUsingState() +
                        ", id:" + LogUtils2.maskId(deviceInfo.getId()));
        if (originState < 0 || originState > 8) {
            return;
        }
        // Connect states 6 to 8: labels and order are set before the enable loop, so the enable
        // flags chosen below replace those from setActiveFunctionNames for the ids both handle.
        if (originState >= 6) {
            setActiveFunctionNames(deviceInfo);
            sortFunctions(deviceInfo);
            List activeFunctions = deviceInfo.getActiveFunctions();
            if (activeFunctions != null && activeFunctions.size() > 0) {
                for (Object activeFunction : activeFunctions) {
                    ActiveFunction function = (ActiveFunction) activeFunction;
                    if (function == null) {
                        continue;
                    }
                    if (TextUtils.equals(function.getId(), "upnpserver_screen_mirroring")
                            || TextUtils.equals(function.getId(), "pcsuite_screen_mirroring")) {
                        // Mirroring on types other than 7, 2 and 3 depends on the device-level
                        // using state 2; on those three it depends on the capability for that id.
                        if (deviceInfo.getDeviceType() != 7
                                && deviceInfo.getDeviceType() != 2
                                && deviceInfo.getDeviceType() != 3) {
                            function.setEnable(deviceInfo.getUsingState() != 2);
                        } else {
                            function.setEnable(!isServiceActive(deviceInfo, function.getId()));
                        }
                    } else if (TextUtils.equals(function.getId(), "vdfs_comm_share")) {
                        function.setEnable(!isCommShareUsing(deviceInfo));
                    } else if (TextUtils.equals(function.getId(), "pcsuite_ext_screen")) {
                        function.setEnable(!isServiceActive(deviceInfo, function.getId()));
                    } else {
                        function.setEnable(true);
                    }
                }
            }
            if (deviceInfo.getDeviceType() == 3) {
                List<PassiveFunction> passiveFunctions = deviceInfo.getPassiveFunctions();
                if (passiveFunctions != null && passiveFunctions.size() > 0) {
                    // Walks from the end, renames the clipboard function nearest the end and
                    // stops.
                    for (int i = passiveFunctions.size() - 1; i >= 0; i--) {
                        CommonFunction commonFunction = (CommonFunction) passiveFunctions.get(i);
                        if (commonFunction == null) {
                            continue;
                        }

                        if (TextUtils.equals("vdfs_clipboard", commonFunction.getId())) {
                            commonFunction.setCurName(
                                    AppHolder.sApp.getString(R.string.super_clipboard));
                            break;
                        }
                    }
                }
            }
            if (deviceInfo.getDeviceType() == 13) {
                List<PassiveFunction> passiveFunctions = deviceInfo.getPassiveFunctions();
                if (passiveFunctions != null && passiveFunctions.size() > 0) {
                    for (int i = passiveFunctions.size() - 1; i >= 0; i--) {
                        CommonFunction commonFunction = (CommonFunction) passiveFunctions.get(i);
                        if (commonFunction == null) {
                            continue;
                        }

                        // For type 13 the cross-device link function is kept only when the service
                        // is compatible and the ext JSON has a "compat" value with bit 0 set;
                        // otherwise it is removed and the method returns. Example: compat 3 keeps
                        // it (3 & 1 = 1), compat 2 removes it, and 1.9 keeps it because longValue
                        // drops the fraction. An empty ext or a parse error also removes it.
                        if (TextUtils.equals("vdfs_link_cross_device",
                                commonFunction.getId())) {
                            BaseApp app = AppContext.app;
                            HashMap supportCache = ServiceSupportChecker.compatibilityCache;
                            // The compatibility answer comes from the ServiceSupportChecker cache
                            // when present, otherwise from the checker itself.
                            boolean isCompatible = supportCache.containsKey("vdfs_link_cross_device")
                                    ? ((Boolean) supportCache.get("vdfs_link_cross_device")).booleanValue()
                                    : ServiceSupportChecker.getInstance(app).isServiceCompatible("vdfs_link_cross_device");
                            if (isCompatible) {
                                String ext = deviceInfo.getExt();
                                if (TextUtils.isEmpty(ext)) {
                                    LogUtils2.debug(TAG, "[isSupportCrossDevice] ext null");
                                } else {
                                    LogMessageUtils.logStringInfo("[isSupportCrossDevice] ext :", ext, TAG);
                                    try {
                                        JSONObject ext2 = new JSONObject(ext);
                                        Object compat = ext2.opt("compat");
                                        if (compat != null) {
                                            BigDecimal decimal =
                                                    new BigDecimal(String.valueOf(compat));
                                            if ((1L & decimal.longValue()) == 1L) {
                                                // continue keeps this function and goes on to lower
                                                // indexes.
                                                continue;
                                            }
                                        }
                                    } catch (Exception e) {
                                        LogMessageUtils.logExceptionInfo(
                                                "[isSupportCrossDevice] parse ext error:",
                                                e,
                                                TAG);
                                    }
                                }
                            }
                            passiveFunctions.remove(i);
                            return;
                        }
                    }
                }
            }
            return;
        } else {
            // Not yet connected: each device type has its own builder. Types 3 and 14 share the PC
            // builder, a virtual type 2 and type 8 use the virtual-pad text, and other types are
            // left as they are.
            switch (deviceType) {
                case 1:
                    setStateInfoForTv(deviceInfo);
                    return;
                case 2:
                    if (deviceInfo.isVirtual()) {
                        setStateInfoForVirtualPad(deviceInfo);
                        return;
                    }
                    setStateInfoForPad(deviceInfo);
                    return;
                case 3:
                case 14:
                    setStateInfoForPc(deviceInfo);
                    return;
                case 4:
                    setStateInfoForWatch(deviceInfo);
                    return;
                case 5:
                    setStateInfoForTws(deviceInfo);
                    return;
                case 6:
                    int originConnectState = deviceInfo.getConnectState();
                    // Cars: state 3 gets the explanation and an enabled connect button, 4 the
                    // connecting text with a disabled button, and 5 the explanation with a retry
                    // label; other states change nothing.
                    switch (originConnectState) {
                        case 3:
                            setCarConnectExplain(deviceInfo);
                            setConnectFunction(deviceInfo, AppHolder.sApp.getString(R.string.connect), true);
                            return;
                        case 4:
                            deviceInfo.setLoadingText(AppHolder.sApp.getString(R.string.connecting));
                            deviceInfo.setConnectStateExplain("");
                            setConnectFunction(deviceInfo, AppHolder.sApp.getString(R.string.connect), false);
                            return;
                        case 5:
                            setCarConnectExplain(deviceInfo);
                            setConnectFunction(deviceInfo, AppHolder.sApp.getString(R.string.net_error_retry), true);
                            return;
                        default:
                            return;
                    }
                case 7:
                    // A virtual phone gets the low-version explanation with the link_text11 marker
                    // replaced by the model description, connect state 3, and no loading text or
                    // buttons.
                    if (deviceInfo.isVirtual()) {
                        LogUtils2.debug(TAG, "setStateInfoForVirtualPad,deviceInfo:" + deviceInfo);
                        String dialogMessage = AppHolder.sApp.getString(R.string.add_phone_low_version_explain);
                        String pkgName = AppHolder.sApp.getString(R.string.specific_model_description);
                        String message =
                                dialogMessage.replace(AppHolder.sApp.getString(R.string.link_text11),
                                        pkgName);
                        deviceInfo.setConnectState(3);
                        deviceInfo.setConnectStateExplain(message);
                        deviceInfo.setLoadingText(null);
                        deviceInfo.setStateFunctions(null);
                        return;
                    }
                    setStateInfoForPad(deviceInfo);
                    return;
                case 8:
                    setStateInfoForVirtualPad(deviceInfo);
                    return;
                case 13:
                    setStateInfoForIphone(deviceInfo);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Builds one diagnostic line per remote flag and joins the non-empty lines with newlines. The
     * flags are copied and sorted with DeviceStateComparator, and each pass gives
     * getDiagnosePathText a map holding just that pass's flags under "remote". A null or empty
     * remote list gives "".
     */
    public final String buildDiagnoseText(DeviceInfo deviceInfo, CommonFunction commonFunction) {
        String serviceId = commonFunction.getId();
        Map<String, List<Integer>> errorCode = commonFunction.getErrorCode();
        if (isRemoteEmpty(errorCode)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        List errorCodeRemoteList = errorCode.get("remote");
        ArrayList remoteList = new ArrayList(errorCodeRemoteList);
        remoteList.sort(new DeviceStateComparator(this));
        ArrayList list = new ArrayList();
        HashMap map = new HashMap();
        map.put("remote", list);
        int i = 0;
        // The loop runs once per original flag. For a type 7 device and the one-hop mirroring id,
        // flags 4 and 1 go out together and n++ skips a pass for the second flag. Example: flags
        // 4, 1 and 3 give the pair [4, 1] at n = 0 and [3] at n = 2, so at most two lines.
        for (int n = 0; n < errorCodeRemoteList.size(); n++) {
            if (deviceInfo.getDeviceType() == 7) {
                if (remoteList.contains(4) && TextUtils.equals(serviceId,
                        "upnpserver_screen_mirroring_onehop")) {
                    if (remoteList.contains(1)) {
                        remoteList.remove(Integer.valueOf(4));
                        remoteList.remove(Integer.valueOf(1));
                        list.add(4);
                        list.add(1);
                        n++;
                    } else {
                        list.add(remoteList.remove(0));
                    }
                } else {
                    list.add(remoteList.remove(0));
                }
            } else {
                list.add(remoteList.remove(0));
            }
            CharSequence text = getDiagnosePathText(commonFunction, deviceInfo, map);
            // Emptied after each pass so the next flag is judged on its own.
            list.clear();
            StringBuilder sb2 = new StringBuilder();
            sb2.append("buildDiagnosePathText, path:").append(text);
            LogUtils2.verbose(TAG, sb2.toString());
            if (!TextUtils.isEmpty(text)) {
                // i stays 0 until the first non-empty line, so newlines go only between lines.
                if (i != 0) {
                    sb.append("\n");
                }
                sb.append(text);
                i = 1;
            }
        }
        String result = sb.toString();
        return result;
    }

    /**
     * Type 5 builder: secondary type 2 in state 0 moves to state 3 and its connect button;
     * otherwise Bluetooth off forces state 0. Each state then sets explanation, loading text and
     * buttons; the Bluetooth button depends on needsStateRequest, while the connect buttons use
     * fixed enable values.
     */
    public final void setStateInfoForTws(DeviceInfo deviceInfo) {
        if (deviceInfo.getSecondaryType() == 2 && deviceInfo.getConnectState() == 0) {
            deviceInfo.setConnectState(3);
        } else {
            if (!SwitchManger.getInstance().bluetoothEnabled) {
                deviceInfo.setConnectState(0);
            }
        }
        switch (deviceInfo.getConnectState()) {
            case 0:
                ArrayList tempList = new ArrayList(4);
                if (!SwitchManger.getInstance().bluetoothEnabled) {
                    deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.enable_bluetooth_tips2));
                    ActiveFunction enableBTFunction = new ActiveFunction(
                            "id_open_bluetooth",
                            AppHolder.sApp.getString(R.string.button_text_enable_bluetooth),
                            "开启蓝牙",
                            needsStateRequest(deviceInfo, "id_open_bluetooth")
                    );
                    tempList.add(enableBTFunction);
                }
                // In state 0 with Bluetooth on there is no button, so the not-found explanation is
                // shown and the buttons are cleared.
                if (!tempList.isEmpty()) {
                    deviceInfo.setStateFunctions(tempList);
                } else {
                    deviceInfo.setStateFunctions(null);
                    deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.tws_not_found_desc));
                    LogUtils2.info(TAG, "TWS DEVICE NOT FOUND ".concat(LogUtils2.maskId(deviceInfo.getId())));
                }
                break;

            case 1:
                deviceInfo.setConnectStateExplain("");
                deviceInfo.setLoadingText(AppHolder.sApp.getString(R.string.searching));
                deviceInfo.setStateFunctions(null);
                break;

            case 2:
                if (!SwitchManger.getInstance().bluetoothEnabled) {
                    ArrayList fss = new ArrayList(4);
                    deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.enable_bluetooth_tips2));
                    ActiveFunction enableBTFunction = new ActiveFunction(
                            "id_open_bluetooth",
                            AppHolder.sApp.getString(R.string.button_text_enable_bluetooth),
                            "开启蓝牙",
                            needsStateRequest(deviceInfo, "id_open_bluetooth")
                    );
                    fss.add(enableBTFunction);
                    deviceInfo.setStateFunctions(fss);
                } else {
                    deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.tws_not_found_desc));
                    deviceInfo.setLoadingText(null);
                    deviceInfo.setStateFunctions(null);
                }
                break;

            // State 3 explains the failure with device_connect_desc formatted with the tws_name
            // text and offers an enabled connect button.
            case 3:
                ArrayList fss = new ArrayList(4);
                String errorDesc =
                        AppHolder.sApp.getString(R.string.device_connect_desc,
                                new Object[]{
                                        AppHolder.sApp.getString(R.string.tws_name)
                                });
                deviceInfo.setConnectStateExplain(errorDesc);
                ActiveFunction connectFunction =
                        new ActiveFunction("id_connect",
                                AppHolder.sApp.getString(R.string.connect), true);
                fss.add(connectFunction);
                deviceInfo.setStateFunctions(fss);
                break;

            case 4:
                fss = new ArrayList(4);
                deviceInfo.setLoadingText(AppHolder.sApp.getString(R.string.connecting));
                deviceInfo.setConnectStateExplain("");
                connectFunction =
                        new ActiveFunction("id_connect", AppHolder.sApp.getString(R.string.connect),
                                false);
                fss.add(connectFunction);
                deviceInfo.setStateFunctions(fss);
                break;

            case 5:
                fss = new ArrayList(4);
                deviceInfo.setConnectStateExplain("");
                connectFunction =
                        new ActiveFunction("id_connect",
                                AppHolder.sApp.getString(R.string.connect), true);
                fss.add(connectFunction);
                deviceInfo.setStateFunctions(fss);
                break;
        }
        return;
    }

    /**
     * Type 13 builder. State 0 with Bluetooth on moves to state 2 and runs once more, where the
     * not-found reason is shown; state 2 does not recurse, so this ends. State 3 sets the failure
     * and connecting texts without touching buttons, 5 adds a connect button gated by
     * needsStateRequest, and 4 only clears the explanation.
     */
    public final void setStateInfoForIphone(DeviceInfo deviceInfo) {
        switch (deviceInfo.getConnectState()) {
            case 0:
                ArrayList<ActiveFunction> fss = new ArrayList<ActiveFunction>(4);
                if (!SwitchManger.getInstance().bluetoothEnabled) {
                    deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.enable_bluetooth_tips2));
                    ActiveFunction enableBTFunction = new ActiveFunction(
                            "id_open_bluetooth",
                            AppHolder.sApp.getString(R.string.button_text_enable_bluetooth),
                            "开启蓝牙",
                            needsStateRequest(deviceInfo, "id_open_bluetooth")
                    );
                    fss.add(enableBTFunction);
                }
                if (fss.size() > 0) {
                    deviceInfo.setStateFunctions(fss);
                    break;
                } else {
                    deviceInfo.setConnectState(2);
                    setStateInfoForIphone(deviceInfo);
                    break;
                }

            case 1:
                deviceInfo.setConnectStateExplain("");
                deviceInfo.setLoadingText(AppHolder.sApp.getString(R.string.searching));
                deviceInfo.setStateFunctions(null);
                break;

            case 2: {
                ArrayList<ActiveFunction> bluetoothActions = new ArrayList<ActiveFunction>();
                if (!SwitchManger.getInstance().bluetoothEnabled) {
                    deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.enable_bluetooth_tips2));
                    ActiveFunction enableBTFunction = new ActiveFunction(
                            "id_open_bluetooth",
                            AppHolder.sApp.getString(R.string.button_text_enable_bluetooth),
                            "开启蓝牙",
                            needsStateRequest(deviceInfo, "id_open_bluetooth")
                    );
                    bluetoothActions.add(enableBTFunction);
                }
                if (!bluetoothActions.isEmpty()) {
                    deviceInfo.setStateFunctions(bluetoothActions);
                } else {
                    deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.iphone_not_found_reason));
                    deviceInfo.setLoadingText(null);
                    deviceInfo.setStateFunctions(null);
                }
                break;
            }

            case 3:
                String errorDesc = AppHolder.sApp.getString(R.string.iphone_connect_failed);
                deviceInfo.setConnectStateExplain(errorDesc);
                String connectingDesc = AppHolder.sApp.getString(R.string.connecting);
                deviceInfo.setLoadingText(connectingDesc);
                break;

            case 5:
                deviceInfo.setConnectStateExplain("");
                fss = new ArrayList<ActiveFunction>(4);
                String connectingDesc2 = AppHolder.sApp.getString(R.string.connecting);
                deviceInfo.setLoadingText(connectingDesc2);
                ActiveFunction connectFunction = new ActiveFunction(
                        "id_connect",
                        AppHolder.sApp.getString(R.string.connect),
                        needsStateRequest(deviceInfo, "id_connect")
                );
                fss.add(connectFunction);
                fss.size();
                deviceInfo.setStateFunctions(fss);
                break;

            case 4:
                deviceInfo.setConnectStateExplain("");
                break;
        }
        return;
    }

    /**
     * Looks at the first request for deviceId and reports true when switchFlags lacks any of its
     * target bits. Example: target 6 (bits 2 and 4) with flags 4 gives 4 & 6 = 4, not 6, so true;
     * flags 7 give 6, so false. No request for the device gives false, and null requests met
     * during the scan are removed through the iterator.
     */
    public final boolean isSwitchFlagMissing(int switchFlags, String deviceId) {
        for (Iterator i = stateRequests.values().iterator(); i.hasNext(); ) {
            StateFunctionRequest stateFunctionRequest = (StateFunctionRequest) i.next();
            if (stateFunctionRequest == null) {
                i.remove();
            } else {
                if (!TextUtils.equals(stateFunctionRequest.getDeviceId(), deviceId)) {
                    continue;
                }
                int targetSwitchFlags = stateFunctionRequest.getTargetSwitchFlags();
                if ((switchFlags & targetSwitchFlags) != targetSwitchFlags) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Connect states 3, 4 and 5 are folded into 0. State 0 asks for buttons with showAll true,
     * which yields only the both-off button; without it the state becomes 2 and the method runs
     * once more. There a single missing switch gives its button and sets the state back to 0, else
     * the disabled explanation is shown. Example: Bluetooth off and WLAN on goes 0, then 2, and
     * ends at 0 with the Bluetooth button.
     */
    public final void setStateInfoForPad(DeviceInfo info) {
        int connectState = info.getConnectState();
        int curState = connectState;
        if (connectState == 3
                || curState == 4
                || curState == 5) {
            info.setConnectState(0);
            curState = 0;
        }

        switch (curState) {
            case 0:
                ArrayList padStateActions = getPadStateActions(info, true);
                if (padStateActions.size() > 0) {
                    info.setStateFunctions(padStateActions);
                } else {
                    info.setConnectState(2);
                    setStateInfoForPad(info);
                }
                break;

            case 1:
                info.setStateFunctions(null);
                info.setConnectStateExplain("");
                info.setLoadingText(AppHolder.sApp.getString(R.string.searching));
                break;

            case 2:
                List list = getPadStateActions(info, false);
                if (VCollectionUtils.isEmpty(list)) {
                    String disableDesc = AppHolder.sApp.getString(DeviceUtils.isTablet()
                            ? R.string.disable_state_tips_for_pad2 : R.string.disable_state_tips2_for_pad2);
                    info.setConnectStateExplain(disableDesc);
                    info.setLoadingText(null);
                    info.setStateFunctions(null);
                } else {
                    info.setConnectState(0);
                    info.setStateFunctions(list);
                }
                break;
        }
        return;
    }

    /**
     * PC builder, also used for type 14. State 0 lists switch buttons, and with none the state
     * becomes 2 and the method runs once more for the disabled explanation. States 3 and 5 show a
     * connect button gated by needsStateRequest, 4 a disabled one with connecting text.
     */
    public final void setStateInfoForPc(DeviceInfo deviceInfo) {
        switch (deviceInfo.getConnectState()) {
            case 0: {
                ArrayList<ActiveFunction> tmpList = new ArrayList<>(4);
                DeviceViewModel viewModel = dataViewModel;
                // Without a view model the switch states are not read: isMacModel devices get the
                // WLAN button and others the combined Bluetooth and WLAN button.
                if (viewModel == null) {
                    if (ListUtils.isMacModel(deviceInfo.getModel())) {
                        deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.enable_wlan_tips2));
                        tmpList.add(new ActiveFunction(
                                "id_open_wifi",
                                AppHolder.sApp.getString(R.string.button_text_enable_wlan),
                                needsStateRequest(deviceInfo, "id_open_wifi")
                        ));
                    } else {
                        deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.enable_bluetooth_wlan_tips2));
                        tmpList.add(new ActiveFunction(
                                "id_open_bluetooth_wifi",
                                AppHolder.sApp.getString(R.string.button_text_enable_bluetooth_wlan2),
                                "开启 WLAN 和蓝牙",
                                needsStateRequest(deviceInfo, "id_open_bluetooth_wifi")
                        ));
                    }
                } else {
                    boolean isBtOn = SwitchManger.getInstance().bluetoothEnabled;
                    boolean isWlanOn = SwitchManger.getInstance().wifiEnabled;
                    String deviceId = deviceInfo.getId();
                    // A pending request whose target flags are not yet met ends the method below
                    // and leaves the current buttons and explanation as they are.
                    boolean isSwitchFlagMissing = isSwitchFlagMissing(viewModel.getSwitchFlags(), deviceId);
                    if (!isSwitchFlagMissing) {
                        // Non-isMacModel devices other than type 14 pick both-off, then Bluetooth,
                        // then WLAN; type 14, with its own text, and isMacModel devices check only
                        // WLAN.
                        if (!ListUtils.isMacModel(deviceInfo.getModel())) {
                            if (deviceInfo.getDeviceType() != 14) {
                                if (!isBtOn && !isWlanOn) {
                                    deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.enable_bluetooth_wlan_tips2));
                                    tmpList.add(new ActiveFunction(
                                            "id_open_bluetooth_wifi",
                                            AppHolder.sApp.getString(R.string.button_text_enable_bluetooth_wlan2),
                                            "开启 WLAN 和蓝牙",
                                            needsStateRequest(deviceInfo, "id_open_bluetooth_wifi")
                                    ));
                                } else if (!isBtOn) {
                                    deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.enable_bluetooth_tips2));
                                    tmpList.add(new ActiveFunction(
                                            "id_open_bluetooth",
                                            AppHolder.sApp.getString(R.string.button_text_enable_bluetooth),
                                            "开启蓝牙",
                                            needsStateRequest(deviceInfo, "id_open_bluetooth")
                                    ));
                                } else if (!isWlanOn) {
                                    deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.enable_wlan_tips2));
                                    tmpList.add(new ActiveFunction(
                                            "id_open_wifi",
                                            AppHolder.sApp.getString(R.string.button_text_enable_wlan),
                                            needsStateRequest(deviceInfo, "id_open_wifi")
                                    ));
                                }
                            } else if (!isWlanOn) {
                                deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.enable_wlan_tips2_ipad));
                                tmpList.add(new ActiveFunction(
                                        "id_open_wifi",
                                        AppHolder.sApp.getString(R.string.button_text_enable_wlan),
                                        needsStateRequest(deviceInfo, "id_open_wifi")
                                ));
                            }
                        } else if (!isWlanOn) {
                            deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.enable_wlan_tips2));
                            tmpList.add(new ActiveFunction(
                                    "id_open_wifi",
                                    AppHolder.sApp.getString(R.string.button_text_enable_wlan),
                                    needsStateRequest(deviceInfo, "id_open_wifi")
                            ));
                        }
                    } else {
                        LogUtils2.warn(TAG, "exist State FunctionRequest,deviceName:" + deviceInfo.getName());
                    }
                    if (isSwitchFlagMissing) {
                        return;
                    }
                }
                if (!tmpList.isEmpty()) {
                    deviceInfo.setStateFunctions(tmpList);
                } else {
                    deviceInfo.setConnectState(2);
                    setStateInfoForPc(deviceInfo);
                }
                break;
            }

            case 1:
                deviceInfo.setStateFunctions(null);
                deviceInfo.setConnectStateExplain("");
                deviceInfo.setLoadingText(AppHolder.sApp.getString(R.string.searching));
                break;

            case 2:
                deviceInfo.setStateFunctions(null);
                int resId;
                // The base text depends on FeatureFlags.isOverseas, type 14 and tablet; isMacModel
                // then overrides it with its own overseas or tablet variant. Type 14's text is
                // used only outside overseas builds.
                if (FeatureFlags.isOverseas) {
                    resId = DeviceUtils.isTablet() ? R.string.disable_state_tips_for_pc_pad2_ex : R.string.disable_state_tips_for_pc2_ex;
                } else {
                    if (deviceInfo.getDeviceType() == 14) {
                        resId = R.string.disable_state_tips_for_ipad;
                    } else
                        resId = DeviceUtils.isTablet() ? R.string.disable_state_tips_for_pc_pad2 : R.string.disable_state_tips_for_pc2;
                }
                resId = ListUtils.isMacModel(deviceInfo.getModel()) ?
                        (FeatureFlags.isOverseas ?
                                (DeviceUtils.isTablet() ? R.string.disable_state_tips_for_mac_pc_pad_ex : R.string.disable_state_tips_for_mac_pc_ex)
                                :
                                (DeviceUtils.isTablet() ? R.string.disable_state_tips_for_mac_pc_pad : R.string.disable_state_tips_for_mac_pc))
                        : resId;
                deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(resId));
                deviceInfo.setLoadingText(null);
                break;

            case 3:
                Object[] extraObj = new Object[1];
                extraObj[0] = AppHolder.sApp.getString(R.string.add_panel_pc);
                String errorDesc = AppHolder.sApp.getString(R.string.device_connect_desc, extraObj);
                deviceInfo.setConnectStateExplain(errorDesc);
                ArrayList fss = new ArrayList(4);
                ActiveFunction connectFunction =
                        new ActiveFunction("id_connect",
                                AppHolder.sApp.getString(R.string.connect),
                                needsStateRequest(deviceInfo, "id_connect"));
                fss.add(connectFunction);
                deviceInfo.setStateFunctions(fss);
                break;

            case 4:
                String connectingDesc = AppHolder.sApp.getString(R.string.connecting);
                deviceInfo.setLoadingText(connectingDesc);
                deviceInfo.setConnectStateExplain("");
                fss = new ArrayList(4);
                connectFunction =
                        new ActiveFunction("id_connect", AppHolder.sApp.getString(R.string.connect),
                                false);
                fss.add(connectFunction);
                deviceInfo.setStateFunctions(fss);
                break;

            case 5:
                // Failure text by overseas flag and tablet, replaced by the isMacModel variant for
                // such models.
                int failResId = FeatureFlags.isOverseas ? (
                        DeviceUtils.isTablet() ?
                                R.string.connect_fail_tips_for_pc_cause_unknown_reason_pad2_ex
                                :
                                R.string.connect_fail_tips_for_pc_cause_unknown_reason2_ex)
                        :
                        (
                                DeviceUtils.isTablet() ? R.string.connect_fail_tips_for_pc_cause_unknown_reason_pad2
                                        :
                                        R.string.connect_fail_tips_for_pc_cause_unknown_reason2
                        );
                resId = ListUtils.isMacModel(deviceInfo.getModel())
                        ?
                        (FeatureFlags.isOverseas
                                ?
                                (DeviceUtils.isTablet() ? R.string.connect_fail_tips_for_mac_pc_cause_unknown_reason_pad_ex : R.string.connect_fail_tips_for_mac_pc_cause_unknown_reason_ex)
                                :
                                (DeviceUtils.isTablet() ? R.string.connect_fail_tips_for_mac_pc_cause_unknown_reason_pad : R.string.connect_fail_tips_for_mac_pc_cause_unknown_reason))
                        : failResId;
                deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(resId));
                fss = new ArrayList(4);
                connectFunction =
                        new ActiveFunction("id_connect", AppHolder.sApp.getString(R.string.connect),
                                needsStateRequest(deviceInfo, "id_connect"));
                fss.add(connectFunction);
                deviceInfo.setStateFunctions(fss);
                break;
        }
        return;
    }

    /**
     * First device of deviceType in connect state 6, searched in the view model's list before
     * DeviceControlManager's list; null when neither has one. State 7 is not matched here, unlike
     * getCurrentConnectedDevices.
     */
    public final BaseDevice findConnectedDevice(int deviceType) {
        DeviceViewModel viewModel = dataViewModel;
        if (viewModel != null) {
            List<DeviceInfo> list = viewModel.deviceInfoLiveData.getValue();
            if (!AdbLogConfig.isNullOrEmpty(list)) {
                Iterator<DeviceInfo> iterator = list.iterator();
                while (iterator.hasNext()) {
                    BaseDevice baseDevice = iterator.next();
                    if (baseDevice.getDeviceType() == deviceType
                            && baseDevice.getConnectState() == 6) {
                        return baseDevice;
                    }
                }
            }
        }
        // A CopyOnWriteArrayList is iterated over a snapshot, so changes made elsewhere during the
        // loop do not disturb it.
        CopyOnWriteArrayList connectedDeviceList = DeviceControlManager.INSTANCE.dataManagerRef.deviceList;
        if (connectedDeviceList != null && connectedDeviceList.size() > 0) {
            for (Object device : connectedDeviceList) {
                BaseDevice baseDevice2 = (BaseDevice) device;
                if (baseDevice2.getDeviceType() == deviceType
                        && baseDevice2.getConnectState() == 6) {
                    return baseDevice2;
                }
            }
        }
        return null;
    }

    /**
     * TV builder: with the mirroring service off the device is forced to state 0 before the state
     * switch.
     */
    public final void setStateInfoForTv(DeviceInfo deviceInfo) {
        Context context = AppHolder.sApp;
        boolean mirrorServiceOn = HealthAppPackage.isUpnpMirrorServiceOn(context);
        LogUtils2.info(TAG, "mirrorServiceState = " + mirrorServiceOn);
        if (!mirrorServiceOn) {
            deviceInfo.setConnectState(0);
        }
        int state = deviceInfo.getConnectState();
        switch (state) {
            case 0:
                ArrayList<ActiveFunction> tempList = new ArrayList<>(4);
                String buttonId = null;
                int tipsFormatResId = 0;
                int buttonResId = 0;
                String buttonName = null;
                // The state 0 button: WLAN off with hotspot on asks to open WLAN and close the
                // hotspot, WLAN off alone to open WLAN, hotspot on alone to close it, and both
                // fine with the mirroring service off to turn the screen switch on. With all of
                // them fine no button is built, which is logged as an error.
                boolean isWlanOn = SwitchManger.getInstance().wifiEnabled;
                boolean isHotspotOn = SwitchManger.getInstance().wifiApEnabled;
                if (!isWlanOn) {
                    if (isHotspotOn) {
                        buttonId = "id_open_wifi_close_ap";
                        tipsFormatResId = R.string.screen_open_wlan_and_turn_off_hotspot_desc;
                        buttonName = "开启WLAN并关闭热点";
                        buttonResId = R.string.screen_open_wlan_and_turn_off_hotspot;
                    } else {
                        buttonId = "id_open_wifi";
                        tipsFormatResId = R.string.screen_open_wlan_desc;
                        buttonName = "开启WLAN";
                        buttonResId = R.string.screen_open_wlan;
                    }
                } else {
                    if (isHotspotOn) {
                        buttonId = "id_close_ap";
                        tipsFormatResId = R.string.screen_turn_off_hotspot_desc;
                        buttonName = "关闭热点";
                        buttonResId = R.string.screen_turn_off_hotspot;
                    } else {
                        if (!mirrorServiceOn) {
                            deviceInfo.setLoadingText(null);
                            buttonId = "open_screen_switch";
                            tipsFormatResId = R.string.screen_switch_desc;
                            buttonName = null;
                            buttonResId = R.string.screen_switch;
                        } else {
                            LogUtils2.error(TAG, "setStateInfoForTv, state error");
                        }
                    }
                }
                if (buttonId != null) {
                    ActiveFunction activeFunction =
                            new ActiveFunction(buttonId, context.getString(buttonResId), buttonName, needsStateRequest(deviceInfo, buttonId));
                    tempList.add(activeFunction);
                }
                // Without a button the device moves to state 1 with an empty explanation and no
                // buttons; this call sets no loading text for it.
                if (!tempList.isEmpty()) {
                    deviceInfo.setStateFunctions(tempList);
                    deviceInfo.setConnectStateExplain(context.getString(tipsFormatResId));
                } else {
                    deviceInfo.setStateFunctions(null);
                    deviceInfo.setConnectStateExplain("");
                    deviceInfo.setConnectState(1);
                }
                break;

            case 1:
                deviceInfo.setConnectStateExplain("");
                deviceInfo.setLoadingText(context.getString(R.string.searching));
                deviceInfo.setConnectStateExplain("");
                deviceInfo.setStateFunctions(null);
                break;

            // States 2 and 8 show failure texts chosen by overseas flag and tablet, with no
            // loading text or buttons; state 6 only clears the explanation.
            case 2:
                String disableDesc;
                if (FeatureFlags.isOverseas) {
                    int resId = DeviceUtils.isTablet() ? R.string.screen_search_tv_fail2_pad_annotation_ex : R.string.screen_search_tv_fail2_annotation_ex;
                    disableDesc = context.getString(resId);
                } else {
                    int resId = DeviceUtils.isTablet() ? R.string.screen_search_tv_fail2_pad_annotation : R.string.screen_search_tv_fail2_annotation;
                    disableDesc = context.getString(resId);
                }
                deviceInfo.setConnectStateExplain(disableDesc);
                deviceInfo.setLoadingText(null);
                deviceInfo.setStateFunctions(null);
                break;

            case 6:
                deviceInfo.setConnectStateExplain("");
                break;

            case 8:
                String disableDesc2;
                if (FeatureFlags.isOverseas) {
                    int resId = DeviceUtils.isTablet() ? R.string.screen_fail_pad_annotation_ex : R.string.screen_fail_annotation_ex;
                    disableDesc2 = context.getString(resId);
                } else {
                    int resId = DeviceUtils.isTablet() ? R.string.screen_fail_pad_annotation : R.string.screen_fail_annotation;
                    disableDesc2 = context.getString(resId);
                }
                deviceInfo.setConnectStateExplain(disableDesc2);
                deviceInfo.setLoadingText(null);
                deviceInfo.setStateFunctions(null);
                break;
        }
        return;
    }

    /**
     * Returns a positive dialog button for the local switches that can be turned on here (flags 1
     * to 4), or null when errorCode, its local list or the filtered list is missing or empty. The
     * click listener receives the whole errorCode.
     */
    public final DialogInfo.DialogButtonInfo getDiagnoseButton(DeviceInfo deviceInfo, String serviceId,
            String text, Map<String, List<Integer>> errorCode) {
        LogUtils2.info(TAG, "getDiagnoseHardwareActionBtn");
        DialogInfo.DialogButtonInfo buttonInfo = null;
        if (errorCode != null) {
            List<Integer> localList = errorCode.get("local");
            LogUtils2.info(TAG, "list:" + localList);
            if (localList != null) {
                ArrayList switchList = new ArrayList(localList);
                Iterator it = switchList.iterator();
                // Keep only the switches that can be turned on from here
                while (it.hasNext()) {
                    int curItem = (Integer) it.next();
                    if (curItem != 2 && curItem != 3 && curItem != 4 && curItem != 1) {
                        it.remove();
                    }
                }
                LogUtils2.info(TAG, "switchList:" + switchList);
                if (switchList.isEmpty()) {
                    return null;
                }
                String buttonName = AppHolder.sApp.getString(R.string.enable);
                // The label checks the unfiltered local list: with one usable switch, flag 2 gives
                // the Bluetooth label, else 3 the WLAN label, else the generic enable text.
                // Example: local [3, 6] filters to [3] and gets the WLAN label; [1] keeps the
                // enable text.
                if (switchList.size() == 1) {
                    if (localList.contains(2)) {
                        buttonName = AppHolder.sApp.getString(R.string.button_text_enable_bluetooth);
                    } else if (localList.contains(3)) {
                        buttonName = AppHolder.sApp.getString(R.string.button_text_enable_wlan);
                    }
                }
                buttonInfo =
                        DialogInfo.DialogButtonInfo.newPositiveButtonInfo(buttonName,
                                new DeviceConfirmClickListener(this, deviceInfo, text,
                                        serviceId, errorCode));
            }
        }
        return buttonInfo;
    }

    /**
     * Watch builder; secondary type 3 has its own texts. States 0 and 2 show a Bluetooth button
     * when it is off, else the not-found reason; states 3 and 5 show a connect button gated by
     * needsStateRequest with connecting text, and 4 only clears the explanation.
     */
    public final void setStateInfoForWatch(DeviceInfo deviceInfo) {
        switch (deviceInfo.getConnectState()) {
            case 0:
                ArrayList fss = new ArrayList(4);
                if (!SwitchManger.getInstance().bluetoothEnabled) {
                    deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.enable_bluetooth_tips2));
                    ActiveFunction enableBTFunction = new ActiveFunction(
                            "id_open_bluetooth",
                            AppHolder.sApp.getString(R.string.button_text_enable_bluetooth),
                            "开启蓝牙",
                            needsStateRequest(deviceInfo, "id_open_bluetooth")
                    );
                    fss.add(enableBTFunction);
                }
                if (!fss.isEmpty()) {
                    deviceInfo.setStateFunctions(fss);
                    break;
                } else {
                    if (deviceInfo.getSecondaryType() == 3) {
                        deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.apple_watch_not_found_reason));
                    } else {
                        deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.watch_not_found_reason));
                    }
                    deviceInfo.setLoadingText(null);
                    deviceInfo.setStateFunctions(null);
                    break;
                }

            case 1:
                deviceInfo.setConnectStateExplain("");
                deviceInfo.setLoadingText(AppHolder.sApp.getString(R.string.searching));
                deviceInfo.setStateFunctions(null);
                break;

            case 2:
                ArrayList bluetoothActions = new ArrayList();
                if (!SwitchManger.getInstance().bluetoothEnabled) {
                    deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.enable_bluetooth_tips2));
                    ActiveFunction enableBTFunction = new ActiveFunction(
                            "id_open_bluetooth",
                            AppHolder.sApp.getString(R.string.button_text_enable_bluetooth),
                            "开启蓝牙",
                            needsStateRequest(deviceInfo, "id_open_bluetooth")
                    );
                    bluetoothActions.add(enableBTFunction);
                }
                if (!bluetoothActions.isEmpty()) {
                    deviceInfo.setStateFunctions(bluetoothActions);
                    break;
                } else {
                    if (deviceInfo.getSecondaryType() == 3) {
                        deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.apple_watch_not_found_reason));
                    } else {
                        deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.watch_not_found_reason));
                    }
                    deviceInfo.setLoadingText(null);
                    deviceInfo.setStateFunctions(null);
                    break;
                }

            case 3:
                // Secondary type 3 with Bluetooth off switches to state 0 with a Bluetooth button
                // and returns before the connect button is built.
                if (deviceInfo.getSecondaryType() == 3) {
                    if (SwitchManger.getInstance().bluetoothEnabled) {
                        deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.apple_watch_not_connect));
                    } else {
                        deviceInfo.setConnectState(0);
                        deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.enable_bluetooth_tips2));
                        ArrayList openBtActions = new ArrayList();
                        ActiveFunction openBtFunction = new ActiveFunction(
                                "id_open_bluetooth",
                                AppHolder.sApp.getString(R.string.button_text_enable_bluetooth),
                                needsStateRequest(deviceInfo, "id_open_bluetooth")
                        );
                        openBtActions.add(openBtFunction);
                        deviceInfo.setStateFunctions(openBtActions);
                        return;
                    }
                } else {
                    Object[] connectDescExtraObj = {AppHolder.sApp.getString(R.string.watch)};
                    String errorDesc =
                            AppHolder.sApp.getString(R.string.device_connect_desc,
                                    connectDescExtraObj);
                    deviceInfo.setConnectStateExplain(errorDesc);
                }
                fss = new ArrayList(4);
                String connectingDesc = AppHolder.sApp.getString(R.string.connecting);
                deviceInfo.setLoadingText(connectingDesc);
                ActiveFunction connectFunction = new ActiveFunction(
                        "id_connect",
                        AppHolder.sApp.getString(R.string.connect),
                        needsStateRequest(deviceInfo, "id_connect")
                );
                fss.add(connectFunction);
                fss.size();
                deviceInfo.setStateFunctions(fss);
                break;

            case 4:
                deviceInfo.setConnectStateExplain("");
                break;

            case 5:
                if (deviceInfo.getSecondaryType() == 3) {
                    deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.apple_watch_connect_failed));
                } else {
                    deviceInfo.setConnectStateExplain("");
                }
                fss = new ArrayList(4);
                connectingDesc = AppHolder.sApp.getString(R.string.connecting);
                deviceInfo.setLoadingText(connectingDesc);
                connectFunction = new ActiveFunction(
                        "id_connect",
                        AppHolder.sApp.getString(R.string.connect),
                        needsStateRequest(deviceInfo, "id_connect")
                );
                fss.add(connectFunction);
                fss.size();
                deviceInfo.setStateFunctions(fss);
                break;
        }
        return;
    }

    /**
     * Marks the first entry with this id as enabled; ids match what buildSwitchNameList saved,
     * such as "id_open_wifi", "id_open_bluetooth", "id_open_nfc" or a service id. A missing list
     * or an unknown id changes nothing.
     */
    public final void enableSwitchState(String key, String id) {
        List<SwitchStateInfo> mSwitchList = getSwitchStates(key);
        if (VCollectionUtils.isEmpty(mSwitchList)) {
            return;
        }
        for (int i = 0; i < mSwitchList.size(); i++) {
            SwitchStateInfo curEl = mSwitchList.get(i);
            if (TextUtils.equals(id, curEl.getId())) {
                curEl.setEnableState(true);
                return;
            }
        }
        return;
    }

    /**
     * Toasts once each saved switch for the device is enabled, or at once when force is true,
     * naming the enabled ones, then clears the list. Example: WLAN enabled and Bluetooth not,
     * force false: nothing happens and the list waits; force true: a toast for WLAN alone. An
     * empty list passes the check, shows no toast and clears nothing.
     */
    public final void toastSwitchResult(DeviceInfo deviceInfo, boolean force) {
        LogUtils2.warn(TAG, "toastSwitchResult, force:" + force);
        if (deviceInfo == null) {
            return;
        }
        boolean curCastResult = true;
        List mSwitchList = getSwitchStates(deviceInfo.getId());
        if (!VCollectionUtils.isEmpty(mSwitchList)) {
            Iterator iterator = mSwitchList.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                SwitchStateInfo switchStateInfo = (SwitchStateInfo) iterator.next();
                curCastResult = switchStateInfo.isEnableState();
                if (!curCastResult) {
                    curCastResult = false;
                    break;
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(deviceInfo.getName()).append(" toastSwitchResult,Switch ").append(
                curCastResult).append(" getRequestOpenSwitchInfoList:");
        sb.append(getSwitchStates(deviceInfo.getId()));
        LogUtils2.debug(TAG, sb.toString());
        if (curCastResult || force) {
            List mSwitchList2 = getSwitchStates(deviceInfo.getId());
            ArrayList list = new ArrayList();
            if (!VCollectionUtils.isEmpty(mSwitchList2)) {
                Iterator te = mSwitchList2.iterator();
                do {
                    if (!te.hasNext()) {
                        break;
                    }
                    SwitchStateInfo switchStateInfo = (SwitchStateInfo) te.next();
                    if (switchStateInfo.isEnableState()) {
                        String name = switchStateInfo.getName();
                        list.add(name);
                    }
                } while (true);
            }
            // Templates exist for one to four names; zero or more than four gives no toast, but
            // the list is still cleared.
            int size = list.size();
            if (size == 1) {
                ToastUtils.showToastOnMain(AppHolder.sApp, AppHolder.sApp.getString(R.string.switch_enabled,
                        new Object[]{list.get(0)}));
            } else {
                if (size == 2) {
                    ToastUtils.showToastOnMain(
                            AppHolder.sApp,
                            AppHolder.sApp.getString(R.string.switch_enabled2, list.get(0),
                                    list.get(1)));
                } else {
                    if (size == 3) {
                        ToastUtils.showToastOnMain(
                                AppHolder.sApp,
                                AppHolder.sApp.getString(R.string.switch_enabled3, list.get(0),
                                        list.get(1), list.get(2)));
                    } else {
                        if (size == 4) {
                            ToastUtils.showToastOnMain(
                                    AppHolder.sApp,
                                    AppHolder.sApp.getString(R.string.switch_enabled4, list.get(0),
                                            list.get(1), list.get(2),
                                            list.get(3)));
                        }
                    }
                }
            }
            clearSwitchStates(deviceInfo.getId());
        }
    }

    /**
     * DeviceRefreshTask runs later on the main thread; the caller does not wait for it.
     */
    public final void postStateUpdate(DeviceInfo deviceInfo) {
        DeviceRefreshTask deviceRefreshTask = new DeviceRefreshTask(this, deviceInfo);
        mainHandler.post(deviceRefreshTask);
        return;
    }

    /**
     * Turns the flags under map[key] into display names in a fixed order: WLAN (3), Bluetooth (2
     * or 6), NFC reader (4), then the service (1). With saveState true each name is also saved for
     * the device through saveSwitchState for the later toast.
     */
    public final ArrayList buildSwitchNameList(String serviceId, String serviceName,
            DeviceInfo deviceInfo, boolean saveState, Map map, String key) {
        ArrayList result = new ArrayList();
        if (map != null && map.containsKey(key)) {
            List switchList = (List) map.get(key);
            if (switchList != null) {
                if (switchList.contains(3)) {
                    String wlanSwitch = AppHolder.sApp.getString(R.string.wlan);
                    // The WLAN entry is saved before the hotspot variant replaces the text, so the
                    // saved name stays the plain WLAN label while the returned list may show the
                    // WLAN-and-close-hotspot text for the local key.
                    if (saveState) {
                        saveSwitchState(deviceInfo.getId(), "id_open_wifi", wlanSwitch);
                    }
                    if (SwitchManger.getInstance().wifiApEnabled && TextUtils.equals(key, "local")) {
                        wlanSwitch = AppHolder.sApp.getString(R.string.wlan_and_close_ap);
                    }
                    result.add(wlanSwitch);
                }
                if (switchList.contains(2)
                        || switchList.contains(6)) {
                    String bluetoothSwitch = AppHolder.sApp.getString(R.string.bluetooth);
                    result.add(bluetoothSwitch);
                    if (saveState) {
                        saveSwitchState(deviceInfo.getId(), "id_open_bluetooth", bluetoothSwitch);
                    }
                }
                if (switchList.contains(4)) {
                    Object[] nfcReaderSwitchName = {AppHolder.sApp.getString(R.string.nfc_reader)};
                    String nfcReaderSwitch =
                            AppHolder.sApp.getString(R.string.screen_cast_service_switch,
                                    nfcReaderSwitchName);
                    result.add(nfcReaderSwitch);
                    if (saveState) {
                        saveSwitchState(deviceInfo.getId(), "id_open_nfc", nfcReaderSwitch);
                    }
                }
                if (switchList.contains(1)) {
                    String spServiceSwitchName = serviceName;
                    // Some ids keep serviceName unchanged, the mirroring ids use the formatted
                    // cast-service name, and the rest wrap serviceName in a sharing,
                    // album-and-file, service-switch or relay template. Example: "vdfs_comm_share"
                    // returns serviceName inside comm_share_switch, saved with serviceId as its
                    // id.
                    switch (serviceId) {
                        case "vdfs_link_phone":
                            break;
                        case "upnpserver_screen_mirroring":
                        case "upnpserver_screen_mirroring_onehop": {
                            Object[] spServiceSwitchName2 = {AppHolder.sApp.getString(R.string.screen_cast_service)};
                            spServiceSwitchName = AppHolder.sApp.getString(R.string.screen_cast_service_switch, spServiceSwitchName2);
                            break;
                        }
                        case "vdfs_link_notification":
                            break;
                        case "vdfs_comm_share": {
                            spServiceSwitchName = AppHolder.sApp.getString(R.string.comm_share_switch, spServiceSwitchName);
                            break;
                        }
                        case "vdfs_link_message":
                            break;
                        case "vdfs_cross_device_album":
                        case "vdfs_cross_device_file_manager": {
                            spServiceSwitchName = AppHolder.sApp.getString(R.string.screen_cast_service_switch2, spServiceSwitchName);
                            break;
                        }
                        case "vdfs_link_cross_device":
                            break;
                        case "vdfs_infinite_collaboration":
                        case "handoff_relay_network": {
                            spServiceSwitchName = AppHolder.sApp.getString(R.string.screen_cast_service_switch, spServiceSwitchName);
                            break;
                        }
                        default:
                            spServiceSwitchName = AppHolder.sApp.getString(R.string.screen_cast_service_relay_switch, spServiceSwitchName);
                            break;
                    }
                    result.add(spServiceSwitchName);
                    if (saveState) {
                        saveSwitchState(deviceInfo.getId(), serviceId, spServiceSwitchName);
                    }
                }
                StringBuilder sb = new StringBuilder();
                sb.append("serviceId: ").append(serviceId).append(", names: ")
                        .append(result);
                LogUtils2.verbose(TAG, sb.toString());
            }
        }
        return result;
    }

    /**
     * Null when nothing has been saved for key.
     */
    public final List<SwitchStateInfo> getSwitchStates(String key) {
        List<SwitchStateInfo> mSwitchList = (List) switchStates.get(key);
        return mSwitchList;
    }

    /**
     * Buttons for the pad builder, which also set the explanation when a button is added; the list
     * is empty without a view model or while a pending request's flags are missing. showAll true
     * gives only the both-off button; false also allows a single Bluetooth or WLAN button.
     */
    public final ArrayList getPadStateActions(DeviceInfo deviceInfo, boolean showAll) {
        ArrayList fss = new ArrayList(4);
        DeviceViewModel viewModel = dataViewModel;
        if (viewModel != null) {
            boolean isBtOn = SwitchManger.getInstance().bluetoothEnabled;
            boolean isWlanOn = SwitchManger.getInstance().wifiEnabled;
            String id = deviceInfo.getId();
            boolean isSwitchFlagMissing = isSwitchFlagMissing(viewModel.getSwitchFlags(), id);
            LogUtils2.info(TAG, "getStateActionListForPad, bluetoothEnable:" + isBtOn + ", wifiEnable:" + isWlanOn);
            if (!isSwitchFlagMissing) {
                if (!isBtOn && !isWlanOn) {
                    deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.enable_bluetooth_wlan_tips2));
                    fss.add(new ActiveFunction(
                            "id_open_bluetooth_wifi",
                            AppHolder.sApp.getString(R.string.button_text_enable_bluetooth_wlan2),
                            needsStateRequest(deviceInfo, "id_open_bluetooth_wifi")
                    ));
                } else if (!isBtOn && !showAll) {
                    deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.enable_bluetooth_tips2));
                    fss.add(new ActiveFunction(
                            "id_open_bluetooth",
                            AppHolder.sApp.getString(R.string.button_text_enable_bluetooth),
                            "开启蓝牙",
                            needsStateRequest(deviceInfo, "id_open_bluetooth")
                    ));
                } else if (!isWlanOn && !showAll) {
                    deviceInfo.setConnectStateExplain(AppHolder.sApp.getString(R.string.enable_wlan_tips2));
                    fss.add(new ActiveFunction(
                            "id_open_wifi",
                            AppHolder.sApp.getString(R.string.button_text_enable_wlan),
                            needsStateRequest(deviceInfo, "id_open_wifi")
                    ));
                }
            } else {
                LogUtils2.warn(TAG, "exist State FunctionRequest,deviceName:" + deviceInfo.getName());
            }
        }
        LogUtils2.info(TAG, LogMessageUtils.appendBool("getStateActionListForPad, checkAll:", showAll, ", list size:")
                .append(fss.size()).toString());
        return fss;
    }

    /**
     * A card changed the device's state: its state texts and buttons are built again and the
     * shared device list gets the device, through the view model when there is one.
     */
    public final void updateDevice(DeviceInfo deviceInfo) {
        setStateInfoForDevice(deviceInfo);
        DeviceViewModel viewModel = dataViewModel;
        if (viewModel != null) {
            viewModel.updateDeviceInfo(deviceInfo, false);
        } else {
            LogUtils2.warn(TAG, "updateDevice but dataViewModel is null");
        }
    }

    /**
     * The listed devices that are connected now (connect state 6, or 7 while a service is in use);
     * empty without a view model.
     */
    public final ArrayList<DeviceInfo> getCurrentConnectedDevices() {
        ArrayList<DeviceInfo> result = new ArrayList<>();
        DeviceViewModel viewModel = dataViewModel;
        if (viewModel == null) {
            return result;
        }
        List<DeviceInfo> list = viewModel.deviceInfoLiveData.getValue();
        if (list != null) {
            for (DeviceInfo deviceInfo : list) {
                if (deviceInfo != null && (deviceInfo.getConnectState() == 6 || deviceInfo.getConnectState() == 7)) {
                    result.add(deviceInfo);
                }
            }
        }
        return result;
    }
}
