/*
 * Routes distributed-data operations for a client to one of three SDK branches, chosen per call
 * from DdsClient's getSdkBranch result. Branch 1 goes through the Vdfs and DistributedSDKHelper
 * singletons, while branches 2 and 3 use a DistributedInsDataManager from CoWorkKit or
 * CoWorkClient; branch 3 also reaches V3VdfsManager and ImmDataGeneratorHolder state directly.
 * Most entry points first reject an unsupported branch, then ask checkManagerMethod to vet the
 * method name, then dispatch. Client listeners are wrapped in inner callback objects kept in three
 * concurrent maps, so the same wrappers can be registered, replayed for a business and
 * unregistered later.
 */
package com.vivo.proxy.data;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.cowork.callback.IAccountTrafficListener;
import com.vivo.cowork.callback.ICloudServerStateListener;
import com.vivo.cowork.callback.IInstantDataListener;
import com.vivo.cowork.device.BaseManager;
import com.vivo.cowork.distributed.data.DistributedInsDataManager;
import com.vivo.cowork.sdk.CoWorkClient;
import com.vivo.cowork.sdk.CoWorkKit;
import com.vivo.proxy.IVProxyManager;
import com.vivo.proxy.constant.DdsReturnCode;
import com.vivo.proxy.sdk.DdsClient;
import com.vivo.proxy.util.DdsDeviceIdUtils;
import com.vivo.vdfs.data.bean.ImmDataBean;
import com.vivo.vdfs.sdk.DistributedDeviceManager;
import com.vivo.vdfs.sdk.DistributedSDKHelper;
import com.vivo.vdfs.sdk.IImmDataGenerator;
import com.vivo.vdfs.sdk.IImmDataListener;
import com.vivo.vdfs.sdk.ImmDataManager;
import com.vivo.vdfs.sdk.VdfsManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import storage.MapUtil;

import vdfs.proxy.ImmDataGeneratorHolder;
import vdfs.proxy.V3VdfsManager;

import com.vivo.connectcenter.common.utils.LogUtils2;

public class DdsDataManager extends BaseManager {
    private static final String TAG = "DdsDataManager";
    /**
     * Lazily created singleton; getInstance assigns it only while holding the class lock.
     */
    private static volatile DdsDataManager sInstance;
    
    // ==================== V2版本 ====================
    private final Map<V2InstantDataCallbackImpl, IDdsInsDataListener> mV2InstantDataCallbacks = new ConcurrentHashMap<>();
    /**
     * These maps and the one above map each wrapper handed to the SDK to the client listener it
     * forwards to, and each registers at most one wrapper per client listener. Wrappers do not
     * override equals or hashCode, so lookups by a wrapper key match only that same object. As
     * ConcurrentHashMaps they accept no null keys or values, which is why register and unregister
     * reject a null callback first.
     */
    private final Map<V2AccountTrafficCallbackImpl, IDdsInsDataListener> mV2AccountTrafficCallbacks = new ConcurrentHashMap<>();
    private final Map<V2CloudServerStateCallbackImpl, IDdsInsDataListener> mV2CloudServerStateCallbacks = new ConcurrentHashMap<>();

    private DdsDataManager() {
        super();
    }

    /**
     * Every call takes the class lock, not only the first, so the lock also orders the check and
     * the assignment across threads.
     */
    public static DdsDataManager getInstance() {
        synchronized (DdsDataManager.class) {
            if (sInstance == null) {
                sInstance = new DdsDataManager();
            }
        }
        return sInstance;
    }

