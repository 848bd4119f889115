/*
 * Presents one device-management API over three device SDK branches, chosen at run time by
 * DdsClient's sdk branch value: branch 1 goes to DistributedDeviceManager, and branches 2 and 3 go
 * to a DeviceManager fetched from CoWorkKit or CoWorkClient. Outgoing calls pass branch, version
 * and checkManagerMethod gates, usually translate the caller's device flag through
 * DdsDeviceIdUtils.getBleDeviceId, and convert SDK beans into Dds beans on the way back. Incoming
 * SDK events arrive on inner wrapper classes; each wrapper is a key in one of seven concurrent
 * maps and looks itself up to find the client listener it forwards to. Discovery and connect
 * events also feed the shared DdsDeviceIdUtils id table, which initDeviceIdInfoMap rebuilds from
 * scratch, while registerAllListeners and unregisterAllListeners replay the maps against the SDK
 * without changing them.
 */
package com.vivo.proxy.device;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.cowork.bean.bind.CoworkBindInfo;
import com.vivo.cowork.bean.conn.CoworkConnInfo;
import com.vivo.cowork.bean.device.CoworkCapacityInfo;
import com.vivo.cowork.bean.device.CoworkSwitchInfo;
import com.vivo.cowork.bean.use.CoworkConnUseInfo;
import com.vivo.cowork.callback.IAppAuthorListener;
import com.vivo.cowork.callback.IDeviceStateChangeListener;
import com.vivo.cowork.callback.IDeviceStatusListener;
import com.vivo.cowork.callback.IProcessStateListener;
import com.vivo.cowork.callback.IPropertyChangeListener;
import com.vivo.cowork.constant.Constants;
import com.vivo.cowork.device.BaseManager;
import com.vivo.cowork.device.DeviceInfo;
import com.vivo.cowork.device.DeviceInfoV2;
import com.vivo.cowork.device.DeviceManager;
import com.vivo.cowork.sdk.BusinessInfo;
import com.vivo.cowork.sdk.CoWorkClient;
import com.vivo.cowork.sdk.CoWorkKit;
import com.vivo.proxy.bean.DdsBindInfo;
import com.vivo.proxy.bean.DdsCapacityInfo;
import com.vivo.proxy.bean.DdsDeviceIdInfo;
import com.vivo.proxy.bean.DdsDeviceInfo;
import com.vivo.proxy.bean.DdsSwitchInfo;
import com.vivo.proxy.bean.conn.DdsConnInfo;
import com.vivo.proxy.bean.use.DdsConnUseInfo;
import com.vivo.proxy.constant.DdsConstants;
import com.vivo.proxy.constant.DdsReturnCode;
import com.vivo.proxy.sdk.DdsClient;
import com.vivo.proxy.service.DdsServiceManager;
import com.vivo.proxy.util.DdsDeviceIdUtils;
import com.vivo.vdfs.DeviceDiscovery.VDDeviceInfo;
import com.vivo.vdfs.sdk.DistributedDeviceManager;
import com.vivo.vdfs.sdk.DistributedSDKHelper;
import com.vivo.vdfs.sdk.IBleDeviceListener;
import com.vivo.vdfs.sdk.IDeviceChangeListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.vivo.connectcenter.common.utils.LogUtils2;

import storage.MapUtil;

/**
 * One shared instance, reached through getInstance; the private constructor stops other code from
 * making a second one, so every caller works on the same seven listener maps and the same wrappers
 * registered with the SDK.
 */
public class DdsDeviceManager extends BaseManager {
    private static final String TAG = "DdsDeviceManager";
    /**
     * Written only inside the synchronized block in getInstance; volatile makes the stored
     * reference visible to threads that read the field.
     */
    private static volatile DdsDeviceManager instance = null;
    /**
     * Maps each branch 1 device-change wrapper handed to the SDK to the client listener it
     * forwards to. The wrapper is the key because the SDK calls back on the wrapper, and each
     * handler looks up get(this); once the entry is removed, later events from that wrapper find
     * no listener and are dropped. Registration checks containsValue first, so registering the
     * same client listener again reuses its wrapper instead of adding another.
     */
    private final Map<V1DeviceStatusCallbackImpl, IDdsDeviceStatusListener> mV1DeviceChangeCallbacks = new ConcurrentHashMap();
    /**
     * Holds the same client listeners as the device-change map, keyed by a second wrapper that
     * receives the BLE connect, receive and send events; registerDeviceStatusListener fills both
     * branch 1 maps in the same call.
     */
    private final Map<V1BleDeviceCallbackImpl, IDdsDeviceStatusListener> mV1BleDeviceCallbacks = new ConcurrentHashMap();
    /**
     * Branch 2 and 3 status wrappers; on branch 2 a wrapper is handed to startDiscovery, on branch
     * 3 to registerDeviceStatusListener, and the same choice is made again in the register-all and
     * unregister-all paths.
     */
    private final Map<V2DeviceStatusCallbackImpl, IDdsDeviceStatusListener> mV2DeviceChangeCallbacks = new ConcurrentHashMap();
    /**
     * State-change wrappers; registerDeviceStateChangeListener adds entries only when
     * isDdsVersionGte13 holds, and that helper requires branch 3.
     */
    private final Map<V2DeviceStateChangeCallbackImpl, IDdsDeviceStateChangeListener> mV2DeviceStateChangeCallbacks = new ConcurrentHashMap();
    /**
     * Authorization wrappers for app listeners. One client IDdsDeviceAppListener can be the value
     * in this map and in the next two at once, each time under its own wrapper, because each SDK
     * listener interface needs its own object.
     */
    private final Map<V2AppAuthorCallbackImpl, IDdsDeviceAppListener> mV2AppAuthorCallbacks = new ConcurrentHashMap();
    /**
     * Process-state wrappers, added only when DdsClient reports isDdsVersionGte9; each wrapper
     * keeps the package names it was created with.
     */
    private final Map<V2ProcessStateCallbackImpl, IDdsDeviceAppListener> mV2ProcessStateCallbacks = new ConcurrentHashMap();
    /**
     * Property-change wrappers, added under the same version 9 condition as the process-state map
     * and removed together with it in unregisterDeviceAppListener.
     */
    private final Map<V2PropertyChangeCallbackImpl, IDdsDeviceAppListener> mV2PropertyChangeCallbacks = new ConcurrentHashMap();


    /**
     * Receives branch 1 discovery and online/offline events and forwards them to the listener
     * mapped to this instance in mV1DeviceChangeCallbacks. It is an inner class so the handlers
     * can reach the manager's maps and its convertVDDeviceInfo helper.
     */
    public class V1DeviceStatusCallbackImpl implements IDeviceChangeListener {

        /**
         * Only registerDeviceStatusListener creates these wrappers, and it puts each new one into
         * the map straight away.
         */
        private V1DeviceStatusCallbackImpl() {
        }

        /**
         * Converts first so the connect type derived by convertVDDeviceInfo can be stored in the
         * id table before the listener hears of the device. The event goes out as
         * onDiscoveryChange with type 32 and status 1, while onLostP2PDevice sends status 2; a
         * null info is forwarded as a null device and skips the id update.
         */
        @Override
        public void onFoundP2PDevice(VDDeviceInfo info) {
            // The ble id is used only for the log line and is masked by maskId; the literal text
            // null is logged when info is null so the message can still be built.
            String bleDeviceId = info == null ? "null" : info.getBleDeviceId();
            LogUtils2.debug(TAG, "onFoundP2PDevice dFlag: " + LogUtils2.maskId(bleDeviceId));
            DdsDeviceInfo ddsDevice = convertVDDeviceInfo(info);
            if (info != null) {
                // Records the device id, ble id and derived connect type together, keeping the
                // table that getBleDeviceId and getConnCenterId read in step with devices as they
                // are found.
                DdsDeviceIdUtils.getInstance().updateDeviceIdInfo(info.getDeviceId(), info.getBleDeviceId(), ddsDevice.getConnectType());
            }
            try {
                if (mV1DeviceChangeCallbacks != null) {
                    // get(this) finds the listener this wrapper was registered for; a null result
                    // means the wrapper has been unregistered, and the event is dropped without a
                    // call.
                    IDdsDeviceStatusListener deviceStatusListener = mV1DeviceChangeCallbacks.get(this);
                    if (deviceStatusListener != null) {
                        deviceStatusListener.onDiscoveryChange(ddsDevice, 32, 1);

                    }
                }
            } catch (Exception e) {
                // Anything thrown by conversion or by the client listener is logged here and not
                // rethrown to the SDK that invoked this callback.
                LogUtils2.errorWithException(TAG, "onFoundP2PDevice error !", e);
            }
        }

