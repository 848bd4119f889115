/*
 * Lets app code reach a remote device service through one process-wide instance to connect, bind,
 * discover, query properties and advertise, without dealing with binder errors itself. The older
 * entry points run their own try block and first pass a client check. The later ones go through
 * the private call helper. Both read the binder field and give a failure code, false or null when
 * it is missing or the call throws. Each listener kind keeps its own concurrent map from stub to
 * app listener. Registration fills the map before calling the service, unregistration empties it
 * first, and each stub reads the map whenever the service calls back. Replies the service sends as
 * JSON text are decoded with a single shared Gson.
 */
package com.vivo.cowork.device;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.connectcenter.common.utils.LogUtils2;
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
import com.vivo.cowork.callback.IVAppAuthorListener;
import com.vivo.cowork.callback.IVDeviceStateChangeListener;
import com.vivo.cowork.callback.IVDeviceStatusListener;
import com.vivo.cowork.callback.IVProcessStateListener;
import com.vivo.cowork.callback.IVPropertyChangeListener;
import com.vivo.cowork.constant.ReturnCode;
import com.vivo.cowork.sdk.BusinessInfo;
import com.vivo.cowork.sdk.CoWorkClient;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import storage.MapUtil;

/**
 * Client-side facade over the device service's IVDeviceManager. Each app listener is wrapped in
 * one binder stub, kept in a map from stub to listener, so a stub finds its listener with
 * map.get(this) and a listener registered twice reuses its stub. Calls return the service's code,
 * or ERROR_CODE_FAILED when the service is missing or the call fails; queries give null then.
 * Beans without a parcel form come over the binder as JSON text.
 */
public class DeviceManager extends BaseManager {
    private static final String TAG = "DeviceManager";
    /**
     * Volatile so the unlocked first check in getInstance sees a fully built manager published by
     * another thread, which double-checked locking relies on.
     */
    private static volatile DeviceManager instance;
    /**
     * Not final because release sets it to null. Any method racing with release may read null at
     * the call, but the resulting NullPointerException is caught as a RuntimeException and ends in
     * the fallback.
     */
    private IVDeviceManager mDeviceManager;
    /**
     * Registration searches these values for the app listener, so a listener registered twice
     * keeps the same stub and the service sees the same binder object both times.
     */
    private final Map<DeviceStateChangeListenerImpl, IDeviceStateChangeListener> mStateChangeListeners = new ConcurrentHashMap<>();
    /**
     * Shared by startDiscovery/stopDiscovery and
     * registerDeviceStatusListener/unregisterDeviceStatusListener, so a listener used by both gets
     * one stub, not two.
     */
    private final Map<DeviceStatusListenerImpl, IDeviceStatusListener> mStatusListeners = new ConcurrentHashMap<>();
    /**
     * Holds the status stubs that registerDeviceStatusListener has added. stopDiscovery keeps the
     * map entry of any stub in this set, so status callbacks still reach the app after discovery
     * stops.
     */
    private final Set<DeviceStatusListenerImpl> mRegisteredStatusStubs = Collections.newSetFromMap(new ConcurrentHashMap<DeviceStatusListenerImpl, Boolean>());
    private final Map<AppAuthorListenerImpl, IAppAuthorListener> mAuthorListeners = new ConcurrentHashMap<>();
    private final Map<ProcessStateListenerImpl, IProcessStateListener> mProcessListeners = new ConcurrentHashMap<>();
    private final Map<PropertyChangeListenerImpl, IPropertyChangeListener> mPropertyListeners = new ConcurrentHashMap<>();
    /**
     * One Gson for all replies. A Gson instance can be shared across threads, so binder threads
     * may decode at the same time.
     */
    private static final Gson GSON = new Gson();

    /**
     * A custom interface because the lambdas must be able to throw the checked RemoteException,
     * which the standard functional interfaces cannot declare.
     */
    private interface RemoteCall<T> {
        T call(IVDeviceManager manager) throws RemoteException;
    }

