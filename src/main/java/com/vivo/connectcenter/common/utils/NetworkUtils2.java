/*
 * Answers network-state questions through ConnectivityManager, returning false rather than failing
 * when the context or the service is missing. One check looks for a VPN transport in the active
 * network's capabilities. The others read the legacy active NetworkInfo and differ in what they
 * require: Wi-Fi or mobile and connected, any type connected, or merely available.
 */
package com.vivo.connectcenter.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import accessibility.LogMessageUtils;
import app.connect.AppContext;

public final class NetworkUtils2 {
    /**
     * Checks whether a VPN transport is currently active.
     *
     * @param context current context
     * @return true when a VPN transport is present
     */
    public static boolean hasVpnTransport(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                LogUtils2.info("NetworkUtils", "networkCapabilities -> " + networkCapabilities);
                // When no network is active the capabilities come back null; the exception that
                // follows, like any other here, is caught below, so the method answers false.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogMessageUtils.logExceptionInfo("[checkVpn], e = ", e, "NetworkUtils");
        }
        return false;
    }

    /**
     * false：无wifi或移动网络连接
     * true:wifi或移动网络连接中
     */
    public static boolean isMobileOrWifiConnected() {
        // Uses the application context, so callers need no context of their own; a null app gives
        // false.
        Context context = AppContext.app;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // All three conditions must hold: info present, state CONNECTED, and type Wi-Fi or
                // mobile; for example, a connected Ethernet network gives false.
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the given context's device has a connected network of any type.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Accepts any network type, unlike isMobileOrWifiConnected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Whether the app's device has a connected network of any type.
     */
    public static boolean isNetworkConnected() {
        return isNetworkConnected(AppContext.app);
    }

    /**
     * Whether the app's device has an active network that is available for use.
     */
    public static boolean isNetworkAvailable() {
        Context context = AppContext.app;
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // isAvailable is weaker than isConnected: a network can be available before a connection
        // is made, so this can be true where isNetworkConnected is false.
        return networkInfo != null && networkInfo.isAvailable();
    }
}
