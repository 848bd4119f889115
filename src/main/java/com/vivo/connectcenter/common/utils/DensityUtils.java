package com.vivo.connectcenter.common.utils;

import accessibility.LogMessageUtils;

import java.lang.reflect.Method;

/**
 * Reflective helpers for querying system display density.
 */
public final class DensityUtils {
    /**
     * Returns the initial/default display density through the window manager service.
     *
     * @return default display density or {@code -1} on failure
     */
    public static int getDefaultDisplayDensity() {
        // Any reflective failure, such as the hidden API being absent, is logged and gives -1.
        try {
            Class<?> cls = Class.forName("android.view.WindowManagerGlobal");
            Method getServiceMethod = cls.getMethod("getWindowManagerService", new Class[0]);
            getServiceMethod.setAccessible(true);
            // The method is static, so the receiver passed to invoke is ignored.
            Object windowManagerService = getServiceMethod.invoke(cls, new Object[0]);
            Method getDensityMethod = windowManagerService.getClass().getMethod("getInitialDisplayDensity", new Class[]{Integer.TYPE});
            getDensityMethod.setAccessible(true);
            // Asks for display 0, the default display. This is the initial density, not any
            // density override in effect.
            return ((Integer) getDensityMethod.invoke(windowManagerService, new Object[]{0})).intValue();
        } catch (Exception e) {
            LogMessageUtils.logExceptionInfo("getDefaultDisplayDensity error:", e, "DensityUtils");
            return -1;
        }
    }
}
