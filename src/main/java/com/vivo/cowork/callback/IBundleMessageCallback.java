/*
 * Generic callback carrying an integer code and a Bundle payload.
 */
package com.vivo.cowork.callback;

import android.os.Bundle;

public interface IBundleMessageCallback {
    void onCallback(int code, Bundle bundle);
}
