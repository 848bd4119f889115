/*
 * Uses reflection at class load to create a performance manager instance and look up its
 * lock-acquire method. Both are stored on the single sInstance.
 */
package com.vivo.connect.center.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import accessibility.LogMessageUtils;

public final class PerfBooster {

    public static final PerfBooster sInstance;

    public Object mPerfManager;

    public Method mMethodAcquire;

    static {
        PerfBooster booster = new PerfBooster();
        booster.mPerfManager = null;
        try {
            Class<?> vperfClass = Class.forName("com.vivo.framework.vperf.VivoPerfManager");
            Constructor<?> vperfConstructor = vperfClass.getConstructor(
                    new Class[0]);
            booster.mPerfManager = vperfConstructor.newInstance();

            booster.mMethodAcquire =
                    vperfClass.getMethod("perfLockAcquire", new Class[]{Integer.TYPE, int[].class});
            // These two lookups only check that the methods exist. If one is missing, getMethod
            // throws into the catch, and the fields keep whatever was set before the failure.
            vperfClass.getMethod("perfLockAcquireAsync", Integer.TYPE, int[].class);
            vperfClass.getMethod("perfLockRelease", new Class[0]);

        } catch (Exception e) {
            // The failure is only logged, and sInstance is still assigned, so mPerfManager or
            // mMethodAcquire may be null.
            LogMessageUtils.logExceptionInfo("new VperfHelper() failed! :", e, "BoostFrameworkVivo");
        }
        sInstance = booster;
    }
}
