/*
 * Lets an app register IVdfsSelfKillListener callbacks with a remote VdfsKillManager, and forwards
 * the remote kill notifications back to them. Each app listener is paired with its own
 * VdfsKillListenerImpl binder in mSelfKillListeners, and the remote side registers that binder,
 * not the app object. The remote stub comes from getInstance(IBinder) or updateBinder; without a
 * stub, registrations are only recorded locally and return -1. registerAllListeners later replays
 * every recorded binder, while unregisterAllListeners removes them remotely but keeps the local
 * map. A default listener returning 0 is registered when the map is empty at registerAllListeners,
 * and is dropped as soon as an app listener registers.
 */
package com.vivo.cowork.vdfskill;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.vivo.cowork.callback.IVdfsSelfKillListener;
import com.vivo.cowork.callback.VdfsKillListener;
import com.vivo.cowork.device.BaseManager;
import com.vivo.cowork.sdk.CoWorkClient;
import com.vivo.cowork.sdk.CoWorkKit;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import storage.MapUtil;
import com.vivo.connectcenter.common.utils.LogUtils2;

public class VdfsSelfKillManager extends BaseManager {
    private static final String LOG_TAG = "v_dfs_sdk";
    private static final String TAG = "VdfsSelfKillManager";
    /**
     * Marked volatile so that the unsynchronized null check in getInstance(IBinder) sees a fully
     * built instance.
     */
    private static volatile VdfsSelfKillManager singleton = null;
    /**
     * Maps each binder-side wrapper to the app listener it forwards to. Lookups by value go
     * through MapUtil.findKey, and ConcurrentHashMap lets the callbacks read the map while
     * registrations change it.
     */
    private final Map<VdfsKillListenerImpl, IVdfsSelfKillListener> mSelfKillListeners =
            new ConcurrentHashMap<>();
    /**
     * Returns 0 from onVdfsKill, the same value VdfsKillListenerImpl returns when no listener
     * answers.
     */
    private IVdfsSelfKillListener mDefaultSelfKillListener = new IVdfsSelfKillListener() {
        @Override
        public int onVdfsKill(int killOwnerPid) {
            return 0;
        }

    };

    private VdfsSelfKillManager() {
    }

    private VdfsKillManager mSelfKillManagerStub;

    private VdfsSelfKillManager(VdfsKillManager selfKillManagerStub) {
        mSelfKillManagerStub = selfKillManagerStub;
    }

    /**
     * Uses double-checked creation. A null binder never creates an instance and may return null.
     * Once singleton exists the binder is ignored, so an instance made earlier by getInstance()
     * keeps its null stub until updateBinder attaches one.
     */
    public static VdfsSelfKillManager getInstance(IBinder iBinder) {
        if (singleton == null && iBinder != null) {
            synchronized (VdfsSelfKillManager.class) {
                if (singleton == null) {
                    VdfsKillManager mSelfKillManager = VdfsKillManager.Stub.asInterface(iBinder);
                    singleton = new VdfsSelfKillManager(mSelfKillManager);
                }
            }
        }
        return singleton;
    }

    /**
     * Creates an instance with no stub if none exists, so calls that need the remote side log or
     * return -1 until updateBinder runs.
     */
    public static VdfsSelfKillManager getInstance() {
        synchronized (VdfsSelfKillManager.class) {
            if (singleton == null) {
                singleton = new VdfsSelfKillManager();
            }
        }
        return singleton;
    }

    /**
     * A null binder is only logged, and the current stub is kept.
     */
    public void updateBinder(IBinder iBinder) {
        LogUtils2.info(TAG, "updateBinder iBinder: " + iBinder);
        if (iBinder != null) {
            this.mSelfKillManagerStub = VdfsKillManager.Stub.asInterface(iBinder);
        }
    }

    /**
     * Clears the shared instance and this instance's stub, but mSelfKillListeners keeps its
     * entries on the old object.
     */
    public void release() {
        singleton = null;
        mSelfKillManagerStub = null;
    }

    /**
     * The package name is only logged; passing -1 also skips the business log line below.
     */
    public void unregisterAllListeners(String packageName) {
        LogUtils2.info(TAG, "unregisterAllListeners pkgName: " + packageName);
        unregisterAllListeners(-1);
    }

    public void unregisterAllListeners(int business) {
        if (business != -1) {
            Log.d(LOG_TAG + TAG, "unregisterAllListeners business: " + business);
        }
        if (mSelfKillManagerStub == null) {
            LogUtils2.warn(TAG, "unregisterAllListeners error: binder is null");
            return;
        }
        // Only the remote registrations are dropped; the local map stays, so registerAllListeners
        // can register the same binders again. The first failing call ends the loop, and later
        // listeners are not attempted.
        try {
            Set<VdfsKillListenerImpl> killListeners = mSelfKillListeners.keySet();
            for (VdfsKillListenerImpl killListener : killListeners) {
                mSelfKillManagerStub.unregisterVdfsKillListener(killListener);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "unregisterAllListeners error !", e);
        }
    }

    public void registerAllListeners(String packageName) {
        LogUtils2.info(TAG, "registerAllListeners pkgName: " + packageName);
        registerAllListeners(-1);
    }

