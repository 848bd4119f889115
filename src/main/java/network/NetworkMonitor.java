package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the default network (from the first listener on) and tells the listeners its type.
 */
public final class NetworkMonitor {
    public static final int TYPE_NONE = -1;
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_WIFI = 1;
    private static final CopyOnWriteArrayList<NetworkListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static boolean registered;

    private NetworkMonitor() {
    }

    public static void addListener(NetworkListener listener) {
        LISTENERS.addIfAbsent(listener);
        register();
    }

    private static synchronized void register() {
        if (registered) {
            return;
        }
        Context context = TrackerConfigImpl.getInstance().getContext();
        ConnectivityManager cm = context == null ? null : context.getSystemService(ConnectivityManager.class);
        if (cm == null) {
            return;
        }
        cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities caps) {
                dispatch(caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? TYPE_WIFI : TYPE_OTHER);
            }

            @Override
            public void onLost(Network network) {
                dispatch(TYPE_NONE);
            }
        });
        registered = true;
    }

    /** Tells every listener the network type. */
    public static void dispatch(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("network_type", type);
        for (NetworkListener listener : LISTENERS) {
            listener.onNetworkChange(bundle);
        }
    }
}
