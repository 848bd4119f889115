/*
 * Reads system settings to find out which bottom navigation style the device uses and how tall the
 * bottom bar or launcher taskbar is. getGestureMode is the central query: isNavigationBarShowV2
 * and getNavigationBarHeightV2 both branch on its result, and for the gesture modes the height
 * comes from a cached immersive height in dp. When the public Settings call throws, the code falls
 * back to a reflective getIntForUser call. The immersive height and the navigation-bar support
 * flag are static caches, filled on first use and never cleared, so later setting changes do not
 * reach them.
 */
package com.torviria.core.utils;

import com.vivo.connectcenter.common.utils.WindowFlags.SystemPropertyReader;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Nav工具类：全面屏相关
 */
public class VNavigationBarUtils
{
    private static final String TAG = "NavigationBarUtils";
    //nav手势模式设置描述信息，三段式手势
    public static final int NAVIGATION_GESTURE_ON_THREE_SLICES = 1;
    //nav手势模式设置描述信息，比悠悠球更短的杆埋进底部
    public static final int NAVIGATION_GESTURE_ON_ONE_SLICES = 2;
    //nav手势模式设置描述信息，手势未开启
    public static final int NAVIGATION_GESTURE_OFF = 0;
    //nav手势模式设置描述信息，不支持手势模式
    public static final int NAVIGATION_GESTURE_NOT_SUPPORT = -1;
    //nav手势模式数据库对应的key，用来获取nav模式
    public static final String NAVIGATION_GESTURE = "navigation_gesture_on";
    /**
     * Null means not yet queried. Once set, even to false after a failure, isSupportNavigationBar
     * returns it without querying again.
     */
    private static Boolean isSupportNavigationBar = null;
    //开启沉浸式时虚拟按键的高度(dp)缓存
    private static Integer navigationBarImmersiveHeightDp = null;

    public static boolean isNavigationBarShow(Activity activity) {
        return isNavigationBarShowV2(activity);
    }

    /**
     * 是否显示底部虚拟按键（手势未开启）
     */
    public static boolean isNavigationBarShowV2(Context context) {
        // Only mode 0 counts as a visible bar; both gesture modes and the unsupported value -1
        // return false.
        return getGestureMode(context) == NAVIGATION_GESTURE_OFF;
    }

    /**
     * 获取底部手势模式
     * <item>0 手势未开启</item>
     * <item>1 三段式手势</item>
     * <item>2 一段式手势</item>
     * <item>-1 不支持或查询失败</item>
     *
     */
    public static int getGestureMode(Context context) {
        // Starts as the unsupported value, so a null context returns -1 without touching Settings.
        int gestureOn = NAVIGATION_GESTURE_NOT_SUPPORT;
        if (null == context) {
            return gestureOn;
        }
        try {
            // getInt without a default throws when the key is missing, which sends control to the
            // reflective fallback below.
            gestureOn = Settings.Secure.getInt(context.getContentResolver(), NAVIGATION_GESTURE);
        } catch (Exception e) {
            // Calls getIntForUser with default -1 for user 0. If this call fails as well,
            // invokeStaticMethod returns null, and -1 is the fallback handed to the unboxing.
            Object object = VReflectionUtils.invokeStaticMethod(Settings.Secure.class.getName(), "getIntForUser", new Class[]{ContentResolver.class, String.class, int.class, int.class}, new Object[]{context.getContentResolver(), NAVIGATION_GESTURE, -1, 0});
            gestureOn = VStringUtils.safeUnboxInteger(object, -1);
        }
        return gestureOn;
    }
    /**
     * 底部工作台是否对其他应用可见
     */
    public static final String KEY_TASK_BAR_VISIBLE_FOR_OTHERS = "pref_task_bar_visible_for_others";

    public static boolean getLauncherTaskBarVisible(Context context) {
        boolean taskBarVisible = false;
        try {
            // Only a stored value of exactly 1 counts as visible; any other number gives false.
            taskBarVisible = Settings.System.getInt(context.getContentResolver(), KEY_TASK_BAR_VISIBLE_FOR_OTHERS) == 1;
        } catch (Throwable e) {
            Object object = VReflectionUtils.invokeStaticMethod(Settings.Secure.class.getName(), "getIntForUser", new Class[]{ContentResolver.class, String.class, int.class, int.class}, new Object[]{context.getContentResolver(), KEY_TASK_BAR_VISIBLE_FOR_OTHERS, 0, 0});
            taskBarVisible = VStringUtils.safeUnboxInteger(object, 0) == 1;
        }
        return taskBarVisible;
    }
    /**
     * 获取 底部工作台状态条高度。
     */
    public static final String KEY_TASK_BAR_HEIGHT_FOR_OTHERS = "pref_task_bar_height";

