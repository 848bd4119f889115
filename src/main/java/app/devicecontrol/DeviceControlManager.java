/*
 * Singleton that connects lazily to the CoWork kit and offers device operations on top of the
 * three kit managers it gets from it: bind, connect, disconnect, service lists, properties, and
 * bundle and JSON dispatch. Callers reach the kit through getVdfsServiceManager, which blocks the
 * calling thread while one connection attempt runs. The connect callback fills the manager fields,
 * wakes waiters under the instance monitor and posts listener setup to a private handler thread.
 * Failure, disconnect and binder death all go through ConnectFailureCallback.onError, which resets
 * the connecting and connected flags and queues cleanup on that same handler thread.
 */
package app.devicecontrol;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import accessibility.LogMessageUtils;
import app.datachange.DataChangeListener;
import app.devicecard.ConnectRequestCallback;
import widget.callback.ResultCallback;
import com.vivo.connect.center.base.BaseApp;
import com.vivo.connect.center.model.PropertyInfo;
import com.vivo.connect.center.utils.DeviceDataConverter;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.PackageUtil2;
import com.vivo.cowork.callback.IBundleMessageCallback;
import com.vivo.cowork.callback.IDeviceStatusListener;
import com.vivo.cowork.callback.IResultCallback;
import com.vivo.cowork.callback.IServiceCallback;
import com.vivo.cowork.callback.IServiceConnectCallback;
import com.vivo.cowork.callback.IVdfsSelfKillListener;
import com.vivo.cowork.device.DeviceManager;
import com.vivo.cowork.sdk.CoWorkClient;
import com.vivo.cowork.sdk.CoWorkKit;
import com.vivo.cowork.servicemanager.ServiceInfo;
import com.vivo.cowork.servicemanager.VdfsServiceManager;
import com.vivo.cowork.vdfskill.VdfsSelfKillManager;
import app.connect.AppContext;
import app.connect.CallbackResult;
import observer.DeviceStateObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class DeviceControlManager {
    /**
     * Created eagerly when the class loads, which also starts the handler thread in the
     * constructor.
     */
    public static final DeviceControlManager INSTANCE = new DeviceControlManager();
    /**
     * Bound to the looper of the cc_vdfs_thread started in the constructor; postToHandler queues
     * ServiceManagerSetupTask, ClearDataTask and createService work onto it, and they run one at a
     * time in posting order.
     */
    public final Handler handler;
    /**
     * Volatile because the connect callback writes it and worker threads read it; a null here or
     * in either of the other two kit fields makes isVdfsUnavailable true, and the next request
     * connects again.
     */
    public volatile VdfsServiceManager vdfsServiceManager;
    /**
     * True while one connect attempt is in flight; getVdfsServiceManager checks and sets it under
     * the instance monitor, so other callers wait instead of starting a second connect.
     */
    public volatile boolean connecting;
    public volatile boolean connected;
    public volatile DeviceManager deviceManager;
    public volatile VdfsSelfKillManager vdfsSelfKillManager;
    public IVdfsSelfKillListener selfKillListener;

    public final DeviceDataManager dataManagerRef;

    /**
     * Holds the actions passed to bundleTransmit, each recorded once; the copy-on-write list
     * accepts adds from several worker threads.
     */
    public final CopyOnWriteArrayList registeredActions;
    /**
     * Nonzero means a retry is running: onDisconnect starts RetryConnectTask only when it is zero,
     * setting it to 5 first, and onConnected resets it to 0.
     */
    public final AtomicInteger retryCount;
    /**
     * Maps a package name to a status code; isAuthorized treats a stored 0 as authorized and a
     * missing entry as not authorized.
     */
    public final HashMap authorizationStatus;

    /**
     * Null until the first connect attempt, when getVdfsServiceManager assigns failureCallback to
     * it; every callback site casts it to ConnectFailureCallback.
     */
    public ConnectCallback connectCallback;
    public final ConnectFailureCallback failureCallback;
    public final IServiceConnectCallback connectServiceCallback;

    public final DeviceStateListener serviceManagerListener;
    public final AppAuthorListenerDispatcher authorCallback;
    public final DeviceStatusDispatcher discoveryListener;
    public final VdfsKillHandler vdfsKillListener;

    /**
     * onDisconnect reads this before onError resets it; when it is set, the disconnect starts no
     * new retry.
     */
    public boolean retrying;

    /**
     * Keeps the device manager from getting more than one DeviceStateChangeDispatcher; it is
     * cleared when the last observer is removed.
     */
    public boolean stateListenerRegistered;
    /**
     * Observers added through addDeviceStateChangeListener; once it becomes empty, the dispatcher
     * is unregistered.
     */
    public final ArrayList stateChangeListeners;
    public final ArrayList deviceList;

    /**
     * Listeners from registerDeviceStatusListener, kept without nulls or duplicates.
     */
    public final ArrayList deviceDiscoveryList;

    /**
     * runInBackground uses this only for work that arrives on the main thread; a cached pool adds
     * a thread for each concurrent task when none is idle.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();

    // Connects to CoWorkKit when needed and waits up to two seconds for the managers.
    public static VdfsServiceManager getVdfsServiceManager(DeviceControlManager deviceControlManager) {
        LogUtils2.debug("DeviceControlManager", "getVdfsServiceManager, mVdfsServiceManager:" + deviceControlManager.vdfsServiceManager);
        // Fast path: when all three managers are present, no lock is taken.
        if (deviceControlManager.isVdfsUnavailable()) {
            LogUtils2.info("DeviceControlManager", new StringBuilder("getVdfsServiceManager mIsConnecting:").append(deviceControlManager.connecting).toString());
            synchronized (deviceControlManager) {
                // A loop rather than an if, because a wakeup only means that some attempt ended,
                // so the flag is checked again; an interrupt is logged and the loop keeps waiting.
                while (deviceControlManager.connecting) {
                    try {
                        LogUtils2.debug("DeviceControlManager", "wait before 1");
                        deviceControlManager.wait();
                        LogUtils2.debug("DeviceControlManager", "wait after 1");
                    } catch (InterruptedException e) {
                        LogUtils2.errorWithException("DeviceControlManager", "getVdfsServiceManager fail 1", e);
                    }
                }
                // Checked again after waiting, since the attempt that just ended may have filled
                // the managers; if not, this thread becomes the one that connects.
                if (deviceControlManager.isVdfsUnavailable()) {
                    deviceControlManager.connecting = true;
                    BaseApp baseApp = AppContext.app;
                    LogUtils2.info("DeviceControlManager", "init，CoWorkKit.getInstance().connectService");
                    deviceControlManager.connectCallback = deviceControlManager.failureCallback;
                    // A later bind of StubService by the device service connects again through it.
                    CoWorkClient.getInstance().init(baseApp, deviceControlManager.connectServiceCallback);
                    // The result arrives through connectServiceCallback; if onConnected has
                    // already filled the managers by the next check, no wait happens.
                    CoWorkKit.getInstance().connectService(baseApp, deviceControlManager.connectServiceCallback);
                    if (deviceControlManager.isVdfsUnavailable()) {
                        try {
                            LogUtils2.debug("DeviceControlManager", "wait before 2");
                            // wait releases the monitor, which onConnected and onError need so
                            // they can clear connecting and notify; a notify ends the wait before
                            // the two seconds are up.
                            deviceControlManager.wait(2000L);
                            LogUtils2.debug("DeviceControlManager", "wait after 2");
                            // On timeout the flag is cleared and waiters are woken, so they try to
                            // connect themselves or return null; a late onConnected can still fill
                            // the managers afterwards.
                            if (deviceControlManager.isVdfsUnavailable()) {
                                deviceControlManager.connecting = false;
                                deviceControlManager.notifyAll();
                                LogUtils2.warn("DeviceControlManager", "connect vdfs time out,reconnect next time");
                            }
                        } catch (InterruptedException e2) {
                            LogUtils2.errorWithException("DeviceControlManager", "getVdfsServiceManager fail 2", e2);
                        }
                    }
                }
            }
        }
        // Null when the attempt failed or timed out; the callers turn that into an error code or a
        // null result.
        return deviceControlManager.vdfsServiceManager;
    }

    /**
     * The thread is started before the Handler is built, because getLooper only returns a looper
     * once the thread is running.
     */
    public DeviceControlManager() {
        HandlerThread handlerThread = new HandlerThread("cc_vdfs_thread");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
        this.deviceList = new ArrayList();
        this.deviceDiscoveryList = new ArrayList();
        this.registeredActions = new CopyOnWriteArrayList();
        this.retryCount = new AtomicInteger(0);
        this.authorizationStatus = new HashMap();
        this.stateChangeListeners = new ArrayList();
        // The connect callbacks below send every error path through this one object.
        this.failureCallback = new ConnectFailureCallback(this);
        this.connectServiceCallback = new IServiceConnectCallback() {
            @Override // com.vivo.cowork.callback.IServiceConnectCallback
            public final void onConnectFailed(int i) {
                // The failure code is only logged; the shared error path then wakes waiters and
                // resets the flags.
                LogUtils2.info("DeviceControlManager", "onConnectFailed i " + i);
                ((ConnectFailureCallback) DeviceControlManager.this.connectCallback).onError();
            }

            @Override // com.vivo.cowork.callback.IServiceConnectCallback
            public final void onConnected() {
                // A successful connect ends any retry sequence, so a later disconnect can start a
                // new one.
                DeviceControlManager.this.retryCount.set(0);
                // The three kit services are looked up by name; any of them may come back null,
                // which the check below handles.
                DeviceControlManager.this.vdfsServiceManager = (VdfsServiceManager) CoWorkKit.getInstance().getKitService("VdfsServiceManager");
                DeviceControlManager.this.deviceManager = (DeviceManager) CoWorkKit.getInstance().getKitService("DeviceManager");
                DeviceControlManager.this.vdfsSelfKillManager = (VdfsSelfKillManager) CoWorkKit.getInstance().getKitService("VdfsKillManager");
                LogUtils2.info("DeviceControlManager", "onConnected, \nmVdfsServiceManager:" + DeviceControlManager.this.vdfsServiceManager + "\nmDeviceManager:" + DeviceControlManager.this.deviceManager + "\nmVdfsSelfKillManager:" + DeviceControlManager.this.vdfsSelfKillManager);
                // The connect counts as a success only when all three exist; otherwise it falls
                // through to onError.
                if (!DeviceControlManager.this.isVdfsUnavailable()) {
                    DeviceControlManager deviceControlManagerThis = DeviceControlManager.this;
                    ConnectCallback connectCallback = deviceControlManagerThis.connectCallback;
                    VdfsServiceManager vdfsServiceManager = deviceControlManagerThis.vdfsServiceManager;
                    ConnectFailureCallback connectFailureCallback = (ConnectFailureCallback) connectCallback;
                    synchronized (connectFailureCallback.owner) {
                        // Wakes threads blocked in getVdfsServiceManager. connecting is cleared
                        // under the lock first; the other flags are cleared just after this.
                        connectFailureCallback.owner.connecting = false;
                        connectFailureCallback.owner.notifyAll();
                    }
                    LogUtils2.debug("DeviceControlManager", "notify on success");
                    DeviceControlManager deviceControlManager = connectFailureCallback.owner;
                    deviceControlManager.retrying = false;
                    deviceControlManager.connecting = false;
                    connectFailureCallback.owner.connected = true;
                    // Listener registration is queued on the handler thread with the service
                    // manager just fetched, after the waiters have been released.
                    connectFailureCallback.owner.postToHandler(new ServiceManagerSetupTask(connectFailureCallback, vdfsServiceManager));
                    return;
                }
                ((ConnectFailureCallback) DeviceControlManager.this.connectCallback).onError();
            }

            @Override // com.vivo.cowork.callback.IServiceConnectCallback
            public final void onDisconnect() {
                LogUtils2.info("DeviceControlManager", "CoWorkKit.getInstance().connectService  onDisconnect");
                DeviceControlManager deviceControlManagerThis = DeviceControlManager.this;
                // Captured before onError, because onError resets retrying to false.
                boolean wasRetrying = deviceControlManagerThis.retrying;
                ((ConnectFailureCallback) deviceControlManagerThis.connectCallback).onError();
                if (!wasRetrying) {
                    Context context = AppContext.app;
                    // Retries happen only when the app's package equals the expected name; in any
                    // other app the disconnect only clears state.
                    if (context == null || !TextUtils.equals(context.getPackageName(), "com.vivo.connbase.connectcenter")) {
                        LogUtils2.debug("DeviceControlManager", "retryConnectCoWorkKit :  ctrl center return. ");
                        return;
                    }
                    AtomicInteger atomicInteger = deviceControlManagerThis.retryCount;
                    // A nonzero count means a retry is already in progress, so no second task
                    // starts.
                    if (atomicInteger.get() > 0) {
                        LogUtils2.debug("DeviceControlManager", "retryConnectCoWorkKit :  trying. ");
                    } else {
                        // Set before the task starts, so a disconnect that arrives in the meantime
                        // sees that a retry is running.
                        atomicInteger.set(5);
                        deviceControlManagerThis.runInBackground(new RetryConnectTask(deviceControlManagerThis));
                    }
                }
            }

            @Override // com.vivo.cowork.callback.IServiceConnectCallback
            public final void onLinkToDeath() {
                // Binder death is handled like a disconnect, but with no retry.
                LogUtils2.info("DeviceControlManager", "onLinkToDeath ");
                ((ConnectFailureCallback) DeviceControlManager.this.connectCallback).onError();
            }
        };
        this.serviceManagerListener = new DeviceStateListener(this);
        this.authorCallback = new AppAuthorListenerDispatcher(this);
        this.discoveryListener = new DeviceStatusDispatcher(this);
        this.vdfsKillListener = new VdfsKillHandler(this);
        this.dataManagerRef = new DeviceDataManager(this);
    }

    /**
     * Maps a kit connection state to one of three values: any state below 3 gives 0, state 7 gives
     * 2, and any other state gives 1, except that device type 6 in state 3 or 4 gives 0. For
     * example, (4, 6) returns 0, (4, 2) returns 1 and (7, 6) returns 2.
     */
    public static int convertState(int state, int deviceType) {
        if (state < 3) {
            return 0;
        }
        if (deviceType != 6 || (state != 3 && state != 4)) {
            return state == 7 ? 2 : 1;
        }
        return 0;
    }

    public static DeviceControlManager getInstance() {
        return INSTANCE;
    }

    /**
     * Needs a connected device manager: when it is null the observer is dropped, not queued. The
     * first observer registers one DeviceStateChangeDispatcher with id 4; later observers are only
     * added to the list.
     */
    public final void addDeviceStateChangeListener(DeviceStateObserver deviceStateObserver) {
        if (this.deviceManager == null) {
            LogUtils2.info("DeviceControlManager", "[addDeviceStateChangeListener] mDeviceManager null");
            return;
        }
        this.stateChangeListeners.add(deviceStateObserver);
        if (this.stateListenerRegistered) {
            return;
        }
        this.stateListenerRegistered = true;
        this.deviceManager.registerDeviceStateChangeListener(4, new DeviceStateChangeDispatcher(this));
    }

    public final void bindDevice(String deviceId, IResultCallback iResultCallback) {
        LogUtils2.info("DeviceControlManager", "bindDevice");
        // BindDeviceTask does the work through runInBackground, so the call returns at once only
        // when it is made from the main thread.
        runInBackground(new BindDeviceTask(this, iResultCallback, deviceId));
    }

    public final void bundleTransmit(String action, Bundle bundle, IBundleMessageCallback iBundleMessageCallback) {
        LogUtils2.info("DeviceControlManager", "bundleTransmit,action:" + action);
        runInBackground(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                DeviceControlManager deviceControlManager = DeviceControlManager.this;
                VdfsServiceManager vdfsServiceManager = getVdfsServiceManager(deviceControlManager);
                // When the kit cannot be reached, the callback gets -1 and no bundle.
                if (vdfsServiceManager == null) {
                    iBundleMessageCallback.onCallback(-1, null);
                    return;
                }
                LogUtils2.debug("DeviceControlManager", "invoke bundleTransmit");
                Bundle bundle2 = bundle;
                // A null bundle is replaced, so the kit always receives one.
                if (bundle2 == null) {
                    bundle2 = new Bundle();
                }
                CopyOnWriteArrayList copyOnWriteArrayList = deviceControlManager.registeredActions;
                // Each action string is recorded once.
                if (!copyOnWriteArrayList.contains(action)) {
                    copyOnWriteArrayList.add(action);
                }
                vdfsServiceManager.bundleTransmit(action, bundle2, iBundleMessageCallback);
            }
        });
    }

    /**
     * An empty id is logged and dropped; the callback is not called in that case.
     */
    public final void connectDevice(String deviceId, boolean isBind, ConnectRequestCallback connectRequestCallback) {
        LogUtils2.info("DeviceControlManager", "connectDevice id = ".concat(LogUtils2.maskId(deviceId)));
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils2.info("DeviceControlManager", "deviceId is null");
        } else {
            runInBackground(new ConnectDeviceTask(this, isBind, deviceId, connectRequestCallback));
        }
    }

    /**
     * Connects on the handler thread, so the up-to-two-second wait never blocks the caller; a null
     * result is only logged.
     */
    public final void createService() {
        LogUtils2.info("DeviceControlManager", "create  business = 4 mVdfsServiceManager = " + this.vdfsServiceManager);
        postToHandler(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                LogUtils2.debug("DeviceControlManager", "create in thread name=" + Thread.currentThread().getName());
                if (DeviceControlManager.getVdfsServiceManager(DeviceControlManager.this) == null) {
                    LogUtils2.error("DeviceControlManager", "create, vdfsServiceManager is null");
                }
            }
        });
    }

    /**
     * Asks the device manager to drop the link with force_disconnect set, and logs the return code
     * at error level whatever its value; deviceManager must be non-null.
     */
    public final void disconnectDevice(String deviceId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("force_disconnect", true);
        LogUtils2.error("DeviceControlManager", "[disConnectDevice] id = " + deviceId + ", res = " + this.deviceManager.disconnectDevice(4, deviceId, 33554432, bundle));
    }

    public final void dispatchService(String json, IResultCallback iResultCallback) {
        LogUtils2.info("DeviceControlManager", "[dispatchService], json = " + json);
        runInBackground(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                VdfsServiceManager vdfsServiceManager = getVdfsServiceManager(DeviceControlManager.this);
                // The JSON string goes to the kit unchanged; without a service manager, the
                // callback gets -1 and a message.
                if (vdfsServiceManager != null) {
                    vdfsServiceManager.dispatchService(json, iResultCallback);
                } else {
                    iResultCallback.onResult(-1, "VdfsServiceManager is null!");
                }
            }
        });
    }

    /**
     * Only calls made on the main thread are handed to the executor; any other thread, including a
     * worker or the handler thread, runs the task inline and so blocks in getVdfsServiceManager
     * itself. This keeps the up-to-two-second wait off the UI thread.
     */
    public final void runInBackground(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LogUtils2.info("DeviceControlManager", "execute in executor service");
            this.executor.execute(runnable);
        } else {
            runnable.run();
        }
    }

    public final void postToHandler(Runnable runnable) {
        if (this.handler == null) {
            LogUtils2.error("DeviceControlManager", "handler is null");
        } else {
            LogUtils2.info("DeviceControlManager", "execute task in handler thread");
            this.handler.post(runnable);
        }
    }

    public final void getDeviceServiceList(BaseDevice baseDevice, IServiceCallback serviceCallback) {
        LogUtils2.info("DeviceControlManager", "getDeviceServiceList");
        // A missing device or id is answered at once on the caller's thread, with an empty id and
        // a null list.
        if (baseDevice == null || TextUtils.isEmpty(baseDevice.getId())) {
            serviceCallback.onServiceRequestCallback("", null);
        } else {
            runInBackground(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    VdfsServiceManager vdfsServiceManager = getVdfsServiceManager(DeviceControlManager.this);
                    String id = baseDevice.getId();
                    LogUtils2.debug("DeviceControlManager", "[getDeviceServiceList] deviceId = " + LogUtils2.maskId(id) + " name = " + baseDevice.getName());
                    // When the kit is unreachable, the real id is reported with a null list.
                    if (vdfsServiceManager == null) {
                        serviceCallback.onServiceRequestCallback(id, null);
                        return;
                    }
                    // Devices of type 5 with a nonzero secondary type are built locally from the
                    // device; a conversion failure is logged and reported as a null list.
                    if (baseDevice.getDeviceType() == 5 && baseDevice.getSecondaryType() != 0) {
                        ArrayList serviceInfos = null;
                        try {
                            serviceInfos = DeviceDataConverter.convertServiceInfos(vdfsServiceManager, baseDevice);
                        } catch (Throwable th) {
                            LogUtils2.error("DeviceControlManager", "getDeviceServiceList createServiceInfos error");
                        }
                        serviceCallback.onServiceRequestCallback(id, serviceInfos);
                        return;
                    }
                    // Other devices are queried from the kit; the reply is logged with its size, 0
                    // for null, and passed on unchanged.
                    vdfsServiceManager.getDeviceServiceList(id, new IServiceCallback() {
                        @Override // com.vivo.cowork.callback.IServiceCallback
                        public final void onServiceRequestCallback(String deviceId, List<ServiceInfo> list) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("onServiceRequestCallback, deviceId: ");
                            sb.append(LogUtils2.maskId(deviceId));
                            sb.append(", serviceInfoList size:");
                            sb.append(list == null ? 0 : list.size());
                            LogUtils2.info("DeviceControlManager", sb.toString());
                            serviceCallback.onServiceRequestCallback(deviceId, list);
                        }
                    });
                }
            });
        }
    }

    public final void getPropertyInfo(String deviceId, ResultCallback<PropertyInfo> resultCallback) {
        LogUtils2.info("DeviceControlManager", "[getPropertyInfo], deviceId = ".concat(LogUtils2.maskId(deviceId)));
        // An empty id gets code 404 and no data, on the caller's thread.
        if (TextUtils.isEmpty(deviceId)) {
            CallbackResult callbackResult = new CallbackResult();
            callbackResult.code = 404;
            resultCallback.onResult(callbackResult);
        } else {
            runInBackground(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    VdfsServiceManager vdfsServiceManager = getVdfsServiceManager(DeviceControlManager.this);
                    // The result always carries the requested id; the property JSON is set only
                    // when the kit is reachable, so an unreachable kit still yields code 200.
                    PropertyInfo propertyInfo = new PropertyInfo();
                    propertyInfo.setDeviceId(deviceId);
                    if (vdfsServiceManager != null) {
                        String propertyInfoJson = vdfsServiceManager.onGetPropertyInfo(deviceId);
                        LogUtils2.info("DeviceControlManager", LogMessageUtils.appendStrings("getPropertyInfo result = ", propertyInfoJson, ", deviceId = ").append(LogUtils2.maskId(deviceId)).toString());
                        propertyInfo.setPropertyInfo(propertyInfoJson);
                    }
                    // A null callback is tolerated only on this path.
                    if (resultCallback != null) {
                        CallbackResult callbackResult2 = new CallbackResult();
                        callbackResult2.data = propertyInfo;
                        callbackResult2.code = 200;
                        resultCallback.onResult(callbackResult2);
                    }
                }
            });
        }
    }

    /**
     * The package checked is fixed. The result is true only when that package is installed and its
     * recorded status is 0; an uninstalled package also loses its stored entry, and any exception
     * gives false.
     */
    public final boolean isAuthorized() {
        String str = "com.vivo.upnpserver";
        boolean z = false;
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        boolean zEquals;
        try {
            zEquals = TextUtils.equals(str, "com.vivo.upnpserver");
        } catch (Exception e) {
            LogMessageUtils.logExceptionInfo("[isAuthorizationStatus] e = ", e, "DeviceControlManager");
            return false;
        }
        HashMap map = this.authorizationStatus;
        try {
            if (zEquals && PackageUtil2.getApplicationInfoOrNull(AppContext.app.getPackageManager(), str) == null) {
                map.remove(str);
                return false;
            }
            Integer num = (Integer) map.get(str);
            if (num != null && num.intValue() == 0) {
                z = true;
            }
            return z;
        } catch (Exception e2) {
            LogMessageUtils.logExceptionInfo("[isAuthorizationStatus] e = ", e2, "DeviceControlManager");
            return false;
        }
    }

    /**
     * The kit counts as usable only when all three managers are present; this check gates both the
     * fast path and the success branch of onConnected.
     */
    public final boolean isVdfsUnavailable() {
        return this.vdfsServiceManager == null || this.deviceManager == null || this.vdfsSelfKillManager == null;
    }

    public final void registerDataChangeListener(DataChangeListener dataChangeListener) {
        LogUtils2.info("DeviceControlManager", "registerDataChangeListener " + dataChangeListener);
        DeviceDataManager deviceDataManager = this.dataManagerRef;
        if (deviceDataManager != null) {
            deviceDataManager.registerDataChangeListener(dataChangeListener);
        }
    }

    /**
     * Hooks this manager's listeners into the kit in order: the service-manager listener, then the
     * author and discovery callbacks when the device manager exists, then the kill listener when
     * its manager exists; a null manager skips only its own step.
     */
    public final void registerVdfsListener(VdfsServiceManager vdfsServiceManager) {
        if (vdfsServiceManager == null) {
            LogUtils2.error("DeviceControlManager", "registerVdfsListener，VdfsServiceManager is null");
            return;
        }
        LogUtils2.info("DeviceControlManager", "registerServiceManagerListener:" + this.serviceManagerListener);
        vdfsServiceManager.registerServiceManagerListener(4, this.serviceManagerListener);
        if (this.deviceManager != null) {
            LogUtils2.info("DeviceControlManager", "registerAuthor");
            this.deviceManager.registerAuthor(4, this.authorCallback);
            // Discovery starts here with fixed arguments, and the discovery dispatcher is its
            // listener.
            this.deviceManager.startDiscovery(4, 864, 5, this.discoveryListener);
        }
        if (this.vdfsSelfKillManager != null) {
            this.vdfsSelfKillManager.registerVdfsKillListener(this.vdfsKillListener);
        }
    }

    /**
     * Removing the last observer clears the flag, so the next add registers a dispatcher again;
     * the unregistration passes a new no-op listener with id 4.
     */
    public final void removeDeviceStateChangeListener(DeviceStateObserver deviceStateObserver) {
        this.stateChangeListeners.remove(deviceStateObserver);
        if (this.stateChangeListeners.isEmpty()) {
            this.stateListenerRegistered = false;
            this.deviceManager.unregisterDeviceStateChangeListener(4, new NoOpDeviceStateListener());
        }
    }

    /**
     * The log always records turnOn true; SetSwitchTask does the switching off the main thread.
     */
    public final void setSwitchStatus(String deviceId, String serviceId, ResultCallback resultCallback) {
        StringBuilder sb = new StringBuilder();
        sb.append("setSwitchStatus");
        sb.append(", deviceId:" + LogUtils2.maskId(deviceId));
        sb.append(", serviceId:" + serviceId);
        sb.append(", turnOn:true");
        LogUtils2.info("DeviceControlManager", sb.toString());
        runInBackground(new SetSwitchTask(this, deviceId, serviceId, resultCallback));
    }

    /**
     * Clears the single held listener, whichever one it was.
     */
    public final void unregisterVdfsSelfKillListener() {
        LogUtils2.info("DeviceControlManager", "unRegisterVdfsSelfKillListener");
        this.selfKillListener = null;
    }

    /**
     * Drops the three kit services, so the next request connects again.
     */
    public final void clearData() {
        LogUtils2.info("DeviceControlManager", "clearData");
        this.vdfsServiceManager = null;
        this.deviceManager = null;
        this.vdfsSelfKillManager = null;
    }

    public final DeviceDataManager getInnerDataManager() {
        return this.dataManagerRef;
    }

    /**
     * Adds a listener for the local switch changes that the discovery listener passes on.
     */
    public final void registerDeviceStatusListener(IDeviceStatusListener deviceStatusListener) {
        if (deviceStatusListener != null && !this.deviceDiscoveryList.contains(deviceStatusListener)) {
            this.deviceDiscoveryList.add(deviceStatusListener);
        }
    }

    /**
     * Only one self-kill listener is held; a second registration replaces the first.
     */
    public final void registerVdfsSelfKillListener(IVdfsSelfKillListener vdfsSelfKillListener) {
        LogUtils2.info("DeviceControlManager", "registerVdfsSelfKillListener");
        this.selfKillListener = vdfsSelfKillListener;
    }

    public final void unbindDevice(String deviceId, IResultCallback iResultCallback) {
        LogUtils2.info("DeviceControlManager", "unbindDevice");
        runInBackground(new UnbindDeviceTask(this, iResultCallback, deviceId));
    }

    /**
     * A type with no methods; the callback sites cast the held value to ConnectFailureCallback.
     */
    public interface ConnectCallback {

    }

    /**
     * Shared error path for every connect outcome other than full success.
     */
    public static final class ConnectFailureCallback implements ConnectCallback {
        public final DeviceControlManager owner;

        public ConnectFailureCallback(DeviceControlManager deviceControlManager) {
            this.owner = deviceControlManager;
        }

        public final void onError() {
            // Clears connecting under the lock and releases waiters, which loop on connecting.
            synchronized (this.owner) {
                this.owner.connecting = false;
                this.owner.notifyAll();
            }
            LogUtils2.debug("DeviceControlManager", "notify on error");
            DeviceControlManager deviceControlManager = this.owner;
            // The flags are reset again outside the lock, and connected becomes false, so callers
            // see the link as down.
            deviceControlManager.retrying = false;
            deviceControlManager.connecting = false;
            deviceControlManager.connected = false;
            // Cleanup runs later on the handler thread, after any tasks already queued there, not
            // on the calling thread.
            this.owner.postToHandler(new ClearDataTask(this));
        }
    }
}
