/*
 * Stand-in for the phone's device service (package com.vivo.vdfs): its audio server, the binder
 * queryBinder(5) hands out. It keeps the audio businesses that were started, lists them, and
 * tells each business's listener when it starts and stops ("state": 1 started, 0 stopped).
 */
package com.vivo.vdfs.service;

import android.os.Bundle;
import android.os.RemoteException;

import com.vivo.cowork.constant.ReturnCode;
import com.vivo.cowork.mediaserver.audioserver.AudioBusinessInfo;
import com.vivo.cowork.mediaserver.audioserver.IAudioServerManager;
import com.vivo.cowork.mediaserver.audioserver.IVAudioStateListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AudioServerBinder extends IAudioServerManager.Stub {
    private final Map<Integer, AudioBusinessInfo> started = new LinkedHashMap<>();
    private final Map<Integer, Bundle> eventParams = new LinkedHashMap<>();

    @Override
    public synchronized List getAudioBusinessList() {
        return new ArrayList<>(started.values());
    }

    @Override
    public synchronized void setEventParam(int id, int type, Bundle bundle) {
        Bundle params = bundle == null ? new Bundle() : new Bundle(bundle);
        params.putInt("type", type);
        eventParams.put(id, params);
    }

    @Override
    public int startAudioServer(int id, AudioBusinessInfo audioBusinessInfo, Bundle bundle, IVAudioStateListener listener) {
        if (audioBusinessInfo == null) {
            return ReturnCode.ERROR_CODE_INVALID_ARGUMENT;
        }
        synchronized (this) {
            started.put(id, audioBusinessInfo);
        }
        notifyState(id, 1, listener);
        return ReturnCode.SUCCESS;
    }

    @Override
    public void stopAudioServer(int id, IVAudioStateListener listener) {
        stopAudioServerV2(id, listener);
    }

    @Override
    public int stopAudioServerV2(int id, IVAudioStateListener listener) {
        AudioBusinessInfo removed;
        synchronized (this) {
            removed = started.remove(id);
        }
        if (removed == null) {
            return ReturnCode.ERROR_CODE_FAILED;
        }
        notifyState(id, 0, listener);
        return ReturnCode.SUCCESS;
    }

    private static void notifyState(int id, int state, IVAudioStateListener listener) {
        if (listener == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("business", id);
        bundle.putInt("state", state);
        try {
            listener.onAudioStateChanged(bundle);
        } catch (RemoteException e) {
            // The app's side is gone.
        }
    }
}
