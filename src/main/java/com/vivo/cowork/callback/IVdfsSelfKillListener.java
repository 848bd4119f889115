package com.vivo.cowork.callback;

/**
 * App-side listener asked before the device service kills its process. onVdfsKill returns 0 to
 * allow the kill, any other code refuses it. onVdfsKillImmediately announces a kill that cannot be
 * refused; it does nothing unless overridden.
 */
public interface IVdfsSelfKillListener {
    int onVdfsKill(int killReason);

    /**
     * The empty default lets implementers override only onVdfsKill.
     */
    default void onVdfsKillImmediately() {
    }
}