    public static int getLauncherTaskbarHeight(Context context)
    {
        int taskbarHeight = 0;
        try
        {

            // Returns 0 when the key is missing or the read throws; unlike the other reads there
            // is no reflective fallback.
            taskbarHeight = Settings.System.getInt(context.getContentResolver(), KEY_TASK_BAR_HEIGHT_FOR_OTHERS);
        }
        catch (Exception e)
        {
        }
        return taskbarHeight;
    }

    /**
     * 判断虚拟按键（三大金刚键）所占高度
     */

    public static int getNavigationBarHeight(Activity activity) {
        return getNavigationBarHeightV2(activity);
    }

    /**
     * Mode 0 uses the framework's navigation_bar_height dimension in pixels; modes 1 and 2 convert
     * the cached immersive height from dp; -1, and any value not listed, leave the result at 0.
     */
    public static int getNavigationBarHeightV2(Context context) {
        int gestureMode = getGestureMode(context);
        StringBuffer sb = new StringBuffer();
        int navigationBarHeight = 0;
        VResUtils.dp2Px(context, 1);

        if (gestureMode == NAVIGATION_GESTURE_OFF) {//底部虚拟按键
            int resourceId = VResUtils.getIdentifier(context, "navigation_bar_height", "dimen", "android");
            navigationBarHeight = VResUtils.getDimensionPixelSize(context, resourceId);
        } else if (NAVIGATION_GESTURE_ON_THREE_SLICES == gestureMode) {
            navigationBarHeight = VResUtils.dp2Px(context, getNavigationBarImmersiveHeightBydp());
        } else if (NAVIGATION_GESTURE_ON_ONE_SLICES == gestureMode) {
            navigationBarHeight = VResUtils.dp2Px(context, getNavigationBarImmersiveHeightBydp());
        }else if(NAVIGATION_GESTURE_NOT_SUPPORT == gestureMode){
            navigationBarHeight = 0;
        }
        sb.append("gestureMode  = " + gestureMode + ";");

        // Goes through VLogUtils.d, so it is only written when the debug property is set.
        VLogUtils.d(TAG, "getNavigationBarHeightV2: sb = " + sb.toString());
        return navigationBarHeight;
    }
    /**
     * 获取开启沉浸式虚拟按键的高度
     */
    public static int getNavigationBarImmersiveHeightBydp(){
        // Every result is cached, including 0, so a failed feature check is never retried.
        if (navigationBarImmersiveHeightDp != null) {
            return navigationBarImmersiveHeightDp;
        }
        int height = 0;
        // The platform feature check is made by reflection; if the class or method cannot be
        // called, the result is false and the height stays 0.
        boolean immersiveSupported = VStringUtils.safeUnboxBoolean(VReflectionUtils.invokeStaticMethod("android.util.FtFeature", "isFeatureSupport", new Class[]{String.class}, new Object[]{"vivo.software.immersive.v2"}),false);
        if (immersiveSupported) {
            // The property holds a height in dp, with 18 passed as the default.
            height = SystemPropertyReader.get("persist.vivo.bottom.bar.portrait.size", 18);
        }
        navigationBarImmersiveHeightDp = height;
        return height;
    }

    /**
     * 获取是否支持Nav虚拟按键
     */
    public static boolean isSupportNavigationBar(Context context){
        // A null context returns false without filling the cache, so a later call with a real
        // context still runs the query.
        if(context == null){
            return false;
        }
        if(isSupportNavigationBar != null){
            return isSupportNavigationBar;
        }
        Object object = null;
        try{
            // If this lookup fails, object is null and invokeMethod below returns null for a null
            // receiver, which becomes false.
            object = VReflectionUtils.invokeStaticMethod("android.view.WindowManagerGlobal","getWindowManagerService",new Class[]{},new Object[]{});
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            int displayId = windowManager.getDefaultDisplay().getDisplayId();
            object = VReflectionUtils.invokeMethod(object,"hasNavigationBar",new Class[]{int.class},new Object[]{displayId});
        }catch (Exception e){
            VLogUtils.e("NavigationBarUtils-isSupportNavigationBar"+" Exception:-"+e);
            object = null;
        }
        // Cached even when the query failed, so one failure makes every later call return false.
        isSupportNavigationBar = VStringUtils.safeUnboxBoolean(object,false);
        return isSupportNavigationBar;
    }
}
