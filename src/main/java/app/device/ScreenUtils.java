/*
 * Classifies the current screen as a named car virtual display, a foldable's inner screen in
 * portrait or landscape, or normal. getScreenState checks the display name first. It then calls
 * isFoldableDevice, which caches the device type string, then isInnerScreen, which reads the
 * configuration's long-screen bits, and finally the orientation. A dp-to-pixel conversion helper
 * sits alongside.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.FtDeviceInfo;
import android.util.TypedValue;
import android.view.Display;

public final class ScreenUtils {
    public static String foldableDeviceType = "";
    public static int dipToPx(Context context, float dpValue) {
        // The cast truncates toward zero, so 10.7 px becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    @SuppressLint("ObsoleteSdkInt")
    public static Display getCurrentDisplay(Context context) {
        Display display = null;
        // Below API 31 no display is looked up and null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            HdrUtils.logDebug("ScreenUtils", "getCurrentDisplay above sdk 31");
            display = context.getDisplayNoVerify();
        }
        return display;
    }

    // 返回值: 0 NORMAL, 1 FOLD_PORT, 2 FOLD_LAND, 3 CAR
    public static int getScreenState(Context context) {
        // Any exception falls back to NORMAL (0). A null display skips only the car check. For
        // example, a foldable on its inner screen in landscape returns 2.
        try {
            Display currentDisplay = getCurrentDisplay(context);
            if (currentDisplay == null) {
                HdrUtils.logError("ScreenUtils", "isCarVirtualScreen error: currentDisplay is null");
            } else if ("vivo_car_screen".equals(currentDisplay.getName())) {
                HdrUtils.logDebug("ScreenUtils", "getScreenState: isCarVirtualScreen,return CAR");
                return 3;
            }

            if (!isFoldableDevice()) {
                HdrUtils.logDebug("ScreenUtils", "getScreenState: not foldable device, return NORMAL");
                return 0;
            }

            // 判断是否使用内屏
            boolean isInnerScreen = isInnerScreen(context.getResources().getConfiguration());
            HdrUtils.logDebug("ScreenUtils", "getScreenState: isInnerScreen = " + isInnerScreen);
            if (!isInnerScreen) {
                HdrUtils.logDebug("ScreenUtils", "getScreenState: using outer screen, return NORMAL");
                return 0;
            }

            // 判断是否为横屏状态
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                HdrUtils.logDebug("ScreenUtils", "getScreenState: foldable device in landscape, return FOLD_LAND");
                return 2;
            } else {
                HdrUtils.logDebug("ScreenUtils", "getScreenState: foldable device in portrait, return FOLD_PORT");
                return 1;
            }
        } catch (Exception e) {
            HdrUtils.logDebug("ScreenUtils", "getScreenState: exception occurred = " + e);
            return 0;
        }
    }

    public static boolean isFoldableDevice() {
        // A non-empty cached value answers at once. Failures store "-1" so the lookup is not
        // retried, and catching Error as well keeps a failing device-info call from reaching the
        // caller.
        if (!TextUtils.isEmpty(foldableDeviceType)) {
            return TextUtils.equals(foldableDeviceType, "foldable");
        }
        try {
            foldableDeviceType = FtDeviceInfo.getDeviceType();
        } catch (Exception e) {
            HdrUtils.logDebug("ScreenUtils", "isFoldableDevice: e = " + e);
            foldableDeviceType = "-1";
        } catch (Error e) {
            HdrUtils.logDebug("ScreenUtils", "isFoldableDevice: error = " + e);
            foldableDeviceType = "-1";
        }
        return TextUtils.equals(foldableDeviceType, "foldable");
    }

    public static boolean isInnerScreen(Configuration configuration) {
        try {
            if (isFoldableDevice()) {
                // SCREENLAYOUT_LONG_MASK keeps the LONG bits, and 32 is SCREENLAYOUT_LONG_YES,
                // which this code takes as the outer screen. LONG_NO (16) or undefined (0)
                // therefore count as the inner screen.
                int screenLayoutLongMask = configuration.screenLayout & Configuration.SCREENLAYOUT_LONG_MASK;
                HdrUtils.logDebug("ScreenUtils", "isInnerScreenByFoldable: screenLayoutLongMask = " + screenLayoutLongMask);
                // 0x20如果存在说明外屏为长屏
                return screenLayoutLongMask != 32;
            }
        } catch (Exception e) {
            HdrUtils.logDebug("ScreenUtils", "isInnerScreenByFoldable: e = " + e);
        }
        // Non-foldable devices and exceptions both report that this is not the inner screen.
        return false;
    }
}
