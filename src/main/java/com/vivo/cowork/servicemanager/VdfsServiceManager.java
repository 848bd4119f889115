/*
 * Exposes a remote service-manager binder to app code as a singleton, which the app reaches
 * through getInstance. Most calls first pass the CoWorkClient.checkManagerMethod gate. Each wraps
 * the app's callback in one of the inner Stub classes, stores stub→callback in a ConcurrentHashMap
 * and passes the stub to the remote IServiceManager. When the remote side calls a stub, the stub
 * looks itself up in its map and relays to the app callback. Result-style stubs then drop their
 * entry; listener, scan and bundle stubs stay mapped. Failures are logged and turned into "",
 * null, false or -1, while a null callback throws IllegalArgumentException.
 */
package com.vivo.cowork.servicemanager;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.cowork.callback.IAccountResultCallback;
import com.vivo.cowork.callback.IBindDeviceCallback;
import com.vivo.cowork.callback.IBundleMessageCallback;
import com.vivo.cowork.callback.IResultCallback;
import com.vivo.cowork.callback.IScanDeviceCallback;
import com.vivo.cowork.callback.IServiceCallback;
import com.vivo.cowork.callback.IServiceDispatchCallback;
import com.vivo.cowork.callback.IServiceManagerListener;
import com.vivo.cowork.callback.IVAccountResultCallback;
import com.vivo.cowork.callback.IVBindDeviceCallback;
import com.vivo.cowork.callback.IVBundleMessageCallback;
import com.vivo.cowork.callback.IVResultCallback;
import com.vivo.cowork.callback.IVScanDeviceCallback;
import com.vivo.cowork.callback.IVServiceCallback;
import com.vivo.cowork.callback.IVServiceDispatchCallback;
import com.vivo.cowork.callback.IVServiceManagerListener;
import com.vivo.cowork.device.BaseManager;
import com.vivo.cowork.sdk.CoWorkClient;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import storage.MapUtil;
import com.vivo.connectcenter.common.utils.LogUtils2;

/**
 * Stored listener and dispatch stubs outlive binder changes: after updateBinder,
 * registerAllListeners can announce them to the new proxy.
 */
public class VdfsServiceManager extends BaseManager {
    private static final String TAG = "ServiceManager_VdfsServiceManager";
    /**
     * volatile lets the unlocked first check in getInstance(IBinder) see a fully built instance;
     * release() sets it back to null.
     */
    private static volatile VdfsServiceManager instance;
    /**
     * Remote proxy; null when the instance was made by getInstance() with no binder, replaced by
     * updateBinder and cleared by release. Calls that need it either check for null or let the
     * NullPointerException reach their catch.
     */
    private IServiceManager mServiceManager;
    /**
     * In every map below the key is the local stub given to the remote service and the value is
     * the app's callback. Each stub finds its target with map.get(this), so removing an entry
     * silences that stub without telling the remote side.
     */
    private final Map<ServiceManagerListenerImpl, IServiceManagerListener> mServiceManagerListenerMap;
    /**
     * Shared by setSwitch, reportBusinessInfo, bindDevice, unbindDevice, stopScan and
     * dispatchService. One app callback can be pending in only one of these at a time, because
     * each call is skipped while containsValue finds it.
     */
    private final Map<ResultCallbackImpl, IResultCallback> mResultCallbackMap;
    private final Map<BindDeviceCallbackImpl, IBindDeviceCallback> mBindDeviceCallbackMap;
    /**
     * Keys carry a device type, and removeScanCallback keeps at most one scan listener per type.
     */
    private final Map<ScanDeviceCallbackImpl, IScanDeviceCallback> mScanDeviceCallbackMap;
    private final Map<ServiceCallbackImpl, IServiceCallback> mServiceCallbackMap;
    private final Map<ServiceDispatchCallbackImpl, IServiceDispatchCallback> mDispatchCallbackMap;
    private final Map<AccountResultCallbackImpl, IAccountResultCallback> mAccountResultCallbackMap;
    /**
     * Keys carry an action, and bundleTransmit keeps at most one callback per action.
     */
    private final Map<BundleMessageCallbackImpl, IBundleMessageCallback> mBundleMessageCallbackMap;

    /**
     * Double-checked creation. If an instance already exists, the binder argument is ignored and
     * updateBinder must be used to swap it. With no instance and a null binder this returns null.
     */
    public static VdfsServiceManager getInstance(IBinder iBinder) {
        if (instance == null && iBinder != null) {
            synchronized (VdfsServiceManager.class) {
                if (instance == null) {
                    instance = new VdfsServiceManager(IServiceManager.Stub.asInterface(iBinder));
                }
            }
        }
        return instance;
    }

    /**
     * Never returns null. A fresh instance made here has no proxy, and a later
     * getInstance(IBinder) will not set one because instance is then non-null, so updateBinder is
     * the only way to attach a binder.
     */
    public static VdfsServiceManager getInstance() {
        synchronized (VdfsServiceManager.class) {
            if (instance == null) {
                instance = new VdfsServiceManager();
            }
        }
        return instance;
    }

    private VdfsServiceManager() {
        mServiceManagerListenerMap = new ConcurrentHashMap<>();
        mResultCallbackMap = new ConcurrentHashMap<>();
        mBindDeviceCallbackMap = new ConcurrentHashMap<>();
        mScanDeviceCallbackMap = new ConcurrentHashMap<>();
        mServiceCallbackMap = new ConcurrentHashMap<>();
        mDispatchCallbackMap = new ConcurrentHashMap<>();
        mAccountResultCallbackMap = new ConcurrentHashMap<>();
        mBundleMessageCallbackMap = new ConcurrentHashMap<>();
    }

    /**
     * The caller has already converted the binder with Stub.asInterface.
     */
    private VdfsServiceManager(IServiceManager manager) {
        mServiceManagerListenerMap = new ConcurrentHashMap<>();
        mResultCallbackMap = new ConcurrentHashMap<>();
        mBindDeviceCallbackMap = new ConcurrentHashMap<>();
        mScanDeviceCallbackMap = new ConcurrentHashMap<>();
        mServiceCallbackMap = new ConcurrentHashMap<>();
        mDispatchCallbackMap = new ConcurrentHashMap<>();
        mAccountResultCallbackMap = new ConcurrentHashMap<>();
        mBundleMessageCallbackMap = new ConcurrentHashMap<>();
        mServiceManager = manager;
    }

