/*
 * Stand-in for the tracking SDK's entry com.vivo.vcode.TrackerConfig: init keeps the app's settings
 * in TrackerConfigImpl and hands com.vivo.vcode.Tracker its ITracker (TrackerImpl, through
 * holder.TrackerHolder); tracking is off until setTrackerEnable(true).
 */
package com.vivo.vcode;

import android.app.Application;
import android.content.Context;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.TrackerImpl;
import com.vivo.vcodeimpl.identifier.IIdentifier;

import holder.TrackerHolder;

public final class TrackerConfig {
    private static volatile String sIdentifierModuleId;
    private static volatile int sIdentifierFlags;

    private TrackerConfig() {
    }

    public static void init(Context context, boolean debug, IIdentifier identifier) {
        TrackerConfigImpl.getInstance().init(context, sIdentifierModuleId, debug, identifier);
        TrackerHolder.tracker = TrackerImpl.getInstance();
    }

    /** Init for a component module (a library inside the app) with its own module info. */
    public static void initByComponent(Application application, boolean debug, ModuleInfo moduleInfo) {
        TrackerConfigImpl.getInstance().init(application, moduleInfo.getModuleId(), debug, null);
        TrackerHolder.tracker = TrackerImpl.getInstance();
    }

    /** Which ids the module may read (flags), before init. */
    public static void setIdentifier(String moduleId, int flags) {
        sIdentifierModuleId = moduleId;
        sIdentifierFlags = flags;
    }

    public static int getIdentifierFlags() {
        return sIdentifierFlags;
    }

    public static void setTrackerEnable(boolean enable) {
        TrackerConfigImpl.getInstance().setTrackerEnabled(enable);
    }

    public static boolean isTrackerEnabled() {
        return TrackerConfigImpl.getInstance().isTrackerEnabled();
    }

    public static String getModuleId() {
        return TrackerConfigImpl.getInstance().getModuleId();
    }
}