    /**
     * Runs the call on the service; the fallback when there is no service or the call fails.
     */
    private <T> T call(String method, T fallback, RemoteCall<T> remoteCall) {
        // Reads the field once into a local, so a release that runs after the null test cannot
        // turn the call below into a null dereference.
        IVDeviceManager manager = mDeviceManager;
        if (manager == null) {
            LogUtils2.warn(TAG, method + ": no device service");
            return fallback;
        }
        try {
            return remoteCall.call(manager);
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, method + " error !", e);
            return fallback;
        }
    }

    /**
     * A null reply, which is what call returns as its fallback, stays null without reaching Gson.
     */
    private static <T> T fromJson(String json, Type type) {
        return json == null ? null : GSON.fromJson(json, type);
    }

    /**
     * Private so that only getInstance builds one, always around a converted binder.
     */
    private DeviceManager(IVDeviceManager manager) {
        mDeviceManager = manager;
    }

    /**
     * Creates the singleton bound to the binder on first use; null with a null binder and no
     * instance.
     */
    public static DeviceManager getInstance(IBinder iBinder) {
        // The outer test skips the lock once an instance exists. A null binder never creates one:
        // getInstance(null) gives null before any binder was given, and after getInstance(b) it
        // gives that instance.
        if (instance == null && iBinder != null) {
            synchronized (DeviceManager.class) {
                if (instance == null) {
                    // asInterface gives the service object itself in the same process and a proxy
                    // otherwise, so calls below may cross processes.
                    instance = new DeviceManager(IVDeviceManager.Stub.asInterface(iBinder));
                }
            }
        }
        return instance;
    }

    /**
     * Drops the singleton and the binder; the next getInstance builds a fresh manager.
     */
    public void release() {
        LogUtils2.info(TAG, "release device manager.");
        // Clearing both means a caller still holding this object gets fallbacks from now on, while
        // the next getInstance with a binder builds a new manager.
        instance = null;
        mDeviceManager = null;
    }

    public int connectDevice(int business, String deviceId, int flags, Bundle extras) {
        // Any nonzero code from the client's check comes back unchanged and the service is never
        // contacted. Only zero lets the call proceed.
        int check = CoWorkClient.getInstance().checkManagerMethod("connectDevice");
        if (check != 0) {
            return check;
        }
        // The device id is logged only in masked form.
        LogUtils2.info(TAG, "connectDevice, dFlag: " + LogUtils2.maskId(deviceId) + ", flags: " + flags);
        try {
            // The field is read twice here, once for the test and once for the call. A release in
            // between throws a NullPointerException, which the catch below turns into
            // ERROR_CODE_FAILED.
            if (mDeviceManager != null) {
                return mDeviceManager.connectDevice(business, deviceId, flags, extras);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "connectDevice error !", e);
        }
        // Reached both when there is no service and when the call threw.
        return ReturnCode.ERROR_CODE_FAILED;
    }

    public int disconnectDevice(int business, String deviceId, int flags, Bundle extras) {
        int check = CoWorkClient.getInstance().checkManagerMethod("disconnectDevice");
        if (check != 0) {
            return check;
        }
        LogUtils2.info(TAG, "disconnectDevice, dFlag: " + LogUtils2.maskId(deviceId) + ", flags: " + flags);
        try {
            if (mDeviceManager != null) {
                return mDeviceManager.disconnectDevice(business, deviceId, flags, extras);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "disconnectDevice error !", e);
        }
        return ReturnCode.ERROR_CODE_FAILED;
    }

    /**
     * Unlike connectDevice, this method has no client check, so it goes straight to the service
     * whenever one is present.
     */
    public int registerDeviceStateChangeListener(int business, IDeviceStateChangeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        // Reuses the stub of a listener already registered, so a second registration passes the
        // same binder and does not add a second map entry.
        DeviceStateChangeListenerImpl impl = MapUtil.findKey(mStateChangeListeners, listener);
        if (impl == null) {
            impl = new DeviceStateChangeListenerImpl();
            // Stored before the remote call and kept even if that call fails, so a later
            // unregister still finds the stub.
            mStateChangeListeners.put(impl, listener);
        }
        try {
            if (mDeviceManager != null) {
                return mDeviceManager.registerDeviceStateChangeListener(business, impl);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "registerDeviceStateChangeListener error !", e);
        }
        return ReturnCode.ERROR_CODE_FAILED;
    }

    /**
     * Only a listener registered before has a stub to unregister; any other gets
     * ERROR_CODE_FAILED.
     */
    public int unregisterDeviceStateChangeListener(int business, IDeviceStateChangeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        // A listener never registered has no stub. It fails here without contacting the service.
        DeviceStateChangeListenerImpl impl = MapUtil.findKey(mStateChangeListeners, listener);
        if (impl == null) {
            return ReturnCode.ERROR_CODE_FAILED;
        }
        // Removed before the remote call, so a callback arriving meanwhile finds no listener and
        // is dropped. The mapping is gone even if the service call then fails.
        mStateChangeListeners.remove(impl);
        try {
            if (mDeviceManager != null) {
                return mDeviceManager.unregisterDeviceStateChangeListener(business, impl);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "unregisterDeviceStateChangeListener error !", e);
        }
        return ReturnCode.ERROR_CODE_FAILED;
    }

    public int registerAuthor(int business, IAppAuthorListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        // Same reuse-or-create step as the other register methods, keyed in the authorisation map.
        AppAuthorListenerImpl impl = MapUtil.findKey(mAuthorListeners, listener);
        if (impl == null) {
            impl = new AppAuthorListenerImpl();
            mAuthorListeners.put(impl, listener);
        }
        try {
            if (mDeviceManager != null) {
                return mDeviceManager.registerAuthor(business, impl);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "registerAuthor error !", e);
        }
        return ReturnCode.ERROR_CODE_FAILED;
    }

    public int unregisterAuthor(int business, IAppAuthorListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        AppAuthorListenerImpl impl = MapUtil.findKey(mAuthorListeners, listener);
        if (impl == null) {
            return ReturnCode.ERROR_CODE_FAILED;
        }
        // Unmapped before the service is told, so an authorisation callback already in flight is
        // ignored.
        mAuthorListeners.remove(impl);
        try {
            if (mDeviceManager != null) {
                return mDeviceManager.unregisterAuthor(business, impl);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "unregisterAuthor error !", e);
        }
        return ReturnCode.ERROR_CODE_FAILED;
    }

    public int startDiscovery(int business, int deviceTypes, int discoveryTypes, IDeviceStatusListener listener) {
        // The null argument is rejected before the client check, so a null listener throws even
        // when the check would have refused the call.
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        int check = CoWorkClient.getInstance().checkManagerMethod("startDiscovery");
        if (check != 0) {
            return check;
        }
        // Looks in the same map that registerDeviceStatusListener uses, so a listener already
        // registered for status reuses that stub for discovery.
        DeviceStatusListenerImpl impl = MapUtil.findKey(mStatusListeners, listener);
        if (impl == null) {
            impl = new DeviceStatusListenerImpl();
            mStatusListeners.put(impl, listener);
        }
        try {
            if (mDeviceManager != null) {
                return mDeviceManager.startDiscovery(business, deviceTypes, discoveryTypes, impl);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "startDiscovery error !", e);
        }
        return ReturnCode.ERROR_CODE_FAILED;
    }

    public int stopDiscovery(int business, IDeviceStatusListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        DeviceStatusListenerImpl impl = MapUtil.findKey(mStatusListeners, listener);
        // Stopping with a listener that never started, or whose stub was already removed, fails
        // without contacting the service.
        if (impl == null) {
            return ReturnCode.ERROR_CODE_FAILED;
        }
        // Keeps the entry when the stub is also a registered status listener. For example, after
        // registerDeviceStatusListener(L) and startDiscovery(L), stopDiscovery(L) stops discovery
        // but L still gets status callbacks.
        if (!mRegisteredStatusStubs.contains(impl)) {
            mStatusListeners.remove(impl);
        }
        try {
            if (mDeviceManager != null) {
                return mDeviceManager.stopDiscovery(business, impl);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "stopDiscovery error !", e);
        }
        return ReturnCode.ERROR_CODE_FAILED;
    }

    /**
     * The devices the service knows that have the capability (0: any), or null when it cannot be
     * asked.
     */
    public List<DeviceInfo> getAllDeviceList(int capability) {
        // Queries have no code to return, so a refused check gives null, as does a missing service
        // or a failed call.
        if (CoWorkClient.getInstance().checkManagerMethod("getAllDeviceList") != 0) {
            return null;
        }
        try {
            if (mDeviceManager != null) {
                return mDeviceManager.getAllDeviceList(capability);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "getAllDeviceList error !", e);
        }
        return null;
    }

    /**
     * Follows the same path as getAllDeviceList. Null means the device could not be asked,
     * whatever the cause.
     */
    public DeviceInfo getLocalDevice() {
        if (CoWorkClient.getInstance().checkManagerMethod("getLocalDevice") != 0) {
            return null;
        }
        try {
            if (mDeviceManager != null) {
                return mDeviceManager.getLocalDevice();
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "getLocalDevice error !", e);
        }
        return null;
    }

    /**
     * Long-lived wrapper: turns the service's values into the app's beans.
     */
    public class DeviceStateChangeListenerImpl extends IVDeviceStateChangeListener.Stub {
        /**
         * Private, so only the outer register methods create stubs. The inner class is not static,
         * so each stub reads the outer map that owns it.
         */
        private DeviceStateChangeListenerImpl() {
        }

        @Override
        public void onDiscoveryStateChanged(int state, String bleDeviceId, String devVaid, int devType, String devName, boolean sameAccount) {
            // Looks itself up on every callback, so once unregistered the stub silently drops
            // events even if the service still calls it.
            IDeviceStateChangeListener listener = mStateChangeListeners.get(this);
            if (listener != null) {
                // The flat fields from the service are packed into one DeviceInfoV2 for the app.
                listener.onDiscoveryStateChanged(state, new DeviceInfoV2(bleDeviceId, devVaid, devType, devName, sameAccount));
            }
        }

        @Override
        public void onConnectStateChanged(String deviceId, int connectType, int connectState, int statusCode, String connExtraInfo) {
            LogUtils2.info(TAG, "onConnectStateChanged, dFlag: " + LogUtils2.maskId(deviceId) + ", type: " + connectType + ", state: " + connectState);
            IDeviceStateChangeListener listener = mStateChangeListeners.get(this);
            if (listener != null) {
                // Type and state go through the constructor, while the status code and the extra
                // text are set afterwards on the same bean.
                CoworkConnInfo connInfo = new CoworkConnInfo(connectType, connectState);
                connInfo.setStatusCode(statusCode);
                connInfo.setConnExtraInfo(connExtraInfo);
                listener.onConnectStateChanged(deviceId, connInfo);
            }
        }

        @Override
        public void onBindStateChanged(String deviceId, int bindState, String boundDeviceId, int statusCode) {
            IDeviceStateChangeListener listener = mStateChangeListeners.get(this);
            if (listener != null) {
                // The device id is both passed as the argument and stored inside the bean.
                listener.onBindStateChanged(deviceId, new CoworkBindInfo(deviceId, bindState, boundDeviceId, statusCode));
            }
        }

        @Override
        public void onSwitchStateChanged(String deviceId, int switchType, int switchState) {
            IDeviceStateChangeListener listener = mStateChangeListeners.get(this);
            if (listener != null) {
                // The two ints are wrapped in a switch bean tied to the remote device.
                listener.onSwitchStateChanged(deviceId, new CoworkSwitchInfo(switchType, switchState));
            }
        }

        @Override
        public void onDeviceNameChanged(String deviceId, String deviceName) {
            IDeviceStateChangeListener listener = mStateChangeListeners.get(this);
            if (listener != null) {
                listener.onDeviceNameChanged(deviceId, deviceName);
            }
        }

        @Override
        public void onLocalSwitchStateChanged(int switchType, int switchState) {
            IDeviceStateChangeListener listener = mStateChangeListeners.get(this);
            if (listener != null) {
                // Local switch changes carry no device id, only the switch bean.
                listener.onLocalSwitchStateChanged(new CoworkSwitchInfo(switchType, switchState));
            }
        }
    }

    /**
     * Long-lived wrapper of a discovery listener.
     */
    public class DeviceStatusListenerImpl extends IVDeviceStatusListener.Stub {
        private DeviceStatusListenerImpl() {
        }

        @Override
        public void onDiscoveryChange(DeviceInfo deviceInfo, int type, int state) {
            // The service already sends DeviceInfo as a parcel, so the values are passed on
            // without conversion.
            IDeviceStatusListener listener = mStatusListeners.get(this);
            if (listener != null) {
                listener.onDiscoveryChange(deviceInfo, type, state);
            }
        }

        @Override
        public void onConnectChange(DeviceInfo deviceInfo, int type, int state) {
            IDeviceStatusListener listener = mStatusListeners.get(this);
            if (listener != null) {
                listener.onConnectChange(deviceInfo, type, state);
            }
        }

        @Override
        public void onCapabilityChange(DeviceInfo deviceInfo, int key, int state) {
            IDeviceStatusListener listener = mStatusListeners.get(this);
            if (listener != null) {
                listener.onCapabilityChange(deviceInfo, key, state);
            }
        }

        @Override
        public void onSwitchChange(String deviceId, int type, int state) {
            IDeviceStatusListener listener = mStatusListeners.get(this);
            if (listener != null) {
                listener.onSwitchChange(deviceId, type, state);
            }
        }

        @Override
        public void onConnectFailure(DeviceInfo deviceInfo, int errorCode) {
            IDeviceStatusListener listener = mStatusListeners.get(this);
            // Connection failures reach the app with the service's error code unchanged.
            if (listener != null) {
                listener.onConnectFailure(deviceInfo, errorCode);
            }
        }

        @Override
        public void onLocalSwitchChange(int type, int state) {
            IDeviceStatusListener listener = mStatusListeners.get(this);
            if (listener != null) {
                listener.onLocalSwitchChange(type, state);
            }
        }
    }

    /**
     * Long-lived wrapper of an authorisation listener.
     */
    public class AppAuthorListenerImpl extends IVAppAuthorListener.Stub {
        private AppAuthorListenerImpl() {
        }

        @Override
        public void onAppAuthorStatus(int status) {
            // Authorisation callbacks are forwarded unchanged. Nothing arrives after
            // unregisterAuthor removes this stub's mapping.
            IAppAuthorListener listener = mAuthorListeners.get(this);
            if (listener != null) {
                listener.onAppAuthorStatus(status);
            }
        }

        @Override
        public void onAppPrivacyStatus(int status, int type) {
            IAppAuthorListener listener = mAuthorListeners.get(this);
            if (listener != null) {
                listener.onAppPrivacyStatus(status, type);
            }
        }

        @Override
        public void onAuthorDialogStatus(int status) {
            IAppAuthorListener listener = mAuthorListeners.get(this);
            if (listener != null) {
                listener.onAuthorDialogStatus(status);
            }
        }

        @Override
        public void onPrivacyDialogStatus(int status, int type) {
            IAppAuthorListener listener = mAuthorListeners.get(this);
            if (listener != null) {
                listener.onPrivacyDialogStatus(status, type);
            }
        }
    }

    /**
     * Same as the four-argument form with no extras, so the client check and failure codes stay
     * the same.
     */
    public int connectDevice(int business, String deviceId, int flags) {
        return connectDevice(business, deviceId, flags, null);
    }

    /**
     * Passes zero flags and no extras to disconnectDevice, so it also goes through that method's
     * client check.
     */
    public int disConnectDevice(int business, String deviceId) {
        return disconnectDevice(business, deviceId, 0, null);
    }

    public int disConnectPC(String deviceId, int connectType, int reason) {
        // From here on the methods use the call helper. They run no client check, and any failure
        // gives ERROR_CODE_FAILED.
        return call("disConnectPC", ReturnCode.ERROR_CODE_FAILED, m -> m.disConnectPC(deviceId, connectType, reason));
    }

    public int bindDevice(int business, String deviceId, Bundle extras) {
        return call("bindDevice", ReturnCode.ERROR_CODE_FAILED, m -> m.bindDevice(business, deviceId, extras));
    }

    public int unbindDevice(int business, String deviceId, Bundle extras) {
        return call("unbindDevice", ReturnCode.ERROR_CODE_FAILED, m -> m.unbindDevice(business, deviceId, extras));
    }

    public int checkAuthor(int business) {
        return call("checkAuthor", ReturnCode.ERROR_CODE_FAILED, m -> m.checkAuthor(business));
    }

    public int checkPrivacyStatus(int business, int privacyType) {
        return call("checkPrivacyStatus", ReturnCode.ERROR_CODE_FAILED, m -> m.checkPrivacyStatus(business, privacyType));
    }

    public int openAuthorDialog(int business) {
        return call("openAuthorDialog", ReturnCode.ERROR_CODE_FAILED, m -> m.openAuthorDialog(business));
    }

    public int openPrivacyDialog(int business, int privacyType) {
        return call("openPrivacyDialog", ReturnCode.ERROR_CODE_FAILED, m -> m.openPrivacyDialog(business, privacyType));
    }

    public void forceDiscovery(BusinessInfo businessInfo) {
        // Void service calls return null from the lambda to fit RemoteCall. A failure is only
        // logged and the caller is never told.
        call("forceDiscovery", null, m -> {
            m.forceDiscovery(businessInfo);
            return null;
        });
    }

    public int refreshDeviceList(int business) {
        return call("refreshDeviceList", ReturnCode.ERROR_CODE_FAILED, m -> m.refreshDeviceList(business));
    }

    public int registerDeviceStatusListener(int business, IDeviceStatusListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        // Shares the status map with startDiscovery, so the same listener maps to one stub on both
        // paths.
        DeviceStatusListenerImpl impl = MapUtil.findKey(mStatusListeners, listener);
        if (impl == null) {
            impl = new DeviceStatusListenerImpl();
            mStatusListeners.put(impl, listener);
        }
        // Marked as registered before the service answers and kept even if the call fails. This is
        // what makes stopDiscovery keep the mapping.
        mRegisteredStatusStubs.add(impl);
        // An effectively final copy for the lambda, needed because impl may be reassigned above.
        DeviceStatusListenerImpl stub = impl;
        return call("registerDeviceStatusListener", ReturnCode.ERROR_CODE_FAILED, m -> m.registerDeviceStatusListener(business, stub));
    }

    public int unregisterDeviceStatusListener(int business, IDeviceStatusListener listener) {
        DeviceStatusListenerImpl impl = MapUtil.findKey(mStatusListeners, listener);
        if (impl == null) {
            return ReturnCode.ERROR_CODE_FAILED;
        }
        // Removes the stub from both the set and the map. A later stopDiscovery with the same
        // listener finds no stub and returns ERROR_CODE_FAILED.
        mRegisteredStatusStubs.remove(impl);
        mStatusListeners.remove(impl);
        return call("unregisterDeviceStatusListener", ReturnCode.ERROR_CODE_FAILED, m -> m.unregisterDeviceStatusListener(business, impl));
    }

    public int registerProcessStateListener(int business, String[] packageNames, IProcessStateListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        // Process-state stubs follow the same reuse-or-create rule, keyed by the app listener.
        ProcessStateListenerImpl impl = MapUtil.findKey(mProcessListeners, listener);
        if (impl == null) {
            impl = new ProcessStateListenerImpl();
            mProcessListeners.put(impl, listener);
        }
        // Copied for the lambda, as with the status stub.
        ProcessStateListenerImpl stub = impl;
        // The package names go to the service as given, with the stub that will receive their
        // state changes.
        return call("registerProcessStateListener", ReturnCode.ERROR_CODE_FAILED, m -> m.registerProcessStateListener(business, packageNames, stub));
    }

    public int unregisterProcessStateListener(int business, IProcessStateListener listener) {
        ProcessStateListenerImpl impl = MapUtil.findKey(mProcessListeners, listener);
        if (impl == null) {
            return ReturnCode.ERROR_CODE_FAILED;
        }
        // Removed before the service is told, so process-state callbacks in flight are dropped.
        mProcessListeners.remove(impl);
        return call("unregisterProcessStateListener", ReturnCode.ERROR_CODE_FAILED, m -> m.unregisterProcessStateListener(business, impl));
    }

    public int registerPropertyChangeListener(int business, IPropertyChangeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        PropertyChangeListenerImpl impl = MapUtil.findKey(mPropertyListeners, listener);
        if (impl == null) {
            impl = new PropertyChangeListenerImpl();
            mPropertyListeners.put(impl, listener);
        }
        PropertyChangeListenerImpl stub = impl;
        // The stub is kept in the property map even if registration fails, so unregistering later
        // still works.
        return call("registerPropertyChangeListener", ReturnCode.ERROR_CODE_FAILED, m -> m.registerPropertyChangeListener(business, stub));
    }

    public int unregisterPropertyChangeListener(int business, IPropertyChangeListener listener) {
        PropertyChangeListenerImpl impl = MapUtil.findKey(mPropertyListeners, listener);
        if (impl == null) {
            return ReturnCode.ERROR_CODE_FAILED;
        }
        // Property callbacks stop reaching the app here, whatever the service call then returns.
        mPropertyListeners.remove(impl);
        return call("unregisterPropertyChangeListener", ReturnCode.ERROR_CODE_FAILED, m -> m.unregisterPropertyChangeListener(business, impl));
    }

    public void updateAppProcessState(int state) {
        // Sends the app's process state to the service one way. Without a service nothing is sent
        // and nothing is reported.
        call("updateAppProcessState", null, m -> {
            m.updateAppProcessState(state);
            return null;
        });
    }

    public int checkDeviceStatus(int business, String deviceId, int statusType) {
        return call("checkDeviceStatus", ReturnCode.ERROR_CODE_FAILED, m -> m.checkDeviceStatus(business, deviceId, statusType));
    }

    public int stopCheckDeviceStatus(int business, String deviceId, int statusType) {
        return call("stopCheckDeviceStatus", ReturnCode.ERROR_CODE_FAILED, m -> m.stopCheckDeviceStatus(business, deviceId, statusType));
    }

    /** Every device the service knows, whatever its capability. */
    public List<DeviceInfo> getAllDeviceList() {
        return getAllDeviceList(0);
    }

    public List<DeviceInfo> getAllDeviceListByBiz(int business, Bundle extras) {
        return call("getAllDeviceListByBiz", null, m -> m.getAllDeviceListByBiz(business, extras));
    }

    public List<DeviceInfo> getConnectedOrFoundList() {
        // A method reference fits RemoteCall because it takes the manager as its only input.
        return call("getConnectedOrFoundList", null, IVDeviceManager::getConnectedOrFoundList);
    }

    public List<DeviceInfo> getAllConnbaseDeviceList() {
        return call("getAllConnbaseDeviceList", null, IVDeviceManager::getAllConnbaseDeviceList);
    }

    public DeviceInfo getConnbaseDevice(int business, String deviceId, Bundle extras) {
        return call("getConnbaseDevice", null, m -> m.getConnbaseDevice(business, deviceId, extras));
    }

    public String getConnbaseConnectInfo(String deviceId) {
        // The connect information comes back as raw text and is not decoded here.
        return call("getConnbaseConnectInfo", null, m -> m.getConnbaseConnectInfo(deviceId));
    }

    public List<DeviceInfoV2> getAllDeviceInfo(int business) {
        // The anonymous TypeToken subclass keeps the element type at runtime. Gson needs it to
        // build DeviceInfoV2 objects and not a list of generic maps.
        return fromJson(call("getAllDeviceInfo", null, m -> m.getAllDeviceInfo(business)), new TypeToken<List<DeviceInfoV2>>() { }.getType());
    }

    public DeviceInfoV2 getDeviceInfoById(int business, String deviceId) {
        // A class literal is enough for a single, non-generic bean.
        return fromJson(call("getDeviceInfoById", null, m -> m.getDeviceInfoById(business, deviceId)), DeviceInfoV2.class);
    }

    public String getLocalP2pIp() {
        return call("getLocalP2pIp", null, IVDeviceManager::getLocalP2pIp);
    }

    public CoworkBindInfo getBindInfo(int business, String deviceId) {
        // The bind bean comes back as JSON text and is decoded here. Null means no reply, not an
        // empty bean.
        return fromJson(call("getBindInfo", null, m -> m.getBindInfo(business, deviceId)), CoworkBindInfo.class);
    }

    public List<CoworkCapacityInfo> getCapacityInfo(int business, String deviceId) {
        // Decoded with a TypeToken for the same reason as getAllDeviceInfo. Null covers both a
        // null reply and a failed call.
        return fromJson(call("getCapacityInfo", null, m -> m.getCapacityInfo(business, deviceId)), new TypeToken<List<CoworkCapacityInfo>>() { }.getType());
    }

    public List<CoworkCapacityInfo> getLocalCapacityInfo(int business) {
        return fromJson(call("getLocalCapacityInfo", null, m -> m.getLocalCapacityInfo(business)), new TypeToken<List<CoworkCapacityInfo>>() { }.getType());
    }

    public CoworkConnInfo getConnInfo(int business, String deviceId, int connectType) {
        // Passes null extras to the four-argument form.
        return getConnInfo(business, deviceId, connectType, null);
    }

    public CoworkConnInfo getConnInfo(int business, String deviceId, int connectType, Bundle extras) {
        return fromJson(call("getConnInfo", null, m -> m.getConnInfo(business, deviceId, connectType, extras)), CoworkConnInfo.class);
    }

    public List<CoworkConnInfo> getConnInfoList(int business, String deviceId) {
        // Passes null extras, so both forms decode the same JSON reply.
        return getConnInfoList(business, deviceId, null);
    }

    public List<CoworkConnInfo> getConnInfoList(int business, String deviceId, Bundle extras) {
        return fromJson(call("getConnInfoList", null, m -> m.getConnInfoList(business, deviceId, extras)), new TypeToken<List<CoworkConnInfo>>() { }.getType());
    }

    public int getConnPairState(int business, String deviceId, int connectType) {
        // A failed call gives ERROR_CODE_FAILED in place of a state, so callers should compare the
        // result with it before reading it as a state.
        return call("getConnPairState", ReturnCode.ERROR_CODE_FAILED, m -> m.getConnPairState(business, deviceId, connectType));
    }

    public int getConnSafetyState(int business, String deviceId, int connectType) {
        return call("getConnSafetyState", ReturnCode.ERROR_CODE_FAILED, m -> m.getConnSafetyState(business, deviceId, connectType));
    }

    public CoworkConnUseInfo getConnUseInfo(int business, String deviceId, int connectType) {
        // The use information arrives as JSON and is decoded into the bean, or null when the call
        // failed.
        return fromJson(call("getConnUseInfo", null, m -> m.getConnUseInfo(business, deviceId, connectType)), CoworkConnUseInfo.class);
    }

    public int setConnUseState(int business, String deviceId, int connectType, int state, Bundle extras) {
        // The state and extras go to the service unchanged. The result is the service's code or
        // ERROR_CODE_FAILED.
        return call("setConnUseState", ReturnCode.ERROR_CODE_FAILED, m -> m.setConnUseState(business, deviceId, connectType, state, extras));
    }

    public int setChannelUsingState(int business, String deviceId, int channelType, int state, Bundle extras) {
        return call("setChannelUsingState", ReturnCode.ERROR_CODE_FAILED, m -> m.setChannelUsingState(business, deviceId, channelType, state, extras));
    }

    public int stopUseAllChannel(int business, String deviceId, Bundle extras) {
        return call("stopUseAllChannel", ReturnCode.ERROR_CODE_FAILED, m -> m.stopUseAllChannel(business, deviceId, extras));
    }

    public List<CoworkSwitchInfo> getSwitchInfo(int business, String deviceId) {
        return fromJson(call("getSwitchInfo", null, m -> m.getSwitchInfo(business, deviceId)), new TypeToken<List<CoworkSwitchInfo>>() { }.getType());
    }

    public List<CoworkSwitchInfo> getLocalSwitchInfo(int business) {
        return fromJson(call("getLocalSwitchInfo", null, m -> m.getLocalSwitchInfo(business)), new TypeToken<List<CoworkSwitchInfo>>() { }.getType());
    }

    public boolean getSwitchStatus(int switchType) {
        // The fallback must be false and not null: T is Boolean here and is unboxed on return, so
        // null would throw. A failure cannot be told apart from a real false.
        return call("getSwitchStatus", false, m -> m.getSwitchStatus(switchType));
    }

    public boolean getScreenMirrorStatus(String deviceId) {
        return call("getScreenMirrorStatus", false, m -> m.getScreenMirrorStatus(deviceId));
    }

    public Bundle getLocalProperties(int business, String[] propertyNames) {
        // Bundles cross the binder as parcels, so no JSON step is needed.
        return call("getLocalProperties", null, m -> m.getLocalProperties(business, propertyNames));
    }

    public Bundle getRemoteProperties(String deviceId, int business, String[] propertyNames) {
        return call("getRemoteProperties", null, m -> m.getRemoteProperties(deviceId, business, propertyNames));
    }

    /** The properties of the device, asked for no business in particular. */
    public Bundle getRemoteProperties(String deviceId, String[] propertyNames) {
        return getRemoteProperties(deviceId, 0, propertyNames);
    }

    public int registerCloudDevice() {
        // Takes no arguments, so a method reference is passed directly.
        return call("registerCloudDevice", ReturnCode.ERROR_CODE_FAILED, IVDeviceManager::registerCloudDevice);
    }

    public void setHeartInternal(int business, int millis) {
        // The interval goes to the service one way. With no service it is dropped after a warning.
        call("setHeartInternal", null, m -> {
            m.setHeartInternal(business, millis);
            return null;
        });
    }

    public int startAdvertise(String deviceId, Bundle extras) {
        // Start and stop advertising are separate calls with the same arguments. Each gives the
        // service's code or ERROR_CODE_FAILED.
        return call("startAdvertise", ReturnCode.ERROR_CODE_FAILED, m -> m.startAdvertise(deviceId, extras));
    }

    public int stopAdvertise(String deviceId, Bundle extras) {
        return call("stopAdvertise", ReturnCode.ERROR_CODE_FAILED, m -> m.stopAdvertise(deviceId, extras));
    }

    public int startPagingAdvertise(int business, String deviceId, Bundle extras) {
        // Paging advertising also takes the business. Failure handling is the same as for
        // startAdvertise.
        return call("startPagingAdvertise", ReturnCode.ERROR_CODE_FAILED, m -> m.startPagingAdvertise(business, deviceId, extras));
    }

    public int stopPagingAdvertise(int business, String deviceId, Bundle extras) {
        return call("stopPagingAdvertise", ReturnCode.ERROR_CODE_FAILED, m -> m.stopPagingAdvertise(business, deviceId, extras));
    }

    /**
     * Long-lived wrapper of a process-state listener.
     */
    public class ProcessStateListenerImpl extends IVProcessStateListener.Stub {
        /**
         * Created only by registerProcessStateListener. It reads the outer process map on each
         * callback.
         */
        private ProcessStateListenerImpl() {
        }

        @Override
        public void onLocalProcessStateChanged(String packageName, int state) {
            // After unregisterProcessStateListener this lookup gives null and the event is
            // dropped.
            IProcessStateListener listener = mProcessListeners.get(this);
            if (listener != null) {
                listener.onLocalProcessStateChanged(packageName, state);
            }
        }

        @Override
        public void onPeerProcessStateChanged(String deviceId, String packageName, int state) {
            // Peer events carry the remote device id as well as the package and its state.
            IProcessStateListener listener = mProcessListeners.get(this);
            if (listener != null) {
                listener.onPeerProcessStateChanged(deviceId, packageName, state);
            }
        }
    }

    /**
     * Long-lived wrapper of a property listener.
     */
    public class PropertyChangeListenerImpl extends IVPropertyChangeListener.Stub {
        /**
         * Created only by registerPropertyChangeListener and found again through the property map.
         */
        private PropertyChangeListenerImpl() {
        }

        @Override
        public void onLocalPropertyChanged(int business, Bundle properties) {
            // Local property bundles are handed to the app as the service delivered them.
            IPropertyChangeListener listener = mPropertyListeners.get(this);
            if (listener != null) {
                listener.onLocalPropertyChanged(business, properties);
            }
        }

        @Override
        public void onPeerPropertyChanged(String deviceId, int business, Bundle properties) {
            // Peer property events also carry the device id. They are dropped once the stub's
            // mapping is removed.
            IPropertyChangeListener listener = mPropertyListeners.get(this);
            if (listener != null) {
                listener.onPeerPropertyChanged(deviceId, business, properties);
            }
        }
    }
}