    /**
     * A null binder is ignored and the old proxy is kept. The maps are untouched, so existing
     * stubs stay registered locally.
     */
    public void updateBinder(IBinder iBinder) {
        LogUtils2.info(TAG, "updateBinder iBinder: " + iBinder);
        if (iBinder != null) {
            mServiceManager = IServiceManager.Stub.asInterface(iBinder);
        }
    }

    /**
     * Sends a bundle under an action and relays every reply for that action to the callback.
     * bundle must be non-null because bundle.toString() runs before the try block.
     */
    public void bundleTransmit(final String action, final Bundle bundle, final IBundleMessageCallback iBundleMessageCallback) {
        if (iBundleMessageCallback == null) {
            throw new IllegalArgumentException();
        }
        Log.d("v_dfs_sdk" + TAG, "bundleTransmit, action = " + action + " , args = " + bundle.toString());
        // Any nonzero code from the gate refuses the call silently; the code is not returned here.
        if (CoWorkClient.getInstance().checkManagerMethod("bundleTransmit") != 0) {
            return;
        }
        try {
            if (mServiceManager != null) {
                // The same callback pending under any action is rejected with a warning. Otherwise
                // older entries for this action are dropped first. Example: transmit "A" with cb1,
                // then "A" with cb2: cb1's entry is removed and cb2's stored, so cb1's stub now
                // finds nothing.
                if (!mBundleMessageCallbackMap.containsValue(iBundleMessageCallback)) {
                    Iterator<Map.Entry<BundleMessageCallbackImpl, IBundleMessageCallback>> it = mBundleMessageCallbackMap.entrySet().iterator();
                    while (it.hasNext()) {
                        if (TextUtils.equals(it.next().getKey().getAction(), action)) {
                            it.remove();
                        }
                    }
                    // The entry is put before the remote call so a reply arriving at once finds
                    // it. The catch only logs, so on failure the entry remains until replaced or
                    // removed.
                    BundleMessageCallbackImpl bundleMessageCallbackImpl = new BundleMessageCallbackImpl(action);
                    mBundleMessageCallbackMap.put(bundleMessageCallbackImpl, iBundleMessageCallback);
                    mServiceManager.bundleTransmit(action, bundle, bundleMessageCallbackImpl);
                    return;
                }
                LogUtils2.warn(TAG, "bundleTransmit error !callback is exist !");
                return;
            }
            LogUtils2.warn(TAG, "bundleTransmit error ! mServiceManager is null !");
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "bundleTransmit error ", e);
        }
    }

    /**
     * Stubs already handed out keep existing remotely but find no target and log a warning in
     * onCallback.
     */
    public void clearBundleTransmitCallbacks() {
        LogUtils2.info(TAG, "clearBundleTransmitCallbacks");
        mBundleMessageCallbackMap.clear();
    }

    /**
     * Matching uses TextUtils.equals, so a null action removes entries that were created with a
     * null action.
     */
    public void removeBundleTransmitCallback(String action) {
        LogUtils2.info(TAG, "removeBundleTransmitCallback, action = " + action);
        Iterator<Map.Entry<BundleMessageCallbackImpl, IBundleMessageCallback>> it = mBundleMessageCallbackMap.entrySet().iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(it.next().getKey().getAction(), action)) {
                it.remove();
            }
        }
    }

    /**
     * One-shot request whose result reaches iResultCallback once through ResultCallbackImpl. The
     * call is silently skipped when the manager is null or the callback is already pending in the
     * shared result map.
     */
    public void reportBusinessInfo(final String deviceId, final String json, final IResultCallback iResultCallback) {
        if (iResultCallback == null) {
            throw new IllegalArgumentException();
        }
        Log.d("v_dfs_sdk" + TAG, "reportBusinessInfo device : " + LogUtils2.maskId(deviceId) + " , json=" + json + ",listener=" + iResultCallback);
        if (CoWorkClient.getInstance().checkManagerMethod("reportBusinessInfo") != 0) {
            return;
        }
        try {
            // Example: passing the same callback to bindDevice and then here before bindDevice's
            // result arrives skips this call with no log.
            if (mServiceManager != null && !mResultCallbackMap.containsValue(iResultCallback)) {
                ResultCallbackImpl resultCallbackImpl = new ResultCallbackImpl();
                mResultCallbackMap.put(resultCallbackImpl, iResultCallback);
                mServiceManager.reportBusinessInfo(deviceId, json, resultCallbackImpl);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "reportBusinessInfo error ", e);
            // Removes an entry mapped to this callback. containsValue was false before the put, so
            // there is at most one.
            mResultCallbackMap.values().remove(iResultCallback);
        }
    }

    /**
     * Unlike its siblings, this does not check mServiceManager for null. A missing manager
     * surfaces as a NullPointerException, which the catch block logs, and the map entry put just
     * before it is removed again there.
     */
    public void setSwitch(final String deviceId, final String serviceId, final boolean state, final IResultCallback iResultCallback) {
        Log.d("v_dfs_sdk" + TAG, "setSwitch : " + state);
        if (iResultCallback == null) {
            throw new IllegalArgumentException();
        }
        if (CoWorkClient.getInstance().checkManagerMethod("setSwitch") != 0) {
            return;
        }
        // Declared outside the try so the catch can remove exactly the entry put at 183. It stays
        // null when the callback was already pending, and then nothing is removed.
        ResultCallbackImpl resultCallbackImpl = null;
        try {
            if (!mResultCallbackMap.containsValue(iResultCallback)) {
                resultCallbackImpl = new ResultCallbackImpl();
                mResultCallbackMap.put(resultCallbackImpl, iResultCallback);
                mServiceManager.setSwitch(deviceId, serviceId, state, resultCallbackImpl);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "setSwitch error ", e);
            if (resultCallbackImpl != null) {
                mResultCallbackMap.remove(resultCallbackImpl);
            }
        }
    }

    /**
     * Synchronous lookup. Returns "" for an empty id, a refused gate or any caught failure, which
     * includes a NullPointerException when no proxy is set; otherwise it returns whatever the
     * remote side returns.
     */
    public String onGetPropertyInfo(final String deviceId) {
        Log.d("v_dfs_sdk" + TAG, "onGetPropertyInfo");
        if (TextUtils.isEmpty(deviceId)) {
            Log.d("v_dfs_sdk" + TAG, "onGetPropertyInfo deviceId is empty !");
            return "";
        } else if (CoWorkClient.getInstance().checkManagerMethod("onGetPropertyInfo") != 0) {
            return "";
        } else {
            try {
                // No proxy null check here: a missing manager ends in the RuntimeException branch
                // and yields "".
                return mServiceManager.onGetPropertyInfo(deviceId);
            } catch (RemoteException | RuntimeException e) {
                LogUtils2.errorWithException(TAG, "onGetPropertyInfo error ", e);
                return "";
            }
        }
    }

    /**
     * Returns null for an empty deviceId or serviceId, a refused gate, or any Exception, including
     * a missing proxy. Only the exception message is logged.
     */
    public List<String> getSupportServiceOptionByDevice(final String deviceId, final String serviceId) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(serviceId)) {
            LogUtils2.info(TAG, "getSupportServiceOptionByDevice error: deviceId or serviceId is empty!");
            return null;
        } else if (CoWorkClient.getInstance().checkManagerMethod("getSupportServiceOptionByDevice") != 0) {
            return null;
        } else {
            LogUtils2.info(TAG, "getSupportServiceOptionByDevice, dFlag: " + LogUtils2.maskId(deviceId) + ", serviceId: " + serviceId);
            try {
                return mServiceManager.getSupportServiceOptionByDevice(deviceId, serviceId);
            } catch (Exception e) {
                LogUtils2.warn(TAG, "getSupportServiceOptionByDevice exception: " + e.getMessage());
                return null;
            }
        }
    }

    /**
     * Same contract as getSupportServiceOptionByDevice, keyed by deviceId alone: null on empty
     * input, refusal or any exception.
     */
    public List<String> getSupportServiceByDevice(final String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils2.info(TAG, "getSupportServiceByDevice error: deviceId is empty!");
            return null;
        } else if (CoWorkClient.getInstance().checkManagerMethod("getSupportServiceByDevice") != 0) {
            return null;
        } else {
            LogUtils2.info(TAG, "getSupportServiceByDevice, dFlag: " + LogUtils2.maskId(deviceId));
            try {
                return mServiceManager.getSupportServiceByDevice(deviceId);
            } catch (Exception e) {
                LogUtils2.warn(TAG, "getSupportServiceByDevice exception: " + e.getMessage());
                return null;
            }
        }
    }

    /**
     * Persistent registration with no gate check. The entry is stored before the proxy is checked,
     * so with no manager it is kept locally and sent later by registerAllListeners.
     */
    public void registerServiceDispatchCallback(final int business, final IServiceDispatchCallback iServiceDispatchCallback) {
        ServiceDispatchCallbackImpl serviceDispatchCallbackImpl;
        if (iServiceDispatchCallback == null) {
            throw new IllegalArgumentException();
        }
        Log.d("v_dfs_sdk" + TAG, "registerAwcCallback \uff1a " + iServiceDispatchCallback);
        // Registering the same callback again reuses its existing stub rather than creating a
        // second one.
        if (!mDispatchCallbackMap.containsValue(iServiceDispatchCallback)) {
            serviceDispatchCallbackImpl = new ServiceDispatchCallbackImpl();
            mDispatchCallbackMap.put(serviceDispatchCallbackImpl, iServiceDispatchCallback);
        } else {
            // MapUtil.findKey supplies the stored key for this callback. If it yields null, the
            // remote call at 258 is skipped.
            serviceDispatchCallbackImpl = MapUtil.findKey(mDispatchCallbackMap, iServiceDispatchCallback);
        }
        try {
            // The business value is passed straight to the remote side and is not stored with the
            // entry.
            if (!(mServiceManager == null || serviceDispatchCallbackImpl == null)) {
                Log.d("v_dfs_sdk" + TAG, "registerServiceDispatchCallback key: " + serviceDispatchCallbackImpl);
                mServiceManager.registerServiceDispatchCallback(business, serviceDispatchCallbackImpl);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "registerServiceDispatchCallback error !", e);
        }
    }

    /**
     * Does nothing when the proxy is null or the callback was never registered here.
     */
    public void unregisterServiceDispatchCallback(final int business, final IServiceDispatchCallback iServiceDispatchCallback) {
        if (iServiceDispatchCallback == null) {
            throw new IllegalArgumentException();
        }
        Log.d("v_dfs_sdk" + TAG, "unregisterAwcCallback : " + iServiceDispatchCallback);
        try {
            // Both conditions must hold to proceed: a proxy exists and the callback has an entry.
            if (!(mServiceManager == null || !mDispatchCallbackMap.containsValue(iServiceDispatchCallback))) {
                ServiceDispatchCallbackImpl impl = MapUtil.findKey(mDispatchCallbackMap, iServiceDispatchCallback);
                Log.d("v_dfs_sdk" + TAG, "unregisterServiceDispatchCallback key: " + impl);
                if (impl != null) {
                    // The local entry is removed before the remote call, so it is gone even if
                    // that call throws; the stub then finds no target for any late request.
                    mDispatchCallbackMap.remove(impl);
                    mServiceManager.unregisterServiceDispatchCallback(business, impl);
                }
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "unregisterServiceDispatchCallback error ", e);
        }
    }

    /**
     * Synchronous lookup that returns "" for an empty connId, a refused gate, a missing proxy or a
     * caught failure.
     */
    public String getBleDeviceIdByConnId(final String connId) {
        Log.d("v_dfs_sdk" + TAG, "getBleDeviceIdByConnId");
        if (TextUtils.isEmpty(connId)) {
            Log.d("v_dfs_sdk" + TAG, "getBleDeviceIdByConnId connId is empty !");
            return "";
        } else if (CoWorkClient.getInstance().checkManagerMethod("getBleDeviceIdByConnId") != 0) {
            return "";
        } else {
            try {
                if (mServiceManager != null) {
                    return mServiceManager.getBleDeviceIdByConnId(connId);
                }
            } catch (RemoteException | RuntimeException e) {
                LogUtils2.errorWithException(TAG, "getBleDeviceIdByConnId error ", e);
            }
            return "";
        }
    }

    public String getConCenterDeviceId(final String bleId) {
        Log.d("v_dfs_sdk" + TAG, "getConCenterDeviceId");
        if (TextUtils.isEmpty(bleId)) {
            Log.d("v_dfs_sdk" + TAG, "getBleDeviceIdByConnId bleId is empty !");
            return "";
        } else if (CoWorkClient.getInstance().checkManagerMethod("getConCenterDeviceId") != 0) {
            return "";
        } else {
            try {
                if (mServiceManager != null) {
                    return mServiceManager.getConCenterDeviceId(bleId);
                }
            } catch (RemoteException | RuntimeException e) {
                LogUtils2.errorWithException(TAG, "getConCenterDeviceId error ", e);
            }
            return "";
        }
    }

    /**
     * One-shot account query relayed once through AccountResultCallbackImpl. The catch only logs,
     * so after a failed remote call the entry stays and later calls with the same callback are
     * skipped.
     */
    public void getAccountResult(final IAccountResultCallback iAccountResultCallback) {
        if (iAccountResultCallback == null) {
            throw new IllegalArgumentException();
        }
        if (CoWorkClient.getInstance().checkManagerMethod("getAccountResult") != 0) {
            return;
        }
        try {
            if (mServiceManager != null && !mAccountResultCallbackMap.containsValue(iAccountResultCallback)) {
                AccountResultCallbackImpl accountResultCallbackImpl = new AccountResultCallbackImpl();
                mAccountResultCallbackMap.put(accountResultCallbackImpl, iAccountResultCallback);
                mServiceManager.getAccountResult(accountResultCallbackImpl);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "getAccountResult error !", e);
        }
    }

    /**
     * Defaults to false when the gate refuses, the proxy is missing or the remote call fails, so
     * false alone does not tell "logged out" from "unknown".
     */
    public boolean getVivoAccountLoginState() {
        boolean loggedIn = false;
        if (CoWorkClient.getInstance().checkManagerMethod("getVivoAccountLoginState") != 0) {
            return false;
        }
        try {
            if (mServiceManager != null) {
                loggedIn = mServiceManager.getVivoAccountLoginState();
            } else {
                Log.d("v_dfs_sdk" + TAG, "getVivoAccountLoginState manager null!");
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "getVivoAccountLoginState error !", e);
        }
        return loggedIn;
    }

    /**
     * One-shot bind request. On failure the exact stub created here is removed by key, so the
     * callback can be used again.
     */
    public void bindDevice(final String deviceId, final IResultCallback iResultCallback) {
        if (iResultCallback == null) {
            throw new IllegalArgumentException();
        }
        if (CoWorkClient.getInstance().checkManagerMethod("bindDevice") != 0) {
            return;
        }
        ResultCallbackImpl resultCallbackImpl = null;
        try {
            if (mServiceManager != null && !mResultCallbackMap.containsValue(iResultCallback)) {
                resultCallbackImpl = new ResultCallbackImpl();
                mResultCallbackMap.put(resultCallbackImpl, iResultCallback);
                mServiceManager.bindDevice(deviceId, resultCallbackImpl);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "bindDevice error !", e);
            if (resultCallbackImpl != null) {
                mResultCallbackMap.remove(resultCallbackImpl);
            }
        }
    }

    /**
     * One-shot unbind request. On failure the callback's entry is removed by value rather than by
     * key.
     */
    public void unbindDevice(final String deviceId, final IResultCallback iResultCallback) {
        if (iResultCallback == null) {
            throw new IllegalArgumentException();
        }
        if (CoWorkClient.getInstance().checkManagerMethod("unbindDevice") != 0) {
            return;
        }
        try {
            if (mServiceManager != null && !mResultCallbackMap.containsValue(iResultCallback)) {
                ResultCallbackImpl resultCallbackImpl = new ResultCallbackImpl();
                mResultCallbackMap.put(resultCallbackImpl, iResultCallback);
                mServiceManager.unbindDevice(deviceId, resultCallbackImpl);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "unbindDevice error !", e);
            // values().remove drops one entry whose value equals the callback, which here can only
            // be the one just added.
            mResultCallbackMap.values().remove(iResultCallback);
        }
    }

    /**
     * Legacy scan fixed to the device type "TV". Returns without a call when the same callback is
     * already a scan listener for any type.
     */
    public void startScan(final IScanDeviceCallback iScanDeviceCallback) {
        if (iScanDeviceCallback == null) {
            throw new IllegalArgumentException();
        }
        if (CoWorkClient.getInstance().checkManagerMethod("startScan") != 0) {
            return;
        }
        try {
            if (mServiceManager != null && !mScanDeviceCallbackMap.containsValue(iScanDeviceCallback)) {
                Log.d("v_dfs_sdk" + TAG, "startScan TV");
                // Replaces any earlier "TV" listener. Example: startScan(cbA) then startScan(cbB)
                // drops cbA's entry, so only cbB receives later scan batches.
                removeScanCallback("TV");
                ScanDeviceCallbackImpl scanDeviceCallbackImpl = new ScanDeviceCallbackImpl("TV");
                mScanDeviceCallbackMap.put(scanDeviceCallbackImpl, iScanDeviceCallback);
                mServiceManager.startScan(scanDeviceCallbackImpl);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "startScan error !", e);
        }
    }

    /**
     * Legacy stop for the "TV" scan, with a one-shot result through iResultCallback.
     */
    public void stopScan(final IResultCallback iResultCallback) {
        if (iResultCallback == null) {
            throw new IllegalArgumentException();
        }
        if (CoWorkClient.getInstance().checkManagerMethod("stopScan") != 0) {
            return;
        }
        try {
            // Runs before the proxy and pending checks, so the local "TV" listener is dropped even
            // when the remote stop is skipped or fails.
            removeScanCallback("TV");
            if (mServiceManager != null && !mResultCallbackMap.containsValue(iResultCallback)) {
                Log.d("v_dfs_sdk" + TAG, "stopScan TV");
                ResultCallbackImpl resultCallbackImpl = new ResultCallbackImpl();
                mResultCallbackMap.put(resultCallbackImpl, iResultCallback);
                mServiceManager.stopScan(resultCallbackImpl);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "stopScan error !", e);
            mResultCallbackMap.values().remove(iResultCallback);
        }
    }

    /**
     * One-shot list request. A callback still waiting on a previous list or id request is logged
     * and skipped; a refused gate falls through and does nothing.
     */
    public void getBindingDeviceList(final IBindDeviceCallback iBindDeviceCallback) {
        Log.d("v_dfs_sdk" + TAG, "getBindingDeviceList : " + iBindDeviceCallback);
        if (iBindDeviceCallback == null) {
            throw new IllegalArgumentException();
        } else if (CoWorkClient.getInstance().checkManagerMethod("getBindingDeviceList") != 0) {
        } else {
            try {
                if (mServiceManager != null) {
                    if (!mBindDeviceCallbackMap.containsValue(iBindDeviceCallback)) {
                        BindDeviceCallbackImpl bindDeviceCallbackImpl = new BindDeviceCallbackImpl();
                        mBindDeviceCallbackMap.put(bindDeviceCallbackImpl, iBindDeviceCallback);
                        mServiceManager.getBindingDeviceList(bindDeviceCallbackImpl);
                        return;
                    }
                    Log.d("v_dfs_sdk" + TAG, "getBindingDeviceList mBinDeviceCallbackMap contains.");
                    return;
                }
                Log.d("v_dfs_sdk" + TAG, "getBindingDeviceList mServiceManager null. ");
            } catch (RemoteException | RuntimeException e) {
                LogUtils2.errorWithException(TAG, "getBindingDeviceList error ", e);
            }
        }
    }

    /**
     * One-shot lookup by id that shares mBindDeviceCallbackMap with getBindingDeviceList. The
     * catch only logs, so a failed call leaves the entry in place.
     */
    public void getBindingDeviceById(final String deviceId, final IBindDeviceCallback iBindDeviceCallback) {
        if (iBindDeviceCallback == null) {
            throw new IllegalArgumentException();
        }
        if (CoWorkClient.getInstance().checkManagerMethod("getBindingDeviceById") != 0) {
            return;
        }
        try {
            if (mServiceManager != null && !mBindDeviceCallbackMap.containsValue(iBindDeviceCallback)) {
                BindDeviceCallbackImpl bindDeviceCallbackImpl = new BindDeviceCallbackImpl();
                mBindDeviceCallbackMap.put(bindDeviceCallbackImpl, iBindDeviceCallback);
                mServiceManager.getBindingDeviceById(deviceId, bindDeviceCallbackImpl);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "getBindingDeviceById error ", e);
        }
    }

    /**
     * One-shot service-list request relayed once through ServiceCallbackImpl. It is skipped while
     * the same callback is pending; on failure the entry is not removed.
     */
    public void getDeviceServiceList(final String deviceId, final IServiceCallback iServiceCallback) {
        if (iServiceCallback == null) {
            throw new IllegalArgumentException();
        }
        if (CoWorkClient.getInstance().checkManagerMethod("getDeviceServiceList") != 0) {
            return;
        }
        try {
            if (mServiceManager != null && !mServiceCallbackMap.containsValue(iServiceCallback)) {
                ServiceCallbackImpl serviceCallbackImpl = new ServiceCallbackImpl();
                mServiceCallbackMap.put(serviceCallbackImpl, iServiceCallback);
                mServiceManager.getDeviceServiceList(deviceId, serviceCallbackImpl);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "getDeviceServiceList error ", e);
        }
    }

    /**
     * One-shot dispatch of a JSON string through the shared result map. On failure the callback's
     * entry is removed by value.
     */
    public void dispatchService(String jsonStr, IResultCallback iResultCallback) {
        if (iResultCallback == null) {
            throw new IllegalArgumentException();
        }
        if (CoWorkClient.getInstance().checkManagerMethod("dispatchService") != 0) {
            return;
        }
        try {
            if (mServiceManager != null && !mResultCallbackMap.containsValue(iResultCallback)) {
                ResultCallbackImpl resultCallbackImpl = new ResultCallbackImpl();
                mResultCallbackMap.put(resultCallbackImpl, iResultCallback);
                mServiceManager.dispatchService(jsonStr, resultCallbackImpl);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "dispatchService error ", e);
            mResultCallbackMap.values().remove(iResultCallback);
        }
    }

    /**
     * Returns the remote result, or -1 when no proxy or key is available or the call throws. No
     * gate check is made, and the local entry is kept in every case, as with dispatch callbacks.
     */
    public int registerServiceManagerListener(final int business, final IServiceManagerListener iServiceManagerListener) {
        ServiceManagerListenerImpl serviceManagerListenerImpl;
        if (iServiceManagerListener == null) {
            throw new IllegalArgumentException();
        } else if (!mServiceManagerListenerMap.containsValue(iServiceManagerListener)) {
            serviceManagerListenerImpl = new ServiceManagerListenerImpl();
            mServiceManagerListenerMap.put(serviceManagerListenerImpl, iServiceManagerListener);
        } else {
            serviceManagerListenerImpl = MapUtil.findKey(mServiceManagerListenerMap, iServiceManagerListener);
        }
        try {
            if (mServiceManager == null || serviceManagerListenerImpl == null) {
                return -1;
            }
            return mServiceManager.registerServiceManagerListener(business, serviceManagerListenerImpl);
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "registerServiceManagerListener error !", e);
            return -1;
        }
    }

    /**
     * Returns -1 when there is no proxy, the listener is unknown, no key is found, or the call
     * throws. Otherwise it returns the remote result after removing the local entry first.
     */
    public int unregisterServiceManagerListener(final int business, final IServiceManagerListener iServiceManagerListener) {
        if (iServiceManagerListener == null) {
            throw new IllegalArgumentException();
        }
        try {
            if (mServiceManager == null || !mServiceManagerListenerMap.containsValue(iServiceManagerListener)) {
                return -1;
            }
            // Removal happens before the remote call, so a throw at 553 still leaves the listener
            // silenced locally.
            ServiceManagerListenerImpl impl = MapUtil.findKey(mServiceManagerListenerMap, iServiceManagerListener);
            Log.d("v_dfs_sdk" + TAG, "unregisterServiceManagerListener key: " + impl);
            if (impl != null) {
                mServiceManagerListenerMap.remove(impl);
                return mServiceManager.unregisterServiceManagerListener(business, impl);
            }
            return -1;
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "unregisterServiceManagerListener error !", e);
            return -1;
        }
    }

    /**
     * Typed scan that returns the gate's nonzero code as-is, -1 for a missing proxy, a callback
     * already listening or a failure, and otherwise the remote result.
     */
    public int startScan(final String deviceType, final Bundle bundle, final IScanDeviceCallback iScanDeviceCallback) {
        if (iScanDeviceCallback == null) {
            throw new IllegalArgumentException();
        }
        int checkManagerMethod = CoWorkClient.getInstance().checkManagerMethod("startScan-2");
        if (checkManagerMethod != 0) {
            return checkManagerMethod;
        }
        try {
            // The containsValue check covers every device type. Example: cb1 scanning "TV" cannot
            // start a scan for another type until its entry is removed.
            if (mServiceManager == null || mScanDeviceCallbackMap.containsValue(iScanDeviceCallback)) {
                return -1;
            }
            Log.d("v_dfs_sdk" + TAG, "startScan-2 deviceType: " + deviceType + " params: " + bundle);
            // Only a listener with the same deviceType is replaced, so scans of different types
            // keep separate listeners.
            removeScanCallback(deviceType);
            ScanDeviceCallbackImpl scanDeviceCallbackImpl = new ScanDeviceCallbackImpl(deviceType);
            mScanDeviceCallbackMap.put(scanDeviceCallbackImpl, iScanDeviceCallback);
            return mServiceManager.startScanDevice(deviceType, bundle, scanDeviceCallbackImpl);
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "startScan-2 error !", e);
            return -1;
        }
    }

    /**
     * Typed stop that returns the gate's nonzero code, -1 when no proxy exists or the callback is
     * already pending, and otherwise the remote result.
     */
    public int stopScan(final String deviceType, final Bundle bundle, final IResultCallback iResultCallback) {
        if (iResultCallback == null) {
            throw new IllegalArgumentException();
        }
        int checkManagerMethod = CoWorkClient.getInstance().checkManagerMethod("stopScan-2");
        if (checkManagerMethod != 0) {
            return checkManagerMethod;
        }
        try {
            // The scan listener for this type is dropped before the other checks, so it is gone
            // even when -1 is returned.
            removeScanCallback(deviceType);
            if (mServiceManager == null || mResultCallbackMap.containsValue(iResultCallback)) {
                return -1;
            }
            Log.d("v_dfs_sdk" + TAG, "stopScan-2 deviceType: " + deviceType + " params: " + bundle);
            ResultCallbackImpl resultCallbackImpl = new ResultCallbackImpl();
            mResultCallbackMap.put(resultCallbackImpl, iResultCallback);
            return mServiceManager.stopScanDevice(deviceType, bundle, resultCallbackImpl);
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "stopScan-2 error !", e);
            mResultCallbackMap.values().remove(iResultCallback);
            return -1;
        }
    }

    /**
     * Removes every scan entry whose key has this device type, comparing with TextUtils.equals so
     * null matches null. Removing through a ConcurrentHashMap iterator does not throw
     * ConcurrentModificationException.
     */
    private void removeScanCallback(String deviceType) {
        Iterator<Map.Entry<ScanDeviceCallbackImpl, IScanDeviceCallback>> it = mScanDeviceCallbackMap.entrySet().iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(it.next().getKey().getDeviceType(), deviceType)) {
                it.remove();
            }
        }
    }

    /**
     * Sends every stored listener and dispatch stub to the current proxy under this one business
     * value, for example after updateBinder. The first exception stops the remaining
     * registrations.
     */
    public void registerAllListeners(int business) {
        Log.d("v_dfs_sdk" + TAG, "registerAllListeners business: " + business);
        if (mServiceManager == null) {
            LogUtils2.warn(TAG, "registerAllListeners error: binder is null");
            return;
        }
        try {
            for (ServiceManagerListenerImpl serviceManagerListenerImpl : mServiceManagerListenerMap.keySet()) {
                mServiceManager.registerServiceManagerListener(business, serviceManagerListenerImpl);
            }
            for (ServiceDispatchCallbackImpl serviceDispatchCallbackImpl : mDispatchCallbackMap.keySet()) {
                mServiceManager.registerServiceDispatchCallback(business, serviceDispatchCallbackImpl);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "registerAllListeners error !", e);
        }
    }

    /**
     * Unregisters remotely but leaves the maps intact, so a later registerAllListeners can restore
     * the same stubs. The first exception stops the rest.
     */
    public void unregisterAllListeners(int business) {
        Log.d("v_dfs_sdk" + TAG, "unregisterAllListeners business: " + business);
        if (mServiceManager == null) {
            LogUtils2.warn(TAG, "unregisterAllListeners error: binder is null");
            return;
        }
        try {
            for (ServiceManagerListenerImpl serviceManagerListenerImpl : mServiceManagerListenerMap.keySet()) {
                mServiceManager.unregisterServiceManagerListener(business, serviceManagerListenerImpl);
            }
            for (ServiceDispatchCallbackImpl serviceDispatchCallbackImpl : mDispatchCallbackMap.keySet()) {
                mServiceManager.unregisterServiceDispatchCallback(business, serviceDispatchCallbackImpl);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "unregisterAllListeners error !", e);
        }
    }

    /**
     * Clears the static instance and proxy but not the maps. The next getInstance builds a new
     * object with empty maps, while stubs already held remotely still resolve through this
     * object's maps.
     */
    public void release() {
        LogUtils2.info(TAG, "release service manager.");
        instance = null;
        mServiceManager = null;
    }

    /**
     * Persistent listener stub: entries stay mapped after each event. Every method relays only if
     * this stub still has an app listener in the map.
     */
    public class ServiceManagerListenerImpl extends IVServiceManagerListener.Stub {
        @Override
        public void onAuthorizationChange(String deviceId, int state) {
            // The result of checkManagerCallback is not used; relaying continues regardless.
            CoWorkClient.getInstance().checkManagerCallback();
            try {
                if (mServiceManagerListenerMap != null) {
                    IServiceManagerListener iServiceManagerListener = mServiceManagerListenerMap.get(this);
                    if (iServiceManagerListener != null) {
                        iServiceManagerListener.onAuthorizationChange(deviceId, state);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onAuthorizationChange error !", e);
            }
        }

        @Override
        public void onDeviceOrderChange(List<String> list) {
            CoWorkClient.getInstance().checkManagerCallback();
            try {
                if (mServiceManagerListenerMap != null) {
                    IServiceManagerListener iServiceManagerListener = mServiceManagerListenerMap.get(this);
                    if (iServiceManagerListener != null) {
                        iServiceManagerListener.onDeviceOrderChange(list);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onDeviceOrderChange error !", e);
            }
        }

        @Override
        public void onServiceStateChange(int operateType, String deviceId, List<ServiceInfo> list) {
            Log.d("v_dfs_sdk" + TAG, "onServiceStateChange, dFlag: " + LogUtils2.maskId(deviceId) + ", type: " + operateType);
            CoWorkClient.getInstance().checkManagerCallback();
            try {
                if (mServiceManagerListenerMap != null) {
                    IServiceManagerListener iServiceManagerListener = mServiceManagerListenerMap.get(this);
                    if (iServiceManagerListener != null) {
                        iServiceManagerListener.onServiceStateChange(operateType, deviceId, list);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onServiceStateChange error !", e);
            }
        }

        @Override
        public void onBindDeviceStateChange(int operateType, int status, BindDevice bindDevice) {
            String deviceId;
            StringBuilder sb = new StringBuilder();
            sb.append("onBindDeviceStateChange, dFlag: ");
            if (bindDevice == null) {
                deviceId = "null";
            } else {
                deviceId = bindDevice.getDeviceId();
            }
            sb.append(LogUtils2.maskId(deviceId));
            sb.append(", changeType: ");
            sb.append(operateType);
            sb.append(", status: ");
            sb.append(status);
            Log.d("v_dfs_sdk" + TAG, sb.toString());
            CoWorkClient.getInstance().checkManagerCallback();
            try {
                if (mServiceManagerListenerMap != null) {
                    IServiceManagerListener iServiceManagerListener = mServiceManagerListenerMap.get(this);
                    if (iServiceManagerListener != null) {
                        iServiceManagerListener.onBindDeviceStateChange(operateType, status, bindDevice);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onBindDeviceStateChange error !", e);
            }
        }

        @Override
        public void onDevicePropertyChange(String deviceId, String property) {
            CoWorkClient.getInstance().checkManagerCallback();
            try {
                if (mServiceManagerListenerMap != null) {
                    IServiceManagerListener iServiceManagerListener = mServiceManagerListenerMap.get(this);
                    if (iServiceManagerListener != null) {
                        iServiceManagerListener.onDevicePropertyChange(deviceId, property);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onDevicePropertyChange error !", e);
            }
        }

        private ServiceManagerListenerImpl() {
        }
    }

    /**
     * One-shot result stub. The first result is delivered and the entry removed, so a second
     * result from the remote side finds nothing and is dropped.
     */
    public class ResultCallbackImpl extends IVResultCallback.Stub {
        @Override
        public void onResult(int code, String msg) {
            CoWorkClient.getInstance().checkManagerCallback();
            try {
                if (mResultCallbackMap != null) {
                    IResultCallback iResultCallback = mResultCallbackMap.get(this);
                    if (iResultCallback != null) {
                        iResultCallback.onResult(code, msg);
                        // Runs after onResult inside the try. If the app callback throws, this
                        // removal is skipped and the entry stays, which blocks that callback in
                        // the shared result map.
                        mResultCallbackMap.remove(this);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onResult error !", e);
            }
        }

        private ResultCallbackImpl() {
        }
    }

    /**
     * One-shot stub for device-list replies; a null list is logged as size 0 and still delivered
     * as null.
     */
    public class BindDeviceCallbackImpl extends IVBindDeviceCallback.Stub {
        @Override
        public void onDeviceRequestCallback(List<BindDevice> list) {
            int size;
            StringBuilder sb = new StringBuilder();
            sb.append("onDeviceRequestCallback, bindDevice size: ");
            if (list == null) {
                size = 0;
            } else {
                size = list.size();
            }
            sb.append(size);
            Log.d("v_dfs_sdk" + TAG, sb.toString());
            CoWorkClient.getInstance().checkManagerCallback();
            try {
                if (mBindDeviceCallbackMap != null) {
                    IBindDeviceCallback iBindDeviceCallback = mBindDeviceCallbackMap.get(this);
                    if (iBindDeviceCallback != null) {
                        iBindDeviceCallback.onDeviceRequestCallback(list);
                        // Frees the callback for another list or id request once it has received
                        // its reply.
                        mBindDeviceCallbackMap.remove(this);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onDeviceRequestCallback error !", e);
            }
        }

        private BindDeviceCallbackImpl() {
        }
    }

    /**
     * Scan stub that stays mapped across batches, so every batch goes to the listener until
     * removeScanCallback or a new scan of the same type drops it.
     */
    public class ScanDeviceCallbackImpl extends IVScanDeviceCallback.Stub {
        String mDeviceType;

        @Override
        public void onStartScanCallback(List<ScanDevice> list) {
            Log.d("v_dfs_sdk" + TAG, "onStartScanCallback deviceType: " + mDeviceType);
            CoWorkClient.getInstance().checkManagerCallback();
            try {
                if (mScanDeviceCallbackMap != null) {
                    IScanDeviceCallback iScanDeviceCallback = mScanDeviceCallbackMap.get(this);
                    if (iScanDeviceCallback != null) {
                        Log.d("v_dfs_sdk" + TAG, "onStartScanCallback find listener");
                        iScanDeviceCallback.onScanCallback(list);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onStartScanCallback error !", e);
            }
        }

        /**
         * Read by removeScanCallback to match entries by device type.
         */
        public String getDeviceType() {
            return mDeviceType;
        }

        private ScanDeviceCallbackImpl(String deviceType) {
            mDeviceType = deviceType;
        }
    }

    /**
     * One-shot service-list stub. Each non-null entry is logged before relaying, and null entries
     * are logged as such.
     */
    public class ServiceCallbackImpl extends IVServiceCallback.Stub {
        @Override
        public void onServiceRequestCallback(String deviceId, List<ServiceInfo> list) {
            Log.d("v_dfs_sdk" + TAG, "onServiceRequestCallback dFlag: " + LogUtils2.maskId(deviceId));
            CoWorkClient.getInstance().checkManagerCallback();
            try {
                if (mServiceCallbackMap != null) {
                    IServiceCallback iServiceCallback = mServiceCallbackMap.get(this);
                    if (iServiceCallback != null) {
                        // Logging only; the list is passed to the app callback unchanged, even
                        // when null or empty.
                        if (list != null && !list.isEmpty()) {
                            for (ServiceInfo serviceInfo : list) {
                                if (serviceInfo != null) {
                                    Log.d("v_dfs_sdk" + TAG, "info : " + serviceInfo);
                                } else {
                                    Log.d("v_dfs_sdk" + TAG, "info is null !");
                                }
                            }
                        }
                        iServiceCallback.onServiceRequestCallback(deviceId, list);
                        mServiceCallbackMap.remove(this);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onServiceRequestCallback error !", e);
            }
        }

        private ServiceCallbackImpl() {
        }
    }

    /**
     * Receives requests from the remote side and hands the IVResultCallback to the app callback
     * unwrapped, so the app replies to the remote side directly and nothing is stored in the
     * result map.
     */
    public class ServiceDispatchCallbackImpl extends IVServiceDispatchCallback.Stub {
        @Override
        public void dispatchService(String jsonStr, IVResultCallback iVResultCallback) {
            Log.d("v_dfs_sdk" + TAG, "dispatchService, jsonStr: " + jsonStr + ", callback: " + iVResultCallback);
            CoWorkClient.getInstance().checkManagerCallback();
            try {
                if (mDispatchCallbackMap != null) {
                    IServiceDispatchCallback iServiceDispatchCallback = mDispatchCallbackMap.get(this);
                    if (iServiceDispatchCallback != null) {
                        // A stub whose entry was removed by unregister drops the request without
                        // replying on iVResultCallback.
                        iServiceDispatchCallback.dispatchService(jsonStr, iVResultCallback);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "dispatchService error !", e);
            }
        }

        @Override
        public void setSwitch(String deviceId, String serviceId, boolean state, IVResultCallback iVResultCallback) {
            Log.d("v_dfs_sdk" + TAG, "setSwitch, dFlag: " + LogUtils2.maskId(deviceId) + ", serviceId: " + serviceId + ", state: " + state);
            CoWorkClient.getInstance().checkManagerCallback();
            try {
                if (mDispatchCallbackMap != null) {
                    IServiceDispatchCallback iServiceDispatchCallback = mDispatchCallbackMap.get(this);
                    if (iServiceDispatchCallback != null) {
                        iServiceDispatchCallback.setSwitch(deviceId, serviceId, state, iVResultCallback);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "setSwitch error !", e);
            }
        }

        /**
         * Synchronous query that returns the app callback's value, or -1 when no target is mapped
         * or it throws.
         */
        @Override
        public int getServiceState(String deviceId, String serviceId) {
            Log.d("v_dfs_sdk" + TAG, "getServiceState, dFlag: " + LogUtils2.maskId(deviceId) + ", serviceId: " + serviceId);
            CoWorkClient.getInstance().checkManagerCallback();
            try {
                if (mDispatchCallbackMap == null) {
                    return -1;
                }
                IServiceDispatchCallback iServiceDispatchCallback = mDispatchCallbackMap.get(this);
                if (iServiceDispatchCallback != null) {
                    return iServiceDispatchCallback.getServiceState(deviceId, serviceId);
                }
                return -1;
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "getServiceState error !", e);
                return -1;
            }
        }

        private ServiceDispatchCallbackImpl() {
        }
    }

    /**
     * One-shot account stub that removes its entry after delivery, making the callback usable for
     * another getAccountResult.
     */
    public class AccountResultCallbackImpl extends IVAccountResultCallback.Stub {
        @Override
        public void onAccountInfoResult(String accountInfo) {
            CoWorkClient.getInstance().checkManagerCallback();
            try {
                if (mAccountResultCallbackMap != null) {
                    IAccountResultCallback iAccountResultCallback = mAccountResultCallbackMap.get(this);
                    if (iAccountResultCallback != null) {
                        iAccountResultCallback.onAccountInfoResult(accountInfo);
                        mAccountResultCallbackMap.remove(this);
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onAccountInfoResult error !", e);
            }
        }

        private AccountResultCallbackImpl() {
        }
    }

    /**
     * Bundle stub that stays mapped after each reply, so several replies for one action all reach
     * the callback. It stops only when bundleTransmit replaces the action or a remove or clear
     * drops it.
     */
    public class BundleMessageCallbackImpl extends IVBundleMessageCallback.Stub {
        String mAction;

        public String getAction() {
            return mAction;
        }

        @Override
        public void onCallback(int code, Bundle mBundle) {
            CoWorkClient.getInstance().checkManagerCallback();
            try {
                if (mBundleMessageCallbackMap != null) {
                    IBundleMessageCallback iBundleMessageCallback = mBundleMessageCallbackMap.get(this);
                    if (iBundleMessageCallback != null) {
                        Log.d("v_dfs_sdk" + TAG, "BundleMessageCallbackImpl, result: " + code + ", bundle: " + mBundle);
                        iBundleMessageCallback.onCallback(code, mBundle);
                        // Returns without removing the entry, unlike the one-shot stubs; the
                        // warning below fires only when the entry was already removed.
                        return;
                    }
                    LogUtils2.warn(TAG, "BundleMessageCallbackImpl error callback is null !");
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "BundleMessageCallbackImpl onCallback error !", e);
            }
        }

        private BundleMessageCallbackImpl(String action) {
            mAction = action;
        }
    }
}
