/*
 * Audio listener; its state, raw-data and round-trip-time hooks all default to no-ops.
 */
package com.vivo.cowork.callback;

import android.os.Bundle;

public interface IAudioStateListener {
    default void onAudioStateChanged(Bundle bundle) {
    }

    default void onReceiveAudioData(byte[] audioData) {
    }

    default void onAudioDataRttUpdate(long rtt) {
    }
}
