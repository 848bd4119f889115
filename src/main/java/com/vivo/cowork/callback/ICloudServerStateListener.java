/*
 * Listener for server status reports: a reason code and a Bundle of status.
 */
package com.vivo.cowork.callback;

import android.os.Bundle;

public interface ICloudServerStateListener {
    void onServerStatus(int reason, Bundle status);
}
