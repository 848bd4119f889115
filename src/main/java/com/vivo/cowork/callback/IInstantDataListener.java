/*
 * Listener for instant data: onRec must be implemented, while the byte-payload and send-result
 * hooks default to no-ops.
 */
package com.vivo.cowork.callback;

import android.os.Bundle;

public interface IInstantDataListener {
    void onRec(String srcDeviceId, Bundle result);

    default void onRecData(String srcDeviceId, Bundle result, byte[] data) {
    }

    default void onSendResult(String deviceId, int reason, Bundle data) {
    }
}
