package com.vivo.cowork.callback;

/**
 * Told how the link to the device service goes: connected, refused with a code (-4 service too
 * old, -5 service missing), disconnected, or its binder died.
 */
public interface IServiceConnectCallback {
    void onConnected();

    void onConnectFailed(int errorCode);

    void onDisconnect();

    /**
     * A default no-op, so implementers override it only when they need to react to binder death.
     */
    default void onLinkToDeath() {
    }
}
