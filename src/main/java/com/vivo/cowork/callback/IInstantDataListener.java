package com.vivo.cowork.callback;

import android.os.Bundle;

/**
 * Only onRec is abstract. The byte payload and send result hooks default to no-ops.
 */
public interface IInstantDataListener {
    void onRec(String str, Bundle bundle);

    default void onRecData(String str, Bundle bundle, byte[] bArr) {
    }

    default void onSendResult(String str, int i, Bundle bundle) {
    }
}
