/*
 * Reports property Bundles per business code, for either the local device or a peer device.
 */
package com.vivo.cowork.callback;

import android.os.Bundle;

public interface IPropertyChangeListener {
    void onLocalPropertyChanged(int business, Bundle properties);

    void onPeerPropertyChanged(String deviceId, int business, Bundle properties);
}
