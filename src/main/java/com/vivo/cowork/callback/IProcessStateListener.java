/*
 * Reports process state changes for a package, locally or on a peer device.
 */
package com.vivo.cowork.callback;

public interface IProcessStateListener {
    void onLocalProcessStateChanged(String packageName, int state);

    void onPeerProcessStateChanged(String deviceId, String packageName, int state);
}
