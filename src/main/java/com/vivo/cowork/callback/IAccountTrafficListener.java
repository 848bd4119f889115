/*
 * Listener told of traffic limits, with a reason code and a Bundle of limits.
 */
package com.vivo.cowork.callback;

import android.os.Bundle;

public interface IAccountTrafficListener {
    void onTrafficLimit(int reason, Bundle trafficLimits);
}