    /**
     * Picks the instant-data manager source by branch: CoWorkKit for branch 2 and CoWorkClient for
     * branch 3, both under the same service name. Any other branch, including 1, yields null, so
     * callers must null-check the result.
     */
    private DistributedInsDataManager getV2DataManager() {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 2) {
            return (DistributedInsDataManager) CoWorkKit.getInstance().getKitService("DistributedInstantData");
        } else if (sdkBranch == 3) {
            return (DistributedInsDataManager) CoWorkClient.getInstance().getManager("DistributedInstantData");
        }
        return null;
    }

    /**
     * Returns false on branch 1, when checkManagerMethod reports a nonzero code, or when no
     * manager is available; only a reachable branch 2 or 3 manager can report true.
     */
    public boolean isCloudServerConnected() {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: isCloudServerConnected");
            return false;
        }
        if (DdsClient.getInstance().checkManagerMethod("isCloudServerConnected") != 0) {
            return false;
        }

        if (sdkBranch == 2 || sdkBranch == 3) {
            DistributedInsDataManager v2Manager = getV2DataManager();
            if (v2Manager != null) {
                return v2Manager.isCloudServerConnected();
            }
        }
        return false;
    }

    /**
     * Returns the support or check error code first if there is one. On branch 2 or 3 it returns 0
     * as soon as the branch matches, even when no manager was found; the outcome of the traffic
     * query itself is not returned here. Other branches give -1.
     */
    public int queryTraffic(int business) {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: queryTraffic");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        }

        int error = DdsClient.getInstance().checkManagerMethod("queryTraffic");
        if (error != 0) {
            return error;
        }

        if (sdkBranch == 2 || sdkBranch == 3) {
            DistributedInsDataManager v2Manager = getV2DataManager();
            if (v2Manager != null) {
                // The manager's result from this call is not used.
                v2Manager.queryTraffic(business);
            }
            return 0;
        }
        return -1;
    }

    /**
     * Replays every stored wrapper against the given business, so it only has an effect after
     * registerInstantDataListener has filled the maps. Unlike the single-listener register, it
     * does not go through checkManagerMethod and has no return value to report failure.
     */
    public void registerAllListeners(int business) {
        LogUtils2.debug(TAG, "registerAllListeners business: " + business);

        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: registerAllListeners");
            return;
        }

        if (sdkBranch == 2 || sdkBranch == 3) {
            DistributedInsDataManager v2Manager = getV2DataManager();
            if (v2Manager != null) {
                for (V2InstantDataCallbackImpl callback : mV2InstantDataCallbacks.keySet()) {
                    v2Manager.registerInstantDataListener(business, callback);
                }
                // Traffic and cloud-state wrappers are only registered when the service is version
                // 9 or later, matching how registerInstantDataListener creates them.
                if (DdsClient.getInstance().isDdsVersionGte9()) {
                    for (V2AccountTrafficCallbackImpl callback : mV2AccountTrafficCallbacks.keySet()) {
                        v2Manager.registerTrafficListener(business, callback);
                    }
                    for (V2CloudServerStateCallbackImpl callback : mV2CloudServerStateCallbacks.keySet()) {
                        v2Manager.registerCloudServerStateListener(business, callback);
                    }
                }
            }
        }
    }

    /**
     * Wraps the client callback once per map and registers the wrappers with the branch 2 or 3
     * manager. Calling it twice with the same callback reuses the existing wrappers through
     * MapUtil.findKey instead of adding new map entries.
     */
    public int registerInstantDataListener(int business, IDdsInsDataListener callback) {
        if (callback == null) {
            throw new IllegalArgumentException();
        }

        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: registerInstantDataListener");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        }

        if (sdkBranch == 2 || sdkBranch == 3) {
            LogUtils2.debug(TAG, "registerInstantDataListener, business: " + business + ", callback: " + callback);

            V2InstantDataCallbackImpl v2InstantDataCallback = null;
            V2AccountTrafficCallbackImpl v2AccountTrafficCallback = null;
            V2CloudServerStateCallbackImpl v2CloudServerStateCallback = null;

            // containsValue scans the whole map, so the cost grows with the number of registered
            // listeners.
            if (!mV2InstantDataCallbacks.containsValue(callback)) {
                v2InstantDataCallback = new V2InstantDataCallbackImpl();
                mV2InstantDataCallbacks.put(v2InstantDataCallback, callback);
            } else {
                v2InstantDataCallback = MapUtil.findKey(mV2InstantDataCallbacks, callback);
            }

            // Below version 9 the traffic and cloud-state wrappers stay null and are never stored,
            // so those listener types are skipped.
            if (DdsClient.getInstance().isDdsVersionGte9()) {
                if (!mV2AccountTrafficCallbacks.containsValue(callback)) {
                    v2AccountTrafficCallback = new V2AccountTrafficCallbackImpl();
                    mV2AccountTrafficCallbacks.put(v2AccountTrafficCallback, callback);
                } else {
                    v2AccountTrafficCallback = MapUtil.findKey(mV2AccountTrafficCallbacks, callback);
                }

                if (!mV2CloudServerStateCallbacks.containsValue(callback)) {
                    v2CloudServerStateCallback = new V2CloudServerStateCallbackImpl();
                    mV2CloudServerStateCallbacks.put(v2CloudServerStateCallback, callback);
                } else {
                    v2CloudServerStateCallback = MapUtil.findKey(mV2CloudServerStateCallbacks, callback);
                }
            }

            // The wrappers are stored before the manager is looked up, so if it is null the method
            // returns -1 while the maps still hold the new entries for a later
            // registerAllListeners.
            DistributedInsDataManager v2Manager = getV2DataManager();
            if (v2Manager != null) {
                int result = v2Manager.registerInstantDataListener(business, v2InstantDataCallback);
                if (DdsClient.getInstance().isDdsVersionGte9()) {
                    // The combined result is the bitwise AND of the three returned codes; for
                    // example 0 from the instant-data registration makes the total 0 whatever the
                    // other two return, and 3 & 5 gives 1.
                    result &= v2Manager.registerTrafficListener(business, v2AccountTrafficCallback);
                    result &= v2Manager.registerCloudServerStateListener(business, v2CloudServerStateCallback);
                }
                return result;
            }
        }

        return -1;
    }

    /**
     * Branch 2 is rejected, then checkManagerMethod is consulted. Branch 1 delegates the cancel to
     * VdfsManager. Branch 3 with version 14 or later drops the request's listener and reply count.
     */
    public int requestCancelImmData(ImmDataBean data) {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 2) {
            LogUtils2.warn(TAG, "sdk2.0 not support method: requestCancelImmData");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        }

        int error = DdsClient.getInstance().checkManagerMethod("requestCancelImmData");
        if (error != 0) {
            return error;
        }

        if (sdkBranch == 1) {
            VdfsManager.getInstance().cancelRequest(data);
            return 0;
        } else if (sdkBranch == 3) {
            if (DdsClient.getInstance().isDdsVersionGte14()) {
                V3VdfsManager v3Manager = V3VdfsManager.getInstance();
                String id = data.id;
                Log.d("v_dfs_sdk".concat("V3VdfsManager"),
                        v3Manager.listeners.containsKey(id) + " cancelRequestCb " + ImmDataBean.shorter(id));
                // Both maps are changed under the listeners lock, the same lock requestImmData
                // holds while adding, so the two maps stay in step for a given id.
                synchronized (v3Manager.listeners) {
                    v3Manager.listeners.remove(id);
                    v3Manager.replyCounts.remove(id);
                }
                try {
                    Log.d("v_dfs_sdk".concat("V3VdfsManager"),
                            "cancelRequest data: " + data + " manager: " + v3Manager.proxyManager);
                    IVProxyManager proxyManager = v3Manager.proxyManager;
                    if (proxyManager != null) {
                        proxyManager.requestImmData(data);
                    }
                } catch (Exception e) {
                    LogUtils2.errorWithException("V3VdfsManager", "cancelRequest error !", e);
                }
                return 0;
            }
        }
        return -1;
    }

    /**
     * Returns the request id on success and null on any rejection, failed check, invalid data,
     * thrown proxy call or unsupported branch. A non-null result on branch 3 means the data passed
     * validForRequest and the proxy call did not throw.
     */
    public String requestImmData(ImmDataBean data, IImmDataListener callback) {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 2) {
            LogUtils2.warn(TAG, "sdk2.0 not support method: requestImmData");
            return null;
        }

        int error = DdsClient.getInstance().checkManagerMethod("requestImmData");
        if (error != 0) {
            return null;
        }

        if (sdkBranch == 1) {
            return VdfsManager.getInstance().requestImmData(data, callback);
        } else if (sdkBranch == 3) {
            if (DdsClient.getInstance().isDdsVersionGte14()) {
                V3VdfsManager v3Manager = V3VdfsManager.getInstance();
                String requestId = null;
                if (!data.validForRequest()) {
                    Log.d("v_dfs_sdk".concat("V3VdfsManager"), "requestImmData args error: " + data);
                } else {
                    String id = data.getId();
                    // A null listener only logs a warning; the request is still sent, but no
                    // listener or reply count is stored for this id.
                    if (callback == null) {
                        LogUtils2.warn("V3VdfsManager", "setImmDataListener error: listener is null");
                    } else {
                        synchronized (v3Manager.listeners) {
                            v3Manager.listeners.put(id, callback);
                            // The reply count for a new request starts at 0.
                            v3Manager.replyCounts.put(id, 0);
                        }
                    }
                    try {
                        Log.d("v_dfs_sdk".concat("V3VdfsManager"),
                                "requestImmData data: " + data + " manager: " + v3Manager.proxyManager);
                        IVProxyManager proxyManager = v3Manager.proxyManager;
                        // When no proxy manager is set yet, nothing is sent, yet the id is still
                        // returned below.
                        if (proxyManager != null) {
                            proxyManager.requestImmData(data);
                        }
                    } catch (Exception e) {
                        LogUtils2.errorWithException("V3VdfsManager", "requestImmData error !", e);
                        // requestId is still null here, so a thrown proxy call returns null.
                        return requestId;
                    }
                    requestId = data.getId();
                }
                return requestId;
            }
        }
        return null;
    }

    /**
     * Branch 2 is rejected, then the method check runs. Branch 1 hands the data to VdfsManager,
     * and branch 3 from version 14 forwards it to the V3 proxy manager if one is set. Both return
     * 0 even when the proxy is absent or throws; every other case returns -1.
     */
    public int respondBleData(ImmDataBean data) {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 2) {
            LogUtils2.warn(TAG, "sdk2.0 not support method: respondBleData");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        }

        int error = DdsClient.getInstance().checkManagerMethod("respondBleData");
        if (error != 0) {
            return error;
        }

        if (sdkBranch == 1) {
            VdfsManager.getInstance().respondBleData(data);
            return 0;
        } else if (sdkBranch == 3) {
            if (DdsClient.getInstance().isDdsVersionGte14()) {
                V3VdfsManager v3Manager = V3VdfsManager.getInstance();
                try {
                    Log.d("v_dfs_sdk".concat("V3VdfsManager"),
                            "respondBleData data: " + data + " manager: " + v3Manager.proxyManager);
                    IVProxyManager proxyManager = v3Manager.proxyManager;
                    if (proxyManager != null) {
                        proxyManager.respondBleData(data);
                    }
                } catch (Exception e) {
                    LogUtils2.errorWithException("V3VdfsManager", "respondBleData error !", e);
                }
                return 0;
            }
        }

        return -1;
    }

    /**
     * Same gating as respondBleData, but branch 3 delegates to V3VdfsManager.respondImmData rather
     * than the proxy manager directly.
     */
    public int respondImmData(ImmDataBean data) {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 2) {
            LogUtils2.warn(TAG, "sdk2.0 not support method: respondImmData");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        }

        int error = DdsClient.getInstance().checkManagerMethod("respondImmData");
        if (error != 0) {
            return error;
        }

        if (sdkBranch == 1) {
            VdfsManager.getInstance().respondImmData(data);
            return 0;
        } else if (sdkBranch == 3) {
            if (DdsClient.getInstance().isDdsVersionGte14()) {
                V3VdfsManager.getInstance().respondImmData(data);
                return 0;
            }
        }

        return -1;
    }

    /**
     * The device flag is mapped to a BLE device id before sending. From version 9, sendType 64
     * takes the byte path and other types use send with the type; below version 9 the older
     * sendData call is used and sendType is ignored.
     */
    public int sendData(int business, String deviceFlag, int sendType, Bundle data) {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: sendData");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        }

        int error = DdsClient.getInstance().checkManagerMethod("sendData");
        if (error != 0) {
            return error;
        }

        if (sdkBranch == 2 || sdkBranch == 3) {
            DistributedInsDataManager v2Manager = getV2DataManager();
            if (v2Manager != null) {
                String bDFlag = DdsDeviceIdUtils.getInstance().getBleDeviceId(deviceFlag);
                StringBuilder builder = new StringBuilder("sendData, business: ");
                builder.append(business);
                builder.append(", dFlag: ");
                builder.append(LogUtils2.maskId(deviceFlag)).append(", bDFlag: ");
                LogUtils2.debug(TAG, builder.append(LogUtils2.maskId(bDFlag)).append(", connectType: ").append(sendType).toString());

                if (DdsClient.getInstance().isDdsVersionGte9()) {
                    // For sendType 64 the byte array under "data" is taken out of the caller's
                    // Bundle and passed as a separate argument. The Bundle is modified in place,
                    // so the caller sees "data" cleared and "connectType" set to 64 afterwards. If
                    // "data" is absent, rawData is null and is passed as such.
                    if (sendType == 64) {
                        byte[] rawData = data.getByteArray("data");
                        if (rawData != null) {
                            data.putByteArray("data", null);
                        }
                        data.putInt("connectType", 64);
                        return v2Manager.sendDataByByte(business, bDFlag, data, rawData);
                    }
                    return v2Manager.send(business, bDFlag, sendType, data);
                }
                return v2Manager.sendData(business, bDFlag, data);
            }
        }
        return -1;
    }

    /**
     * Branch 2 is rejected; branches 1 and 3 send a hex string to the BLE device id. Branch 1
     * returns 0 even if no device manager exists or sending throws. Branch 3 needs version 14 and
     * returns 0 even when no manager is found.
     */
    public int sendDataByConnBase(String deviceFlag, String hexString) {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 2) {
            LogUtils2.warn(TAG, "sdk2.0 not support method: sendDataByConnBase");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        }

        int error = DdsClient.getInstance().checkManagerMethod("sendDataByConnBase");
        if (error != 0) {
            return error;
        }

        String bDFlag = DdsDeviceIdUtils.getInstance().getBleDeviceId(deviceFlag);
        StringBuilder builder = new StringBuilder("sendDataByConnBase, business: ");
        builder.append(DdsClient.getInstance().getBusiness());
        builder.append(", dFlag: ");
        builder.append(LogUtils2.maskId(deviceFlag)).append(", bDFlag: ");
        // The hex payload is logged in full; only the two device ids are masked.
        Log.d("v_dfs_sdk".concat(TAG), builder.append(LogUtils2.maskId(bDFlag)).append(", data: ").append(hexString).toString());

        if (sdkBranch == 1) {
            DistributedDeviceManager manager = DistributedSDKHelper.getInstance().getDistributedDeviceManager();
            if (manager != null) {
                try {
                    manager.sendData(bDFlag, hexString);
                } catch (Exception e) {
                    LogUtils2.errorWithException(TAG, "sendDataByConnBase error !", e);
                }
            }
            return 0;
        } else if (sdkBranch == 3) {
            if (DdsClient.getInstance().isDdsVersionGte14()) {
                // Branch 3 looks up the manager from CoWorkClient directly instead of through
                // getV2DataManager, which gives the same result for this branch.
                DistributedInsDataManager manager = (DistributedInsDataManager) CoWorkClient.getInstance().getManager("DistributedInstantData");
                if (manager != null) {
                    manager.sendDataByConnBase(bDFlag, hexString);
                }
                return 0;
            }
        }
        return -1;
    }

    /**
     * Unlike the other entry points this does not consult checkManagerMethod. Branch 1 hands the
     * generator to ImmDataManager. Branch 3 with version 14 or later stores it in the shared
     * holder's field, replacing any earlier generator; a null generator is stored as is.
     */
    public int setImmDataGenerator(IImmDataGenerator generator) {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 2) {
            LogUtils2.warn(TAG, "sdk2.0 not support method: setImmDataGenerator");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        }

        if (sdkBranch == 1) {
            ImmDataManager.getInstance().setImmDataGenerator(generator);
            return 0;
        } else if (sdkBranch == 3) {
            if (DdsClient.getInstance().isDdsVersionGte14()) {
                ImmDataGeneratorHolder holder = ImmDataGeneratorHolder.getInstance();
                LogUtils2.debug("V3ImmDataManager", "setImmDataGenerator generator: " + generator);
                holder.generator = generator;
                return 0;
            }
        }
        return -1;
    }

    /**
     * Mirror of registerAllListeners: unregisters every stored wrapper for the business but leaves
     * the maps untouched, so a later registerAllListeners can register the same wrappers again.
     */
    public void unregisterAllListeners(int business) {
        LogUtils2.debug(TAG, "unregisterAllListeners business: " + business);

        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: unregisterAllListeners");
            return;
        }

        if (sdkBranch == 2 || sdkBranch == 3) {
            DistributedInsDataManager v2Manager = getV2DataManager();
            if (v2Manager != null) {
                for (V2InstantDataCallbackImpl callback : mV2InstantDataCallbacks.keySet()) {
                    v2Manager.unregisterInstantDataListener(business, callback);
                }
                if (DdsClient.getInstance().isDdsVersionGte9()) {
                    for (V2AccountTrafficCallbackImpl callback : mV2AccountTrafficCallbacks.keySet()) {
                        v2Manager.unregisterTrafficListener(business, callback);
                    }
                    for (V2CloudServerStateCallbackImpl callback : mV2CloudServerStateCallbacks.keySet()) {
                        v2Manager.unregisterCloudServerStateListener(business, callback);
                    }
                }
            }
        }
    }

    /**
     * Removes the callback's wrappers from the maps and unregisters them, only while DdsClient
     * reports the service connected. When disconnected it returns -1 and the maps keep their
     * entries. An unknown callback still returns 0 if a manager is found, since the null wrappers
     * are simply skipped.
     */
    public int unregisterInstantDataListener(int business, IDdsInsDataListener callback) {
        if (callback == null) {
            throw new IllegalArgumentException();
        }

        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: unregisterInstantDataListener");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        }

        if (sdkBranch == 2 || sdkBranch == 3) {
            LogUtils2.debug(TAG, "unregisterInstantDataListener, business: " + business + ", callback: " + callback);

            if (DdsClient.getInstance().isServiceConnected()) {
                V2InstantDataCallbackImpl v2InstantDataCallback = null;
                V2AccountTrafficCallbackImpl v2AccountTrafficCallback = null;
                V2CloudServerStateCallbackImpl v2CloudServerStateCallback = null;

                if (mV2InstantDataCallbacks.containsValue(callback)) {
                    v2InstantDataCallback = MapUtil.findKey(mV2InstantDataCallbacks, callback);
                    if (v2InstantDataCallback != null) {
                        // Wrappers are removed from the maps before the manager is looked up, so
                        // if the manager is null they are gone locally and -1 is returned.
                        mV2InstantDataCallbacks.remove(v2InstantDataCallback);
                    }
                }

                if (DdsClient.getInstance().isDdsVersionGte9()) {
                    if (mV2AccountTrafficCallbacks.containsValue(callback)) {
                        v2AccountTrafficCallback = MapUtil.findKey(mV2AccountTrafficCallbacks, callback);
                        if (v2AccountTrafficCallback != null) {
                            mV2AccountTrafficCallbacks.remove(v2AccountTrafficCallback);
                        }
                    }

                    if (mV2CloudServerStateCallbacks.containsValue(callback)) {
                        v2CloudServerStateCallback = MapUtil.findKey(mV2CloudServerStateCallbacks, callback);
                        if (v2CloudServerStateCallback != null) {
                            mV2CloudServerStateCallbacks.remove(v2CloudServerStateCallback);
                        }
                    }
                }

                DistributedInsDataManager v2Manager = getV2DataManager();
                if (v2Manager != null) {
                    if (v2InstantDataCallback != null) {
                        v2Manager.unregisterInstantDataListener(business, v2InstantDataCallback);
                    }
                    if (DdsClient.getInstance().isDdsVersionGte9()) {
                        if (v2AccountTrafficCallback != null) {
                            v2Manager.unregisterTrafficListener(business, v2AccountTrafficCallback);
                        }
                        if (v2CloudServerStateCallback != null) {
                            v2Manager.unregisterCloudServerStateListener(business, v2CloudServerStateCallback);
                        }
                    }
                    return 0;
                }
            }
        }

        return -1;
    }

    /**
     * Maps the flag to a BLE device id and returns the manager's wakeUp result; branch 1 is
     * rejected and -1 means no usable manager or branch.
     */
    public int wakeUp(int business, String flag, String data) {
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 1) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: wakeUp");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        }

        int error = DdsClient.getInstance().checkManagerMethod("wakeUp");
        if (error != 0) {
            return error;
        }

        if (sdkBranch == 2 || sdkBranch == 3) {
            DistributedInsDataManager v2Manager = getV2DataManager();
            if (v2Manager != null) {
                String bDFlag = DdsDeviceIdUtils.getInstance().getBleDeviceId(flag);
                return v2Manager.wakeUp(business, bDFlag, data);
            }
        }
        return -1;
    }

    /**
     * Converts an incoming device flag for listeners: branches 1 and 2 use the BLE device id,
     * branch 3 the connection-center id. When the lookup gives null or an empty string, or the
     * branch is none of these, the original flag is returned unchanged; for example an unknown
     * flag "A" on branch 3 comes back as "A".
     */
    private String convertDeviceId(String deviceFlag) {
        String vertDFlag = "";
        int sdkBranch = DdsClient.getInstance().getSdkBranch();
        if (sdkBranch == 2
                 || sdkBranch == 1) {
            vertDFlag = DdsDeviceIdUtils.getInstance().getBleDeviceId(deviceFlag);
        } else if (sdkBranch == 3) {
            vertDFlag = DdsDeviceIdUtils.getInstance().getConnCenterId(deviceFlag);
        }

        if (TextUtils.isEmpty(vertDFlag)) {
            vertDFlag = deviceFlag; //兼容处理
        }

        return vertDFlag;
    }

    // ==================== 内部回调实现类 ====================

    public class V2InstantDataCallbackImpl implements IInstantDataListener {
        /**
         * Wraps one client listener for instant data; it finds that listener by looking itself up
         * in mV2InstantDataCallbacks. After unregistration the lookup yields null and events are
         * dropped silently.
         */
        private V2InstantDataCallbackImpl() {}

        @Override
        public void onRec(String deviceFlag, Bundle data) {
            // Each callback method calls checkManagerCallback before anything else, outside the
            // try block, so an exception from it is not caught here.
            DdsClient.getInstance().checkManagerCallback();
            try {
                if (mV2InstantDataCallbacks != null) {
                    IDdsInsDataListener callback = mV2InstantDataCallbacks.get(this);
                    if (callback != null) {
                        String vertDFlag = convertDeviceId(deviceFlag);
                        Log.d("v_dfs_sdk".concat(TAG), "onRec, business: " + DdsClient.getInstance().getBusiness() + ", dFlag: " + LogUtils2.maskId(deviceFlag) + ", vertDFlag: " + LogUtils2.maskId(vertDFlag));
                        callback.onReceive(vertDFlag, data);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onRec error !", e);
            }
        }

        @Override
        public void onRecData(String deviceFlag, Bundle data, byte[] rawData) {
            DdsClient.getInstance().checkManagerCallback();
            try {
                if (mV2InstantDataCallbacks != null) {
                    IDdsInsDataListener callback = mV2InstantDataCallbacks.get(this);
                    if (callback != null) {
                        String vertDFlag = convertDeviceId(deviceFlag);
                        Log.d("v_dfs_sdk".concat(TAG), "onRecData, business: " + DdsClient.getInstance().getBusiness() + ", dFlag: " + LogUtils2.maskId(deviceFlag) + ", vertDFlag: " + LogUtils2.maskId(vertDFlag));
                        // A null data Bundle throws here; the exception is caught and logged
                        // below, and the client listener is not called.
                        data.putByteArray("data", rawData);
                        callback.onReceive(vertDFlag, data);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onRecData error !", e);
            }
        }

        @Override
        public void onSendResult(String deviceFlag, int errorCode, Bundle data) {
            DdsClient.getInstance().checkManagerCallback();
            try {
                if (mV2InstantDataCallbacks != null) {
                    IDdsInsDataListener callback = mV2InstantDataCallbacks.get(this);
                    if (callback != null) {
                        String vertDFlag = convertDeviceId(deviceFlag);
                        Log.d("v_dfs_sdk".concat(TAG), "onSendResult, business: " + DdsClient.getInstance().getBusiness() + ", dFlag: " + LogUtils2.maskId(deviceFlag) + ", vertDFlag: " + LogUtils2.maskId(vertDFlag) + ", result: " + errorCode);
                        callback.onSendResult(vertDFlag, errorCode, data);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onSendResult error !", e);
            }
        }
    }

    public class V2AccountTrafficCallbackImpl implements IAccountTrafficListener {
        /**
         * Forwards traffic-limit events to the client listener stored for this wrapper, dropping
         * them once the wrapper has been removed from its map.
         */
        private V2AccountTrafficCallbackImpl() {}

        @Override
        public void onTrafficLimit(int reason, Bundle data) {
            DdsClient.getInstance().checkManagerCallback();
            try {
                if (mV2AccountTrafficCallbacks != null) {
                    IDdsInsDataListener callback = mV2AccountTrafficCallbacks.get(this);
                    if (callback != null) {
                        // Exceptions thrown by the client listener are caught and logged, so they
                        // never propagate back into the SDK caller.
                        callback.onTrafficLimit(reason, data);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onTrafficLimit error !", e);
            }
        }
    }

    public class V2CloudServerStateCallbackImpl implements ICloudServerStateListener {
        /**
         * Forwards cloud server state events to the client listener stored for this wrapper, under
         * the client method onCloudServerStatus.
         */
        private V2CloudServerStateCallbackImpl() {}

        @Override
        public void onServerStatus(int reason, Bundle data) {
            DdsClient.getInstance().checkManagerCallback();
            try {
                if (mV2CloudServerStateCallbacks != null) {
                    IDdsInsDataListener callback = mV2CloudServerStateCallbacks.get(this);
                    if (callback != null) {
                        // The reason code and Bundle pass through unchanged; no device id
                        // conversion applies to these events.
                        callback.onCloudServerStatus(reason, data);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onServerStatus error !", e);
            }
        }
    }

}
