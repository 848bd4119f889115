/*
 * Connect result callback whose success and error methods both return without doing anything.
 */
package app.devicecard;

import u1.ConnectResultCallback;

/**
 * Connect Empty Result Observer
 */
public final class EmptyConnectCallback implements ConnectResultCallback {
    @Override
    public final void onConnectError() {
    }

    @Override
    public final void onConnectSuccess() {
    }
}
