/*
 * Binds, as a process-wide singleton, to an external service, checks its declared metadata
 * version, and keeps the returned binder pool from which per-type manager wrappers are fetched and
 * cached. connectService starts a bind; onServiceConnected validates the version, links a death
 * recipient, registers self-kill listeners and calls the client's callback. Teardown goes through
 * one main-looper message: service disconnect or binder death posts it at once, disConnectService
 * posts it after 5000 ms, and handling it runs release, which drops the pool, releases every
 * cached manager and notifies the callback. The manager getters return null whenever no pool is
 * held.
 */
package com.vivo.cowork.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.vivo.cowork.callback.IServiceConnectCallback;
import com.vivo.cowork.device.BaseManager;
import com.vivo.cowork.device.DeviceManager;
import com.vivo.cowork.distributed.data.DistributedInsDataManager;
import com.vivo.vdfs.sdk.DistributedFileManager;
import com.vivo.cowork.mediaserver.audioserver.VdfsAudioManager;
import com.vivo.cowork.pool.IVDistributedBinderPool;
import com.vivo.cowork.servicemanager.VdfsServiceManager;
import com.vivo.cowork.vdfskill.VdfsSelfKillManager;

import java.util.NoSuchElementException;

import com.vivo.connectcenter.common.utils.LogUtils2;

