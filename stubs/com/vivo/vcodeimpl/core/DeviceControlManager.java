/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.core.DeviceControlManager: the device state
 * that uploads wait for (not power saving, connected, idle = screen off), read from the system
 * services of the tracker's context.
 */
package com.vivo.vcodeimpl.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.PowerManager;

import com.vivo.vcodeimpl.TrackerConfigImpl;

public final class DeviceControlManager {
    private static final DeviceControlManager INSTANCE = new DeviceControlManager();

    private DeviceControlManager() {
    }

    public static DeviceControlManager getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return TrackerConfigImpl.getInstance().getContext();
    }

    public boolean isPowerSaving() {
        Context context = context();
        PowerManager pm = context == null ? null : context.getSystemService(PowerManager.class);
        return pm != null && pm.isPowerSaveMode();
    }

    public boolean isConnected() {
        Context context = context();
        ConnectivityManager cm = context == null ? null : context.getSystemService(ConnectivityManager.class);
        return cm != null && cm.getActiveNetwork() != null;
    }

    public boolean isIdle() {
        Context context = context();
        PowerManager pm = context == null ? null : context.getSystemService(PowerManager.class);
        return pm != null && !pm.isInteractive();
    }
}
