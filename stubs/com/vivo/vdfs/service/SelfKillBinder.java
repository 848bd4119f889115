/*
 * Stand-in for the phone's device service (package com.vivo.vdfs): its self-kill manager, the
 * binder queryBinder(3) hands out. Before the service would stop, requestKill asks every
 * registered listener; any answer other than 0 refuses the kill.
 */
package com.vivo.vdfs.service;

import android.os.RemoteException;

import com.vivo.cowork.callback.VdfsKillListener;
import com.vivo.cowork.constant.ReturnCode;
import com.vivo.cowork.vdfskill.VdfsKillManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SelfKillBinder extends VdfsKillManager.Stub {
    private final List<VdfsKillListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public int registerVdfsKillListener(VdfsKillListener listener) {
        if (listener == null) {
            return ReturnCode.ERROR_CODE_INVALID_ARGUMENT;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        return ReturnCode.SUCCESS;
    }

    @Override
    public int unregisterVdfsKillListener(VdfsKillListener listener) {
        return listeners.remove(listener) ? ReturnCode.SUCCESS : ReturnCode.ERROR_CODE_FAILED;
    }

    /**
     * Asks every listener; true when all allow the kill (answer 0), false at the first refusal.
     */
    public boolean requestKill(int ownerPid) {
        for (VdfsKillListener listener : listeners) {
            try {
                if (listener.onVdfsKill(ownerPid) != 0) {
                    return false;
                }
            } catch (RemoteException e) {
                // A listener that is gone cannot refuse.
            }
        }
        return true;
    }

    /**
     * Tells every listener that the service stops now.
     */
    public void killImmediately() {
        for (VdfsKillListener listener : listeners) {
            try {
                listener.onVdfsKillImmediately();
            } catch (RemoteException e) {
                // A listener that is gone needs no notice.
            }
        }
    }
}