public class CoWorkKit {
    public static final String AUDIO_MANAGER_CLASS = "VdfsAudioManager";
    /**
     * Binder type codes passed to the remote pool's queryBinder; each one maps to one manager
     * getter below.
     */
    private static final int BINDER_AUDIO_MANAGER = 5;
    private static final int BINDER_CAP_DEVICE_MANAGER = 0;
    private static final int BINDER_FILE_MANAGER = 1;
    private static final int BINDER_INSTANT_DATA = 2;
    private static final int BINDER_SELF_KILL = 3;
    private static final int BINDER_SERVICE_MANAGER = 4;
    public static final String DEVICE_MANAGER_CLASS = "DeviceManager";
    public static final String DISTRIBUTED_FILE_CLASS = "DistributedFileManager";
    public static final String DISTRIBUTED_INSTANT_CLASS = "DistributedInstantData";
    /**
     * The what of the single handler message that triggers release; handleMessage and
     * sendReleaseMsg test for the literal 1.
     */
    private static final int MSG_ID_RELEASE = 1;
    private static final int SDK_VERSION_CODE = 3034;
    private static final String SDK_VERSION_NAME = "3.0.3.4";
    private static final String TAG = "CoWorkKit";
    private static final String VDFS_ACTION = "vivo.intent.action.vdfs";
    private static final String VDFS_CLASS = "com.vivo.vdfs.service.VDFSService";
    private static final String VDFS_COWORK = "com.vivo.cowork.sdk";
    private static final String VDFS_COWORK_VERSION_META_DATA = "vivo.vdfs.service.version";
    public static final String VDFS_KILL_CLASS = "VdfsKillManager";
    private static final String VDFS_PACKAGE = "com.vivo.vdfs";
    public static final String VDFS_SERVICE_MANAGER_CLASS = "VdfsServiceManager";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile CoWorkKit sInstance = null;
    private IVDistributedBinderPool mBinderPool;
    private IServiceConnectCallback mConnectCallback;
    private DeviceManager mDeviceManager;
    private DistributedFileManager mDistributedFileManager;
    private DistributedInsDataManager mDistributedInsDataManager;
    private VdfsSelfKillManager mSelfKillManager;
    private VdfsServiceManager mServiceManager;
    private VdfsAudioManager mAudioManager;
    private Context mContext = null;
    /**
     * Set right after bindService is requested and cleared in disConnectService; on its own it
     * does not mean the service has connected.
     */
    private boolean isBind = false;
    /**
     * Makes a non-forced release a no-op once release has run; cleared again when a new connection
     * arrives.
     */
    private boolean mIsAlreadyRelease = false;
    /**
     * Bound to the main looper, so every release triggered by a message runs on the main thread,
     * whatever thread posted it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                CoWorkKit.this.release(false, true);
            }
        }
    };
    private final ServiceConnection mConn = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Cleared first so that the release which later ends this connection is not skipped as
            // already done.
            CoWorkKit.this.mIsAlreadyRelease = false;
            try {
                // A version below 5 fails with -4; a missing package, or null metaData throwing
                // NullPointerException, fails with -5. Both paths call disConnectService first,
                // which, since isBind is still true, queues the delayed release and unbinds.
                if (CoWorkKit.this.mContext.getPackageManager().getApplicationInfo(CoWorkKit.VDFS_PACKAGE, PackageManager.GET_META_DATA).metaData.getInt(CoWorkKit.VDFS_COWORK_VERSION_META_DATA, 0) < 5) {
                    Log.d("v_dfs_sdk" + CoWorkKit.TAG, "vdfs version too low ! please upgrade vdfs or use ths 1.0 sdk!");
                    CoWorkKit.this.disConnectService();
                    if (CoWorkKit.this.mConnectCallback != null) {
                        CoWorkKit.this.mConnectCallback.onConnectFailed(-4);
                        return;
                    }
                    return;
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(CoWorkKit.TAG, "get vdfs version error !", e);
                CoWorkKit.this.disConnectService();
                if (CoWorkKit.this.mConnectCallback != null) {
                    CoWorkKit.this.mConnectCallback.onConnectFailed(-5);
                    return;
                }
                return;
            }
            Log.d("v_dfs_sdk" + CoWorkKit.TAG, "onServiceConnected success mIsAlreadyRelease = " + CoWorkKit.this.mIsAlreadyRelease);
            // The pool is stored before the self-kill manager is looked up below, because that
            // lookup queries this pool.
            CoWorkKit.this.mBinderPool = IVDistributedBinderPool.Stub.asInterface(iBinder);
            try {
                // A failed link is only logged and the connection still proceeds; service loss is
                // then reported only through onServiceDisconnected.
                iBinder.linkToDeath(CoWorkKit.this.mBinderDeathRecipient, 0);
            } catch (RemoteException | RuntimeException e) {
                LogUtils2.errorWithException(CoWorkKit.TAG, "linkToDeath error !", e);
            }
            VdfsSelfKillManager manager = CoWorkKit.this.getSelfKillManager();
            if (!(manager == null || CoWorkKit.this.mContext == null)) {
                // Registers under the client's own package name; disConnectService unregisters
                // with the same name before unbinding.
                manager.registerAllListeners(CoWorkKit.this.mContext.getPackageName());
            }
            if (CoWorkKit.this.mConnectCallback != null) {
                Log.d("v_dfs_sdk" + CoWorkKit.TAG, "onServiceConnected connected");
                CoWorkKit.this.mConnectCallback.onConnected();
            }
        }

        public void onServiceDisconnected(ComponentName componentName) {
            LogUtils2.info(CoWorkKit.TAG, "onServiceDisconnected");
            // Forced, so it replaces a pending delayed release and tears down immediately,
            // notifying the callback.
            CoWorkKit.this.sendReleaseMsg(0, true);
        }
    };
    private final IBinder.DeathRecipient mBinderDeathRecipient = () -> {
        LogUtils2.info(CoWorkKit.TAG, "binderDied");
        sendReleaseMsg(0, true);
    };

    /**
     * Each call makes a remote queryBinder. The wrapper is built from the first non-null binder
     * and reused until release clears it, so later binders are not wrapped again; the getters
     * below and getAudioManager follow the same pattern.
     */
    private DeviceManager getDeviceManager() {
        IBinder binder = queryBinder(BINDER_CAP_DEVICE_MANAGER);
        if (binder == null) {
            LogUtils2.info(TAG, "getDeviceManager null");
            return null;
        }
        if (this.mDeviceManager == null) {
            this.mDeviceManager = DeviceManager.getInstance(binder);
        }
        return this.mDeviceManager;
    }

