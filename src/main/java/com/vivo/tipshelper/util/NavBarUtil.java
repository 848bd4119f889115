/*
 * Finds the height in pixels of the system navigation area at the bottom of the screen.
 * getNavBarHeight first looks for a button bar on the default display with gestures off, then
 * checks for gesture mode using the navigation_gesture_on secure setting. It takes the height from
 * the framework dimen in the first case and from a device-specific class in the second. Display
 * checks reach the hidden window manager service through reflection, and each reflective path logs
 * any failure and falls back to 0 or false.
 */
package com.vivo.tipshelper.util;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.vivo.tipshelper.util.common.SLog;

import java.lang.reflect.Method;

public class NavBarUtil {
    public static int getGestureBarHeight(Context context) {
        try {
            // The class and static method are looked up by name, and the receiver passed to invoke
            // is ignored for a static method. Any failure, including a missing class, gives 0.
            Class<?> spiClass = Class.forName("android.util.FtDeviceInfo");
            Method method = spiClass.getDeclaredMethod("getGestureBarHeight", Context.class);
            return ((Integer) method.invoke(spiClass, context)).intValue();
        } catch (Exception e) {
            SLog.e("NavBarUtil", "[initNaviGestureHeight] get gesture bar height", e);
            return 0;
        }
    }

    public static int getNavigationBarHeight(Context context) {
        Resources rs = context.getResources();
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
        // Returns 0 when the framework has no such dimen (id 0) or the device has a hardware menu
        // key.
        return (id <= 0 || hasMenuKey) ? 0 : rs.getDimensionPixelSize(id);
    }

    public static int getNavBarHeight(Context context) {
        if (hasNavBarWithoutGesture(context)) {
            return getNavigationBarHeight(context);
        }
        // Only setting value 3 counts as gesture mode. A value of 1 fails both checks, because the
        // button-bar check needs 0, so the height is 0.
        if (isGestureNavEnabled(context)) {
            return getGestureBarHeight(context);
        }
        return 0;
    }

    public static boolean hasNavBarOnDefaultDisplay(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int displayId = wm.getDefaultDisplay().getDisplayId();
        return hasNavigationBarOnDisplay(displayId);
    }

    public static boolean isGestureNavEnabled(Context context) {
        // An unset setting reads as 0, which is treated as button navigation.
        int mode = Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0);
        return mode == 3;
    }

    public static boolean hasNavBarWithoutGesture(Context context) {
        return hasNavBarOnDefaultDisplay(context) && Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0) == 0;
    }

    public static boolean hasNavigationBar() {
        boolean result = false;
        try {
            Class globalClass = Class.forName("android.view.WindowManagerGlobal");
            Method getServiceMethod = globalClass.getMethod("getWindowManagerService");
            Object windowManagerService = getServiceMethod.invoke(globalClass);
            // Uses the no-argument overload and returns false if any reflective step fails.
            Method hasNavigationBarMethod = windowManagerService.getClass().getMethod("hasNavigationBar");
            Object value = hasNavigationBarMethod.invoke(windowManagerService);
            result = ((Boolean) value).booleanValue();
        } catch (Exception e) {
            SLog.e("NavBarUtil", "isSupportNav error", e);
        }
        return result;
    }

    public static boolean hasNavigationBarOnDisplay(int displayId) {
        boolean result = false;
        try {
            Class globalClass = Class.forName("android.view.WindowManagerGlobal");
            Method getServiceMethod = globalClass.getMethod("getWindowManagerService");
            Object windowManagerService = getServiceMethod.invoke(globalClass);
            // Uses the overload that takes a display id. On failure it returns false, so
            // hasNavBarWithoutGesture is false and getNavBarHeight moves on to the gesture check.
            Method hasNavigationBarMethod = windowManagerService.getClass().getMethod("hasNavigationBar", Integer.TYPE);
            Object value = hasNavigationBarMethod.invoke(windowManagerService, Integer.valueOf(displayId));
            result = ((Boolean) value).booleanValue();
        } catch (Exception e) {
            SLog.e("NavBarUtil", "Android Q isSupportNav error", e);
        }
        return result;
    }
}
