/*
 * Stand-in for the tracking SDK's com.vivo.vcodecommon.net.NetworkUtils: whether the device is on
 * Wi-Fi, from the ConnectivityManager of the tracker's context.
 */
package com.vivo.vcodecommon.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.vivo.vcodeimpl.TrackerConfigImpl;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isWifi() {
        Context context = TrackerConfigImpl.getInstance().getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}
