/*
 * Client-side facade, held as a process-wide singleton, for reaching the remote
 * IAudioServerManager. Each public method first asks CoWorkClient.checkManagerMethod and stops
 * when it returns nonzero. It then forwards the call over binder and logs remote or runtime
 * failures instead of throwing them. startAudioServer registers one AudioStateListenerImpl with
 * the server to relay callbacks to the caller's IAudioStateListener, and the stop methods hand
 * that same stub back, then drop both references. The binder proxy comes from
 * getInstance(IBinder), or from a later updateBinder for an instance made by getInstance().
 */
package com.vivo.cowork.mediaserver.audioserver;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.cowork.callback.IAudioStateListener;
import com.vivo.cowork.device.BaseManager;
import com.vivo.cowork.sdk.CoWorkClient;

import java.util.List;

import com.vivo.connectcenter.common.utils.LogUtils2;

public class VdfsAudioManager extends BaseManager {
    private static final String TAG = "VdfsAudioManager";
    private static volatile VdfsAudioManager singleton;
    /**
     * The caller's listener; it is read on each callback, so replacing it redirects the existing
     * stub's callbacks.
     */
    private IAudioStateListener mAudioStateListener;
    private IAudioServerManager mAudioServerManager;
    /**
     * Binder stub handed to the server; it is reused across starts until a stop clears it.
     */
    private AudioStateListenerImpl mListenerImpl;

    /**
     * Non-static, so every callback reads the enclosing manager's current mAudioStateListener;
     * exceptions thrown by that listener are logged and do not reach the server.
     */
    public class AudioStateListenerImpl extends IVAudioStateListener.Stub {
        @Override
        public void onAudioDataRttUpdate(long rtt) {
            CoWorkClient.getInstance().checkManagerCallback();
            try {
                if (mAudioStateListener != null) {
                    mAudioStateListener.onAudioDataRttUpdate(rtt);
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onReceiveAudioData error !", e);
            }
        }

        @Override
        public void onAudioStateChanged(Bundle bundle) {
            CoWorkClient.getInstance().checkManagerCallback();
            try {
                if (mAudioStateListener != null) {
                    mAudioStateListener.onAudioStateChanged(bundle);
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onReceiveAudioData error !", e);
            }
        }

        @Override
        public void onReceiveAudioData(byte[] bytes) {
            CoWorkClient.getInstance().checkManagerCallback();
            try {
                if (mAudioStateListener != null) {
                    mAudioStateListener.onReceiveAudioData(bytes);
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onReceiveAudioData error !", e);
            }
        }
    }

    private VdfsAudioManager() {
    }

    private VdfsAudioManager(IAudioServerManager audioServerManager) {
        this.mAudioServerManager = audioServerManager;
    }

    /**
     * Double-checked locking on the volatile field builds the instance once. With a null binder
     * and no instance yet it returns null, and once an instance exists the binder argument is
     * ignored.
     */
    public static VdfsAudioManager getInstance(IBinder iBinder) {
        if (singleton == null && iBinder != null) {
            synchronized (VdfsAudioManager.class) {
                if (singleton == null) {
                    singleton = new VdfsAudioManager(IAudioServerManager.Stub.asInterface(iBinder));
                }
            }
        }
        return singleton;
    }

    public List getAudioBusinessList() {
        if (CoWorkClient.getInstance().checkManagerMethod("getAudioBusinessList") != 0) {
            return null;
        }
        try {
            return this.mAudioServerManager.getAudioBusinessList();
        } catch (RemoteException|RuntimeException e) {
            LogUtils2.errorWithException(TAG, "getAudioBusinessList error :", e);
            return null;
        }
    }

    /**
     * Creates an instance with no server proxy when none exists; updateBinder must supply one
     * before calls can reach the server.
     */
    public static VdfsAudioManager getInstance() {
        synchronized (VdfsAudioManager.class) {
            if (singleton == null) {
                singleton = new VdfsAudioManager();
            }
        }
        return singleton;
    }

    /**
     * Clears the shared instance so the next getInstance builds a new one; the listener fields of
     * this object stay set.
     */
    public void release() {
        singleton = null;
        this.mAudioServerManager = null;
    }

    public void setEventParam(int audioBusiness, int eventType, Bundle bundle) {
        if (CoWorkClient.getInstance().checkManagerMethod("setEventParam") != 0) {
            return;
        }
        try {
            this.mAudioServerManager.setEventParam(audioBusiness, eventType, bundle);
        } catch (RemoteException|RuntimeException e) {
            LogUtils2.errorWithException(TAG, "setEventParam error :", e);
        }
    }

    public int startAudioServer(int businessType, AudioBusinessInfo audioParams, Bundle debugParams,
            IAudioStateListener audioStateListener) {
        // A nonzero check result is returned to the caller unchanged.
        int checkManagerMethod = CoWorkClient.getInstance().checkManagerMethod("startAudioServer");
        if (checkManagerMethod != 0) {
            return checkManagerMethod;
        }
        IAudioServerManager serverManager = this.mAudioServerManager;
        // 204 is also what a failed remote call returns below.
        if (serverManager == null || serverManager.asBinder() == null) {
            return 204;
        }
        try {
            // With no listener the server receives null, and the stored listener and stub are left
            // as they were.
            if(audioStateListener == null) {
                return this.mAudioServerManager.startAudioServer(businessType, audioParams, debugParams, null);
            }
            this.mAudioStateListener = audioStateListener;
            if(this.mListenerImpl == null){
                this.mListenerImpl = new AudioStateListenerImpl();
            }
            return this.mAudioServerManager.startAudioServer(businessType, audioParams, debugParams, this.mListenerImpl);
        } catch (RemoteException|RuntimeException e) {
            LogUtils2.errorWithException(TAG, "startAudioServer error :", e);
            return 204;
        }
    }

    public void stopAudioServer(int channelType) {
        if (CoWorkClient.getInstance().checkManagerMethod("stopAudioServer") != 0) {
            return;
        }
        try {
            this.mAudioServerManager.stopAudioServer(channelType, this.mListenerImpl);
            // References are cleared only after the remote call returns; if it throws, they stay
            // set.
            this.mListenerImpl = null;
            this.mAudioStateListener = null;
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "stopAudioServer error :", e);
        }
    }

    public int stopAudioServerV2(int businessType) {
        int checkManagerMethod = CoWorkClient.getInstance().checkManagerMethod("stopAudioServerV2");
        if (checkManagerMethod != 0) {
            return checkManagerMethod;
        }
        try {
            int stopAudioServerV2 = this.mAudioServerManager.stopAudioServerV2(businessType, this.mListenerImpl);
            this.mListenerImpl = null;
            this.mAudioStateListener = null;
            return stopAudioServerV2;
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "stopAudioServerV2 error :", e);
            return 204;
        }
    }

    /**
     * A null binder is logged and then ignored, keeping the current proxy.
     */
    public void updateBinder(IBinder iBinder) {
        LogUtils2.info(TAG, "updateBinder iBinder: " + iBinder);
        if (iBinder != null) {
            this.mAudioServerManager = IAudioServerManager.Stub.asInterface(iBinder);
        }
    }
}
