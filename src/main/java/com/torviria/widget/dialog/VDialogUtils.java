/*
 * Static helpers that dialog code shares: process-wide settings held in static fields with setter
 * and getter pairs, OS and ROM version checks, and probes of the window and display state. The
 * version checks feed getCompatStyle, which picks a ROM-specific style resource, and
 * getDialogCornerRadius, which picks a corner radius. isSplitLayout and isInFreeFormMode read
 * hidden Configuration and WindowConfiguration members by reflection and fall back to false when
 * reflection fails. isSplitLayout caches the Field and Method objects it looks up in static fields
 * so later calls skip the lookup. The state is static, so a setter called anywhere changes what
 * every later caller reads.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.vivo.connectcenter.common.utils.WindowFlags.SystemPropertyReader;
import com.torviria.core.utils.VThemeIconUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 对话框工具类
 */
public class VDialogUtils {
    private static final String TAG = "VDialogUtils";

    /**
     * Defaults to true; isForceDarkAllowedSet tells callers whether this value was chosen through
     * setForceDarkAllowed or is still the default.
     */
    private static boolean isForceDarkAllowed = true;
    private static boolean isForceDarkAllowedSet = false;

    /**
     * Stays -1 until setDialogNightMode stores a value; this class only stores and returns it.
     */
    private static int sNightMode = -1;
    private static boolean autoUpdateNightMode = false;

    //滚动到底View高度
    private static int sContentMinScrollHeight = VResUtils.dp2Px(150);
    /**
     * Stays -1 until setSelectionType is called; this class never reads it itself.
     */
    private static int sSelectionType = -1;
    private static boolean isFullScreenDialogStyle = false;

    private static boolean leakToolCheckEnabled = true;

    /**
     * Reflection cache that both canBeBreak and isSplitLayout fill and read when it is null.
     */
    private static Method sIsEmbeddingMethod = null;
    private static Method sGetWindowingMode = null;
    private static Method sInSplitScreenMode = null;

    /**
     * Cached Configuration.windowConfiguration Field, filled on the first successful isSplitLayout
     * call.
     */
    private static Field sWindowConfiguration = null;

