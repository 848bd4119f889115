package network;

import android.os.Bundle;

/**
 * Hears of network changes; the bundle's "network_type" is 1 on Wi-Fi, 0 on another network and
 * -1 without one.
 */
public interface NetworkListener {
    void onNetworkChange(Bundle bundle);
}
