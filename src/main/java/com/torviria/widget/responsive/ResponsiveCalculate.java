/*
 * Builds a ResponsiveState snapshot for an Activity or a plain Context: proportion, rotation,
 * orientation, window width and height, window status and device type. It combines Display sizes,
 * resource display metrics, and values read by reflection from the hidden
 * Configuration.windowConfiguration. Each calculateDevice* method measures the display, turns the
 * window share into a whole percentage for the current rotation, classifies the window as a
 * ResponsiveSpec.Window code, and maps a lazily cached feature string to a ResponsiveSpec.Device
 * code. getResponsiveStateByContext takes the Activity path whenever an Activity wraps the
 * context. Shared static state is the feature-type cache with its init flag and the reflected
 * Field and Method handles, which are filled on first use and then reused.
 */
package com.torviria.widget.responsive;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ResponsiveCalculate {
    /**
     * 所属模块
     */
    private static final String TAG = "ResponsiveCalculate";

    /**
     * 记录设备属性类型
     */
    public static String mFeatureType = ResponsiveSpec.Feature.PHONE;

    /**
     * 标记是否初始化过设备属性类型
     */
    public static boolean isInitFeatureType = false;
    /**
     * Handle to Configuration.windowConfiguration, shared by the rotation, bounds and
     * windowing-mode readers below. It is looked up on the first call that needs it and then kept
     * for the life of the process.
     */
    private static Field windowConfigurationField;
    /**
     * Cached getBounds handle, resolved from the runtime class of the first windowConfiguration
     * object read.
     */
    private static Method getWindowBounds;

    /**
     * getRotation and getWindowingMode handles, cached the same way as getWindowBounds and reused
     * for every later Configuration.
     */
    private static Method getRotation;
    private static Method getWindowingModeMethod;
    /**
     * 计算responsive state
     */
    public static ResponsiveState calculateDevice(Activity activity) {
        //屏宽和屏高
        Display display = getDisplay(activity);
        // getSize gives the application's usable area, while getRealSize gives the full physical
        // resolution; the proportion is the first divided by the second.
        Point mDisplaySize = new Point();
        display.getSize(mDisplaySize);

        Point mDisplayPhysicalSize = new Point();
        display.getRealSize(mDisplayPhysicalSize);

        int mAbsHeight = 0;
        int mAbsWidth = 0;

        // Window bounds are read by reflection only for apps targeting below SDK 35. Otherwise
        // mAbsWidth and mAbsHeight stay 0, and every later use falls back to the getSize values.
        int targetSdk = activity.getApplicationContext().getApplicationInfo().targetSdkVersion;
        if (targetSdk < 35) {
            Rect configurationBound = getWindowConfiguration(activity.getResources().getConfiguration());
            if (configurationBound != null) {
                mAbsWidth = configurationBound.width();
                mAbsHeight = configurationBound.height();
            }
        }
        //屏幕方向
        int mRotation = display.getRotation();
        int mProportion = 0;
        //旋转 0 1 2 3
        switch (display.getRotation()) {
            case Surface.ROTATION_0: //竖屏 0
            case Surface.ROTATION_180:// 竖屏 2
                // Rounds to the nearest whole percent. For example, a bounds height of 1200 on a
                // 2400-pixel-tall panel gives 1200*100/2400 = 50.0, plus 0.5, truncated to 50. Any
                // rotation value outside the four constants leaves the proportion at 0.
                mProportion = (int) ((mAbsHeight==0 ? mDisplaySize.y:mAbsHeight) * 1.0 * 100 / (mDisplayPhysicalSize.y * 1.0) + 0.5);
                break;
            case Surface.ROTATION_90://横屏 1
            case Surface.ROTATION_270://横屏 3
                mProportion = (int) ((mAbsWidth==0 ? mDisplaySize.x:mAbsWidth) * 1.0 * 100 / (mDisplayPhysicalSize.x * 1.0) + 0.5);
                break;
        }

        //窗口状态
        int mWindowStatus = calculateWindowStatus(display, activity);
        //屏幕是竖排还是横排
        int mOrientation = getOrientation(mWindowStatus);
        ResponsiveState responsiveStateInstance = new ResponsiveState();
        // Width and height prefer the reflected window bounds and use getSize when those bounds
        // were unread or zero. isMultWindow tells getDeviceType to judge foldables by aspect ratio
        // instead of screenLayout.
        responsiveStateInstance.setDisplay(display)
                .setProportion(mProportion)
                .setRotation(mRotation)
                .setOrientation(mOrientation)
                .setWindowHeight(mAbsHeight==0? mDisplaySize.y: mAbsHeight)
                .setWindowStatus(mWindowStatus)
                .setWindowWidth(mAbsWidth==0? mDisplaySize.x:mAbsWidth)
                .setDeviceType(getDeviceType(activity, isMultWindow(mWindowStatus)));
        return responsiveStateInstance;
    }

    /**
     * 通过使用上下文计算响应状态
     *
     * @param context 用于计算响应状态
     * @return ResponsiveState 状态实例
     */
    public static ResponsiveState calculateDeviceByContext(Context context) {
        //屏宽和屏高
        Display display = getDisplay(context);
        Point mDisplaySize = new Point();
        display.getSize(mDisplaySize);

        Point mDisplayPhysicalSize = new Point();
        display.getRealSize(mDisplayPhysicalSize);

        //屏幕方向
        int mRotation = display.getRotation();
        int mProportion = 0;
        //旋转 0 1 2 3
        switch (mRotation) {
            case Surface.ROTATION_0: //竖屏 0
            case Surface.ROTATION_180:// 竖屏 2
                // Same rounding as calculateDevice, but always from getSize, because this path has
                // no window bounds.
                mProportion = (int) (mDisplaySize.y * 1.0 * 100 / (mDisplayPhysicalSize.y * 1.0) + 0.5);
                break;
            case Surface.ROTATION_90://横屏 1
            case Surface.ROTATION_270://横屏 3
                mProportion = (int) (mDisplaySize.x * 1.0 * 100 / (mDisplayPhysicalSize.x * 1.0) + 0.5);
                break;
        }

        //屏幕是竖排还是横排
        int mOrientation = getOrientationByRotation(mRotation);

        // Window status is fixed at 0, equal to ResponsiveSpec.Window.ERROR_CODE, and orientation
        // comes from rotation alone. The device type for a foldable comes only from the
        // aspect-ratio check.
        ResponsiveState responsiveStateInstance = new ResponsiveState();
        responsiveStateInstance.setDisplay(display)
                .setProportion(mProportion)
                .setRotation(mRotation)
                .setOrientation(mOrientation)
                .setWindowHeight(mDisplaySize.y)
                .setWindowStatus(0)
                .setWindowWidth(mDisplaySize.x)
                .setDeviceType(getDeviceTypeByContext(context));

        return responsiveStateInstance;
    }

    /**
     * 通过使用上下文计算窗口响应状态
     *
     * @param context 用于计算响应状态
     * @return ResponsiveState 状态实例
     */
    public static ResponsiveState calculateDeviceByContextWindow(Context context) {
        //屏宽和屏高
        Display display = context.getDisplay();
        Point mDisplaySize = new Point();
        display.getSize(mDisplaySize);

        Point mDisplayPhysicalSize = new Point();
        display.getRealSize(mDisplayPhysicalSize);
        // Rotation is read from the reflected windowConfiguration, not from the Display. If
        // reflection fails it is 0, which the switch and getOrientationByRotation treat as
        // portrait.
        Configuration configuration = context.getResources().getConfiguration();
        //屏幕方向
        int mRotation = getWindowConfigurationRotation(configuration);
        int mProportion = 0;
        //旋转 0 1 2 3
        switch (mRotation) {
            case Surface.ROTATION_0: //竖屏 0
            case Surface.ROTATION_180:// 竖屏 2
                mProportion = (int) (mDisplaySize.y * 1.0 * 100 / (mDisplayPhysicalSize.y * 1.0) + 0.5);
                break;
            case Surface.ROTATION_90://横屏 1
            case Surface.ROTATION_270://横屏 3
                mProportion = (int) (mDisplaySize.x * 1.0 * 100 / (mDisplayPhysicalSize.x * 1.0) + 0.5);
                break;
        }
        //屏幕是竖排还是横排
        int mOrientation = getOrientationByRotation(mRotation);
        //窗口状态
        int mWindowStatus = calculateWindowStatus(display, context, mOrientation);

        // Unlike calculateDeviceByContext, this path classifies the window status by comparing
        // resource metrics with the physical size, using the rotation-derived orientation.
        ResponsiveState responsiveStateInstance = new ResponsiveState();
        responsiveStateInstance.setDisplay(display)
                .setProportion(mProportion)
                .setRotation(mRotation)
                .setOrientation(mOrientation)
                .setWindowHeight(mDisplaySize.y)
                .setWindowStatus(mWindowStatus)
                .setDeviceType(getDeviceTypeByContext(context))
                .setWindowWidth(mDisplaySize.x);

        return responsiveStateInstance;
    }

    /**
     * 通过使用上下文，获取窗口大小状态
     * code和ResponsiveSpec.Window里的值对应，表示小窗的状态
     *
     * @return int 竖屏时为PORTRAIT_ONE_THIRD、PORTRAIT_HALF、PORTRAIT_TWO_THIRD或PORTRAIT_FULL;
     * 横屏时为LANDSCAPE_ONE_THIRD、LANDSCAPE_HALF、LANDSCAPE_TWO_THIRD或LANDSCAPE_FULL;自由窗口为PICTURE_MODE
     */
    public static int calculateWindowStatus(Display display, Context context, int mOrientation) {
        // A null context or display cannot be measured and is reported as a full portrait window.
        if (context == null || display == null) {
            return ResponsiveSpec.Window.PORTRAIT_FULL;
        }
        Rect bounds = new Rect();
        Point mDisplayPhysicalSize = new Point();
        display.getRealSize(mDisplayPhysicalSize);
        bounds.set(0, 0, mDisplayPhysicalSize.x, mDisplayPhysicalSize.y);

        Point mDisplaySize = new Point();
        display.getSize(mDisplaySize);
        Rect displayBounds = new Rect();
        displayBounds.set(0, 0, mDisplaySize.x, mDisplaySize.y);

        // The reference size is the physical display, while the window size comes from the
        // context's resource DisplayMetrics.
        int mAbsHeight = bounds.height();
        int mAbsWidth = bounds.width();

        int mWindowHeight;
        int mWindowWidth;

        mWindowHeight = context.getResources().getDisplayMetrics().heightPixels;

        mWindowWidth = context.getResources().getDisplayMetrics().widthPixels;

        VLogUtils.i(TAG, "calculateResponsiveState mAbsHeight:" + mAbsHeight + " ,mAbsWidth:" + mAbsWidth + " ,windowHeight: " + mWindowHeight
                + " ,windowWidth: " + mWindowWidth + " ,displayHeight: " + displayBounds.height() + " ,displayWidth: " + displayBounds.width() + " , orien=" + mOrientation);
        // The freeform setting is consulted only when the window is smaller than the panel in both
        // dimensions. A window matching the panel in either dimension is never PICTURE_MODE here.
        if (mWindowWidth < mAbsWidth && mWindowHeight < mAbsHeight) {
            if (isInFreeFormMode(context)) {
                return ResponsiveSpec.Window.PICTURE_MODE;
            }
        }
        if ( mOrientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            //窗口状态
            float heightPercentage = (float) mWindowHeight / mAbsHeight * 100;
            VLogUtils.d(TAG, "PORTRAIT heightPercentage =" + heightPercentage);
            if (heightPercentage > 20 && heightPercentage <= 40) {
                return ResponsiveSpec.Window.PORTRAIT_ONE_THIRD;
            } else if (heightPercentage > 40 && heightPercentage <= 55) {
                return ResponsiveSpec.Window.PORTRAIT_HALF;
            } else if (heightPercentage > 55 && heightPercentage < 80) {
                return ResponsiveSpec.Window.PORTRAIT_TWO_THIRD;
            } else {
                return ResponsiveSpec.Window.PORTRAIT_FULL;
            }
        } else {//横屏
            //窗口状态
            float widthPercentage = (float) mWindowWidth / mAbsWidth * 100;
            VLogUtils.d(TAG, "LANDSCAPE widthPercentage =" + widthPercentage);
            if (widthPercentage > 20 && widthPercentage <= 40) {
                return ResponsiveSpec.Window.LANDSCAPE_ONE_THIRD;
            } else if (widthPercentage > 40 && widthPercentage <= 55) {
                return ResponsiveSpec.Window.LANDSCAPE_HALF;
            } else if (widthPercentage > 55 && widthPercentage < 80) {
                return ResponsiveSpec.Window.LANDSCAPE_TWO_THIRD;
            } else {
                return ResponsiveSpec.Window.LANDSCAPE_FULL;
            }
        }
    }

    /**
     * 读取view所对应的activity
     */
    public static Activity getActivityFromContext(Context context) {

        // Walks the ContextWrapper chain through getBaseContext. Activity is itself a
        // ContextWrapper, so it is tested inside the loop. Returns null once the chain reaches a
        // context that is not a wrapper without meeting an Activity; a null context also returns
        // null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 返回跟view绑定的activity，当全局使用的时候返回手机窗口类型
     */
    public static int getDeviceType(Activity activity, boolean isMultWindow) {
        // Reads the cached feature string, running initFeatureType on first use. Strings other
        // than the three named features map to PHONE.
        String mFeatureType = getFeatureType();
        switch (mFeatureType) {
            case ResponsiveSpec.Feature.TABLET:
                return ResponsiveSpec.Device.TABLET;
            case ResponsiveSpec.Feature.FOLDABLE:
                // Stays PHONE when the activity or its configuration is null.
                int type = ResponsiveSpec.Device.PHONE;
                if (activity != null) {
                    Configuration config = activity.getResources().getConfiguration();
                    if (config != null) {
                        //多窗口时按屏幕宽高比判断是否折叠，否则按屏幕长宽类型判断
                        if (isMultWindow) {
                            // In split or freeform windows, the fold state is judged by the aspect
                            // ratio of the maximum window bounds.
                            type = isFolderByDisplay(activity) ? ResponsiveSpec.Device.FOLDABLE
                                    : ResponsiveSpec.Device.FOLDABLE_UNFOLD;
                        } else {
                            // Uses only the long-screen bits of screenLayout: LONG_YES means
                            // FOLDABLE and LONG_NO means FOLDABLE_UNFOLD. LONG_UNDEFINED keeps
                            // PHONE.
                            switch (config.screenLayout & Configuration.SCREENLAYOUT_LONG_MASK) {
                                case Configuration.SCREENLAYOUT_LONG_YES:
                                    type = ResponsiveSpec.Device.FOLDABLE;
                                    break;
                                case Configuration.SCREENLAYOUT_LONG_NO:
                                    type = ResponsiveSpec.Device.FOLDABLE_UNFOLD;
                            }
                        }
                    }
                }
                return type;
            case ResponsiveSpec.Feature.FLIP:
                return ResponsiveSpec.Device.FLIP;
            default:
                return ResponsiveSpec.Device.PHONE;
        }
    }

    /**
     * Same mapping as getDeviceType, except that a foldable is always judged by isFolderByDisplay.
     * A null context keeps PHONE.
     */
    public static int getDeviceTypeByContext(Context context) {
        String mFeatureType = getFeatureType();
        switch (mFeatureType) {
            case ResponsiveSpec.Feature.TABLET:
                return ResponsiveSpec.Device.TABLET;
            case ResponsiveSpec.Feature.FOLDABLE:
                int type = ResponsiveSpec.Device.PHONE;
                if (context != null) {
                    type = isFolderByDisplay(context) ? ResponsiveSpec.Device.FOLDABLE
                            : ResponsiveSpec.Device.FOLDABLE_UNFOLD;
                }
                return type;
            case ResponsiveSpec.Feature.FLIP:
                return ResponsiveSpec.Device.FLIP;
            default:
                return ResponsiveSpec.Device.PHONE;
        }
    }

    public static Display getDisplay(Context context) {
        // Returns the default display of whichever WindowManager the given context supplies.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * 获取设备属性，如折叠屏/平板/翻盖
     */
    public static String getFeatureType() {
        // The first call runs initFeatureType, and later calls return the cached string. Since
        // both fields are public, clearing isInitFeatureType forces a fresh read on the next call.
        if (!isInitFeatureType) {
            initFeatureType();
        }
        return mFeatureType;
    }

    /**
     * 获取通过FtDeviceInfo的getDeviceType()，获取设备属性
     */
    public static String getFtDeviceInfoDeviceType() {
        // Returns an empty string when the reflected class cannot be loaded or instantiated, or
        // when its method fails. Every Throwable is swallowed so that initFeatureType can move on
        // to its next step.
        String result = "";
        try {
            final String className = "android.util.FtDeviceInfo";
            Class<?> ftDeviceCls = Class.forName(className);
            Object ftDeviceObj = ftDeviceCls.newInstance();
            Method deviceType = ftDeviceCls.getDeclaredMethod("getDeviceType");
            result = (String) deviceType.invoke(ftDeviceObj);
        } catch (Throwable e) {
            //此处不需要打印
        }
        return result;
    }

    /**
     * @param mWindowStatus 屏幕多窗口模式
     * @return 1，竖屏
     * 2，横屏
     * 竖屏窗口，大窗机大窗，1/4，1/3，2/3，1/2；
     * 横屏窗口，大窗机大窗，2/3,1/2,1/3
     */
    public static int getOrientation(int mWindowStatus) {
        // The four portrait fractions and the PORTRAIT aggregate map to portrait. Everything else,
        // including PICTURE_MODE and ERROR_CODE, maps to landscape.
        if (mWindowStatus == ResponsiveSpec.Window.PORTRAIT_FULL
                || mWindowStatus == ResponsiveSpec.Window.PORTRAIT_TWO_THIRD
                || mWindowStatus == ResponsiveSpec.Window.PORTRAIT_HALF
                || mWindowStatus == ResponsiveSpec.Window.PORTRAIT_ONE_THIRD
                || mWindowStatus == ResponsiveSpec.Window.PORTRAIT) {
            return Configuration.ORIENTATION_PORTRAIT;
        }
        return Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * @param rotation 屏幕旋转方向
     * @return 1，竖屏
     * 2，横屏，横屏时仅有1窗口状态，为全屏状态，设置为竖屏状态，数值和ActivityInfo.SCREEN_ORIENTATION_PORTRAIT一致
     */
    public static int getOrientationByRotation(int rotation) {
        // ROTATION_0 and ROTATION_180 are portrait. ROTATION_90, ROTATION_270 and any other value
        // are landscape.
        switch (rotation) {
            case Surface.ROTATION_180:
            case Surface.ROTATION_0:
                return Configuration.ORIENTATION_PORTRAIT;
            default:
                return Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    /**
     * 当使用activity的时候可以直接使用该方法获取到responsive state
     *
     * @return ResponsiveState
     */
    public static ResponsiveState getResponsiveState(Activity activity) {
        // Returns null for a null activity.
        ResponsiveState responsiveState = null;
        if (activity != null) {
            responsiveState = ResponsiveCalculate.calculateDevice(activity);
        }
        return responsiveState;
    }

    /**
     * 根据上下文计算ResponsiveState信息
     *
     * @param context 上下文
     * @return ResponsiveState 响应式状态
     */
    public static ResponsiveState getResponsiveStateByContext(Context context) {
        // A null context returns null. If an Activity is found in the wrapper chain, the
        // Activity-based calculation is used; otherwise the plain-context calculation is.
        ResponsiveState responsiveState = null;
        if (context != null) {
            Activity activity = getActivityFromContext(context);
            if (activity != null) {
                return getResponsiveState(activity);
            } else {
                responsiveState = ResponsiveCalculate.calculateDeviceByContext(context);
            }
        }
        return responsiveState;
    }


    /**
     * 跨平台,获取通过SystemProperties 获取 ro.vivo.device.type 获取设备属性
     */
    public static String getSystemPropertiesDeviceType() {
        // Calls the hidden static SystemProperties.get(String) by reflection, so the receiver
        // argument passed to invoke is ignored. Both an empty value and any failure leave an empty
        // string, and initFeatureType then tries the next source.
        String result = "";
        final String className = "android.os.SystemProperties";

        Method getMethod = null;

        try {
            Class mSystemProperties = Class.forName(className);
            getMethod = mSystemProperties.getDeclaredMethod("get", String.class);
            result = (String) getMethod.invoke(mSystemProperties, "ro.vivo.device.type");
        } catch (Throwable e) {
            //此处不需要打印
        }
        return result;

    }

    /**
     * 获取windowConfiguration 的rotation
     */
    private static int getWindowConfigurationRotation(Configuration configuration) {
        // Returns 0 (ROTATION_0) if the field, the method or the call fails. The field is made
        // accessible again on every call, even when it is already cached.
        int rotation = 0;
        try {
            if (windowConfigurationField == null) {
                windowConfigurationField = Configuration.class.getField("windowConfiguration");
            }
            windowConfigurationField.setAccessible(true);
            Object windowConnfiguration = windowConfigurationField.get(configuration);

            if (getRotation == null) {
                getRotation = windowConnfiguration.getClass().getMethod("getRotation");
            }
            rotation = (int) getRotation.invoke(windowConnfiguration);
            VLogUtils.d(TAG, "getRotation success");
        } catch (Exception ignored) {
            VLogUtils.d(TAG, "getRotation error");
        }
        return rotation;
    }

    /**
     * 获取windowConfiguration bounds，获取窗口的bounds
     */
    private static Rect getWindowConfiguration(Configuration configuration) {
        // Returns null on any reflection failure, which makes calculateDevice fall back to
        // Display.getSize.
        Rect bounds = null;
        try {
            if (windowConfigurationField == null) {
                windowConfigurationField = Configuration.class.getField("windowConfiguration");
            }
            windowConfigurationField.setAccessible(true);
            Object windowConnfiguration = windowConfigurationField.get(configuration);

            if (getWindowBounds == null) {
                getWindowBounds = windowConnfiguration.getClass().getMethod("getBounds");
            }
            bounds = (Rect) getWindowBounds.invoke(windowConnfiguration);
            VLogUtils.d(TAG, "getWindowBounds success");
        } catch (Exception ignored) {
            VLogUtils.d(TAG, "getWindowBounds error");
        }
        return bounds;
    }

    /**
     * 初始化设备
     */
    public static void initFeatureType() {
        //步骤1，通过SystemProperties的ro.vivo.device.type获取
        mFeatureType = getSystemPropertiesDeviceType();

        //步骤2，获取不到再通过FtDeviceInfo类获取
        if (TextUtils.isEmpty(mFeatureType)) {
            mFeatureType = getFtDeviceInfoDeviceType();
        }

        //步骤3，都获取不到则默认为phone
        if (TextUtils.isEmpty(mFeatureType)) {
            mFeatureType = ResponsiveSpec.Feature.PHONE;
        }
        // Set only after the phone fallback, so the cached string is never empty once initialised.
        isInitFeatureType = true;
    }

    /**
     * Loads the named class, finds a public no-argument method (including inherited ones) and
     * invokes it on instance; pass null for a static method. Any exception gives null, and a void
     * method also returns null.
     */
    public static Object invokeMethodCustom(Object instance, String clazzName, String methodName) {
        Object result = null;
        try {
            Class<?> classObj = Class.forName(clazzName);
            Method method = classObj.getMethod(methodName);
            if (method != null) {
                method.setAccessible(true);
                result = method.invoke(instance);
            }
        } catch (Exception exception) {
            exception.getMessage();
        }
        return result;
    }

    /**
     * 判断当前设备是非有折叠屏形态
     */
    public static boolean isFolderByDisplay(Context context) {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // getMaximumWindowMetrics exists only from API 30. On older systems the resulting
            // error is caught as a Throwable, and the method returns false.
            Rect rect = windowManager.getMaximumWindowMetrics().getBounds();
            float screenHeight = rect.height();
            float screenWidth;
            if (VGridDelegateUtils.isSplitLayout(context)) {
                screenWidth = rect.right;
            } else {
                screenWidth = rect.width();
            }
            // The ratio is long side over short side. For example, 1080x2520 gives 2.33, above
            // 1.67, so it is treated as folded; 2160x1856 gives 1.16, so it is unfolded. In split
            // layout the width is rect.right, which equals rect.width() only when the left edge is
            // 0.
            float cardDistance = screenHeight > screenWidth ? screenHeight / screenWidth : screenWidth / screenHeight;
            VLogUtils.e(TAG, "screenHeight: " + screenHeight + "screenWidth：" + screenWidth);
            //根据屏幕宽高比做2次判断是否是折叠屏
            if (cardDistance > 1.67f) {
                return true;
            }
            return false;
        } catch (Throwable t) {
            VLogUtils.e(TAG, "isFolderByDisplay error : " + t.getMessage());
        }
        return false;
    }

    /**
     * *判断当前是否支持自由窗口
     */
    public static boolean isInFreeFormMode(Context context) {
        boolean isFreeForm = false;
        try {
            // Only a stored value of exactly 1 counts. A missing setting reads as the default 0,
            // and any exception leaves false.
            if (Settings.System.getInt(context.getContentResolver(), "smartmultiwindow_freeform", 0) == 1) {
                isFreeForm = true;
            }
        } catch (Exception ignored) {
        }
        return isFreeForm;
    }

    /**
     * Reads windowingMode from the reflected windowConfiguration and returns true only for the
     * value 106. Any reflection failure returns false.
     */
    private static boolean isInVivoFreeform(Configuration configuration) {
        boolean isFreeform = false;
        try {
            if (windowConfigurationField == null) {
                windowConfigurationField = Configuration.class.getField("windowConfiguration");
            }
            windowConfigurationField.setAccessible(true);
            Object windowConfiguration = windowConfigurationField.get(configuration);
            if (getWindowingModeMethod == null) {
                getWindowingModeMethod = windowConfiguration.getClass().getMethod("getWindowingMode");
            }
            int intValue = (int) getWindowingModeMethod.invoke(windowConfiguration);
            VLogUtils.d("ResponsiveCalculate", "isWindowInFreeFormByTaskInfo, windowingMode: " + intValue);
            if (intValue == 106) {
                isFreeform = true;
            }
        } catch (Exception ignored) {
        }
        return isFreeform;
    }

    /**
     * 判断是否为分屏模式
     */
    public static boolean isMultWindow(int mWindowStatus) {
        // True for every one-third, half and two-third code in either orientation, and for
        // PICTURE_MODE. False for the FULL codes, the PORTRAIT and LANDSCAPE aggregates, and
        // ERROR_CODE.
        return mWindowStatus == ResponsiveSpec.Window.PORTRAIT_TWO_THIRD ||
                mWindowStatus == ResponsiveSpec.Window.PORTRAIT_HALF ||
                mWindowStatus == ResponsiveSpec.Window.PORTRAIT_ONE_THIRD ||
                mWindowStatus == ResponsiveSpec.Window.LANDSCAPE_TWO_THIRD ||
                mWindowStatus == ResponsiveSpec.Window.LANDSCAPE_HALF ||
                mWindowStatus == ResponsiveSpec.Window.LANDSCAPE_ONE_THIRD ||
                mWindowStatus == ResponsiveSpec.Window.PICTURE_MODE;
    }

    /**
     * 判断activity的窗口是否为自由窗口
     *
     * @return true 自由窗口；false 不是（分屏，全屏，PC底座模式等）
     */
    public static boolean isWindowModeFreeForm(Activity activity) {
        if (activity == null) {
            return false;
        }
        Window window = activity.getWindow();
        boolean isFreeForm = false;
        try {
            // Searches the declared methods of the window's superclass for
            // getWindowControllerCallback, keeping the last match. It invokes that method, then
            // searches the callback's own class for the freeform query by name and invokes it. Any
            // exception is logged and yields false.
            Class<? extends Window> t = window.getClass();
            Class windowClass = t.getSuperclass();
            Method getWindowControllerCallbackMethod = null;
            if (windowClass != null) {
                Method[] methods = t.getSuperclass().getDeclaredMethods();
                for (Method method : methods) {
                    if (method != null) {
                        if ("getWindowControllerCallback".equals(method.getName())) {
                            getWindowControllerCallbackMethod = method;
                        }
                    }
                }
            }
            if (getWindowControllerCallbackMethod != null) {
                Object windowControllerCallback = getWindowControllerCallbackMethod.invoke(window);
                if (windowControllerCallback != null) {
                    Method[] methods = windowControllerCallback.getClass().getDeclaredMethods();
                    Method isInVivoFreeformModeMethod = null;
                    for (Method method : methods) {
                        if (method != null) {
                            if ("isInVivoFreeformMode".equals(method.getName())) {
                                isInVivoFreeformModeMethod = method;
                            }
                        }
                    }
                    isFreeForm = (boolean) isInVivoFreeformModeMethod.invoke(windowControllerCallback);
                }
            } else {
                VLogUtils.e(TAG, "<isWindowModeFreeForm> registerActivityObserver not implement in IActivityManager");
            }
        } catch (Exception e) {
            VLogUtils.e(TAG, "<isWindowModeFreeForm> registerActivityObserver-e = ", e);
        }
        return isFreeForm;
    }

    /**
     * 窗口是否在屏幕的左上方
     *
     * @return true 所在屏幕的左上角；false 所在屏幕的右下角;
     */
    public static boolean isWindowScreenTopLeft(View view, ResponsiveState responsiveState) {
        boolean isLeftTopScreen = true;
        // Freeform windows are always reported as top-left without measuring.
        if (responsiveState.mWindowStatus == ResponsiveSpec.Window.PICTURE_MODE) {
            return true;
        }
        View v = view.getRootView();
        WindowManager windowManager = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(outMetrics);
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        // Example in portrait: a root view at y=1300 and 1000 tall has its centre at 1800. That is
        // past 2400/2 = 1200 on the real display height, so the method returns false (bottom
        // half). Landscape uses x and width instead.
        if (responsiveState.mRotation == Surface.ROTATION_0 || responsiveState.mRotation == Surface.ROTATION_180) {//竖屏
            // Compares the window's centre with the screen's centre; integer division truncates.
            if (loc[1] + v.getMeasuredHeight() / 2 > outMetrics.heightPixels / 2) {
                isLeftTopScreen = false;
            }

        } else {
            if (loc[0] + v.getMeasuredWidth() / 2 > outMetrics.widthPixels / 2) {
                isLeftTopScreen = false;
            }
        }
        return isLeftTopScreen;
    }

    /**
     * 计算窗口大小状态
     *
     * @param display 当前屏幕
     * @param aty     当前activity
     * @return ResponsiveSpec.Window中的窗口状态
     */
    public static int calculateWindowStatus(Display display, Activity aty) {
        // Checks run in order: null inputs give PORTRAIT_FULL; on API levels above
        // UPSIDE_DOWN_CAKE the windowing mode may give PICTURE_MODE; outside multi-window the
        // result is a FULL code chosen by the configuration orientation; then the reflected
        // freeform query; finally classification by size.
        if (aty == null || display == null) {
            return ResponsiveSpec.Window.PORTRAIT_FULL;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            //先通过windowingMode判断是否为自由窗口
            boolean isInVivoFreeform = isInVivoFreeform(aty.getResources().getConfiguration());
            if (isInVivoFreeform) {
                return ResponsiveSpec.Window.PICTURE_MODE;
            }
        }
        if (!aty.isInMultiWindowMode()) {
            //屏幕是竖屏还是横屏
            return aty.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                    ResponsiveSpec.Window.PORTRAIT_FULL : ResponsiveSpec.Window.LANDSCAPE_FULL;
        }
        if (ResponsiveCalculate.isWindowModeFreeForm(aty)) {
            return ResponsiveSpec.Window.PICTURE_MODE;
        }
        Rect bounds = new Rect();
        Point mDisplayPhysicalSize = new Point();
        display.getRealSize(mDisplayPhysicalSize);
        bounds.set(0, 0, mDisplayPhysicalSize.x, mDisplayPhysicalSize.y);
        Point mDisplaySize = new Point();
        display.getSize(mDisplaySize);
        Rect displayBounds = new Rect();
        displayBounds.set(0, 0, mDisplaySize.x, mDisplaySize.y);
        int mAbsHeight = bounds.height();
        int mAbsWidth = bounds.width();

        int mWindowHeight;
        int mWindowWidth;

        mWindowHeight = aty.getResources().getDisplayMetrics().heightPixels;

        mWindowWidth = aty.getResources().getDisplayMetrics().widthPixels;

        VLogUtils.i(TAG, "calculateResponsiveState mAbsHeight:" + mAbsHeight + " ,mAbsWidth:" + mAbsWidth + " ,windowHeight: " + mWindowHeight + " ,windowWidth: " + mWindowWidth + " ,displayHeight: " + displayBounds.height() + " ,displayWidth: " + displayBounds.width() + " , responsive_6.0.0.7");

        //窗口宽高都小于屏幕时，判断是否为自由窗口
        if (mWindowWidth < mAbsWidth && mWindowHeight < mAbsHeight) {
            if (isInFreeFormMode(aty)) {
                return ResponsiveSpec.Window.PICTURE_MODE;
            }
        }
        // A window at least 95% as wide as the physical display is treated as a top-and-bottom
        // split and classified by height. Example: a 1080x1180 window on a 1080x2400 panel has
        // full width and 49.2% height, giving PORTRAIT_HALF.
        if (mWindowWidth == mAbsWidth || mWindowWidth >= mAbsWidth * 0.95) {//宽度接近全屏时按竖屏分屏计算
            float heightPercentage = (float) mWindowHeight / mAbsHeight * 100;
            if (heightPercentage > 20 && heightPercentage <= 40) {
                return ResponsiveSpec.Window.PORTRAIT_ONE_THIRD;
            } else if (heightPercentage > 40 && heightPercentage <= 55) {
                return ResponsiveSpec.Window.PORTRAIT_HALF;
            } else if (heightPercentage > 55 && heightPercentage < 80) {
                return ResponsiveSpec.Window.PORTRAIT_TWO_THIRD;
            } else if (!aty.isInMultiWindowMode()) {
                return ResponsiveSpec.Window.PORTRAIT_FULL;
            } else {
                // A height share at or below 20, or at or above 80, while still in multi-window
                // mode falls back to PORTRAIT_HALF.
                return ResponsiveSpec.Window.PORTRAIT_HALF;
            }
        } else {
            // Narrower windows are side-by-side splits classified by width. Example: a 1180-wide
            // window on a 2400-wide panel is 49.2%, giving LANDSCAPE_HALF.
            float widthPercentage = (float) mWindowWidth / mAbsWidth * 100;
            if (widthPercentage > 20 && widthPercentage <= 40) {
                return ResponsiveSpec.Window.LANDSCAPE_ONE_THIRD;
            } else if (widthPercentage > 40 && widthPercentage <= 55) {
                return ResponsiveSpec.Window.LANDSCAPE_HALF;
            } else if (widthPercentage > 55 && widthPercentage < 80) {
                return ResponsiveSpec.Window.LANDSCAPE_TWO_THIRD;
            } else if (!aty.isInMultiWindowMode()) {
                return ResponsiveSpec.Window.PORTRAIT_FULL;
            } else {
                // A width share at or below 20, or at or above 80, while still in multi-window
                // mode falls back to LANDSCAPE_HALF.
                return ResponsiveSpec.Window.LANDSCAPE_HALF;
            }
        }
    }
}