    public void registerAllListeners(int business) {
        if (business != -1) {
            Log.d(LOG_TAG + TAG, "registerAllListeners business: " + business);
        }
        if (mSelfKillManagerStub == null) {
            LogUtils2.warn(TAG, "registerAllListeners error: binder is null");
            return;
        }
        // With no recorded listener, the default one goes through registerVdfsKillListener, which
        // records it with a new wrapper and registers that wrapper. Otherwise each recorded
        // wrapper is registered again without touching the map.
        try {
            if (mSelfKillListeners.isEmpty()) {
                registerVdfsKillListener(mDefaultSelfKillListener);
            } else {
                Set<VdfsKillListenerImpl> killListeners = mSelfKillListeners.keySet();
                for (VdfsKillListenerImpl killListener : killListeners) {
                    mSelfKillManagerStub.registerVdfsKillListener(killListener);
                }
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "registerAllListeners error !", e);
        }
    }

    public int unregisterVdfsKillListener(IVdfsSelfKillListener selfKillListener) {
        if (selfKillListener == null) {
            throw new IllegalArgumentException();
        }
        if (selfKillListener == mDefaultSelfKillListener) {
            Log.d(LOG_TAG + TAG, "unregister default selfKillListener");
        } else {
            Log.d(LOG_TAG + TAG, "unregister user selfKillListener");
        }
        // An unknown listener returns -1 without a remote call. For a known one the local entry is
        // removed first, so it stays removed even if the stub is null or the remote call throws;
        // both of those cases also return -1.
        if (mSelfKillListeners.containsValue(selfKillListener)) {
            VdfsKillListenerImpl killListener = MapUtil.findKey(mSelfKillListeners, selfKillListener);
            if (killListener == null) {
                return -1;
            }
            mSelfKillListeners.remove(killListener);

            try {
                if (mSelfKillManagerStub != null) {
                    return mSelfKillManagerStub.unregisterVdfsKillListener(killListener);
                }
            } catch (RemoteException | RuntimeException e) {
                LogUtils2.errorWithException(TAG, "unregisterVdfsKillListener error !", e);
            }
        }
        return -1;
    }

    public int registerVdfsKillListener(IVdfsSelfKillListener selfKillListener) {
        if (selfKillListener == null) {
            throw new IllegalArgumentException();
        }
        if (selfKillListener == mDefaultSelfKillListener) {
            Log.d(LOG_TAG + TAG, "register default selfKillListener");
        } else {
            // Registering an app listener first drops the default one; if the default was never
            // recorded, this returns -1 and changes nothing.
            unregisterVdfsKillListener(mDefaultSelfKillListener);  // 注册用户自定义回调时取消默认回调
            Log.d(LOG_TAG + TAG, "register user selfKillListener");
        }

        VdfsKillListenerImpl killListener;
        // A listener that is already recorded reuses its existing wrapper, so the same binder is
        // sent again instead of a second wrapper being made.
        if (!mSelfKillListeners.containsValue(selfKillListener)) {
            killListener = new VdfsKillListenerImpl();
            mSelfKillListeners.put(killListener, selfKillListener);
        } else {
            killListener = MapUtil.findKey(mSelfKillListeners, selfKillListener);
        }

        // The entry is recorded even when no stub is set, so a later registerAllListeners will
        // register it. The return value is the remote result, or -1 when the stub is missing or
        // the call fails.
        try {
            if (mSelfKillManagerStub != null && killListener != null) {
                return mSelfKillManagerStub.registerVdfsKillListener(killListener);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "registerVdfsKillListener error !", e);
        }
        return -1;
    }

    /**
     * Binder-side callback object. Each instance finds its app listener by looking itself up in
     * mSelfKillListeners, so a wrapper that has been removed from the map forwards nothing.
     */
    public class VdfsKillListenerImpl extends VdfsKillListener.Stub {
        private VdfsKillListenerImpl() {
        }

        @Override
        public int onVdfsKill(int killOwnerPid) {
            Log.d(LOG_TAG + TAG, "SelfKillListenerImpl onKillSelf");
            CoWorkClient.getInstance().checkManagerCallback();
            try {
                if (mSelfKillListeners != null) {
                    // A non-zero result from the app listener is returned to the remote caller; no
                    // listener, a zero result or any exception gives 0.
                    IVdfsSelfKillListener selfKillListener = mSelfKillListeners.get(this);
                    if (selfKillListener != null) {
                        Log.d(LOG_TAG + TAG, "SelfKillListenerImpl onKillSelf_2");
                        int ret = selfKillListener.onVdfsKill(killOwnerPid);
                        if (ret != 0) {
                            return ret;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onVdfsKill error !", e);
            }
            return 0;
        }

        @Override
        public void onVdfsKillImmediately() {

            Log.d(LOG_TAG + TAG, "SelfKillListenerImpl onVdfsKillImmediately");
            CoWorkClient.getInstance().checkManagerCallback();
            try {
                if (mSelfKillListeners != null) {
                    // The client disconnects through CoWorkKit and CoWorkClient only when a
                    // listener is mapped and its callback returns normally; an exception skips the
                    // disconnect and is logged.
                    IVdfsSelfKillListener selfKillListener = mSelfKillListeners.get(this);
                    if (selfKillListener != null) {
                        Log.d(LOG_TAG + TAG, "SelfKillListenerImpl callback onVdfsKillImmediately");
                        selfKillListener.onVdfsKillImmediately();

                        Log.d(LOG_TAG + TAG, "SelfKillListenerImpl callback onVdfsKillImmediately finish，next unbind");
                        CoWorkKit.getInstance().disConnectService();
                        CoWorkClient.getInstance().disconnectServiceInternal();
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onVdfsKill error !", e);
            }
        }
    }
}
