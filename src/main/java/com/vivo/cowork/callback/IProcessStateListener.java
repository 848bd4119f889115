package com.vivo.cowork.callback;

/**
 * The peer variant adds a second string before the state int.
 */
public interface IProcessStateListener {
    void onLocalProcessStateChanged(String str, int i);

    void onPeerProcessStateChanged(String str, String str2, int i);
}