    /**
     * Checks via reflection whether the Activity can be break.
     *
     * @param activity The Activity to be checked.
     * @return true if the Activity can be break, otherwise false.
     */
    private static boolean canBeBreak(Context activity) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Looks the method up only while the shared cache field is null and afterwards invokes
        // whatever Method that field holds; any reflection failure propagates to the caller as a
        // checked exception.
        Method method;
        if (sIsEmbeddingMethod == null) {
            Class<?> cls = Class.forName("android.app.Activity");
            method = cls.getDeclaredMethod("canBeBreak");
            method.setAccessible(true);
            sIsEmbeddingMethod = method;
        }
        return (boolean) sIsEmbeddingMethod.invoke(activity);
    }

    // 从当前ROM版本起每次降低0.5查找定制style，直到13.0
    private static int findRomVersion(Context context, String styleName, float romVersion) {
        // Stays 0 when no candidate name resolves, which getCompatStyle reads as "use the base
        // style".
        int styleId = 0;
        while (true) {
            if (romVersion >= 13.0f) {
                // String.valueOf(14.5f) is "14.5", so a style named X is tried as X.Rom14_5, then
                // X.Rom14_0, X.Rom13_5 and X.Rom13_0, and the loop stops once the version drops
                // below 13.0.
                String romStyleName = styleName + ".Rom" + String.valueOf(romVersion).replace(".", "_");
                styleId = context.getResources().getIdentifier(romStyleName, "style", context.getPackageName());
                romVersion -= 0.5f;
                if (styleId != 0) {
                    break;
                }
            } else {
                break;
            }
        }
        return styleId;
    }

    /**
     * Resolves the base style from the attributes, then prefers the newest ROM-suffixed variant of
     * its entry name; for example, a base entry X on ROM 14.0 returns X.Rom14_0 if it exists,
     * otherwise X.Rom13_5 and so on, and otherwise the base id.
     */
    public static int getCompatStyle(Context context, AttributeSet attributeSet, int[] attrs,
                                     int defStyleAttr, int defStyleRes) {
        int resourceId = getStyleResourceId(context, attributeSet, attrs, defStyleAttr, defStyleRes);
        String resourceEntryName = context.getResources().getResourceEntryName(resourceId);
        float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(context);
        int findRomVersion = findRomVersion(context, resourceEntryName, mergedRomVersion);
        if (findRomVersion == 0) {
            return resourceId;
        }
        return findRomVersion;
    }

    public static int getContentMinScrollHeight() {
        return sContentMinScrollHeight;
    }


    /**
     * Maps fillet level 0 to 3 onto dimens level_1 to level_4, and recurses one level down while
     * currentLevel exceeds targetLevel. So the result follows the lower of the two levels, with 0
     * as the floor. For example, current 3 with target 1 goes 3 to 2 to 1 and returns level_2.
     * Levels outside 0 to 3 keep the level_2 default without recursing.
     */
    private static int getCornerRadiusOS4(Context context, int currentLevel, int targetLevel) {
        int cornerRadiusOS4 = context.getResources()
                .getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_2_rom14_0);
        switch (currentLevel) {
            case 0:
                cornerRadiusOS4 = context.getResources()
                        .getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_1_rom14_0);
                break;
            case 1:
                int corner = context.getResources()
                        .getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_2_rom14_0);
                cornerRadiusOS4 = corner;
                if (currentLevel > targetLevel) {
                    cornerRadiusOS4 = getCornerRadiusOS4(context, currentLevel - 1, targetLevel);
                    break;
                }
                break;
            case 2:
                int corner2 = context.getResources()
                        .getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_3_rom14_0);
                cornerRadiusOS4 = corner2;
                if (currentLevel > targetLevel) {
                    cornerRadiusOS4 = getCornerRadiusOS4(context, currentLevel - 1, targetLevel);
                }
                break;
            case 3:
                int corner3 = context.getResources()
                        .getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_4_rom14_0);
                cornerRadiusOS4 = corner3;
                if (currentLevel > targetLevel) {
                    cornerRadiusOS4 = getCornerRadiusOS4(context, currentLevel - 1, targetLevel);
                    break;
                }
                break;
        }
        return cornerRadiusOS4;
    }

    /**
     * Starts from the ROM 13.5 radius, which is returned whenever no branch below replaces it, for
     * example when the system fillet is not followed or the merged ROM version is below 13.0.
     */
    public static int getDialogCornerRadius(Context context, int targetLevel) {
        int radius1 = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_rom13_5);
        if (isDomestic()) {
            // On ROM 15 and later, the radius comes entirely from VThemeIconUtils' style-based
            // fillet and skips the level logic below.
            if (isUpperOriginOs5(context)) {
                return VThemeIconUtils.getFilletByStyle(context, 103, VThemeIconUtils.getFollowSystemFillet());
            }
            if (VThemeIconUtils.getFollowSystemFillet()) {
                if (VRomVersionUtils.getMergedRomVersion(context) >= 14.0f) {
                    // 根据OS14.0设计规范设置圆角
                    int currentLevel = VThemeIconUtils.getSystemFilletLevel();
                    // -1 means the system reports no fillet level, so the medium level_2 dimen is
                    // used.
                    if (currentLevel != -1) {
                        radius1 = getCornerRadiusOS4(context, currentLevel, targetLevel);
                    } else {
                        radius1 = context.getResources()
                                .getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_2_rom14_0);
                    }
                } else if (VRomVersionUtils.getMergedRomVersion(context) >= 13.0f) {
                    // Only level 0 uses the raw system fillet pixel value, and only when it is not
                    // -1; every other level uses the ROM 13.5 dimen.
                    if (VThemeIconUtils.getSystemFilletLevel() == 0) {
                        int radius = VThemeIconUtils.getSystemFillet();
                        if (radius != -1) {
                            radius1 = radius;
                        }
                    } else {
                        // 根据OS13.5设计规范设置圆角
                        radius1 = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_rom13_5);
                    }
                }
            }
            return radius1;
        } else if (isUpperVos7(context)) {
            // VOS7.0+ ，通用圆角
            return VThemeIconUtils.getFilletByStyle(context, 103, VThemeIconUtils.getFollowSystemFillet());
        } else if (isVos6(context)) {
            // VOS6.0
            return context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_fos15);
        } else {
            // 其他版本
            return context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_fos);
        }
    }

    public static int getDialogNightMode() {
        return sNightMode;
    }

    /**
     * Reads the global setting and returns -1 both when it is absent and when reading it throws.
     */
    public static int getDockSide(Context context) {
        try {
            return Settings.Global.getInt(context.getContentResolver(), "multiwindow_dock_side", -1);
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean getForceDarkAllowed() {
        return isForceDarkAllowed;
    }

    public static int getSelectionType() {
        return sSelectionType;
    }

    /**
     * The customStyle index from VCustomTextView is applied to whichever attrs array the caller
     * passes, so that array must hold the style attribute at that index.
     * VTextAppearance_Vigour_MainItem is returned when the attribute is unset.
     */
    public static int getStyleResourceId(Context context, AttributeSet attributeSet, int[] attrs,
                                         int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes).getResourceId(
                R.styleable.VCustomTextView_customStyle, R.style.VTextAppearance_Vigour_MainItem);
    }

    /**
     * Depth-first search that returns true at the first view reporting itself as a text editor.
     * Children are visited from last to first. A null view or an empty group yields false.
     */
    public static boolean hasInputView(View view) {
        if (view == null) {
            return false;
        }
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int childCount = viewGroup.getChildCount(); childCount > 0; childCount--) {
                if (hasInputView(viewGroup.getChildAt(childCount - 1))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isApplyGlobalTheme;
    private static boolean isApplyGlobalThemeInit;

    /**
     * Queries VGlobalThemeUtils once and caches the answer until resetApplyGlobalTheme clears the
     * init flag; the context passed on later calls is ignored while the cache is valid.
     */
    public static boolean isApplyGlobalTheme(Context context) {
        if (!isApplyGlobalThemeInit) {
            isApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
            isApplyGlobalThemeInit = true;
        }
        return isApplyGlobalTheme;
    }

    public static boolean isAutoUpdateNightMode() {
        return autoUpdateNightMode;
    }

    /**
     * True whenever isOverseas is false.
     */
    public static boolean isDomestic() {
        return !isOverseas();
    }

    public static boolean isDomesticStyle(Context context) {
        return isDomestic() || isUpperVos7(context);
    }

    /**
     * True only on a flip device whose first listed display has id 1. Any failure, such as an
     * empty display array or a missing service, yields false.
     */
    public static boolean isFlipOutsideScreen(Context context) {
        try {
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            return VDeviceUtils.isFlip() && (displayManager.getDisplays()[0].getDisplayId() == 1);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the hidden DisplayInfo.uniqueId of the default display by reflection. The probe runs
     * only on fold devices, and any reflection failure yields false.
     */
    public static boolean isFoldSecondaryScreen(Context context) {
        try {
            if (!VDeviceUtils.isFold()) {
                return false;
            }
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
            Field displayInfoField = display.getClass().getDeclaredField("mDisplayInfo");
            displayInfoField.setAccessible(true);
            Object displayInfo = displayInfoField.get(display);
            Field uniqueIdField = Class.forName("android.view.DisplayInfo").getDeclaredField("uniqueId");
            uniqueIdField.setAccessible(true);
            return "local:secondary".equals(uniqueIdField.get(displayInfo));
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isForceDarkAllowedSet() {
        return isForceDarkAllowedSet;
    }

    public static boolean isFullScreenDialogStyle() {
        return isFullScreenDialogStyle;
    }

    /**
     * Repeats the reflection on every call, because nothing here is cached. It logs the raw
     * windowing mode at info level and returns false, with an error log, when reflection fails.
     */
    public static boolean isInFreeFormMode(Context context) {
        try {
            Configuration configuration = context.getResources().getConfiguration();
            Field field = Configuration.class.getField("windowConfiguration");
            field.setAccessible(true);
            Object windowConfiguration = field.get(configuration);
            Method method = windowConfiguration.getClass().getMethod("getWindowingMode");
            int windowingMode = (int) method.invoke(windowConfiguration);
            VLogUtils.i(TAG, "isWindowInFreeFormByTaskInfo, windowingMode: " + windowingMode);
            if (Build.VERSION.SDK_INT <= 34) {
                // 低版本OS，自由窗口模式值为5
                return windowingMode == 5;
            } else {
                // 高版本OS，自由窗口模式值为106
                return windowingMode == 106;
            }
        } catch (Exception e) {
            VLogUtils.e(TAG, "Reflect failed, " + e);
            return false;
        }
    }

    public static boolean isLeakToolCheckEnable() {
        return leakToolCheckEnabled;
    }

    /**
     * Returns a constant false; isDomestic, isDomesticStyle, the isUpperOrigin checks and the Vos
     * checks all branch on this value.
     */
    public static boolean isOverseas() {
        return false;
    }

    private static boolean isSpecialModel = false;
    private static boolean isModelInit = false;

    /**
     * Caches the answer only after the property was read and parsed without an exception. After a
     * failure it returns false and tries again on the next call. An empty property splits to a
     * single empty segment, which yields false.
     */
    public static boolean isSpecialModel() {
        if (isModelInit) {
            return isSpecialModel;
        }
        try {
            String osVersion = SystemPropertyReader.get("ro.vivo.product.version", "");
            // Only the text before the first underscore is checked for the code.
            String version = osVersion.split("_")[0];
            if (version.contains("2236")) {
                isSpecialModel = true;
            }
            isModelInit = true;
            return isSpecialModel;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Fold devices in freeform mode never count as split layout, even when the window is
     * embedding.
     */
    public static boolean isSplitLayout(Context context) {
        if ((VDeviceUtils.isFold() && isInFreeFormMode(context))) {
            return false;
        }
        try {
            // 单例获取，避免频繁反射影响性能
            int osVersion = Build.VERSION.SDK_INT;
            Class<?> cls = Class.forName("android.content.res.Configuration");
            if (sWindowConfiguration == null) {
                sWindowConfiguration = cls.getField("windowConfiguration");
            }
            Object windowConfiguration = sWindowConfiguration.get(context.getResources().getConfiguration());
            Class<?> windowConfigurationClazz = windowConfiguration.getClass();
            if (sIsEmbeddingMethod == null) {
                sIsEmbeddingMethod = windowConfigurationClazz.getDeclaredMethod("isEmbedding");
                sIsEmbeddingMethod.setAccessible(true);
            }
            if (sGetWindowingMode == null) {
                sGetWindowingMode = windowConfigurationClazz.getDeclaredMethod("getWindowingMode");
                sGetWindowingMode.setAccessible(true);
            }
            // 判断是否是平行视界
            if (osVersion < 34) {
                if ((boolean) sIsEmbeddingMethod.invoke(windowConfiguration)) {
                    if ((int) sGetWindowingMode.invoke(windowConfiguration) != 1 &&
                            (int) sGetWindowingMode.invoke(windowConfiguration) != 6) {
                        return true;
                    }
                }
                return false;
            } else {
                // From API 34, the inSplitScreenMode lookup may fail. Its exception is caught here
                // so that the pre-34 rule can still answer instead of falling through to the outer
                // catch.
                try {
                    if (sInSplitScreenMode == null) {
                        sInSplitScreenMode = windowConfigurationClazz.getDeclaredMethod("inSplitScreenMode");
                        sInSplitScreenMode.setAccessible(true);
                    }
                } catch (Exception e) {
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.e(TAG, "inSplitScreenMode error: ", e);
                    }
                    // inSplitScreenMode 反射失败时，使用原始判断方式
                    if ((boolean) sIsEmbeddingMethod.invoke(windowConfiguration)
                            && (int) sGetWindowingMode.invoke(windowConfiguration) != 1 &&
                            (int) sGetWindowingMode.invoke(windowConfiguration) != 6) {
                        return true;
                    } else {
                        return false;
                    }
                }
                // With inSplitScreenMode available, an embedding window in a mode other than 1 is
                // split, unless inSplitScreenMode is true and the mode is 6.
                if ((boolean) sIsEmbeddingMethod.invoke(windowConfiguration)
                        && (int) sGetWindowingMode.invoke(windowConfiguration) != 1) {
                    if ((boolean) sInSplitScreenMode.invoke(windowConfiguration)) {
                        return (int) sGetWindowingMode.invoke(windowConfiguration) != 6;
                    }
                    return true;
                }
                return false;
            }
        } catch (Exception exception) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(TAG, "isSplitLayout error: ", exception);
            }
        }
        return false;
    }

    /**
     * TalkBack is treated as open only when accessibility is enabled and touch exploration is also
     * on; a null service yields false.
     */
    public static boolean isTalkBackOpen(Context context) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return accessibilityManager != null && accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled();
    }

    /**
     * torviria os的系统版本是否14以上
     */
    public static boolean isUpperOriginOS4(Context context) {
        // The VDeviceUtils device check returning false makes this true regardless of version;
        // otherwise the merged ROM version must reach 14.0.
        if (isOverseas()) {
            return false;
        }
        if (!VDeviceUtils.isVivoPhone()) return true;
        return VRomVersionUtils.getMergedRomVersion(context) >= 14.0f;
    }

    /**
     * torviria os的系统版本是否15以上
     */
    public static boolean isUpperOriginOs5(Context context) {
        if (isOverseas()) {
            return false;
        }
        if (!VDeviceUtils.isVivoPhone()) return true;
        return VRomVersionUtils.getMergedRomVersion(context) >= 15.0f;
    }

    /**
     * Same pattern as isUpperOriginOs5 with a 16.0 threshold: false when overseas, true when the
     * VDeviceUtils device check fails, otherwise version-based.
     */
    public static boolean isUpperOriginOs6(Context context) {
        if (isOverseas()) {
            return false;
        }
        if (!VDeviceUtils.isVivoPhone()) return true;
        return VRomVersionUtils.getMergedRomVersion(context) >= 16.0f;
    }

    /**
     * These checks run in reverse: they require isOverseas to be true, then return true when the
     * device check fails, and otherwise also require the current OS name to equal "vos", ignoring
     * case.
     */
    public static boolean isUpperVos6(Context context) {
        if (!isOverseas()) {
            return false;
        }
        if (!VDeviceUtils.isVivoPhone()) return true;
        float osVersion = VRomVersionUtils.getMergedRomVersion(context);
        return (osVersion >= 6.0f && "vos".equalsIgnoreCase(VRomVersionUtils.getCurrentOsName()));
    }

    public static boolean isUpperVos7(Context context) {
        if (!isOverseas()) {
            return false;
        }
        if (!VDeviceUtils.isVivoPhone()) return true;
        float osVersion = VRomVersionUtils.getMergedRomVersion(context);
        return (osVersion >= 7.0f && "vos".equalsIgnoreCase(VRomVersionUtils.getCurrentOsName()));
    }

    /**
     * Uses exact float equality, so a merged version such as 6.5 does not match.
     */
    public static boolean isVos6(Context context) {
        if (!isOverseas()) {
            return false;
        }
        if (!VDeviceUtils.isVivoPhone()) return true;
        float osVersion = VRomVersionUtils.getMergedRomVersion(context);
        return (osVersion == 6.0f && "vos".equalsIgnoreCase(VRomVersionUtils.getCurrentOsName()));
    }

    /**
     * Only clears the init flag, so the next isApplyGlobalTheme call queries VGlobalThemeUtils
     * again.
     */
    public static void resetApplyGlobalTheme() {
        isApplyGlobalThemeInit = false;
    }

    public static void setAutoUpdateNightMode(boolean autoUpdate) {
        autoUpdateNightMode = autoUpdate;
    }

    public static void setDialogNightMode(int nightMode) {
        sNightMode = nightMode;
    }

    /**
     * Setting the marker flag lets callers tell an explicit choice, including an explicit true,
     * from the untouched default.
     */
    public static void setForceDarkAllowed(boolean allowed) {
        isForceDarkAllowedSet = true;
        isForceDarkAllowed = allowed;
    }

    /**
     * One-way switch: nothing in this class sets the flag back to false.
     */
    public static void setFullScreenDialogStyle() {
        isFullScreenDialogStyle = true;
    }

    public static void setLeakToolCheckEnable(boolean isOpenLeakToolCheck) {
        leakToolCheckEnabled = isOpenLeakToolCheck;
    }

    public static void setSelectionType(int selecType) {
        sSelectionType = selecType;
    }

    /**
     * getMethod finds only public methods, including inherited ones, that take one boolean. Views
     * without such a method are left unchanged, and the failure is logged at debug level.
     */
    public static void setViewEdgeEffect(View view, boolean enable) {
        try {
            Method method = view.getClass().getMethod("setEdgeEffect", boolean.class);
            method.invoke(view, enable);
        } catch (Exception e) {
            VLogUtils.d("VDialogUtils reflect error: " + e.getMessage());
        }
    }

    /**
     * Same reflective pattern as setViewEdgeEffect, for a public setSpringEffect(boolean) method.
     */
    public static void setViewSpringEffect(View view, boolean enable) {
        try {
            Method method = view.getClass().getMethod("setSpringEffect", boolean.class);
            method.invoke(view, enable);
        } catch (Exception e) {
            VLogUtils.d("VDialogUtils reflect error: " + e.getMessage());
        }
    }

    /**
     * Replaces the value returned by getContentMinScrollHeight for every later caller; the initial
     * value is 150dp converted to pixels.
     */
    public static void setsContentMinScrollHeight(int minHeight) {
        sContentMinScrollHeight = minHeight;
    }
}
