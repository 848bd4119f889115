/*
 * Pair of notifications for a client service connecting and disconnecting.
 */
package com.vivo.cowork.callback;

public interface IClientServiceListener {
    void onServiceConnected();

    void onServiceDisconnected();
}
