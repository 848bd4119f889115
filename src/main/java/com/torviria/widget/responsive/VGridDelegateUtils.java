/*
 * Decides whether the window a Context belongs to is shown as an embedded or split pane, first by
 * reading the hidden windowConfiguration of the current Configuration through reflection, then by
 * asking the window-extensions SplitController whether the activity is embedded. A static switch
 * set through setLayoutGridDelegate turns the whole check off. Reflected handles are resolved on
 * first use and kept in static fields. Exceptions inside isSplitLayout and its helper are logged
 * and read as not split.
 */
package com.torviria.widget.responsive;

import accessibility.LogMessageUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VGridDelegateUtils {
    private static final String TAG = "VGridDelegateUtils";
    /**
     * Starts true and is shared by the whole process; while false, isSplitLayout returns false
     * without any reflection.
     */
    private static boolean isLayoutGridDelegate = true;

    /**
     * Each slot is filled on its first successful lookup and reused afterwards; null means not yet
     * resolved.
     */
    private static Field sWindowConfiguration;
    private static Method sIsEmbeddingMethod;
    private static Method sInSplitScreenMode;
    private static Method sGetWindowingMode;
    private static Method sActivityEmbedding;


    public static boolean getLayoutGridDelegate() {
        return isLayoutGridDelegate;
    }

    public static void setLayoutGridDelegate(boolean layoutGridDelegate) {
        isLayoutGridDelegate = layoutGridDelegate;
    }

    public static boolean isSplitLayout(Context context) {
        if (!getLayoutGridDelegate()) {
            com.torviria.core.utils.VLogUtils.d(TAG, "getLayoutGridDelegate is false");
            return false;
        }

        //使用hide方式更新容器分栏状态
        // windowing mode 1 = fullscreen, 6 = multi-window
        boolean isResult = false;
        try {
            int sdkVersion = Build.VERSION.SDK_INT;
            // The result reflects the configuration of the context's resources at call time, not
            // one cached from an earlier call.
            Class<?> configurationClass = Class.forName("android.content.res.Configuration");
            if (sWindowConfiguration == null) {
                sWindowConfiguration = configurationClass.getField("windowConfiguration");
            }
            Object object = sWindowConfiguration.get(context.getResources().getConfiguration());
            Class<?> cWindowConfiguration = object.getClass();

            if (sIsEmbeddingMethod == null) {
                sIsEmbeddingMethod = cWindowConfiguration.getDeclaredMethod("isEmbedding");
                sIsEmbeddingMethod.setAccessible(true);
            }
            if (sGetWindowingMode == null) {
                sGetWindowingMode = cWindowConfiguration.getDeclaredMethod("getWindowingMode");
                sGetWindowingMode.setAccessible(true);
            }
            // Below API 34 the rule is: embedded and windowing mode neither 1 nor 6. Embedding
            // true with mode 5 gives true; with mode 6 it gives false.
            if (sdkVersion < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if ((Boolean) sIsEmbeddingMethod.invoke(object)
                        && (int) sGetWindowingMode.invoke(object) != 1
                        && (int) sGetWindowingMode.invoke(object) != 6) {
                    isResult = true;
                }
            } else {
                //获取分屏配置
                try {
                    if (sInSplitScreenMode == null) {
                        sInSplitScreenMode = cWindowConfiguration.getDeclaredMethod("inSplitScreenMode");
                        sInSplitScreenMode.setAccessible(true);
                    }
                } catch (Exception e) {
                    com.torviria.core.utils.VLogUtils.d(TAG, "inSplitScreenMode error: " + e);
                    if ((Boolean) sIsEmbeddingMethod.invoke(object)
                            && (int) sGetWindowingMode.invoke(object) != 1
                            && (int) sGetWindowingMode.invoke(object) != 6) {
                        isResult = true;
                    }
                }
                // a failure here keeps the fallback result computed above
                isResult = (Boolean) sIsEmbeddingMethod.invoke(object)
                        && (int) sGetWindowingMode.invoke(object) != 1
                        && (!(Boolean) sInSplitScreenMode.invoke(object) || (int) sGetWindowingMode.invoke(object) != 6);
            }
        } catch (Exception e) {
            // Catches lookup, invoke and unboxing failures alike; isResult keeps what was set
            // before the failure, false unless the fallback branch ran.
            com.torviria.core.utils.VLogUtils.d(TAG, "isSplitLayout error: " + e);
        }
        //增加组件判断分栏状态
        if (!isResult && activityEmbeddingController(context)) {
            isResult = true;
        }
        return isResult;
    }

    //Activity嵌入判断
    private static boolean activityEmbeddingController(Context context) {
        // A missing class or method, or any invoke failure, is caught below and leaves the result
        // false.
        boolean isSplit = false;
        try {
            Object splitController = Class.forName("androidx.window.extensions.embedding.SplitController")
                    .getDeclaredMethod("getInstance")
                    .invoke(null);
            if (splitController != null) {
                if (sActivityEmbedding == null) {
                    // Cached against the class of the first controller seen and reused for every
                    // later call.
                    sActivityEmbedding = splitController.getClass().getDeclaredMethod("isActivityEmbedded", new Class[]{Activity.class});
                    sActivityEmbedding.setAccessible(true);
                }
                // A context that is not an Activity makes invoke throw, which is caught below and
                // yields false.
                isSplit = (Boolean) sActivityEmbedding.invoke(splitController, context);
            }
        } catch (Exception ex) {
            com.torviria.core.utils.VLogUtils.d(TAG, "activityEmbeddingControllerError: " + ex);
        }
        // Logged on every call, failures included.
        LogMessageUtils.logBool("activityEmbeddingController isSplit=", isSplit, TAG);
        return isSplit;
    }

    //反射获取分栏状态
    private static boolean canBeBreak(Context context) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (sIsEmbeddingMethod == null) {
            sIsEmbeddingMethod = Class.forName("android.app.Activity").getDeclaredMethod("canBeBreak");
            sIsEmbeddingMethod.setAccessible(true);
        }
        return (boolean) sIsEmbeddingMethod.invoke(context);
    }
}