    private DistributedFileManager getDistributedFileManager() {
        IBinder binder = queryBinder(BINDER_FILE_MANAGER);
        if (binder == null) {
            return null;
        }
        if (this.mDistributedFileManager == null) {
            this.mDistributedFileManager = DistributedFileManager.getInstance(binder);
        }
        return this.mDistributedFileManager;
    }

    private DistributedInsDataManager getDistributedInsDataManager() {
        IBinder binder = queryBinder(BINDER_INSTANT_DATA);
        if (binder == null) {
            return null;
        }
        if (this.mDistributedInsDataManager == null) {
            this.mDistributedInsDataManager = DistributedInsDataManager.getInstance(binder);
        }
        return this.mDistributedInsDataManager;
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists.
     */
    public static CoWorkKit getInstance() {
        if (sInstance == null) {
            synchronized (CoWorkKit.class) {
                if (sInstance == null) {
                    sInstance = new CoWorkKit();
                }
            }
        }
        return sInstance;
    }

    private VdfsSelfKillManager getSelfKillManager() {
        IBinder binder = queryBinder(BINDER_SELF_KILL);
        if (binder == null) {
            return null;
        }
        if (this.mSelfKillManager == null) {
            this.mSelfKillManager = VdfsSelfKillManager.getInstance(binder);
        }
        return this.mSelfKillManager;
    }

    /**
     * Returns 0 if the package is absent, has no metadata or lacks the key, the same value an
     * unset key gives; a connection requires at least 5.
     */
    public static int getVdfsVersion(Context context) {
        Log.d("v_dfs_sdk" + TAG, "getVdfsVersion");
        try {
            return context.getPackageManager().getApplicationInfo(VDFS_PACKAGE, PackageManager.GET_META_DATA).metaData.getInt(VDFS_COWORK_VERSION_META_DATA, 0);
        } catch (Exception e) {
            LogUtils2.errorWithException(TAG, "getVdfsVersion error !", e);
            return 0;
        }
    }

    public static String getVersion() {
        return SDK_VERSION_NAME;
    }

    /**
     * True only when a bind was requested and onServiceConnected has stored a pool, so in the gap
     * between bind and connect it reports false.
     */
    private boolean isConnected() {
        synchronized (this) {
            if (!this.isBind || this.mBinderPool == null) {
                LogUtils2.info(TAG, "isConnected false");
                return false;
            }
            LogUtils2.info(TAG, "isConnected true");
            return true;
        }
    }

    private IBinder queryBinder(int binderType) {
        // Reads the field once, so a release on another thread that nulls it cannot cause a
        // NullPointerException between the check and the call.
        IVDistributedBinderPool binderPool = this.mBinderPool;
        if (binderPool == null) {
            Log.d("v_dfs_sdk" + TAG, "queryBinder mBinderPool == null");
            return null;
        }
        try {
            return binderPool.queryBinder(binderType);
        } catch (RemoteException e) {
            LogUtils2.errorWithException(TAG, "BinderPool queryBinder error !", e);
            return null;
        }
    }

    /**
     * isForce bypasses the already-released guard. The listener is notified once and then dropped,
     * so a second release never calls onDisconnect again. It is told after this object's lock is
     * let go: its own lock is held by a thread that connects (connectService takes this lock).
     */
    private void release(boolean isForce, boolean isNotifyOnDisconnect) {
        // releaseLocked hands back the callback only when notification was asked for and one was
        // registered; it is invoked here, outside the synchronized method.
        IServiceConnectCallback callback = releaseLocked(isForce, isNotifyOnDisconnect);
        if (callback != null) {
            callback.onDisconnect();
        }
    }

    private synchronized IServiceConnectCallback releaseLocked(boolean isForce, boolean isNotifyOnDisconnect) {
        Log.d("v_dfs_sdk" + TAG, "release mIsAlreadyRelease = " + this.mIsAlreadyRelease + ", isForce = " + isForce + ", isNofityOnDisconnect = " + isNotifyOnDisconnect + ", mBinderPool = " + this.mBinderPool);
        // Non-forced calls, which come from the handler message, stop here if release already ran.
        if (!isForce) {
            if (this.mIsAlreadyRelease) {
                return null;
            }
        }
        this.mIsAlreadyRelease = true;
        // Removes every pending message, a delayed release included, so the teardown done here
        // does not run a second time.
        this.mHandler.removeCallbacksAndMessages(null);
        if (this.mBinderPool != null && this.mBinderPool.asBinder() != null) {
            try {
                // unlinkToDeath throws NoSuchElementException when the recipient was never linked,
                // for example after linkToDeath failed; that is only logged.
                this.mBinderPool.asBinder().unlinkToDeath(this.mBinderDeathRecipient, 0);
            } catch (NoSuchElementException e) {
                LogUtils2.errorWithException(TAG, "mBinderDeathRecipient error !", e);
            } finally {
                Log.d("v_dfs_sdk" + TAG, "mBinderPool set null");
            }
        }
        // Cleared before the managers so that isConnected and queryBinder see no pool while the
        // wrappers are released.
        this.mBinderPool = null;
        if (this.mDeviceManager != null) {
            this.mDeviceManager.release();
            this.mDeviceManager = null;
        }
        if (this.mDistributedFileManager != null) {
            this.mDistributedFileManager.release();
            this.mDistributedFileManager = null;
        }
        if (this.mDistributedInsDataManager != null) {
            this.mDistributedInsDataManager.release();
            this.mDistributedInsDataManager = null;
        }
        if (this.mSelfKillManager != null) {
            this.mSelfKillManager.release();
            this.mSelfKillManager = null;
        }
        if (this.mServiceManager != null) {
            this.mServiceManager.release();
            this.mServiceManager = null;
        }
        if (this.mAudioManager != null) {
            this.mAudioManager.release();
            this.mAudioManager = null;
        }
        IServiceConnectCallback callback = null;
        if (isNotifyOnDisconnect && this.mConnectCallback != null) {
            Log.d("v_dfs_sdk" + TAG, "onServiceDisconnected disconnected");
            callback = this.mConnectCallback;
            this.mConnectCallback = null;
        }
        return callback;
    }

    /**
     * With isForce, a pending release is replaced by this one; otherwise the earlier message and
     * its schedule are kept. Example: disConnectService posts a 5000 ms release, then binder death
     * posts a forced 0 ms one, which removes the first and runs release at once.
     */
    private void sendReleaseMsg(long delayTime, boolean isForce) {
        if (isForce) {
            this.mHandler.removeMessages(1);
        } else if (this.mHandler.hasMessages(1)) {
            LogUtils2.info(TAG, "sendReleaseMsg already has ReleaseMsg");
            return;
        }
        LogUtils2.info(TAG, "sendReleaseMsg real delayTime = " + delayTime);
        this.mHandler.sendEmptyMessageDelayed(1, delayTime);
    }

    public void connectService(Context context, IServiceConnectCallback connectCallback) {
        // A null context or callback is ignored without any report.
        if (context != null && connectCallback != null) {
            this.mContext = context;
            // Already connected: only the callback is swapped, and onConnected runs synchronously
            // on the caller's thread.
            if (isConnected()) {
                this.mConnectCallback = connectCallback;
                LogUtils2.info(TAG, "connectService is connected");
                this.mConnectCallback.onConnected();
                return;
            }
            // A pending release message means a previous session is still winding down. It is
            // cancelled and a forced release runs now, which tells the old callback onDisconnect
            // only in that case.
            boolean isAlreadySend = this.mHandler.hasMessages(1);
            this.mHandler.removeMessages(1);
            release(true, isAlreadySend);
            this.mConnectCallback = connectCallback;
            LogUtils2.info(TAG, "binder service");
            Intent service = new Intent(VDFS_ACTION);
            service.setComponent(new ComponentName(VDFS_PACKAGE, VDFS_CLASS));
            service.setPackage(VDFS_PACKAGE);
            // The extras tell the service the binding app's package, the SDK package and its
            // version code.
            service.putExtra("bind_package", context.getPackageName());
            service.putExtra("bind_cowork", VDFS_COWORK);
            service.putExtra("sdk_version_code", SDK_VERSION_CODE);
            // Binds through the application context so the binding does not depend on the context
            // passed in; isBind is set whatever bindService returns.
            this.mContext.getApplicationContext().bindService(service, this.mConn, Context.BIND_AUTO_CREATE);
            this.isBind = true;
        }
    }

    public void disConnectService() {
        Log.d("v_dfs_sdk" + TAG, "disConnectService");
        // mContext is set only by connectService, so calling this first does nothing.
        if (this.mContext == null) {
            LogUtils2.warn(TAG, "disConnectService, Invalid Context.");
            return;
        }
        // Listeners are unregistered before unbinding, while the pool can still supply the
        // self-kill binder.
        VdfsSelfKillManager selfKillManager = getSelfKillManager();
        if (selfKillManager != null) {
            selfKillManager.unregisterAllListeners(this.mContext.getPackageName());
        }
        if (this.isBind) {
            Log.d("v_dfs_sdk" + TAG, "disConnectService unbindService");
            try {
                this.isBind = false;
                // A client's own unbindService does not trigger onServiceDisconnected, so this
                // delayed message is what runs release here. It is queued before unbinding and is
                // kept if one is already pending.
                sendReleaseMsg(5000, false);
                // Unbinds through the application context, the same context bindService used.
                this.mContext.getApplicationContext().unbindService(this.mConn);
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "disConnectService failed.", e);
            }
        } else {
            LogUtils2.warn(TAG, "disConnectService, Has Unbind.");
        }
    }