        /**
         * Unlike onFoundP2PDevice, leaves the id table alone and converts only inside the listener
         * call, so nothing is converted when no listener is mapped.
         */
        @Override
        public void onLostP2PDevice(VDDeviceInfo info) {
            String bleDeviceId = info == null ? "null" : info.getBleDeviceId();
            LogUtils2.debug(TAG, "onLostP2PDevice dFlag: " + LogUtils2.maskId(bleDeviceId));

            try {
                if (mV1DeviceChangeCallbacks != null) {
                    IDdsDeviceStatusListener deviceStatusListener = mV1DeviceChangeCallbacks.get(this);
                    if (deviceStatusListener != null) {
                        deviceStatusListener.onDiscoveryChange(convertVDDeviceInfo(info), 32, 2);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onLostP2PDevice error !", e);
            }
        }

        /**
         * Reports the device as DISCONNECT on the connect type derived by convertVDDeviceInfo,
         * with a null bundle; offline devices are not written to the id table.
         */
        @Override
        public void onVDDeviceOffline(VDDeviceInfo info) {
            String bleDeviceId = info == null ? "null" : info.getBleDeviceId();
            LogUtils2.debug(TAG, "onVDDeviceOffline dFlag: " + LogUtils2.maskId(bleDeviceId));
            try {
                if (mV1DeviceChangeCallbacks != null) {
                    IDdsDeviceStatusListener deviceStatusListener = mV1DeviceChangeCallbacks.get(this);
                    if (deviceStatusListener != null) {
                        DdsDeviceInfo ddsDevice = convertVDDeviceInfo(info);
                        deviceStatusListener.onConnectStatusChange(ddsDevice, ddsDevice.getConnectType(), DdsConstants.ConnectState.DISCONNECT, null);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onVDDeviceOffline error !", e);
            }
        }

        /**
         * Updates the id table, as discovery does, then reports CONNECTED on the derived connect
         * type with a null bundle.
         */
        @Override
        public void onVDDeviceOnline(VDDeviceInfo info) {
            String bleDeviceId = info == null ? "null" : info.getBleDeviceId();
            LogUtils2.debug(TAG, "onVDDeviceOnline dFlag: " + LogUtils2.maskId(bleDeviceId));
            DdsDeviceInfo ddsDevice = convertVDDeviceInfo(info);
            if (info != null) {
                DdsDeviceIdUtils.getInstance().updateDeviceIdInfo(info.getDeviceId(), info.getBleDeviceId(), ddsDevice.getConnectType());
            }

            try {
                if (mV1DeviceChangeCallbacks != null) {
                    IDdsDeviceStatusListener deviceStatusListener = mV1DeviceChangeCallbacks.get(this);
                    if (deviceStatusListener != null) {
                        deviceStatusListener.onConnectStatusChange(ddsDevice, ddsDevice.getConnectType(), DdsConstants.ConnectState.CONNECTED, null);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onVDDeviceOnline error !", e);
            }
        }
    }

    /**
     * Branch 1 BLE events for the same client listener, found through mV1BleDeviceCallbacks;
     * connect failures and received data reach the listener, while disconnect and send-status
     * events only write a log line.
     */
    public class V1BleDeviceCallbackImpl implements IBleDeviceListener {

        private V1BleDeviceCallbackImpl() {
        }

        /**
         * Only a non-zero statusCode is forwarded, as onConnectFailure with that code; a status of
         * 0 produces no listener call here.
         */
        @Override
        public void onConnect(String deviceId, int statusCode, VDDeviceInfo info) {
            LogUtils2.debug(TAG, "onBleConnect device: " + LogUtils2.maskId(deviceId) + " statusCode: " + statusCode);
            try {
                if (mV1BleDeviceCallbacks != null) {
                    IDdsDeviceStatusListener deviceStatusListener = mV1BleDeviceCallbacks.get(this);
                    if (deviceStatusListener != null) {
                        if (statusCode != 0) {
                            Log.d("v_dfs_sdk".concat(TAG), "onBleConnect to onConnectFailure");
                            // Sets the SDK object's status to 1 before conversion, so the
                            // converted status starts from 1: for a device that is not connected,
                            // 1 & -33 | 64 gives 65, and for a connected one 1 & -65 | 32 gives
                            // 33.
                            info.setDeviceStatus(1);
                            deviceStatusListener.onConnectFailure(convertVDDeviceInfo(info), statusCode);
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onBleConnect error !", e);
            }
        }

        /**
         * Not forwarded to the client listener; checkManagerCallback runs and a log line records
         * that the callback is unused.
         */
        @Override
        public void onDisconnect(String deviceId) {
            DdsClient.getInstance().checkManagerCallback();
            LogUtils2.info(TAG, "Not use callback: onBleDisconnect");
        }

        /**
         * Passes the raw SDK device id and the data string straight through; no id translation is
         * applied to BLE data.
         */
        @Override
        public void onReceive(String deviceId, String data) {
            LogUtils2.debug(TAG, "onReceive device: " + LogUtils2.maskId(deviceId));
            try {
                if (mV1BleDeviceCallbacks != null) {
                    IDdsDeviceStatusListener deviceStatusListener = mV1BleDeviceCallbacks.get(this);
                    if (deviceStatusListener != null) {
                        deviceStatusListener.onBleDataReceive(deviceId, data);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onBleDataReceive error !", e);
            }
        }

        /**
         * Not forwarded, like onDisconnect; the send status never reaches the client listener.
         */
        @Override
        public void onSendStatus(String deviceId, int status) {
            DdsClient.getInstance().checkManagerCallback();
            LogUtils2.info(TAG, "Not use callback: onBleSendStatus");
        }
    }

    /**
     * Branch 2 and 3 device status events. Handlers that carry a DeviceInfo convert it through
     * convertDeviceInfo, and the connect, connbase and discovery handlers also record ids for
     * devices that have just connected or been found.
     */
    public class V2DeviceStatusCallbackImpl implements IDeviceStatusListener {

        private V2DeviceStatusCallbackImpl() {
        }

        /**
         * Capability changes are not forwarded; only checkManagerCallback and a log line run.
         */
        @Override
        public void onCapabilityChange(DeviceInfo deviceInfo, int capability, int status) {
            DdsClient.getInstance().checkManagerCallback();
            LogUtils2.info(TAG, "Not use callback: onCapabilityChange");
        }

        /**
         * The second argument is compared with CONNECTED as a connect state, and only then are the
         * device's ids recorded; the connection info string is forwarded unchanged along with the
         * converted device.
         */
        @Override
        public void onConnbaseConnectChanged(DeviceInfo deviceInfo, int connectType, String connInfo) {
            String bleDeviceId = deviceInfo == null ? "null" : deviceInfo.getBleDeviceId();
            LogUtils2.debug(TAG, "onConnbaseConnectChanged, business: " + DdsClient.getInstance().getBusiness() + ", dFlag: " + LogUtils2.maskId(bleDeviceId) + ", connectStatus: " + connectType + ", connections: " + connInfo);
            if (deviceInfo != null && connectType == Constants.ConnectState.CONNECTED) {
                DdsDeviceIdUtils.getInstance().updateDeviceIdInfo(deviceInfo.getDeviceId(), deviceInfo.getBleDeviceId(), deviceInfo.getConnectType());
            }

            try {
                if (mV2DeviceChangeCallbacks != null) {
                    IDdsDeviceStatusListener deviceStatusListener = mV2DeviceChangeCallbacks.get(this);
                    if (deviceStatusListener != null) {
                        deviceStatusListener.onConnbaseConnectChanged(convertDeviceInfo(deviceInfo), connectType, connInfo);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onConnbaseConnectChanged error !", e);
            }
        }

        /**
         * Folds into onConnectStatusChange with a null bundle, so listeners get one callback for
         * both SDK variants and the id-recording rule there applies to this event too.
         */
        @Override
        public void onConnectChange(DeviceInfo deviceInfo, int type, int status) {
            LogUtils2.info(TAG, "onConnectChange");
            this.onConnectStatusChange(deviceInfo, type, status, null);
        }

        /**
         * Forwards the converted device and the error code unchanged; failures never touch the id
         * table.
         */
        @Override
        public void onConnectFailure(DeviceInfo deviceInfo, int errorCode) {
            String bleDeviceId = deviceInfo == null ? "null" : deviceInfo.getBleDeviceId();
            LogUtils2.debug(TAG, "onConnectFailure, business: " + DdsClient.getInstance().getBusiness() + ", dFlag: " + LogUtils2.maskId(bleDeviceId) + ", errorCode: " + errorCode);

            try {
                if (mV2DeviceChangeCallbacks != null) {
                    IDdsDeviceStatusListener deviceStatusListener = mV2DeviceChangeCallbacks.get(this);
                    if (deviceStatusListener != null) {
                        deviceStatusListener.onConnectFailure(convertDeviceInfo(deviceInfo), errorCode);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onConnectFailure error !", e);
            }
        }

        /**
         * Records ids only when connectStatus is CONNECTED, and then stores the connect type
         * carried inside deviceInfo rather than the connectType argument; all four values,
         * including the bundle, are then forwarded.
         */
        @Override
        public void onConnectStatusChange(DeviceInfo deviceInfo, int connectType, int connectStatus, Bundle bundle) {
            String bleDeviceId = deviceInfo == null ? "null" : deviceInfo.getBleDeviceId();
            LogUtils2.debug(TAG, "onConnectStatusChange, business: " + DdsClient.getInstance().getBusiness() + ", dFlag: " + LogUtils2.maskId(bleDeviceId) + ", connectType: " + connectType + ", connectStatus: " + connectStatus);
            if (deviceInfo != null && connectStatus == Constants.ConnectState.CONNECTED) {
                DdsDeviceIdUtils.getInstance().updateDeviceIdInfo(deviceInfo.getDeviceId(), deviceInfo.getBleDeviceId(), deviceInfo.getConnectType());
            }

            try {
                if (mV2DeviceChangeCallbacks != null) {
                    IDdsDeviceStatusListener deviceStatusListener = mV2DeviceChangeCallbacks.get(this);
                    if (deviceStatusListener != null) {
                        deviceStatusListener.onConnectStatusChange(convertDeviceInfo(deviceInfo), connectType, connectStatus, bundle);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onConnectStatusChange error !", e);
            }

        }

        /**
         * Same folding as onConnectChange: delegates with a null bundle so status events and
         * connect changes share one path.
         */
        @Override
        public void onDeviceStatus(DeviceInfo deviceInfo, int type, int status) {
            LogUtils2.info(TAG, "onDeviceStatus");
            this.onConnectStatusChange(deviceInfo, type, status, null);
        }

        /**
         * A discovery status of 1 triggers the id update; any other status, such as a lost device,
         * is forwarded without touching the id table.
         */
        @Override
        public void onDiscoveryChange(DeviceInfo deviceInfo, int connectType, int discoveryStatus) {
            String bleDeviceId = deviceInfo == null ? "null" : deviceInfo.getBleDeviceId();
            LogUtils2.debug(TAG, "onDiscoveryChange, business: " + DdsClient.getInstance().getBusiness() + ", dFlag: " + LogUtils2.maskId(bleDeviceId) + ", discoveryType: "  + connectType + ", discoveryStatus: " + discoveryStatus);
            if (deviceInfo != null && discoveryStatus == 1) {
                DdsDeviceIdUtils.getInstance().updateDeviceIdInfo(deviceInfo.getDeviceId(), deviceInfo.getBleDeviceId(), deviceInfo.getConnectType());
            }

            try {
                if (mV2DeviceChangeCallbacks != null) {
                    IDdsDeviceStatusListener deviceStatusListener = mV2DeviceChangeCallbacks.get(this);
                    if (deviceStatusListener != null) {
                        deviceStatusListener.onDiscoveryChange(convertDeviceInfo(deviceInfo), connectType, discoveryStatus);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onDiscoveryChange error !", e);
            }
        }

        /**
         * Local switch changes carry no device, so the two ints go to the listener as received.
         */
        @Override
        public void onLocalSwitchChange(int switchType, int switchStatus) {
            LogUtils2.debug(TAG, "onLocalSwitchChange switchType: " + switchType + ", switchStatus: " + switchStatus);
            try {
                if (mV2DeviceChangeCallbacks != null) {
                    IDdsDeviceStatusListener deviceStatusListener = mV2DeviceChangeCallbacks.get(this);
                    if (deviceStatusListener != null) {
                        deviceStatusListener.onLocalSwitchChange(switchType, switchStatus);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onLocalSwitchChange error !", e);
            }
        }

        /**
         * The device is converted through convertDeviceInfo, so on branch 3 the listener may see
         * the id from getConnCenterId rather than the ble id.
         */
        @Override
        public void onSwitchChange(DeviceInfo deviceInfo, int switchType, int switchStatus) {
            String bleDeviceId = deviceInfo == null ? "null" : deviceInfo.getBleDeviceId();
            LogUtils2.debug(TAG, "onSwitchChange dFlag: " + LogUtils2.maskId(bleDeviceId) + ", switchType: " + switchType + ", switchStatus: " + switchStatus);

            try {
                if (mV2DeviceChangeCallbacks != null) {
                    IDdsDeviceStatusListener deviceStatusListener = mV2DeviceChangeCallbacks.get(this);
                    if (deviceStatusListener != null) {
                        deviceStatusListener.onSwitchChange(convertDeviceInfo(deviceInfo), switchType, switchStatus);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onSwitchChange error !", e);

            }
        }

        /**
         * The overload keyed by a plain device id is not forwarded; only checkManagerCallback and
         * a log line run.
         */
        @Override
        public void onSwitchChange(String deviceId, int switchType, int switchStatus) {
            DdsClient.getInstance().checkManagerCallback();
            LogUtils2.info(TAG, "Not use callback: onSwitchChange");
        }
    }

    /**
     * Branch 3 state events, registered only when isDdsVersionGte13 holds. Handlers with a peer
     * device id translate it through convertDeviceId before forwarding, except
     * onPagingAdvertiseResult, and handlers carrying a bean drop the event when the Dds conversion
     * returns null.
     */
    public class V2DeviceStateChangeCallbackImpl implements IDeviceStateChangeListener {

        private V2DeviceStateChangeCallbackImpl() {
        }

        /**
         * Converts the bind info before checking for a listener; a null from fromBindInfo drops
         * the event. The id passed on is convertDeviceId's result, which returns the SDK id itself
         * when the table lookup is null or empty.
         */
        @Override
        public void onBindStateChanged(String deviceId, CoworkBindInfo boundInfo) {
            DdsClient.getInstance().checkManagerCallback();
            try {
                if (mV2DeviceStateChangeCallbacks != null) {
                    IDdsDeviceStateChangeListener deviceStateChangeListener = mV2DeviceStateChangeCallbacks.get(this);
                    DdsBindInfo ddsBindInfo = DdsBindInfo.fromBindInfo(boundInfo);
                    if (deviceStateChangeListener != null && ddsBindInfo != null) {
                        String vertDeviceId = convertDeviceId(deviceId);
                        String logInfo = "onBindStateChanged, business: " + DdsClient.getInstance().getBusiness() + ", dFlag: " + LogUtils2.maskId(deviceId) + ", vertDFlag: " + LogUtils2.maskId(vertDeviceId) + ", boundInfo: " + boundInfo;
                        Log.d("v_dfs_sdk".concat(TAG), logInfo);
                        deviceStateChangeListener.onBindStateChanged(vertDeviceId, ddsBindInfo);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onBindStateChanged error !", e);
            }
        }

        /**
         * Same pattern as onBindStateChanged: convert, require both a listener and a non-null
         * DdsCapacityInfo, translate the id, log, forward.
         */
        @Override
        public void onCapacityStateChanged(String deviceId, CoworkCapacityInfo capacityInfo) {
            DdsClient.getInstance().checkManagerCallback();
            try {
                if (mV2DeviceStateChangeCallbacks != null) {
                    IDdsDeviceStateChangeListener deviceStateChangeListener = mV2DeviceStateChangeCallbacks.get(this);
                    DdsCapacityInfo ddsCapacityInfo = DdsCapacityInfo.fromCapacityInfo(capacityInfo);
                    if (deviceStateChangeListener != null && ddsCapacityInfo != null) {
                        String vertDeviceId = convertDeviceId(deviceId);
                        String logInfo = "onCapacityStateChanged, business: " + DdsClient.getInstance().getBusiness() + ", dFlag: " + LogUtils2.maskId(deviceId) + ", vertDFlag: " + LogUtils2.maskId(vertDeviceId) + ", capacityInfo: " + capacityInfo;
                        Log.d("v_dfs_sdk".concat(TAG), logInfo);
                        deviceStateChangeListener.onCapacityStateChanged(vertDeviceId, ddsCapacityInfo);
                    }
                }

            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onCapacityStateChanged error !", e);
            }
        }

        /**
         * Same pattern with the connection-use bean; a null from fromCoworkConnUseInfo drops the
         * event.
         */
        @Override
        public void onConnUseStateResult(String deviceId, CoworkConnUseInfo connUseInfo) {
            DdsClient.getInstance().checkManagerCallback();
            try {
                if (mV2DeviceStateChangeCallbacks != null) {
                    IDdsDeviceStateChangeListener deviceStateChangeListener = mV2DeviceStateChangeCallbacks.get(this);
                    DdsConnUseInfo ddsConnUseInfo = DdsConnUseInfo.fromCoworkConnUseInfo(connUseInfo);
                    if (deviceStateChangeListener != null && ddsConnUseInfo != null) {
                        String vertDeviceId = convertDeviceId(deviceId);
                        String logInfo = "onConnUseStateResult, business: " + DdsClient.getInstance().getBusiness() + ", dFlag: " + LogUtils2.maskId(deviceId) + ", vertDFlag: " + LogUtils2.maskId(vertDeviceId) + ", connUseInfo: " + connUseInfo;
                        Log.d("v_dfs_sdk".concat(TAG), logInfo);
                        deviceStateChangeListener.onConnUseStateResult(vertDeviceId, ddsConnUseInfo);
                    }
                }

            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onConnUseStateResult error !", e);
            }
        }

        /**
         * Same pattern with the connection bean; a null from fromConnInfo drops the event.
         */
        @Override
        public void onConnectStateChanged(String deviceId, CoworkConnInfo connInfo) {
            DdsClient.getInstance().checkManagerCallback();
            try {
                if (mV2DeviceStateChangeCallbacks != null) {
                    IDdsDeviceStateChangeListener deviceStateChangeListener = mV2DeviceStateChangeCallbacks.get(this);
                    DdsConnInfo ddsConnInfo = DdsConnInfo.fromConnInfo(connInfo);
                    if (deviceStateChangeListener != null && ddsConnInfo != null) {
                        String vertDeviceId = convertDeviceId(deviceId);
                        String logInfo = "onConnectStateChanged, business: " + DdsClient.getInstance().getBusiness() + ", dFlag: " + LogUtils2.maskId(deviceId) + ", vertDFlag: " + LogUtils2.maskId(vertDeviceId) + ", connInfo: " + connInfo;
                        Log.d("v_dfs_sdk".concat(TAG), logInfo);
                        deviceStateChangeListener.onConnectStateChanged(vertDeviceId, ddsConnInfo);
                    }
                }

            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onConnectStateChanged error !", e);
            }
        }

        /**
         * Needs no bean conversion, so only a missing listener drops the event; the name string is
         * forwarded as received.
         */
        @Override
        public void onDeviceNameChanged(String deviceId, String deviceName) {
            DdsClient.getInstance().checkManagerCallback();
            try {
                if (mV2DeviceStateChangeCallbacks != null) {
                    IDdsDeviceStateChangeListener deviceStateChangeListener = mV2DeviceStateChangeCallbacks.get(this);
                    if (deviceStateChangeListener != null) {
                        String vertDeviceId = convertDeviceId(deviceId);
                        String logInfo = "onDeviceNameChanged, business: " + DdsClient.getInstance().getBusiness() + ", dFlag: " + LogUtils2.maskId(deviceId) + ", vertDFlag: " + LogUtils2.maskId(vertDeviceId) + ", deviceName: " + deviceName;
                        Log.d("v_dfs_sdk".concat(TAG), logInfo);
                        deviceStateChangeListener.onDeviceNameChanged(vertDeviceId, deviceName);
                    }
                }

            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onDeviceNameChanged error !", e);
            }

        }

        /**
         * State 1 records the ble id, UUID and VAID, a different argument set from the status
         * wrapper's updates, which pass device id, ble id and connect type. The device goes out
         * through fromDeviceInfoV2 and a null conversion ends the call; no convertDeviceId step is
         * applied here.
         */
        @Override
        public void onDiscoveryStateChanged(int discoveryState, DeviceInfoV2 deviceInfo) {
            String bleDeviceId = deviceInfo == null ? "null" : deviceInfo.getBleDeviceId();
            LogUtils2.debug(TAG, "onDiscoveryStateChanged, business: " + DdsClient.getInstance().getBusiness()
                    + ", dFlag: " + LogUtils2.maskId(bleDeviceId) + ", discoveryState: " + discoveryState);
            if (deviceInfo != null && discoveryState == 1) {
                DdsDeviceIdUtils.getInstance().updateDeviceIdInfo(deviceInfo.getBleDeviceId(), deviceInfo.getDevUUID(), deviceInfo.getDevVAID());
            }
            try {
                if (mV2DeviceStateChangeCallbacks == null) {
                    return;
                }
                IDdsDeviceStateChangeListener deviceStateChangeListener = mV2DeviceStateChangeCallbacks.get(this);
                DdsDeviceInfo ddsDeviceInfo = DdsDeviceInfo.fromDeviceInfoV2(deviceInfo);
                if (deviceStateChangeListener == null || ddsDeviceInfo == null) {
                    return;
                }
                deviceStateChangeListener.onDiscoveryStateChanged(discoveryState, ddsDeviceInfo);
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onDiscoveryStateChanged error !", e);
            }
        }

        /**
         * Local capacity carries no device id, so only the bean conversion and the listener lookup
         * can drop the event.
         */
        @Override
        public void onLocalCapacityStateChanged(CoworkCapacityInfo capacityInfo) {
            LogUtils2.debug(TAG, "onLocalCapacityStateChanged, business: " + DdsClient.getInstance().getBusiness() + ", capacityInfo: " + capacityInfo);
            try {
                if (mV2DeviceStateChangeCallbacks != null) {
                    IDdsDeviceStateChangeListener deviceStateChangeListener = mV2DeviceStateChangeCallbacks.get(this);
                    DdsCapacityInfo ddsCapacityInfo = DdsCapacityInfo.fromCapacityInfo(capacityInfo);
                    if (deviceStateChangeListener != null && ddsCapacityInfo != null) {
                        deviceStateChangeListener.onLocalCapacityStateChanged(ddsCapacityInfo);
                    }
                }

            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onLocalCapacityStateChanged error !", e);
            }
        }

        /**
         * Local switch state follows the same rule: forwarded only when a listener exists and
         * fromSwitchInfo returns non-null.
         */
        @Override
        public void onLocalSwitchStateChanged(CoworkSwitchInfo switchInfo) {
            LogUtils2.debug(TAG, "onLocalSwitchStateChanged, business: " + DdsClient.getInstance().getBusiness() + ", switchInfo: " + switchInfo);
            try {
                if (mV2DeviceStateChangeCallbacks != null) {
                    IDdsDeviceStateChangeListener deviceStateChangeListener = mV2DeviceStateChangeCallbacks.get(this);
                    DdsSwitchInfo ddsSwitchInfo = DdsSwitchInfo.fromSwitchInfo(switchInfo);
                    if (deviceStateChangeListener != null && ddsSwitchInfo != null) {
                        deviceStateChangeListener.onLocalSwitchStateChanged(ddsSwitchInfo);
                    }
                }

            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onLocalSwitchStateChanged error !", e);
            }
        }

        /**
         * The converted id is computed and written to the log, while the listener receives the
         * SDK's own deviceId together with the bundle and the result code.
         */
        @Override
        public void onPagingAdvertiseResult(String deviceId, Bundle bundle, int result) {
            DdsClient.getInstance().checkManagerCallback();
            try {
                if (mV2DeviceStateChangeCallbacks != null) {
                    IDdsDeviceStateChangeListener deviceStateChangeListener = mV2DeviceStateChangeCallbacks.get(this);
                    if (deviceStateChangeListener != null) {
                        String vertDeviceId = convertDeviceId(deviceId);
                        String logInfo = "onPagingAdvertiseResult, business: " + DdsClient.getInstance().getBusiness() + ", dFlag: " + LogUtils2.maskId(deviceId) + ", vertDFlag: " + LogUtils2.maskId(vertDeviceId) + ", result: " + result;
                        Log.d("v_dfs_sdk".concat(TAG), logInfo);
                        deviceStateChangeListener.onPagingAdvertiseResult(deviceId, bundle, result);
                    }
                }

            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onPagingAdvertiseResult error !", e);
            }
        }

        /**
         * Same pattern as the other bean handlers, using fromSwitchInfo and the translated device
         * id.
         */
        @Override
        public void onSwitchStateChanged(String deviceId, CoworkSwitchInfo switchInfo) {
            DdsClient.getInstance().checkManagerCallback();
            try {
                if (mV2DeviceStateChangeCallbacks != null) {
                    IDdsDeviceStateChangeListener deviceStateChangeListener = mV2DeviceStateChangeCallbacks.get(this);
                    DdsSwitchInfo ddsSwitchInfo = DdsSwitchInfo.fromSwitchInfo(switchInfo);
                    if (deviceStateChangeListener != null && ddsSwitchInfo != null) {
                        String vertDeviceId = convertDeviceId(deviceId);
                        String logInfo = "onSwitchStateChanged, business: " + DdsClient.getInstance().getBusiness() + ", dFlag: " + LogUtils2.maskId(deviceId) + ", vertDFlag: " + LogUtils2.maskId(vertDeviceId) + ", switchInfo: " + switchInfo;
                        Log.d("v_dfs_sdk".concat(TAG), logInfo);
                        deviceStateChangeListener.onSwitchStateChanged(vertDeviceId, ddsSwitchInfo);
                    }
                }

            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onSwitchStateChanged error !", e);
            }
        }
    }


    /**
     * Forwards authorization and privacy events to the app listener mapped in
     * mV2AppAuthorCallbacks. No ids or beans are involved, so each handler passes its ints on
     * unchanged and only a missing listener drops the event.
     */
    public class V2AppAuthorCallbackImpl implements IAppAuthorListener {

        private V2AppAuthorCallbackImpl() {
        }

        @Override
        public void onAppAuthorStatus(int authorStatus) {
            LogUtils2.debug(TAG, "onAppAuthorStatus authorStatus: " + authorStatus);
            try {
                if (mV2AppAuthorCallbacks != null) {
                    IDdsDeviceAppListener deviceAppListener = mV2AppAuthorCallbacks.get(this);
                    if (deviceAppListener != null) {
                        deviceAppListener.onAppAuthorStatus(authorStatus);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onAppAuthorStatus error !", e);
            }
        }

        /**
         * businessType and authorStatus go to the listener unchanged, in the same order as
         * received.
         */
        @Override
        public void onAppPrivacyStatus(int businessType, int authorStatus) {
            LogUtils2.debug(TAG, "onAppPrivacyStatus authorType: " + businessType + ", authorStatus: " + authorStatus);
            try {
                if (mV2AppAuthorCallbacks != null) {
                    IDdsDeviceAppListener deviceAppListener = mV2AppAuthorCallbacks.get(this);
                    if (deviceAppListener != null) {
                        deviceAppListener.onAppPrivacyStatus(businessType, authorStatus);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onAppPrivacyStatus error !", e);
            }
        }

        @Override
        public void onAuthorDialogStatus(int dialogStatus) {
            LogUtils2.debug(TAG, "onAuthorDialogStatus dialogStatus: " + dialogStatus);
            try {
                if (mV2AppAuthorCallbacks != null) {
                    IDdsDeviceAppListener deviceAppListener = mV2AppAuthorCallbacks.get(this);
                    if (deviceAppListener != null) {
                        deviceAppListener.onAuthorDialogStatus(dialogStatus);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onAuthorDialogStatus error !", e);
            }
        }

        /**
         * The dialog status is forwarded together with the business type it belongs to.
         */
        @Override
        public void onPrivacyDialogStatus(int businessType, int dialogStatus) {
            LogUtils2.debug(TAG, "onPrivacyDialogStatus authorType: " + businessType + ", dialogStatus: " + dialogStatus);
            try {
                if (mV2AppAuthorCallbacks != null) {
                    IDdsDeviceAppListener deviceAppListener = mV2AppAuthorCallbacks.get(this);
                    if (deviceAppListener != null) {
                        deviceAppListener.onPrivacyDialogStatus(businessType, dialogStatus);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onPrivacyDialogStatus error !", e);
            }
        }
    }

    /**
     * Process-state wrapper that also carries the package names it was created with, so
     * registerAllListeners can register it with the SDK again using the same list.
     */
    public class V2ProcessStateCallbackImpl implements IProcessStateListener {
        private String[] mPackageNames;

        /**
         * Clones the array, so later changes to the caller's array do not alter the stored list; a
         * null array makes clone throw NullPointerException.
         */
        private V2ProcessStateCallbackImpl(String[] pkgNames) {
            this.mPackageNames = pkgNames.clone();
        }

        /**
         * Returns the stored array itself, not a further copy.
         */
        public String[] getPackageNames() {
            return this.mPackageNames;
        }

        /**
         * Local process changes carry no device id, so packageName and state go to the listener as
         * received.
         */
        @Override
        public void onLocalProcessStateChanged(String packageName, int state) {
            LogUtils2.debug(TAG, "onLocalProcessStateChanged pkgName: " + packageName + ", state: " + state);
            try {
                if (mV2ProcessStateCallbacks != null) {
                    IDdsDeviceAppListener deviceAppListener = mV2ProcessStateCallbacks.get(this);
                    if (deviceAppListener != null) {
                        deviceAppListener.onLocalProcessStateChanged(packageName, state);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onLocalProcessStateChanged error !", e);
            }
        }

        /**
         * The peer device id is translated through convertDeviceId and both ids are logged masked
         * before the listener is called with the translated one.
         */
        @Override
        public void onPeerProcessStateChanged(String deviceId, String packageName, int state) {
            DdsClient.getInstance().checkManagerCallback();
            try {
                if (mV2ProcessStateCallbacks != null) {
                    IDdsDeviceAppListener deviceAppListener = mV2ProcessStateCallbacks.get(this);
                    if (deviceAppListener != null) {
                        String vertDeviceId = convertDeviceId(deviceId);
                        String logInfo = "onPeerProcessStateChanged, business: " + DdsClient.getInstance().getBusiness() + ", dFlag: " + LogUtils2.maskId(deviceId) + ", vertDFlag: " + LogUtils2.maskId(vertDeviceId) + ", packageName: " + packageName + ", state: " + state;
                        Log.d("v_dfs_sdk".concat(TAG), logInfo);
                        deviceAppListener.onPeerProcessStateChanged(vertDeviceId, packageName, state);
                    }
                }

            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onPeerProcessStateChanged error !", e);
            }
        }
    }

    /**
     * Property-change wrapper for the app listener mapped in mV2PropertyChangeCallbacks; local
     * changes pass through as received, while peer changes get their device id translated.
     */
    public class V2PropertyChangeCallbackImpl implements IPropertyChangeListener {

        private V2PropertyChangeCallbackImpl() {
        }

        @Override
        public void onLocalPropertyChanged(int type, Bundle bundle) {
            LogUtils2.debug(TAG, "onLocalPropertyChanged source: " + type + ", bundle: " + bundle);
            try {
                if (mV2PropertyChangeCallbacks != null) {
                    IDdsDeviceAppListener deviceAppListener = mV2PropertyChangeCallbacks.get(this);
                    if (deviceAppListener != null) {
                        deviceAppListener.onLocalPropertyChanged(type, bundle);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onLocalPropertyChanged error !", e);
            }
        }

        /**
         * Translates the peer id with convertDeviceId before forwarding, so listeners see the same
         * id form as in the state-change events.
         */
        @Override
        public void onPeerPropertyChanged(String deviceId, int type, Bundle bundle) {
            DdsClient.getInstance().checkManagerCallback();
            try {
                if (mV2PropertyChangeCallbacks != null) {
                    IDdsDeviceAppListener deviceAppListener = mV2PropertyChangeCallbacks.get(this);
                    if (deviceAppListener != null) {
                        String vertDeviceId = convertDeviceId(deviceId);
                        String logInfo = "onPeerPropertyChanged, business: " + DdsClient.getInstance().getBusiness() + ", dFlag: " + LogUtils2.maskId(deviceId) + ", vertDFlag: " + LogUtils2.maskId(vertDeviceId) + ", source: " + type + ", bundle: " + bundle;
                        Log.d("v_dfs_sdk".concat(TAG), logInfo);

                        deviceAppListener.onPeerPropertyChanged(vertDeviceId, type, bundle);
                    }
                }

            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onPeerPropertyChanged error !", e);
            }
        }
    }

    private DdsDeviceManager() {
    }

    /**
     * Locks the class on every call, not only the first, so creation and reads are serialised; the
     * first caller creates the instance and each later caller receives that same object.
     */
    public static DdsDeviceManager getInstance() {
        synchronized (DdsDeviceManager.class) {
            if (instance == null) {
                instance = new DdsDeviceManager();
            }

            return instance;
        }
    }

    /**
     * True only on branch 3 when DdsClient's isDdsVersionGte13 also holds, so on branches 1 and 2
     * every method gated by this helper answers as unsupported.
     */
    private boolean isDdsVersionGte13() {
        return DdsClient.getInstance().getSdkBranch() == 3 && DdsClient.getInstance().isDdsVersionGte13();
    }

    /**
     * Same rule with DdsClient's version 15 check; branch 3 is required.
     */
    private boolean isDdsVersionGte15() {
        return DdsClient.getInstance().getSdkBranch() == 3 && DdsClient.getInstance().isDdsVersionGte15();
    }

    /**
     * Same rule with DdsClient's version 17 check; branch 3 is required.
     */
    private boolean isDdsVersionGte17() {
        return DdsClient.getInstance().getSdkBranch() == 3 && DdsClient.getInstance().isDdsVersionGte17();
    }

    /**
     * Branch 2 fetches the DeviceManager from CoWorkKit's kit services and branch 3 from
     * CoWorkClient's managers, both under the name DeviceManager; any other branch gets null,
     * which callers turn into -1, null or false.
     */
    private DeviceManager getV2DeviceManager() {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 2) {
            return (DeviceManager) CoWorkKit.getInstance().getKitService("DeviceManager");
        } else {
            return sdkBranch == 3 ? (DeviceManager) CoWorkClient.getInstance().getManager("DeviceManager") : null;
        }
    }

    /**
     * Builds a DdsDeviceInfo from a branch 1 VDDeviceInfo, remapping type, connect type and two
     * status bits; null in gives null out. The id used is the ble id, and the account id fills the
     * slot where convertDeviceInfo puts the open id.
     */
    private DdsDeviceInfo convertVDDeviceInfo(VDDeviceInfo info) {
        if (info == null) {
            return null;
        } else {
            // map the v1 device type onto the dds device type
            int deviceType = 32;
            // Type 1 becomes 256, 64 and 16 keep their values, and every other type ends as 32;
            // for example a VD type of 2 maps to 32, and so does 32 itself.
            if (info.getDeviceType() == 1) {
                deviceType = 256;
            } else if (info.getDeviceType() == 64) {
                deviceType = 64;
            } else if (info.getDeviceType() == 16) {
                deviceType = 16;
            }

            int deviceStatus = info.getDeviceStatus();
            int connectType;
            // UDP is checked first, so a device found by both UDP and BLE gets 2; one found by BLE
            // only gets 1, and one found by neither gets 65536.
            if (info.isUdpFound()) {
                connectType = 2;
            } else if (!info.isBleFound()) {
                connectType = 65536;
            } else {
                connectType = 1;
            }

            // -65 and -33 are the complements of 64 and 32, and & binds tighter than |, so exactly
            // one of those two bits ends up set and all other bits are kept: a status of 7 gives 7
            // & -65 | 32 = 39 when connected and 7 & -33 | 64 = 71 when not.
            if (info.isConnected()) {
                deviceStatus = deviceStatus & -65 | 32;
            } else {
                deviceStatus = deviceStatus & -33 | 64;
            }

            DdsDeviceInfo deviceInfo = new DdsDeviceInfo(info.getBleDeviceId(), info.getBleDeviceName(), deviceType, deviceStatus, info.getCapability(), connectType, info.getAccountId(), info.getWifiIp(), info.getScreenWidth(), info.getScreenHeight());
            // The constructor has no Android version argument, so it is copied afterwards from the
            // VD object.
            deviceInfo.setAndroidVersion(info.getAndroidVersion());
            return deviceInfo;
        }
    }

    /**
     * Builds a DdsDeviceInfo from a branch 2 or 3 DeviceInfo; null in gives null out. On branch 3
     * the id becomes the one getConnCenterId returns for the ble id, and on branch 2, or when that
     * lookup is empty, the ble id is kept.
     */
    private DdsDeviceInfo convertDeviceInfo(DeviceInfo info) {
        if (info == null) {
            return null;
        } else {
            DdsDeviceInfo outInfo;
            String bleDeviceId = info.getBleDeviceId();
            String vdDeviceId = null;
            boolean isVersionCheck = false;
            int sdkBranch = DdsClient.getInstance().getSdkBranch();
            if (sdkBranch == 3) {
                vdDeviceId = DdsDeviceIdUtils.getInstance().getConnCenterId(bleDeviceId);
                // The Android version is fetched only on branch 3 with DdsClient's version 14
                // check; otherwise setAndroidVersion is never called on the result.
                isVersionCheck = DdsClient.getInstance().isDdsVersionGte14();
            }

            // TextUtils.isEmpty treats null and an empty string alike, so either lookup result
            // falls back to the ble id.
            if (TextUtils.isEmpty(vdDeviceId)) {
                outInfo = new DdsDeviceInfo(bleDeviceId, info.getDeviceName(), info.getDeviceType(), info.getDeviceStatus(), info.getCapability(), info.getConnectType(), info.getOpenId(), info.getWifiIp(), info.getScreenWidth(), info.getScreenHeight());
            } else {
                outInfo = new DdsDeviceInfo(vdDeviceId, info.getDeviceName(), info.getDeviceType(), info.getDeviceStatus(), info.getCapability(), info.getConnectType(), info.getOpenId(), info.getWifiIp(), info.getScreenWidth(), info.getScreenHeight());
            }

            if (isVersionCheck) {
                DeviceManager deviceManager = getV2DeviceManager();
                if (deviceManager != null) {
                    // One getRemoteProperties call per converted device, always keyed by the ble
                    // id even when the output carries the other id; list methods therefore make
                    // one such call per element, and a null bundle leaves the version unset.
                    BaseBundle remoteProperties = deviceManager.getRemoteProperties(bleDeviceId, new String[]{"remote_android_version"});
                    if (remoteProperties != null) {
                        outInfo.setAndroidVersion(remoteProperties.getString("remote_android_version"));
                    }
                }
            }

            return outInfo;
        }
    }

    /**
     * Translates an SDK device id for listeners: branches 1 and 2 use getBleDeviceId, branch 3
     * uses getConnCenterId, and any other branch does no lookup. A null or empty result returns
     * the input unchanged; for example, on branch 4 vertDeviceId stays null and the argument comes
     * back as is.
     */
    private String convertDeviceId(String bleDeviceId) {
        String vertDeviceId = null;
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch != 1 && sdkBranch != 2) {
            if (sdkBranch == 3) {
                vertDeviceId = DdsDeviceIdUtils.getInstance().getConnCenterId(bleDeviceId);
            }
        } else {
            vertDeviceId = DdsDeviceIdUtils.getInstance().getBleDeviceId(bleDeviceId);
        }

        return TextUtils.isEmpty(vertDeviceId) ? bleDeviceId : vertDeviceId;
    }

    /**
     * Requires branch 3 with version 15, then checkManagerMethod, whose non-zero result is
     * returned as is. dFlag is passed to the SDK as given, without the getBleDeviceId translation
     * that connectDevice and others apply; a missing manager gives -1.
     */
    public int bindDevice(String dFlag, Bundle bundle) {
        if (!this.isDdsVersionGte15()) {
            LogUtils2.warn(TAG, "sdk not support method: bindDevice");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("bindDevice");
            if (ret != 0) {
                return ret;
            } else {
                LogUtils2.info(TAG, "bindDevice, business: " + DdsClient.getInstance().getBusiness() + ", dFlag: " + LogUtils2.maskId(dFlag) + ", bundle: " + bundle);
                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    LogUtils2.info(TAG, "real call bindDevice");
                    return deviceManager.bindDevice(DdsClient.getInstance().getBusiness(), dFlag, bundle);
                } else {
                    return -1;
                }
            }
        }
    }

    /**
     * Branch 1 is reported unsupported before checkManagerMethod runs; a branch other than 1, 2 or
     * 3 reaches -1 only after the check passes. Branches 2 and 3 return the SDK's checkAuthor
     * result, or -1 without a manager.
     */
    public int checkAuthor(int businessType) {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: checkAuthor");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("checkAuthor");
            if (ret != 0) {
                return ret;
            } else if (sdkBranch != 2 && sdkBranch != 3) {
                return -1;
            } else {
                DeviceManager deviceManager = this.getV2DeviceManager();
                return deviceManager != null ? deviceManager.checkAuthor(businessType) : -1;
            }
        }
    }

    /**
     * Same gating as checkAuthor; the flag is translated to a ble id before the SDK call, and the
     * status type is passed through unchanged.
     */
    public int checkDeviceStatus(int businessType, String dFlag, int deviceStatusType) {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: checkDeviceStatus");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("checkDeviceStatus");
            if (ret != 0) {
                return ret;
            } else if (sdkBranch != 2 && sdkBranch != 3) {
                return -1;
            } else {
                DeviceManager deviceManager = this.getV2DeviceManager();
                return deviceManager != null ? deviceManager.checkDeviceStatus(businessType, DdsDeviceIdUtils.getInstance().getBleDeviceId(dFlag), deviceStatusType) : -1;
            }
        }
    }

    /**
     * Gated on branch 3 with version 15; the SDK result is returned as is, or -1 when no manager
     * is found.
     */
    public int checkPrivacyStatus(int businessType, int privacyType) {
        if (!this.isDdsVersionGte15()) {
            LogUtils2.warn(TAG, "sdk not support method: checkPrivacyStatus");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("checkPrivacyStatus");
            if (ret != 0) {
                return ret;
            } else {
                LogUtils2.info(TAG, "checkPrivacyStatus business: " + businessType + " privacyType: " + privacyType);
                DeviceManager deviceManager = this.getV2DeviceManager();
                return deviceManager != null ? deviceManager.checkPrivacyStatus(businessType, privacyType) : -1;
            }
        }
    }

    /**
     * Translates dFlag to a ble id first. Branch 1 connects over BLE and reports 0 once that call
     * returns, while an exception or a missing manager falls through to -1. On branches 2 and 3
     * with version 9 the caller's bundle is patched in place and passed along; below version 9 the
     * bundle is not passed at all.
     */
    public int connectDevice(int businessType, String dFlag, int connectType, Bundle bundle) {
        int ret = DdsClient.getInstance().checkManagerMethod("connectDevice");
        if (ret != 0) {
            return ret;
        } else {
            String bDFlag = DdsDeviceIdUtils.getInstance().getBleDeviceId(dFlag);
            String logInfo = "connectDevice, business: " + DdsClient.getInstance().getBusiness() + ", dFlag: " + dFlag + ", bDFlag: " + LogUtils2.maskId(bDFlag) + ", connectType: " + connectType;
            Log.d("v_dfs_sdk".concat(TAG), logInfo);
            int sdkBranch = DdsClient.getInstance().getSdkBranch();
            if (sdkBranch == 1) {
                DistributedDeviceManager deviceManager = DistributedSDKHelper.getInstance().getDistributedDeviceManager();
                if (deviceManager != null) {
                    try {
                        deviceManager.connectBleDevice(null, bDFlag, true);
                        return 0;
                    } catch (Exception e) {
                        LogUtils2.errorWithException(TAG, "connectDevice error !", e);
                    }
                }
            } else if (sdkBranch == 2 || sdkBranch == 3) {
                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    boolean isV9 = DdsClient.getInstance().isDdsVersionGte9();
                    if (isV9) {
                        // patchConnParams adds pkg_name only when isDdsVersionGte13 also holds,
                        // which needs branch 3, so on branch 2 the bundle goes out unchanged.
                        patchConnParams(bundle);
                        return deviceManager.connectDevice(businessType, bDFlag, connectType, bundle);
                    }
                    return deviceManager.connectDevice(businessType, bDFlag, connectType);
                }
            }

            return -1;
        }
    }

    /**
     * Same translation and branch split as connectDevice, with the method check done under the
     * name disConnectDevice. Branch 1 disconnects over BLE and returns 0 unless it throws. Below
     * version 9 the older disConnectDevice takes only the business and ble id, dropping connect
     * type and bundle.
     */
    public int disconnectDevice(int businessType, String dFlag, int connectType, Bundle bundle) {
        int ret = DdsClient.getInstance().checkManagerMethod("disConnectDevice");
        if (ret != 0) {
            return ret;
        } else {
            String bDFlag = DdsDeviceIdUtils.getInstance().getBleDeviceId(dFlag);
            String logInfo = "disconnectDevice, business: " + DdsClient.getInstance().getBusiness() + ", dFlag: " + dFlag + ", bDFlag: " + LogUtils2.maskId(bDFlag) + ", connectType: " + connectType;
            Log.d("v_dfs_sdk".concat(TAG), logInfo);
            int sdkBranch = DdsClient.getInstance().getSdkBranch();
            if (sdkBranch == 1) {
                DistributedDeviceManager deviceManager = DistributedSDKHelper.getInstance().getDistributedDeviceManager();
                if (deviceManager != null) {
                    try {
                        deviceManager.disconnectBleDevice(bDFlag);
                        return 0;
                    } catch (Exception e) {
                        LogUtils2.errorWithException(TAG, "disConnectDevice error !", e);
                    }
                }
            } else if (sdkBranch == 2 || sdkBranch == 3) {
                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    boolean isV9 = DdsClient.getInstance().isDdsVersionGte9();
                    if (isV9) {
                        int disConnectRet;
                        if (connectType == 64) {
                            // PC links try disConnectPC first and fall back to a normal disconnect on failure
                            int err = 0;
                            // A null bundle, or one without a code entry, leaves err at 0 for
                            // disConnectPC.
                            if (bundle != null) {
                                err = bundle.getInt("code", 0);
                            }

                            disConnectRet = deviceManager.disConnectPC(bDFlag, connectType, err);
                            // Only a non-zero result from disConnectPC triggers the generic call,
                            // and that second result replaces the first as the return value.
                            if (disConnectRet != 0) {
                                disConnectRet = deviceManager.disconnectDevice(businessType, bDFlag, connectType, bundle);
                            }

                            return disConnectRet;
                        } else {
                            disConnectRet = deviceManager.disconnectDevice(businessType, bDFlag, connectType, bundle);
                            return disConnectRet;
                        }
                    } else {
                        return deviceManager.disConnectDevice(businessType, bDFlag);
                    }
                }
            }

            return -1;
        }
    }

    /**
     * Branch 2 is rejected before checkManagerMethod. Branch 1 starts discovery and returns 0 even
     * when the call throws or no manager exists; branch 3 passes the business info to
     * forceDiscovery and also returns 0 without a manager. Any other branch returns -1.
     */
    public int forceDiscovery() {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 2) {
            LogUtils2.warn(TAG, "sdk2.0 not support method: forceDiscovery");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("forceDiscovery");
            if (ret != 0) {
                return ret;
            } else {
                if (sdkBranch == 1) {
                    DistributedDeviceManager deviceManager = DistributedSDKHelper.getInstance().getDistributedDeviceManager();
                    if (deviceManager != null) {
                        try {
                            deviceManager.startDiscovery();
                        } catch (Exception e) {
                            LogUtils2.errorWithException(TAG, "forceDiscovery error !", e);
                        }
                    }

                    return 0;
                } else if (sdkBranch == 3) {
                    // Same lookup getV2DeviceManager makes on branch 3, done inline here.
                    DeviceManager deviceManager = (DeviceManager) CoWorkClient.getInstance().getManager("DeviceManager");
                    if (deviceManager != null) {
                        BusinessInfo businessInfo = DdsClient.getInstance().getBusinessInfo();
                        deviceManager.forceDiscovery(businessInfo);
                    }

                    return 0;
                } else {
                    return -1;
                }
            }
        }
    }

    /**
     * Fetches every device for the business, then asks getBindInfo per device by ble id and keeps
     * those whose bind state is 1. A null or empty SDK list gives null, but a list with no bound
     * device gives an empty list; for example, three devices with bind states 1, 0 and a null bind
     * info yield a one-element list.
     */
    public List<DdsDeviceInfo> getAllBindDeviceInfo() {
        if (!isDdsVersionGte13()) {
            LogUtils2.warn(TAG, "sdk not support method: getAllBindDeviceInfo");
            return null;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("getAllBindDeviceInfo");
            if (ret != 0) {
                return null;
            } else {
                LogUtils2.info(TAG, "getAllBindDeviceInfo, business: " + DdsClient.getInstance().getBusiness());
                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    List<DeviceInfoV2> deviceInfoV2s = deviceManager.getAllDeviceInfo(DdsClient.getInstance().getBusiness());
                    if (deviceInfoV2s != null && !deviceInfoV2s.isEmpty()) {
                        List<DdsDeviceInfo> ddsDeviceInfos = new ArrayList();
                        Iterator iterator = deviceInfoV2s.iterator();
                        while (iterator.hasNext()) {
                            DeviceInfoV2 deviceInfoV2 = (DeviceInfoV2) iterator.next();
                            CoworkBindInfo boundInfo = deviceManager.getBindInfo(DdsClient.getInstance().getBusiness(), deviceInfoV2.getBleDeviceId());
                            if (boundInfo != null && boundInfo.getBindState() == 1) {
                                DdsDeviceInfo ddsDeviceInfo = DdsDeviceInfo.fromDeviceInfoV2(deviceInfoV2);
                                ddsDeviceInfos.add(ddsDeviceInfo);
                            }
                        }
                        return ddsDeviceInfos;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Each DeviceInfo goes through convertDeviceInfo, so on branch 3 with version 14 this makes
     * one getRemoteProperties call per device. A null SDK list returns null, an empty one an empty
     * list, and a null element is added as null.
     */
    public List<DdsDeviceInfo> getAllConnbaseDeviceList() {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: getAllConnbaseDeviceList");
            return null;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("getAllConnbaseDeviceList");
            if (ret != 0) {
                return null;
            } else {
                LogUtils2.info(TAG, "getAllConnbaseDeviceList, business: " + DdsClient.getInstance().getBusiness());
                if (sdkBranch == 2 || sdkBranch == 3) {
                    DeviceManager deviceManager = this.getV2DeviceManager();
                    if (deviceManager != null) {
                        CopyOnWriteArrayList<DdsDeviceInfo> deviceInfoList = new CopyOnWriteArrayList();
                        List<DeviceInfo> deviceInfos = deviceManager.getAllConnbaseDeviceList();
                        if (deviceInfos != null) {
                            Iterator iterator = deviceInfos.iterator();
                            while (iterator.hasNext()) {
                                DeviceInfo deviceInfo = (DeviceInfo) iterator.next();
                                deviceInfoList.add(convertDeviceInfo(deviceInfo));
                            }

                            return deviceInfoList;
                        }
                    }
                }

                return null;
            }
        }
    }

    /**
     * Like getAllBindDeviceInfo without the bind filter: every DeviceInfoV2 is converted through
     * fromDeviceInfoV2, and a null or empty SDK list gives null rather than an empty list.
     */
    public List<DdsDeviceInfo> getAllDeviceInfo() {
        if (!isDdsVersionGte13()) {
            LogUtils2.warn(TAG, "sdk not support method: getAllDeviceInfo");
            return null;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("getAllDeviceInfo");
            if (ret != 0) {
                return null;
            } else {
                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    List<DeviceInfoV2> deviceInfoV2s = deviceManager.getAllDeviceInfo(DdsClient.getInstance().getBusiness());
                    if (deviceInfoV2s != null && !deviceInfoV2s.isEmpty()) {
                        List<DdsDeviceInfo> ddsDeviceInfos = new ArrayList();
                        Iterator iterator = deviceInfoV2s.iterator();
                        while (iterator.hasNext()) {
                            DeviceInfoV2 deviceInfoV2 = (DeviceInfoV2) iterator.next();
                            DdsDeviceInfo ddsDeviceInfo = DdsDeviceInfo.fromDeviceInfoV2(deviceInfoV2);
                            ddsDeviceInfos.add(ddsDeviceInfo);
                        }
                        return ddsDeviceInfos;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * The branch 2/3 source depends on DdsClient's version flags, read without the branch 3
     * condition the private helpers add: version 17 selects getAllDeviceListByBiz, else version 14
     * selects getConnectedOrFoundList, else getAllDeviceList. Every device returned, on either
     * branch, also has its ids written to the id table, so this call refreshes that table too.
     */
    public List<DdsDeviceInfo> getAllDeviceList() {
        int ret = DdsClient.getInstance().checkManagerMethod("getAllDeviceList");
        if (ret != 0) {
            return null;
        } else {
            int businessType = DdsClient.getInstance().getBusiness();
            String logInfo = "getAllDeviceList business: " + businessType;
            Log.d("v_dfs_sdk".concat(TAG), logInfo);
            int sdkBranch = DdsClient.getInstance().getSdkBranch();
            List deviceInfos;
            if (sdkBranch == 1) {
                DistributedDeviceManager ddm = DistributedSDKHelper.getInstance().getDistributedDeviceManager();
                if (ddm != null) {
                    try {
                        CopyOnWriteArrayList<DdsDeviceInfo> deviceInfoList = new CopyOnWriteArrayList();
                        deviceInfos = ddm.getAllVDDevices();
                        if (deviceInfos != null) {
                            Iterator iterator = deviceInfos.iterator();

                            while (iterator.hasNext()) {
                                VDDeviceInfo deviceInfo = (VDDeviceInfo) iterator.next();
                                DdsDeviceInfo ddsDeviceInfo = this.convertVDDeviceInfo(deviceInfo);
                                // On branch 1 the connect type stored is the one
                                // convertVDDeviceInfo derived, since VDDeviceInfo is not read for
                                // it directly.
                                DdsDeviceIdUtils.getInstance().updateDeviceIdInfo(deviceInfo.getDeviceId(), deviceInfo.getBleDeviceId(), ddsDeviceInfo.getConnectType());
                                deviceInfoList.add(ddsDeviceInfo);
                            }

                            return deviceInfoList;
                        }
                    } catch (Exception e) {
                        LogUtils2.errorWithException(TAG, "getAllDeviceList error !", e);
                    }
                }
            } else if (sdkBranch == 2 || sdkBranch == 3) {
                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    CopyOnWriteArrayList<DdsDeviceInfo> deviceInfoList = new CopyOnWriteArrayList();
                    if (DdsClient.getInstance().isDdsVersionGte17()) {
                        deviceInfos = deviceManager.getAllDeviceListByBiz(businessType, null);
                    } else {
                        boolean isVersionGte14 = DdsClient.getInstance().isDdsVersionGte14();
                        deviceInfos = isVersionGte14 ? deviceManager.getConnectedOrFoundList() : deviceManager.getAllDeviceList();
                    }

                    if (deviceInfos != null) {
                        Iterator iterator = deviceInfos.iterator();

                        while (iterator.hasNext()) {
                            DeviceInfo deviceInfo = (DeviceInfo) iterator.next();
                            DdsDeviceInfo ddsDeviceInfo = this.convertDeviceInfo(deviceInfo);
                            // On branches 2 and 3 the stored connect type comes from the SDK's
                            // DeviceInfo, not from the converted copy.
                            DdsDeviceIdUtils.getInstance().updateDeviceIdInfo(deviceInfo.getDeviceId(), deviceInfo.getBleDeviceId(), deviceInfo.getConnectType());
                            deviceInfoList.add(ddsDeviceInfo);
                        }

                        return deviceInfoList;
                    }
                }
            }

            return null;
        }
    }

    /**
     * Passes capability to the SDK's getAllDeviceList overload and converts each result; unlike
     * getAllDeviceList it writes nothing to the id table. A null SDK list returns null.
     */
    public List<DdsDeviceInfo> getAllDeviceListByCap(int capability) {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        List deviceInfos;
        if (sdkBranch == 1) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: getAllDeviceListByCap");
            return null;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("getAllDeviceListByCap");
            if (ret != 0) {
                return null;
            } else {
                if (sdkBranch == 2 || sdkBranch == 3) {
                    DeviceManager deviceManager = this.getV2DeviceManager();
                    if (deviceManager != null) {
                        CopyOnWriteArrayList<DdsDeviceInfo> deviceInfoList = new CopyOnWriteArrayList();
                        deviceInfos = deviceManager.getAllDeviceList(capability);
                        if (deviceInfos != null) {
                            Iterator iterator = deviceInfos.iterator();

                            while (iterator.hasNext()) {
                                DeviceInfo deviceInfo = (DeviceInfo) iterator.next();
                                deviceInfoList.add(this.convertDeviceInfo(deviceInfo));
                            }

                            return deviceInfoList;
                        }
                    }
                }

                return null;
            }
        }
    }

    /**
     * Gated on branch 3 with version 13; the flag is translated to a ble id and a null bind info
     * from the SDK gives null.
     */
    public DdsBindInfo getBindInfo(String dFlag) {
        if (!isDdsVersionGte13()) {
            LogUtils2.warn(TAG, "sdk not support method: getBindInfo");
            return null;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("getBindInfo");
            if (ret != 0) {
                return null;
            } else {
                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    String bDFlag = DdsDeviceIdUtils.getInstance().getBleDeviceId(dFlag);
                    CoworkBindInfo boundInfo = deviceManager.getBindInfo(DdsClient.getInstance().getBusiness(), bDFlag);
                    if (boundInfo != null) {
                        return DdsBindInfo.fromBindInfo(boundInfo);
                    }
                }

                return null;
            }
        }
    }

    /**
     * A null or empty capacity list gives null; otherwise each entry is converted and added, even
     * if fromCapacityInfo returns null for it.
     */
    public List<DdsCapacityInfo> getCapacityInfo(String dFlag) {
        if (!isDdsVersionGte13()) {
            LogUtils2.warn(TAG, "sdk not support method: getCapacityInfo");
            return null;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("getCapacityInfo");
            if (ret != 0) {
                return null;
            } else {
                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    String bDFlag = DdsDeviceIdUtils.getInstance().getBleDeviceId(dFlag);
                    List<CoworkCapacityInfo> capacityInfos = deviceManager.getCapacityInfo(DdsClient.getInstance().getBusiness(), bDFlag);
                    if (capacityInfos != null && !capacityInfos.isEmpty()) {
                        List<DdsCapacityInfo> ddsCapacityInfos = new ArrayList();
                        Iterator iterator = capacityInfos.iterator();
                        while (iterator.hasNext()) {
                            CoworkCapacityInfo capacityInfo = (CoworkCapacityInfo) iterator.next();
                            DdsCapacityInfo ddsCapacityInfo = DdsCapacityInfo.fromCapacityInfo(capacityInfo);
                            ddsCapacityInfos.add(ddsCapacityInfo);
                        }
                        return ddsCapacityInfos;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Translates dFlag to a ble id, asks for the connection of one connect type, and converts a
     * non-null result with fromConnInfo.
     */
    public DdsConnInfo getConnInfo(String dFlag, int connectType) {
        if (!isDdsVersionGte13()) {
            LogUtils2.warn(TAG, "sdk not support method: getConnInfo");
            return null;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("getConnInfo");
            if (ret != 0) {
                return null;
            } else {
                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    String bDFlag = DdsDeviceIdUtils.getInstance().getBleDeviceId(dFlag);
                    LogUtils2.info(TAG, "getConnInfo dFlag: " + dFlag + " bDFlag: " + LogUtils2.maskId(bDFlag) + ", connectType: " + connectType);
                    CoworkConnInfo connInfo = deviceManager.getConnInfo(DdsClient.getInstance().getBusiness(), bDFlag, connectType);
                    if (connInfo != null) {
                        return DdsConnInfo.fromConnInfo(connInfo);
                    }
                }
                return null;
            }
        }
    }

    /**
     * Returns null for a null or empty SDK list; otherwise one DdsConnInfo per SDK entry, in SDK
     * order.
     */
    public List<DdsConnInfo> getConnInfoList(String dFlag) {
        if (!isDdsVersionGte13()) {
            LogUtils2.warn(TAG, "sdk not support method: getConnInfoList");
            return null;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("getConnInfoList");
            if (ret != 0) {
                return null;
            } else {
                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    String bDFlag = DdsDeviceIdUtils.getInstance().getBleDeviceId(dFlag);
                    List<CoworkConnInfo> connInfos = deviceManager.getConnInfoList(DdsClient.getInstance().getBusiness(), bDFlag);
                    if (connInfos != null && !connInfos.isEmpty()) {
                        List<DdsConnInfo> ddsConnInfos = new ArrayList();
                        Iterator iterator = connInfos.iterator();
                        while (iterator.hasNext()) {
                            CoworkConnInfo connInfo = (CoworkConnInfo) iterator.next();
                            DdsConnInfo ddsConnInfo = DdsConnInfo.fromConnInfo(connInfo);
                            ddsConnInfos.add(ddsConnInfo);
                        }
                        return ddsConnInfos;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Gated on branch 3 with version 15; the SDK's pair state is returned unchanged and logged,
     * and -1 is returned when no manager is found.
     */
    public int getConnPairState(String dFlag, int connectType) {
        if (!isDdsVersionGte15()) {
            LogUtils2.warn(TAG, "sdk not support method: getConnPairState");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("getConnPairState");
            if (ret != 0) {
                return ret;
            } else {
                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    String bDFlag = DdsDeviceIdUtils.getInstance().getBleDeviceId(dFlag);
                    LogUtils2.info(TAG, "getConnPairState dFlag: " + dFlag + " bDFlag: " + LogUtils2.maskId(bDFlag) + ", connectType: " + connectType);
                    ret = deviceManager.getConnPairState(DdsClient.getInstance().getBusiness(), bDFlag, connectType);
                    LogUtils2.info(TAG, "getConnPairState connPairState: " + ret);
                    return ret;
                } else {
                    return -1;
                }
            }
        }
    }


    /**
     * Same shape as getConnPairState, returning the SDK's safety state for the ble id and connect
     * type unchanged.
     */
    public int getConnSafetyState(String dFlag, int connectType) {
        if (!isDdsVersionGte15()) {
            LogUtils2.warn(TAG, "sdk not support method: getConnSafetyState");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("getConnSafetyState");
            if (ret != 0) {
                return ret;
            } else {
                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    String bDFlag = DdsDeviceIdUtils.getInstance().getBleDeviceId(dFlag);
                    LogUtils2.info(TAG, "getConnSafetyState dFlag: " + dFlag + " bDFlag: " + LogUtils2.maskId(bDFlag) + ", connectType: " + connectType);
                    ret = deviceManager.getConnSafetyState(DdsClient.getInstance().getBusiness(), bDFlag, connectType);
                    LogUtils2.info(TAG, "getConnSafetyState connSafetyState: " + ret);
                    return ret;
                } else {
                    return -1;
                }
            }
        }
    }

    /**
     * Gated on version 15; the SDK result is converted with fromCoworkConnUseInfo, and null means
     * unsupported, a failed check, no manager or no info.
     */
    public DdsConnUseInfo getConnUseInfo(String dFlag, int connectType) {
        if (!isDdsVersionGte15()) {
            LogUtils2.warn(TAG, "sdk not support method: getConnUseInfo");
            return null;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("getConnUseInfo");
            if (ret != 0) {
                return null;
            } else {
                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    String bDFlag = DdsDeviceIdUtils.getInstance().getBleDeviceId(dFlag);
                    LogUtils2.info(TAG, "getConnUseInfo dFlag: " + dFlag + " bleDFlag: " + LogUtils2.maskId(bDFlag));
                    CoworkConnUseInfo connUseInfo = deviceManager.getConnUseInfo(DdsClient.getInstance().getBusiness(), bDFlag, connectType);
                    if (connUseInfo != null) {
                        return DdsConnUseInfo.fromCoworkConnUseInfo(connUseInfo);
                    }
                }
                return null;
            }
        }
    }

    /**
     * Returns the SDK's connbase string for the ble id as is; branch 1 and any failed step give
     * null.
     */
    public String getConnbaseConnectInfo(String dFlag) {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: getConnbaseConnectInfo");
            return null;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("getConnbaseConnectInfo");
            if (ret != 0) {
                return null;
            } else {
                if (sdkBranch == 2 || sdkBranch == 3) {
                    DeviceManager deviceManager = this.getV2DeviceManager();
                    if (deviceManager != null) {
                        String bDFlag = DdsDeviceIdUtils.getInstance().getBleDeviceId(dFlag);
                        LogUtils2.info(TAG, "getConnbaseConnectInfo, business: " + DdsClient.getInstance().getBusiness() + ", dFlag: " + dFlag + ", bDFlag: " + LogUtils2.maskId(bDFlag));
                        return deviceManager.getConnbaseConnectInfo(bDFlag);
                    }
                }

                return null;
            }
        }
    }

    /**
     * Needs branch 3 with version 17. Returns the SDK's DeviceInfo itself, not a converted
     * DdsDeviceInfo, so its id is not swapped as convertDeviceInfo would do.
     */
    public DeviceInfo getConnbaseDevice(String dFlag, Bundle bundle) {
        if (!this.isDdsVersionGte17()) {
            LogUtils2.warn(TAG, "sdk not support method: getConnbaseDevice");
            return null;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("getConnbaseDevice");
            if (ret != 0) {
                return null;
            } else {
                int business = DdsClient.getInstance().getBusiness();
                String bDFlag = DdsDeviceIdUtils.getInstance().getBleDeviceId(dFlag);
                LogUtils2.info(TAG, "getConnbaseDevice, business: " + business + ", dFlag: " + dFlag + ", bDFlag: " + LogUtils2.maskId(bDFlag) + ", bundle: " + bundle);
                DeviceManager deviceManager = this.getV2DeviceManager();
                return deviceManager != null ? deviceManager.getConnbaseDevice(business, bDFlag, bundle) : null;
            }
        }
    }

    /**
     * Looks the device up by ble id for the current business and converts it with
     * fromDeviceInfoV2; null covers both failures and an unknown device.
     */
    public DdsDeviceInfo getDeviceInfoById(String dFlag) {
        if (!isDdsVersionGte13()) {
            LogUtils2.warn(TAG, "sdk not support method: getDeviceInfoById");
            return null;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("getDeviceInfoById");
            if (ret != 0) {
                return null;
            } else {
                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    String bDFlag = DdsDeviceIdUtils.getInstance().getBleDeviceId(dFlag);
                    DeviceInfoV2 deviceInfo = deviceManager.getDeviceInfoById(DdsClient.getInstance().getBusiness(), bDFlag);
                    if (deviceInfo != null) {
                        return DdsDeviceInfo.fromDeviceInfoV2(deviceInfo);
                    }
                }

                return null;
            }
        }
    }

    /**
     * Same list handling as getCapacityInfo, but for the local device, so no id translation is
     * needed.
     */
    public List<DdsCapacityInfo> getLocalCapacityInfo() {
        if (!isDdsVersionGte13()) {
            LogUtils2.warn(TAG, "sdk not support method: getLocalCapacityInfo");
            return null;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("getLocalCapacityInfo");
            if (ret != 0) {
                return null;
            } else {
                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    List<CoworkCapacityInfo> capacityInfos = deviceManager.getLocalCapacityInfo(DdsClient.getInstance().getBusiness());
                    if (capacityInfos != null && !capacityInfos.isEmpty()) {
                        List<DdsCapacityInfo> ddsCapacityInfos = new ArrayList();
                        Iterator iterator = capacityInfos.iterator();
                        while (iterator.hasNext()) {
                            CoworkCapacityInfo capacityInfo = (CoworkCapacityInfo) iterator.next();
                            DdsCapacityInfo ddsCapacityInfo = DdsCapacityInfo.fromCapacityInfo(capacityInfo);
                            ddsCapacityInfos.add(ddsCapacityInfo);
                        }
                        return ddsCapacityInfos;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Branch 1 converts the local VD device, with any exception turning into null; branches 2 and
     * 3 convert the SDK's local DeviceInfo, so on branch 3 the id may be replaced by the
     * getConnCenterId result.
     */
    public DdsDeviceInfo getLocalDevice() {
        int ret = DdsClient.getInstance().checkManagerMethod("getLocalDevice");
        if (ret != 0) {
            return null;
        } else {
            String logInfo = "getLocalDevice business: " + DdsClient.getInstance().getBusiness();
            Log.d("v_dfs_sdk".concat(TAG), logInfo);
            int sdkBranch = DdsClient.getInstance().getSdkBranch();
            if (sdkBranch == 1) {
                DistributedDeviceManager deviceManager = DistributedSDKHelper.getInstance().getDistributedDeviceManager();
                if (deviceManager != null) {
                    try {
                        VDDeviceInfo deviceInfo = deviceManager.getVDLocalDevice();
                        return this.convertVDDeviceInfo(deviceInfo);
                    } catch (Exception e) {
                        LogUtils2.errorWithException(TAG, "getLocalDevice error !", e);
                    }
                }
            } else if (sdkBranch == 2 || sdkBranch == 3) {
                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    DeviceInfo deviceInfo = deviceManager.getLocalDevice();
                    return this.convertDeviceInfo(deviceInfo);
                }
            }

            return null;
        }
    }

    /**
     * Branch 1 is unsupported; branches 2 and 3 return the SDK's string as is.
     */
    public String getLocalP2pIp() {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: getLocalP2pIp");
            return null;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("getLocalP2pIp");
            if (ret != 0) {
                return null;
            } else {
                if (sdkBranch == 2 || sdkBranch == 3) {
                    DeviceManager deviceManager = this.getV2DeviceManager();
                    if (deviceManager != null) {
                        return deviceManager.getLocalP2pIp();
                    }
                }

                return null;
            }
        }
    }

    /**
     * The business comes from the argument rather than DdsClient, and property names pass through
     * unchanged.
     */
    public Bundle getLocalProperties(int business, String[] propertyNames) {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: getLocalProperties");
            return null;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("getLocalProperties");
            if (ret != 0) {
                return null;
            } else {
                if (sdkBranch == 2 || sdkBranch == 3) {
                    DeviceManager deviceManager = this.getV2DeviceManager();
                    if (deviceManager != null) {
                        return deviceManager.getLocalProperties(business, propertyNames);
                    }
                }

                return null;
            }
        }
    }

    /**
     * A null or empty local switch list gives null; otherwise each entry is converted with
     * fromSwitchInfo.
     */
    public List<DdsSwitchInfo> getLocalSwitchInfo() {
        if (!this.isDdsVersionGte13()) {
            LogUtils2.warn(TAG, "sdk not support method: getLocalSwitchInfo");
            return null;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("getLocalSwitchInfo");
            if (ret != 0) {
                return null;
            } else {
                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    List<CoworkSwitchInfo> switchInfos = deviceManager.getLocalSwitchInfo(DdsClient.getInstance().getBusiness());
                    if (switchInfos != null && !switchInfos.isEmpty()) {
                        List<DdsSwitchInfo> ddsSwitchInfos = new ArrayList();
                        Iterator iterator = switchInfos.iterator();
                        while (iterator.hasNext()) {
                            CoworkSwitchInfo switchInfo = (CoworkSwitchInfo) iterator.next();
                            DdsSwitchInfo ddsSwitchInfo = DdsSwitchInfo.fromSwitchInfo(switchInfo);
                            ddsSwitchInfos.add(ddsSwitchInfo);
                        }
                        return ddsSwitchInfos;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Uses the three-argument SDK overload with the business from the argument; convertDeviceInfo
     * uses a two-argument overload instead.
     */
    public Bundle getRemoteProperties(String dFlag, int business, String[] propertyNames) {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: getRemoteProperties");
            return null;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("getRemoteProperties");
            if (ret != 0) {
                return null;
            } else {
                if (sdkBranch == 2 || sdkBranch == 3) {
                    DeviceManager deviceManager = this.getV2DeviceManager();
                    if (deviceManager != null) {
                        String bDFlag = DdsDeviceIdUtils.getInstance().getBleDeviceId(dFlag);
                        return deviceManager.getRemoteProperties(bDFlag, business, propertyNames);
                    }
                }

                return null;
            }
        }
    }

    /**
     * false covers unsupported branches, a failed check and a missing manager as well as a real
     * false status from the SDK.
     */
    public boolean getScreenMirrorStatus(String dFlag) {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: getScreenMirrorStatus");
            return false;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("getScreenMirrorStatus");
            if (ret != 0) {
                return false;
            } else {
                if (sdkBranch == 2 || sdkBranch == 3) {
                    DeviceManager deviceManager = this.getV2DeviceManager();
                    if (deviceManager != null) {
                        String bDFlag = DdsDeviceIdUtils.getInstance().getBleDeviceId(dFlag);
                        return deviceManager.getScreenMirrorStatus(bDFlag);
                    }
                }

                return false;
            }
        }
    }

    /**
     * Per-device version of getLocalSwitchInfo: dFlag is translated to a ble id and a null or
     * empty result gives null.
     */
    public List<DdsSwitchInfo> getSwitchInfo(String dFlag) {
        if (!this.isDdsVersionGte13()) {
            LogUtils2.warn(TAG, "sdk not support method: getSwitchInfo");
            return null;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("getSwitchInfo");
            if (ret != 0) {
                return null;
            } else {
                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    String bDFlag = DdsDeviceIdUtils.getInstance().getBleDeviceId(dFlag);
                    List<CoworkSwitchInfo> switchInfos = deviceManager.getSwitchInfo(DdsClient.getInstance().getBusiness(), bDFlag);
                    if (switchInfos != null && !switchInfos.isEmpty()) {
                        List<DdsSwitchInfo> ddsSwitchInfos = new ArrayList();
                        Iterator iterator = switchInfos.iterator();
                        while (iterator.hasNext()) {
                            CoworkSwitchInfo switchInfo = (CoworkSwitchInfo) iterator.next();
                            DdsSwitchInfo ddsSwitchInfo = DdsSwitchInfo.fromSwitchInfo(switchInfo);
                            ddsSwitchInfos.add(ddsSwitchInfo);
                        }
                        return ddsSwitchInfos;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * The switch type is passed through unchanged; false also stands for every failure path.
     */
    public boolean getSwitchStatus(int switchType) {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: getSwitchStatus");
            return false;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("getSwitchStatus");
            if (ret != 0) {
                return false;
            } else {
                if (sdkBranch == 2 || sdkBranch == 3) {
                    DeviceManager deviceManager = this.getV2DeviceManager();
                    if (deviceManager != null) {
                        return deviceManager.getSwitchStatus(switchType);
                    }
                }

                return false;
            }
        }
    }

    /**
     * Rebuilds the shared id table from scratch: it is cleared first, then entries keyed by ble id
     * are put back. Branch 1 stores each device's ble id and device id; branches 2 and 3 also
     * store a third id, and on version 13 the UUID and VAID entries are written last. An exception
     * or missing manager after the clear leaves the table partly or wholly empty.
     */
    public void initDeviceIdInfoMap() {
        int ret = DdsClient.getInstance().checkManagerMethod("initDeviceIdInfoMap");
        if (ret == 0) {
            int businessType = DdsClient.getInstance().getBusiness();
            String logInfo = "initDeviceIdInfoMap business: " + businessType;
            Log.d("v_dfs_sdk".concat(TAG), logInfo);
            // Clearing happens only after checkManagerMethod passes, so a failed check leaves the
            // existing table untouched.
            DdsDeviceIdUtils.getInstance().clearDeviceIdMap();
            DdsDeviceIdInfo ddsDeviceIdInfo;
            int sdkBranch = DdsClient.getInstance().getSdkBranch();
            List deviceInfos;
            if (sdkBranch == 1) {
                DistributedDeviceManager ddm = DistributedSDKHelper.getInstance().getDistributedDeviceManager();
                if (ddm != null) {
                    try {
                        VDDeviceInfo vdLocalDevice = ddm.getVDLocalDevice();
                        if (vdLocalDevice != null) {
                            // The local device is stored first, keyed by its ble id, with no third
                            // id on branch 1.
                            ddsDeviceIdInfo = new DdsDeviceIdInfo(vdLocalDevice.getBleDeviceId(), vdLocalDevice.getDeviceId(), null);
                            DdsDeviceIdUtils.getInstance().putDeviceIdInfo(vdLocalDevice.getBleDeviceId(), ddsDeviceIdInfo);
                        }

                        deviceInfos = ddm.getAllVDDevices();
                        if (deviceInfos != null) {
                            Iterator iterator = deviceInfos.iterator();

                            while (iterator.hasNext()) {
                                VDDeviceInfo vdDeviceInfo = (VDDeviceInfo) iterator.next();
                                ddsDeviceIdInfo = new DdsDeviceIdInfo(vdDeviceInfo.getBleDeviceId(), vdDeviceInfo.getDeviceId(), null);
                                DdsDeviceIdUtils.getInstance().putDeviceIdInfo(vdDeviceInfo.getBleDeviceId(), ddsDeviceIdInfo);
                            }
                        }
                    } catch (Exception e) {
                        LogUtils2.errorWithException(TAG, "initDeviceIdInfoMap error !", e);
                    }
                }
            } else if (sdkBranch == 2 || sdkBranch == 3) {
                // A null DdsServiceManager leaves the third id null in every entry built from it.
                DdsServiceManager ddsServiceManager = (DdsServiceManager) DdsClient.getInstance().getManager("VdfsServiceManager");
                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    DeviceInfo deviceInfo = deviceManager.getLocalDevice();
                    String vdDeviceId;
                    if (deviceInfo != null) {
                        vdDeviceId = null;
                        if (ddsServiceManager != null) {
                            vdDeviceId = ddsServiceManager.getConCenterDeviceId(deviceInfo.getBleDeviceId());
                        }

                        ddsDeviceIdInfo = new DdsDeviceIdInfo(deviceInfo.getBleDeviceId(), deviceInfo.getDeviceId(), vdDeviceId);
                        DdsDeviceIdUtils.getInstance().putDeviceIdInfo(deviceInfo.getBleDeviceId(), ddsDeviceIdInfo);
                    }

                    // Same version-based choice of device list as getAllDeviceList, so both read
                    // the same source.
                    boolean isVersionGte17 = DdsClient.getInstance().isDdsVersionGte17();
                    if (isVersionGte17) {
                        deviceInfos = deviceManager.getAllDeviceListByBiz(businessType, null);
                    } else {
                        boolean isVersionGte14 = DdsClient.getInstance().isDdsVersionGte14();
                        if (isVersionGte14) {
                            deviceInfos = deviceManager.getConnectedOrFoundList();
                        } else {
                            deviceInfos = deviceManager.getAllDeviceList();
                        }
                    }

                    if (deviceInfos != null) {
                        Iterator iterator = deviceInfos.iterator();
                        while (iterator.hasNext()) {
                            deviceInfo = (DeviceInfo) iterator.next();
                            DdsDeviceIdInfo deviceIdInfo = null;
                            boolean isV9 = DdsClient.getInstance().isDdsVersionGte9();
                            // With version 9, connect types 64 and 33554432 put the device id in
                            // the third slot and leave the second null; other types put the device
                            // id second and the getConCenterDeviceId result third. Below version 9
                            // the third slot is null.
                            if (isV9) {
                                int connectType = deviceInfo.getConnectType();
                                if (connectType != 64 && connectType != 33554432) {
                                    vdDeviceId = null;
                                    if (ddsServiceManager != null) {
                                        vdDeviceId = ddsServiceManager.getConCenterDeviceId(deviceInfo.getBleDeviceId());
                                    }

                                    deviceIdInfo = new DdsDeviceIdInfo(deviceInfo.getBleDeviceId(), deviceInfo.getDeviceId(), vdDeviceId);
                                } else {
                                    deviceIdInfo = new DdsDeviceIdInfo(deviceInfo.getBleDeviceId(), null, deviceInfo.getDeviceId());
                                }
                            } else {
                                deviceIdInfo = new DdsDeviceIdInfo(deviceInfo.getBleDeviceId(), deviceInfo.getDeviceId(), null);
                            }

                            DdsDeviceIdUtils.getInstance().putDeviceIdInfo(deviceInfo.getBleDeviceId(), deviceIdInfo);
                        }
                    }

                    boolean isVersionGte13 = DdsClient.getInstance().isDdsVersionGte13();
                    // Runs after the list loop, so for a ble id present in both lists the UUID and
                    // VAID entry is put last.
                    if (isVersionGte13) {
                        deviceInfos = deviceManager.getAllDeviceInfo(businessType);
                        if (deviceInfos != null) {
                            Iterator iterator = deviceInfos.iterator();
                            while (iterator.hasNext()) {
                                DeviceInfoV2 deviceInfoV2 = (DeviceInfoV2) iterator.next();
                                DdsDeviceIdInfo deviceIdInfo = new DdsDeviceIdInfo(deviceInfoV2.getBleDeviceId(), deviceInfoV2.getDevUUID(), deviceInfoV2.getDevVAID());
                                DdsDeviceIdUtils.getInstance().putDeviceIdInfo(deviceInfoV2.getBleDeviceId(), deviceIdInfo);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Branch 1 is unsupported; branches 2 and 3 return the SDK result, and any other outcome is
     * -1.
     */
    public int openAuthorDialog(int businessType) {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: openAuthorDialog");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("openAuthorDialog");
            if (ret != 0) {
                return ret;
            } else {
                if (sdkBranch == 2 || sdkBranch == 3) {
                    DeviceManager deviceManager = this.getV2DeviceManager();
                    if (deviceManager != null) {
                        return deviceManager.openAuthorDialog(businessType);
                    }
                }

                return -1;
            }
        }
    }

    /**
     * Gated on branch 3 with version 15; the SDK result is returned as is, or -1 without a
     * manager.
     */
    public int openPrivacyDialog(int businessType, int privacyType) {
        if (!this.isDdsVersionGte15()) {
            LogUtils2.warn(TAG, "sdk not support method: openPrivacyDialog");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("openPrivacyDialog");
            if (ret != 0) {
                return ret;
            } else {
                LogUtils2.info(TAG, "openPrivacyDialog business: " + businessType + " privacyType: " + privacyType);
                DeviceManager deviceManager = this.getV2DeviceManager();
                return deviceManager != null ? deviceManager.openPrivacyDialog(businessType, privacyType) : -1;
            }
        }
    }

    /**
     * Adds the business package name under pkg_name to a connect bundle in place, so the caller's
     * bundle is changed. It does nothing unless isDdsVersionGte13 holds, the bundle is non-null
     * and pkg_name is absent; a key already present, even with a null value, is kept because
     * containsKey is what is tested.
     */
    public void patchConnParams(Bundle bundle) {
        if (!isDdsVersionGte13()) {
            return;
        }
        if (bundle == null) {
            return;
        }
        if (!bundle.containsKey("pkg_name")) {
            BusinessInfo businessInfo = DdsClient.getInstance().getBusinessInfo();
            if (businessInfo != null) {
                bundle.putString("pkg_name", businessInfo.getPackageName());
            }
        }
    }

    /**
     * Asks the SDK to refresh the list for DdsClient's current business, returning its result or
     * -1 without a manager.
     */
    public int refreshDeviceList() {
        if (!this.isDdsVersionGte15()) {
            LogUtils2.warn(TAG, "sdk not support method: refreshDeviceList");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("refreshDeviceList");
            if (ret != 0) {
                return ret;
            } else {
                int businessType = DdsClient.getInstance().getBusiness();
                LogUtils2.info(TAG, "refreshDeviceList business: " + businessType);
                DeviceManager deviceManager = this.getV2DeviceManager();
                return deviceManager != null ? deviceManager.refreshDeviceList(businessType) : -1;
            }
        }
    }

    /**
     * Hands every wrapper already in the maps to the SDK again for businessType, without adding or
     * removing map entries. Branch 1 registers both V1 wrapper sets and then starts discovery, and
     * an exception part-way stops the remaining steps. Branches 2 and 3 register status wrappers,
     * state-change wrappers on version 13, author wrappers always, and process-state and property
     * wrappers on version 9.
     */
    public void registerAllListeners(int businessType) {
        String logInfo = "registerAllListeners business: " + businessType;
        Log.d("v_dfs_sdk".concat(TAG), logInfo);
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            try {
                DistributedDeviceManager ddm = DistributedSDKHelper.getInstance().getDistributedDeviceManager();
                if (ddm != null) {
                    Iterator iterator = this.mV1DeviceChangeCallbacks.keySet().iterator();

                    V1DeviceStatusCallbackImpl callbackImpl;
                    while (iterator.hasNext()) {
                        callbackImpl = (V1DeviceStatusCallbackImpl) iterator.next();
                        ddm.registerDeviceChangeListener(callbackImpl);
                    }

                    iterator = this.mV1BleDeviceCallbacks.keySet().iterator();

                    while (iterator.hasNext()) {
                        V1BleDeviceCallbackImpl bleDeviceCallbackImpl = (V1BleDeviceCallbackImpl) iterator.next();
                        ddm.registerBleDeviceListener(bleDeviceCallbackImpl);
                    }

                    ddm.startDiscovery();
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "registerAllListeners error !", e);
            }
        } else if (sdkBranch == 2 || sdkBranch == 3) {
            DeviceManager deviceManager = this.getV2DeviceManager();
            if (deviceManager != null) {
                Iterator iterator = this.mV2DeviceChangeCallbacks.keySet().iterator();

                V2DeviceStatusCallbackImpl callbackImpl;
                while (iterator.hasNext()) {
                    callbackImpl = (V2DeviceStatusCallbackImpl) iterator.next();
                    // Branch 2 registers status wrappers through startDiscovery with the business
                    // info's device and discovery types, and skips a wrapper when that info is
                    // null.
                    if (sdkBranch == 2) {
                        BusinessInfo businessInfo = DdsClient.getInstance().getBusinessInfo();
                        if (businessInfo != null) {
                            deviceManager.startDiscovery(businessType, businessInfo.getDeviceTypes(), businessInfo.getDiscoveryTypes(), callbackImpl);
                        }
                    } else {
                        deviceManager.registerDeviceStatusListener(businessType, callbackImpl);
                    }
                }

                if (DdsClient.getInstance().isDdsVersionGte13()) {
                    iterator = this.mV2DeviceStateChangeCallbacks.keySet().iterator();

                    while (iterator.hasNext()) {
                        V2DeviceStateChangeCallbackImpl stateChangeCallbackImpl = (V2DeviceStateChangeCallbackImpl) iterator.next();
                        deviceManager.registerDeviceStateChangeListener(businessType, stateChangeCallbackImpl);
                    }
                }

                iterator = this.mV2AppAuthorCallbacks.keySet().iterator();

                while (iterator.hasNext()) {
                    V2AppAuthorCallbackImpl authorCallbackImpl = (V2AppAuthorCallbackImpl) iterator.next();
                    deviceManager.registerAuthor(businessType, authorCallbackImpl);
                }

                boolean isVersionGte9 = DdsClient.getInstance().isDdsVersionGte9();
                if (isVersionGte9) {
                    iterator = this.mV2ProcessStateCallbacks.keySet().iterator();

                    V2ProcessStateCallbackImpl processStateCallbackImpl;
                    while (iterator.hasNext()) {
                        processStateCallbackImpl = (V2ProcessStateCallbackImpl) iterator.next();
                        // Uses the package names stored in the wrapper when it was created, not
                        // any list given in a later registration.
                        String[] packageNames = processStateCallbackImpl.getPackageNames();
                        deviceManager.registerProcessStateListener(businessType, packageNames, processStateCallbackImpl);
                    }

                    iterator = this.mV2PropertyChangeCallbacks.keySet().iterator();

                    while (iterator.hasNext()) {
                        V2PropertyChangeCallbackImpl propertyChangeCallbackImpl = (V2PropertyChangeCallbackImpl) iterator.next();
                        deviceManager.registerPropertyChangeListener(businessType, propertyChangeCallbackImpl);
                    }
                }
            }
        }
    }

    /**
     * Branch 1 is unsupported; branches 2 and 3 return the SDK's result, and -1 covers any other
     * branch or a missing manager.
     */
    public int registerCloudDevice() {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: registerCloudDevice");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("registerCloudDevice");
            if (ret != 0) {
                return ret;
            } else {
                if (sdkBranch == 2 || sdkBranch == 3) {
                    DeviceManager deviceManager = this.getV2DeviceManager();
                    if (deviceManager != null) {
                        return deviceManager.registerCloudDevice();
                    }
                }
                return -1;
            }
        }
    }

    /**
     * Registers with a fixed one-element package list and otherwise behaves exactly like the
     * three-argument form.
     */
    public int registerDeviceAppListener(int businessType, IDdsDeviceAppListener deviceAppListener) {
        String[] packageNames = new String[]{"com.vivo.vdfs"};
        return this.registerDeviceAppListener(businessType, packageNames, deviceAppListener);
    }

    /**
     * A null listener throws before any version check. The wrapper is reused if the listener is
     * already mapped, otherwise created and mapped before the SDK call, so an event arriving
     * during registration already finds its listener. The business comes from DdsClient, and the
     * map entry stays even when -1 is returned for a missing manager.
     */
    public int registerDeviceStateChangeListener(IDdsDeviceStateChangeListener deviceStateChangeListener) {
        if (deviceStateChangeListener == null) {
            throw new IllegalArgumentException();
        } else if (!this.isDdsVersionGte13()) {
            LogUtils2.warn(TAG, "sdk not support method: registerDeviceStateChangeListener");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        } else {
            LogUtils2.info(TAG, "registerDeviceStateChangeListener, business: " + DdsClient.getInstance().getBusiness() + ", callback: " + deviceStateChangeListener);
            V2DeviceStateChangeCallbackImpl callbackImpl = null;
            boolean containsValue = this.mV2DeviceStateChangeCallbacks.containsValue(deviceStateChangeListener);
            if (!containsValue) {
                callbackImpl = new V2DeviceStateChangeCallbackImpl();
                this.mV2DeviceStateChangeCallbacks.put(callbackImpl, deviceStateChangeListener);
            } else {
                callbackImpl = MapUtil.findKey(this.mV2DeviceStateChangeCallbacks, deviceStateChangeListener);
            }

            DeviceManager deviceManager = this.getV2DeviceManager();
            if (deviceManager != null) {
                return deviceManager.registerDeviceStateChangeListener(DdsClient.getInstance().getBusiness(), callbackImpl);
            } else {
                return -1;
            }
        }
    }

    /**
     * Branch 1 creates or reuses wrappers in both V1 maps, then, only if the service is connected,
     * registers both and starts discovery; otherwise -1 is returned with the entries kept, so
     * registerAllListeners can register them later. Branch 2 starts discovery and needs both a
     * manager and business info; branch 3 returns the SDK's registration result. Any other branch
     * returns -1 without touching the maps.
     */
    public int registerDeviceStatusListener(int businessType, IDdsDeviceStatusListener deviceStatusListener) {
        if (deviceStatusListener == null) {
            throw new IllegalArgumentException();
        } else {
            String logInfo = "registerDeviceStatusListener, business: " + businessType + ", callback: " + deviceStatusListener;
            Log.d("v_dfs_sdk".concat(TAG), logInfo);
            int sdkBranch = DdsClient.getInstance().getSdkBranch();
            int ret;
            if (sdkBranch == 1) {
                V1DeviceStatusCallbackImpl callbackImpl = null;
                boolean containsValue = this.mV1DeviceChangeCallbacks.containsValue(deviceStatusListener);
                if (!containsValue) {
                    callbackImpl = new V1DeviceStatusCallbackImpl();
                    this.mV1DeviceChangeCallbacks.put(callbackImpl, deviceStatusListener);
                } else {
                    callbackImpl = MapUtil.findKey(this.mV1DeviceChangeCallbacks, deviceStatusListener);
                }

                V1BleDeviceCallbackImpl v1BleDeviceCallbackImpl = null;
                boolean bleDeviceContainsValue = this.mV1BleDeviceCallbacks.containsValue(deviceStatusListener);
                if (!bleDeviceContainsValue) {
                    v1BleDeviceCallbackImpl = new V1BleDeviceCallbackImpl();
                    this.mV1BleDeviceCallbacks.put(v1BleDeviceCallbackImpl, deviceStatusListener);
                } else {
                    v1BleDeviceCallbackImpl = MapUtil.findKey(this.mV1BleDeviceCallbacks, deviceStatusListener);
                }

                boolean isServiceConnected = DdsClient.getInstance().isServiceConnected();
                if (!isServiceConnected) {
                    ret = -1;
                } else {
                    DistributedDeviceManager deviceManager = DistributedSDKHelper.getInstance().getDistributedDeviceManager();
                    if (deviceManager != null) {
                        try {
                            deviceManager.registerDeviceChangeListener(callbackImpl);
                            deviceManager.registerBleDeviceListener(v1BleDeviceCallbackImpl);
                            deviceManager.startDiscovery();
                            ret = 0;
                        } catch (Exception e) {
                            LogUtils2.errorWithException(TAG, "registerDeviceStatusListener error !", e);
                            ret = -1;
                        }
                    } else {
                        ret = -1;
                    }
                }
            } else if (sdkBranch != 2 && sdkBranch != 3) {
                ret = -1;
            } else {
                V2DeviceStatusCallbackImpl callbackImpl = null;
                boolean containsValue = this.mV2DeviceChangeCallbacks.containsValue(deviceStatusListener);
                if (!containsValue) {
                    callbackImpl = new V2DeviceStatusCallbackImpl();
                    this.mV2DeviceChangeCallbacks.put(callbackImpl, deviceStatusListener);
                } else {
                    callbackImpl = MapUtil.findKey(this.mV2DeviceChangeCallbacks, deviceStatusListener);
                }

                if (sdkBranch == 2) {
                    DeviceManager deviceManager = (DeviceManager) CoWorkKit.getInstance().getKitService("DeviceManager");
                    BusinessInfo businessInfo = DdsClient.getInstance().getBusinessInfo();
                    if (deviceManager != null && businessInfo != null) {
                        Log.d("v_dfs_sdk".concat(TAG), "registerDeviceStatusListener startDiscovery");
                        deviceManager.startDiscovery(businessType, businessInfo.getDeviceTypes(), businessInfo.getDiscoveryTypes(), callbackImpl);
                        ret = 0;
                    } else {
                        ret = -1;
                    }
                } else {
                    DeviceManager deviceManager = (DeviceManager) CoWorkClient.getInstance().getManager("DeviceManager");
                    if (deviceManager != null) {
                        ret = deviceManager.registerDeviceStatusListener(businessType, callbackImpl);
                    } else {
                        ret = -1;
                    }
                }
            }

            return ret;
        }
    }

    /**
     * The flag is translated to a ble id; business, channel type, state and bundle pass through
     * unchanged.
     */
    public int setChannelUsingState(int business, String dFlag, int channelType, int state, Bundle bundle) {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: setChannelUsingState");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("setChannelUsingState");
            if (ret != 0) {
                return ret;
            } else {
                if (sdkBranch == 2 || sdkBranch == 3) {
                    DeviceManager deviceManager = this.getV2DeviceManager();
                    if (deviceManager != null) {
                        String bDFlag = DdsDeviceIdUtils.getInstance().getBleDeviceId(dFlag);
                        return deviceManager.setChannelUsingState(business, bDFlag, channelType, state, bundle);
                    }
                }

                return -1;
            }
        }
    }

    /**
     * Gated on branch 3 with version 15; uses DdsClient's business, logs the SDK result and
     * returns it unchanged.
     */
    public int setConnUseState(String dFlag, int connectType, int state, Bundle bundle) {
        if (!isDdsVersionGte15()) {
            LogUtils2.warn(TAG, "sdk not support method: setConnUseState");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("setConnUseState");
            if (ret != 0) {
                return ret;
            } else {
                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    String bDFlag = DdsDeviceIdUtils.getInstance().getBleDeviceId(dFlag);
                    ret = deviceManager.setConnUseState(DdsClient.getInstance().getBusiness(), bDFlag, connectType, state, bundle);
                    LogUtils2.info(TAG, "setConnUseState dFlag: " + dFlag + " bleDFlag: " + LogUtils2.maskId(bDFlag) + ", result: " + ret);
                    return ret;
                } else {
                    return -1;
                }
            }
        }
    }

    /**
     * On branches 2 and 3 this returns 0 even when no manager is found, since the SDK call has no
     * result to pass back; ms is passed through unchanged.
     */
    public int setHeartInternal(int business, int ms) {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: setHeartInternal");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("setHeartInternal");
            if (ret != 0) {
                return ret;
            } else {
                if (sdkBranch == 2 || sdkBranch == 3) {
                    DeviceManager deviceManager = this.getV2DeviceManager();
                    if (deviceManager != null) {
                        deviceManager.setHeartInternal(business, ms);
                    }

                    return 0;
                }

                return -1;
            }
        }
    }

    /**
     * Gated on branch 3 with version 13; dFlag is passed untranslated and logged as a service id.
     */
    public int startAdvertise(String dFlag, Bundle bundle) {
        if (!this.isDdsVersionGte13()) {
            LogUtils2.warn(TAG, "sdk not support method: startAdvertise");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("startAdvertise");
            if (ret != 0) {
                return ret;
            } else {
                LogUtils2.info(TAG, "startAdvertise, business: " + DdsClient.getInstance().getBusiness() + ", serviceId: " + dFlag + ", bundle: " + bundle);
                DeviceManager deviceManager = this.getV2DeviceManager();
                return deviceManager != null ? deviceManager.startAdvertise(dFlag, bundle) : -1;
            }
        }
    }

    /**
     * Gated on version 15; the flag goes to the SDK untranslated together with DdsClient's
     * business.
     */
    public int startPagingAdvertise(String dFlag, Bundle bundle) {
        if (!this.isDdsVersionGte15()) {
            LogUtils2.warn(TAG, "sdk not support method: startPagingAdvertise");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("startPagingAdvertise");
            if (ret != 0) {
                return ret;
            } else {
                int businessType = DdsClient.getInstance().getBusiness();
                LogUtils2.info(TAG, "startPagingAdvertise, business: " + businessType + ", dFlag: " + LogUtils2.maskId(dFlag) + ", bundle: " + bundle);
                DeviceManager deviceManager = this.getV2DeviceManager();
                return deviceManager != null ? deviceManager.startPagingAdvertise(businessType, dFlag, bundle) : -1;
            }
        }
    }

    /**
     * Counterpart of startAdvertise with the same gate and the same untranslated dFlag.
     */
    public int stopAdvertise(String dFlag, Bundle bundle) {
        if (!this.isDdsVersionGte13()) {
            LogUtils2.warn(TAG, "sdk not support method: stopAdvertise");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("stopAdvertise");
            if (ret != 0) {
                return ret;
            } else {
                LogUtils2.info(TAG, "stopAdvertise, business: " + DdsClient.getInstance().getBusiness() + ", serviceId: " + dFlag + ", bundle: " + bundle);
                DeviceManager deviceManager = this.getV2DeviceManager();
                return deviceManager != null ? deviceManager.stopAdvertise(dFlag, bundle) : -1;
            }
        }
    }

    /**
     * Same gating as checkDeviceStatus, with the flag translated to a ble id before the SDK call.
     */
    public int stopCheckDeviceStatus(int businessType, String dFlag, int deviceStatusType) {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: stopCheckDeviceStatus");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("stopCheckDeviceStatus");
            if (ret != 0) {
                return ret;
            } else {
                if (sdkBranch == 2 || sdkBranch == 3) {
                    DeviceManager deviceManager = this.getV2DeviceManager();
                    if (deviceManager != null) {
                        return deviceManager.stopCheckDeviceStatus(businessType, DdsDeviceIdUtils.getInstance().getBleDeviceId(dFlag), deviceStatusType);
                    }
                }

                return -1;
            }
        }
    }

    /**
     * Counterpart of startPagingAdvertise with the same version 15 gate and untranslated flag.
     */
    public int stopPagingAdvertise(String dFlag, Bundle bundle) {
        if (!this.isDdsVersionGte15()) {
            LogUtils2.warn(TAG, "sdk not support method: stopPagingAdvertise");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("stopPagingAdvertise");
            if (ret != 0) {
                return ret;
            } else {
                int businessType = DdsClient.getInstance().getBusiness();
                LogUtils2.info(TAG, "stopPagingAdvertise, business: " + businessType + ", dFlag: " + LogUtils2.maskId(dFlag) + ", bundle: " + bundle);
                DeviceManager deviceManager = this.getV2DeviceManager();
                return deviceManager != null ? deviceManager.stopPagingAdvertise(businessType, dFlag, bundle) : -1;
            }
        }
    }

    /**
     * Branch 1 is unsupported; the flag is translated to a ble id and the SDK result is returned
     * as is.
     */
    public int stopUseAllChannel(int business, String dFlag, Bundle bundle) {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: stopUseAllChannel");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("stopUseAllChannel");
            if (ret != 0) {
                return ret;
            } else {
                if (sdkBranch == 2 || sdkBranch == 3) {
                    DeviceManager deviceManager = this.getV2DeviceManager();
                    if (deviceManager != null) {
                        return deviceManager.stopUseAllChannel(business, DdsDeviceIdUtils.getInstance().getBleDeviceId(dFlag), bundle);
                    }
                }

                return -1;
            }
        }
    }

    /**
     * Mirror of bindDevice: gated on version 15, dFlag passed untranslated, -1 when no manager is
     * found.
     */
    public int unbindDevice(String dFlag, Bundle bundle) {
        if (!this.isDdsVersionGte15()) {
            LogUtils2.warn(TAG, "sdk not support method: unbindDevice");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("unbindDevice");
            if (ret != 0) {
                return ret;
            } else {
                LogUtils2.info(TAG, "unbindDevice, business: " + DdsClient.getInstance().getBusiness() + ", dFlag: " + LogUtils2.maskId(dFlag) + ", bundle: " + bundle);
                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    LogUtils2.info(TAG, "real call unbindDevice");
                    return deviceManager.unbindDevice(DdsClient.getInstance().getBusiness(), dFlag, bundle);
                } else {
                    return -1;
                }
            }
        }
    }

    /**
     * Undoes registerAllListeners: branch 1 stops discovery first, then unregisters both wrapper
     * sets; branches 2 and 3 undo each group under the same version conditions, branch 2 by
     * stopDiscovery. Map entries are left in place, so a later registerAllListeners registers the
     * same wrappers again.
     */
    public void unregisterAllListeners(int businessType) {
        String logInfo = "unregisterAllListeners business: " + businessType;
        Log.d("v_dfs_sdk".concat(TAG), logInfo);
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            try {
                DistributedDeviceManager ddm = DistributedSDKHelper.getInstance().getDistributedDeviceManager();
                if (ddm != null) {
                    ddm.stopDiscovery();
                    Iterator iterator = this.mV1DeviceChangeCallbacks.keySet().iterator();

                    V1DeviceStatusCallbackImpl callbackImpl;
                    while (iterator.hasNext()) {
                        callbackImpl = (V1DeviceStatusCallbackImpl) iterator.next();
                        ddm.unregisterDeviceChangeListener(callbackImpl);
                    }

                    iterator = this.mV1BleDeviceCallbacks.keySet().iterator();

                    while (iterator.hasNext()) {
                        V1BleDeviceCallbackImpl bleDeviceCallbackImpl = (V1BleDeviceCallbackImpl) iterator.next();
                        ddm.unregisterBleDeviceListener(bleDeviceCallbackImpl);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "unregisterAllListeners error !", e);
            }
        } else if (sdkBranch == 2 || sdkBranch == 3) {
            DeviceManager deviceManager = this.getV2DeviceManager();
            if (deviceManager != null) {
                Iterator iterator = this.mV2DeviceChangeCallbacks.keySet().iterator();

                V2DeviceStatusCallbackImpl callbackImpl;
                while (iterator.hasNext()) {
                    callbackImpl = (V2DeviceStatusCallbackImpl) iterator.next();
                    if (sdkBranch == 2) {
                        deviceManager.stopDiscovery(businessType, callbackImpl);
                    } else {
                        deviceManager.unregisterDeviceStatusListener(businessType, callbackImpl);
                    }
                }

                if (DdsClient.getInstance().isDdsVersionGte13()) {
                    iterator = this.mV2DeviceStateChangeCallbacks.keySet().iterator();

                    while (iterator.hasNext()) {
                        V2DeviceStateChangeCallbackImpl callbackImpl1 = (V2DeviceStateChangeCallbackImpl) iterator.next();
                        deviceManager.unregisterDeviceStateChangeListener(businessType, callbackImpl1);
                    }
                }

                iterator = this.mV2AppAuthorCallbacks.keySet().iterator();

                while (iterator.hasNext()) {
                    V2AppAuthorCallbackImpl authorCallbackImpl = (V2AppAuthorCallbackImpl) iterator.next();
                    deviceManager.unregisterAuthor(businessType, authorCallbackImpl);
                }

                boolean isVersionGte9 = DdsClient.getInstance().isDdsVersionGte9();
                if (isVersionGte9) {
                    iterator = this.mV2ProcessStateCallbacks.keySet().iterator();

                    V2ProcessStateCallbackImpl processStateCallbackImpl;
                    while (iterator.hasNext()) {
                        processStateCallbackImpl = (V2ProcessStateCallbackImpl) iterator.next();
                        deviceManager.unregisterProcessStateListener(businessType, processStateCallbackImpl);
                    }

                    iterator = this.mV2PropertyChangeCallbacks.keySet().iterator();

                    while (iterator.hasNext()) {
                        V2PropertyChangeCallbackImpl propertyChangeCallbackImpl = (V2PropertyChangeCallbackImpl) iterator.next();
                        deviceManager.unregisterPropertyChangeListener(businessType, propertyChangeCallbackImpl);
                    }
                }
            }
        }

    }

    /**
     * A null listener throws. Removes the listener's author wrapper and, on version 9, its
     * process-state and property wrappers from the maps, then unregisters those found. Returns 0
     * once a manager exists even if nothing was registered, and -1 when the service is not
     * connected, with maps untouched, or when no manager exists, with maps already changed.
     */
    public int unregisterDeviceAppListener(int businessType, IDdsDeviceAppListener deviceAppListener) {
        if (deviceAppListener == null) {
            throw new IllegalArgumentException();
        } else {
            int sdkBranch = DdsClient.getInstance().getSdkBranch();
            if (sdkBranch == 1) {
                LogUtils2.warn(TAG, "sdk1.0 not support method: unregisterDeviceAppListener");
                return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
            } else if (sdkBranch != 2 && sdkBranch != 3) {
                return -1;
            } else {
                LogUtils2.info(TAG, "unregisterDeviceAppListener, business: " + businessType + ", callback: " + deviceAppListener);
                boolean isServiceConnected = DdsClient.getInstance().isServiceConnected();
                if (!isServiceConnected) {
                    return -1;
                } else {
                    V2AppAuthorCallbackImpl callbackImpl = null;
                    V2ProcessStateCallbackImpl processStateCallbackImpl = null;
                    V2PropertyChangeCallbackImpl propertyChangeCallbackImpl = null;
                    boolean containsAuthor = this.mV2AppAuthorCallbacks.containsValue(deviceAppListener);
                    if (containsAuthor) {
                        callbackImpl = MapUtil.findKey(this.mV2AppAuthorCallbacks, deviceAppListener);
                        if (callbackImpl != null) {
                            this.mV2AppAuthorCallbacks.remove(callbackImpl);
                        }
                    }

                    boolean isVersionGte9 = DdsClient.getInstance().isDdsVersionGte9();
                    if (isVersionGte9) {
                        boolean containsProcessState = this.mV2ProcessStateCallbacks.containsValue(deviceAppListener);
                        if (containsProcessState) {
                            processStateCallbackImpl = MapUtil.findKey(this.mV2ProcessStateCallbacks, deviceAppListener);
                            if (processStateCallbackImpl != null) {
                                this.mV2ProcessStateCallbacks.remove(processStateCallbackImpl);
                            }
                        }

                        boolean containsPropertyChange = this.mV2PropertyChangeCallbacks.containsValue(deviceAppListener);
                        if (containsPropertyChange) {
                            propertyChangeCallbackImpl = MapUtil.findKey(this.mV2PropertyChangeCallbacks, deviceAppListener);
                            if (propertyChangeCallbackImpl != null) {
                                this.mV2PropertyChangeCallbacks.remove(propertyChangeCallbackImpl);
                            }
                        }
                    }

                    DeviceManager deviceManager = this.getV2DeviceManager();
                    if (deviceManager != null) {
                        if (callbackImpl != null) {
                            deviceManager.unregisterAuthor(businessType, callbackImpl);
                        }

                        isVersionGte9 = DdsClient.getInstance().isDdsVersionGte9();
                        if (isVersionGte9) {
                            if (processStateCallbackImpl != null) {
                                deviceManager.unregisterProcessStateListener(businessType, processStateCallbackImpl);
                            }

                            if (propertyChangeCallbackImpl != null) {
                                deviceManager.unregisterPropertyChangeListener(businessType, propertyChangeCallbackImpl);
                            }
                        }

                        return 0;
                    } else {
                        return -1;
                    }
                }
            }
        }
    }

    /**
     * Returns -1 when the service is not connected or the listener is not mapped. Otherwise the
     * wrapper is removed from the map before the SDK call, so events arriving during
     * unregistration are already dropped.
     */
    public int unregisterDeviceStateChangeListener(IDdsDeviceStateChangeListener deviceStateChangeListener) {
        if (deviceStateChangeListener == null) {
            throw new IllegalArgumentException();
        } else if (!this.isDdsVersionGte13()) {
            LogUtils2.warn(TAG, "sdk not support method: unregisterDeviceStateChangeListener");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        } else {
            LogUtils2.info(TAG, "unregisterDeviceStateChangeListener, business: " + DdsClient.getInstance().getBusiness() + ", callback: " + deviceStateChangeListener);
            boolean isServiceConnected = DdsClient.getInstance().isServiceConnected();
            if (!isServiceConnected) {
                return -1;
            } else if (!this.mV2DeviceStateChangeCallbacks.containsValue(deviceStateChangeListener)) {
                return -1;
            } else {
                V2DeviceStateChangeCallbackImpl callbackImpl = MapUtil.findKey(this.mV2DeviceStateChangeCallbacks, deviceStateChangeListener);
                if (callbackImpl != null) {
                    this.mV2DeviceStateChangeCallbacks.remove(callbackImpl);
                }

                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    return deviceManager.unregisterDeviceStateChangeListener(DdsClient.getInstance().getBusiness(), callbackImpl);
                } else {
                    return -1;
                }
            }
        }
    }

    /**
     * Checks the service connection before any map change. Branch 1 removes and unregisters
     * whichever V1 wrappers belong to this listener and returns 0 even if none did. Branches 2 and
     * 3 return -1 for an unknown listener, then remove the wrapper and either stop discovery with
     * it on branch 2 or unregister it on branch 3.
     */
    public int unregisterDeviceStatusListener(int businessType, IDdsDeviceStatusListener deviceStatusListener) {
        if (deviceStatusListener == null) {
            throw new IllegalArgumentException();
        } else {
            String logInfo = "unregisterDeviceStatusListener, business: " + businessType + ", callback: " + deviceStatusListener;
            Log.d("v_dfs_sdk".concat(TAG), logInfo);
            boolean isServiceConnected = DdsClient.getInstance().isServiceConnected();
            if (!isServiceConnected) {
                return -1;
            } else {
                int sdkBranch = DdsClient.getInstance().getSdkBranch();
                int ret;
                if (sdkBranch == 1) {
                    DistributedDeviceManager ddm = DistributedSDKHelper.getInstance().getDistributedDeviceManager();
                    if (ddm != null) {
                        try {
                            // Discovery is stopped whether or not this listener is registered, so
                            // it stops for all branch 1 listeners.
                            ddm.stopDiscovery();
                        } catch (Exception e) {
                            LogUtils2.errorWithException(TAG, "stopDiscovery error !", e);
                        }
                    }

                    V1DeviceStatusCallbackImpl callbackImpl;
                    V1BleDeviceCallbackImpl bleCallbackImpl;
                    if (this.mV1DeviceChangeCallbacks.containsValue(deviceStatusListener)) {
                        callbackImpl = MapUtil.findKey(this.mV1DeviceChangeCallbacks, deviceStatusListener);
                        if (callbackImpl != null) {
                            this.mV1DeviceChangeCallbacks.remove(callbackImpl);
                        }

                        if (ddm != null) {
                            try {
                                ddm.unregisterDeviceChangeListener(callbackImpl);
                            } catch (Exception e) {
                                LogUtils2.errorWithException(TAG, "unregisterDeviceChangeListener error !", e);
                            }
                        }
                    }

                    if (this.mV1BleDeviceCallbacks.containsValue(deviceStatusListener)) {
                        bleCallbackImpl = MapUtil.findKey(this.mV1BleDeviceCallbacks, deviceStatusListener);
                        if (bleCallbackImpl != null) {
                            this.mV1BleDeviceCallbacks.remove(bleCallbackImpl);
                        }

                        if (ddm != null) {
                            try {
                                ddm.unregisterBleDeviceListener(bleCallbackImpl);
                            } catch (Exception e) {
                                LogUtils2.errorWithException(TAG, "unregisterBleDeviceListener error !", e);
                            }
                        }
                    }

                    ret = 0;
                } else if (sdkBranch != 2 && sdkBranch != 3) {
                    ret = -1;
                } else {
                    if (!this.mV2DeviceChangeCallbacks.containsValue(deviceStatusListener)) {
                        return -1;
                    }

                    V2DeviceStatusCallbackImpl callbackImpl = MapUtil.findKey(this.mV2DeviceChangeCallbacks, deviceStatusListener);
                    if (callbackImpl != null) {
                        this.mV2DeviceChangeCallbacks.remove(callbackImpl);
                    }

                    if (sdkBranch == 2) {
                        DeviceManager deviceManager = (DeviceManager) CoWorkKit.getInstance().getKitService("DeviceManager");
                        if (deviceManager != null) {
                            Log.d("v_dfs_sdk".concat(TAG), "unregisterDeviceStatusListener stopDiscovery");
                            deviceManager.stopDiscovery(businessType, callbackImpl);
                            ret = 0;
                        } else {
                            ret = -1;
                        }
                    } else {
                        DeviceManager deviceManager = (DeviceManager) CoWorkClient.getInstance().getManager("DeviceManager");
                        if (deviceManager != null) {
                            ret = deviceManager.unregisterDeviceStatusListener(businessType, callbackImpl);
                        } else {
                            ret = -1;
                        }
                    }
                }

                return ret;
            }
        }
    }

    /**
     * Branch 2 is rejected before checkManagerMethod. Branch 1 returns 0 even when the SDK call
     * throws or no manager exists; branch 3 returns 0 on version 14, even without a manager, and
     * -1 below it. Any other branch returns -1.
     */
    public int updateAppProcessState(int state) {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 2) {
            LogUtils2.warn(TAG, "sdk2.0 not support method: updateAppProcessState");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("updateAppProcessState");
            if (ret != 0) {
                return ret;
            } else {
                if (sdkBranch == 1) {
                    DistributedDeviceManager deviceManager = DistributedSDKHelper.getInstance().getDistributedDeviceManager();
                    if (deviceManager != null) {
                        try {
                            deviceManager.updateAppProcessState(state);
                        } catch (RemoteException | RuntimeException e) {
                            LogUtils2.errorWithException(TAG, "updateAppProcessState error !", e);
                        }
                    }
                    return 0;
                } else if (sdkBranch == 3) {
                    boolean isVersionGte14 = DdsClient.getInstance().isDdsVersionGte14();
                    if (isVersionGte14) {
                        DeviceManager deviceManager = (DeviceManager) CoWorkClient.getInstance().getManager("DeviceManager");
                        if (deviceManager != null) {
                            deviceManager.updateAppProcessState(state);
                        }
                        return 0;
                    }
                }

                return -1;
            }
        }
    }

    /**
     * A null listener throws and branch 1 is unsupported. Creates or reuses an author wrapper and,
     * on version 9, process-state and property wrappers, all mapped to the same listener. A reused
     * process-state wrapper keeps its first package names while the SDK call below gets the new
     * packageNames. The result is the bitwise AND of the registration codes.
     */
    public int registerDeviceAppListener(int businessType, String[] packageNames, IDdsDeviceAppListener deviceAppListener) {
        if (deviceAppListener == null) {
            throw new IllegalArgumentException();
        } else {
            int sdkBranch = DdsClient.getInstance().getSdkBranch();
            if (sdkBranch == 1) {
                LogUtils2.warn(TAG, "sdk1.0 not support method: registerDeviceAppListener");
                return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
            } else if (sdkBranch != 2 && sdkBranch != 3) {
                return -1;
            } else {
                LogUtils2.info(TAG, "registerDeviceAppListener, business: " + businessType + ", pkgNames: " + packageNames + ", callback: " + deviceAppListener);
                V2AppAuthorCallbackImpl callbackImpl = null;
                V2ProcessStateCallbackImpl processStateCallbackImpl = null;
                V2PropertyChangeCallbackImpl propertyChangeCallbackImpl = null;
                boolean containsAuthor = this.mV2AppAuthorCallbacks.containsValue(deviceAppListener);
                if (!containsAuthor) {
                    callbackImpl = new V2AppAuthorCallbackImpl();
                    this.mV2AppAuthorCallbacks.put(callbackImpl, deviceAppListener);
                } else {
                    callbackImpl = MapUtil.findKey(this.mV2AppAuthorCallbacks, deviceAppListener);
                }

                boolean isVersionGte9 = DdsClient.getInstance().isDdsVersionGte9();
                if (isVersionGte9) {
                    boolean containsProcessState = this.mV2ProcessStateCallbacks.containsValue(deviceAppListener);
                    if (!containsProcessState) {
                        processStateCallbackImpl = new V2ProcessStateCallbackImpl(packageNames);
                        this.mV2ProcessStateCallbacks.put(processStateCallbackImpl, deviceAppListener);
                    } else {
                        processStateCallbackImpl = MapUtil.findKey(this.mV2ProcessStateCallbacks, deviceAppListener);
                    }

                    boolean containsPropertyChange = this.mV2PropertyChangeCallbacks.containsValue(deviceAppListener);
                    if (!containsPropertyChange) {
                        propertyChangeCallbackImpl = new V2PropertyChangeCallbackImpl();
                        this.mV2PropertyChangeCallbacks.put(propertyChangeCallbackImpl, deviceAppListener);
                    } else {
                        propertyChangeCallbackImpl = MapUtil.findKey(this.mV2PropertyChangeCallbacks, deviceAppListener);
                    }
                }

                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    int retCode = deviceManager.registerAuthor(businessType, callbackImpl);
                    isVersionGte9 = DdsClient.getInstance().isDdsVersionGte9();
                    if (isVersionGte9) {
                        retCode &= deviceManager.registerProcessStateListener(businessType, packageNames, processStateCallbackImpl);
                        retCode &= deviceManager.registerPropertyChangeListener(businessType, propertyChangeCallbackImpl);
                    }

                    return retCode;
                } else {
                    return -1;
                }
            }
        }
    }

    /**
     * Bundle overload of getConnInfoList: gated on version 15 and checked under the name
     * getConnInfoList2, with the same null-on-empty list handling as the one-argument form.
     */
    public List<DdsConnInfo> getConnInfoList(String dFlag, Bundle bundle) {
        if (!this.isDdsVersionGte15()) {
            LogUtils2.warn(TAG, "sdk not support method: getConnInfoList2");
            return null;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("getConnInfoList2");
            if (ret != 0) {
                return null;
            } else {
                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    String bDFlag = DdsDeviceIdUtils.getInstance().getBleDeviceId(dFlag);
                    List<CoworkConnInfo> connInfos = deviceManager.getConnInfoList(DdsClient.getInstance().getBusiness(), bDFlag, bundle);
                    if (connInfos != null && !connInfos.isEmpty()) {
                        List<DdsConnInfo> ddsConnInfos = new ArrayList();
                        Iterator iterator = connInfos.iterator();
                        while (iterator.hasNext()) {
                            CoworkConnInfo connInfo = (CoworkConnInfo) iterator.next();
                            DdsConnInfo ddsConnInfo = DdsConnInfo.fromConnInfo(connInfo);
                            ddsConnInfos.add(ddsConnInfo);
                        }
                        return ddsConnInfos;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Bundle overload of getConnInfo: gated on version 15, checked under the name getConnInfo2,
     * with the bundle passed to the SDK unchanged.
     */
    public DdsConnInfo getConnInfo(String dFlag, int connectType, Bundle bundle) {
        if (!isDdsVersionGte15()) {
            LogUtils2.warn(TAG, "sdk not support method: getConnInfo2");
            return null;
        } else {
            int ret = DdsClient.getInstance().checkManagerMethod("getConnInfo2");
            if (ret != 0) {
                return null;
            } else {
                DeviceManager deviceManager = this.getV2DeviceManager();
                if (deviceManager != null) {
                    String bDFlag = DdsDeviceIdUtils.getInstance().getBleDeviceId(dFlag);
                    LogUtils2.info(TAG, "getConnInfo2 dFlag: " + dFlag + " bDFlag: " + LogUtils2.maskId(bDFlag) + ", connectType: " + connectType);
                    CoworkConnInfo connInfo = deviceManager.getConnInfo(DdsClient.getInstance().getBusiness(), bDFlag, connectType, bundle);
                    if (connInfo != null) {
                        return DdsConnInfo.fromConnInfo(connInfo);
                    }
                }
                return null;
            }
        }
    }
}
