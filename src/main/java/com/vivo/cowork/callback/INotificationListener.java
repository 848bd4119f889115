/*
 * Notification listener whose single string-and-Bundle hook defaults to a no-op.
 */
package com.vivo.cowork.callback;

import android.os.Bundle;

public interface INotificationListener {
    default void onReceive(String str, Bundle bundle) {
    }
}