    public VdfsAudioManager getAudioManager() {
        IBinder binder = queryBinder(BINDER_AUDIO_MANAGER);
        if (binder == null) {
            return null;
        }
        if (mAudioManager == null) {
            mAudioManager = VdfsAudioManager.getInstance(binder);
        }
        return mAudioManager;
    }

    /**
     * Maps a class-name constant to its getter. An unknown name returns null, and a null name
     * throws NullPointerException from the string switch.
     */
    public BaseManager getKitService(String manager) {
        switch (manager) {
            case DISTRIBUTED_INSTANT_CLASS:
                return getDistributedInsDataManager();
            case DISTRIBUTED_FILE_CLASS:
                return getDistributedFileManager();
            case DEVICE_MANAGER_CLASS:
                return getDeviceManager();
            case VDFS_KILL_CLASS:
                return getSelfKillManager();
            case VDFS_SERVICE_MANAGER_CLASS:
                return getServiceManager();
            case AUDIO_MANAGER_CLASS:
                return getAudioManager();
            default:
                return null;
        }
    }

    public VdfsServiceManager getServiceManager() {
        IBinder binder = queryBinder(BINDER_SERVICE_MANAGER);
        if (binder == null) {
            LogUtils2.info(TAG, "getServiceManager null");
            return null;
        }
        if (this.mServiceManager == null) {
            this.mServiceManager = VdfsServiceManager.getInstance(binder);
        }
        LogUtils2.info(TAG, "getServiceManager " + this.mServiceManager);
        return this.mServiceManager;
    }

    /**
     * Whether the device service is bound and its binder pool is held, so that managers can be
     * handed out.
     */
    public boolean isServiceConnected() {
        return isConnected();
    }
}
