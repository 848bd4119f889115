/*
 * Collects static helpers for the progress widgets: drawable loading through a shared application
 * context, default horizontal colors, alpha arithmetic, a three-layer horizontal progress
 * drawable, recoloring of the indeterminate circle animation, and ROM version gates. The version
 * gates compare VRomVersionUtils.getMergedRomVersion against fixed thresholds and combine the
 * result with the overseas flag, which is read once when the class loads. Every domestic check
 * returns false when that flag is set. setAnimColor works with VLoadingDrawableCache, so a
 * drawable whose colors already match the request is handed back instead of being rebuilt.
 */
package com.torviria.widget.components.progress;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.graphics.drawable.VectorDrawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.components.R;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ProgressBarUtil {
    private static final String TAG = ProgressBarUtil.class.getSimpleName();
    /**
     * Evaluated once at class initialization; a later change in what VReflectionUtils reports is
     * not seen.
     */
    public static boolean isOverSeas =VReflectionUtils.isOverSeas();//判断是海外,还是国内

    // 用于加载drawable的application context
    protected static Context appContext;

    public static void init(Context context) {
        appContext =context;
    }
    /**
     * Returns null only when init was never called and baseContext is null.
     */
    public static Drawable getAppCompatDrawable(Context baseContext, int id) {
        if (appContext != null) {
            return ContextCompat.getDrawable(appContext, id);
        } else if (baseContext != null) {
            return ContextCompat.getDrawable(baseContext, id);
        }
        return null;
    }
    // progress的颜色
    public static final String PROGRESSBAR_COLOR = "progressbar_color";
    // 第二颜色，缓冲部分
    public static final String PROGRESSBAR_SECOND_COLOR = "progressbar_second_color";
    // 背景
    public static final String PROGRESSBAR_BACKGROUND_COLOR = "progressbar_background_color";

    // Progress加载过程动画时长
    public static final long PROGRESSBAR_SET_VALUE_DURATION = 300L;
    // Progress加载过程变化的插值器
    public static final PathInterpolator PROGRESSBAR_SET_VALUE_INTERPOLATOR =
            new PathInterpolator(0.2F, 0.15F, 0.3F, 1.00F);

    /**
     * An unknown key is logged and leaves colorId at 0 for VResUtils.getColor. A null key throws
     * NullPointerException, as a Java switch on a String does.
     */
    public static int getProgressbarColor(Context context, String typ) {
        int colorId = 0x0;
        switch (typ) {
            case PROGRESSBAR_COLOR:
                colorId = R.color.torviria_progressbar_horizontal_progress_rom15_0;
                break;
            case PROGRESSBAR_SECOND_COLOR:
                colorId = R.color.torviria_progressbar_horizontal_second_color_rom15_0;
                break;
            case PROGRESSBAR_BACKGROUND_COLOR:
                colorId = R.color.torviria_progressbar_horizontal_background_rom15_0;
                break;
            default:
                VLogUtils.i(TAG, " getProgressbarColor typ param error:");
                break;
        }
        return VResUtils.getColor(context, colorId);

    }

    // 判断是国内大于os2或者海外大于os6
    public static boolean isNewCircleLoadingDrawable(Context context) {
        return isDomesticGreaterOS2(context) || isOverseasVos7(context);
    }

    // 按比例调整颜色透明度
    public static int setColorAlpha(int color, float alpha) {
        // The existing alpha is scaled, not replaced. For 0x80FF0000 and alpha 0.5, 128 * 0.5
        // gives 64, so the result is 0x40FF0000.
        final int alpha2 = (int) (Color.alpha(color) * alpha);
        return alpha2 << 24 | (0x00ffffff & color);
    }

    public static int ensureColorHasAlpha(int color) {
        // Only a zero alpha byte counts as missing. 0x00123456 becomes 0xFF123456, so a fully
        // transparent color turns opaque, while 0x10123456 is returned unchanged.
        if ((color & 0xff000000) == 0) {
            return (0xff << 24) | color;
        }
        return color;
    }

    // 动态设置带颜色动画开始
    public static AnimatedVectorDrawable setAnimColor(Context context, int indeterminateLoadStyle, int drawableId) {
        Context contextThemeWrapper = new ContextThemeWrapper(context, indeterminateLoadStyle);
        AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) context.getResources().getDrawable(drawableId, contextThemeWrapper.getTheme());
        animatedVectorDrawable = (AnimatedVectorDrawable) animatedVectorDrawable.mutate();
        return animatedVectorDrawable;
    }

    /**
     * Returns the cache untouched when it already holds both requested colors. Otherwise it loads
     * or reuses the cached drawable, recolors its two known paths by reflection, and records the
     * drawable and colors in the cache. If reflection fails, a CustomAnimatedVectorDrawableCompat
     * is built and stored instead. If that also fails, the uncolored drawable is stored with the
     * new colors, so the next call with the same colors returns early.
     */
    public static VLoadingDrawableCache setAnimColor(Context context, VLoadingDrawableCache drawableCache, String[] adjustPathNames, int indeterminateLoadStyle, int lineColor, int pointColor) {
        // 如果发现颜色都未改变，那不用再处理
        if (drawableCache != null && drawableCache.getLoadingCircleColor() == lineColor && drawableCache.getLoadingPointColor() == pointColor) {
            return drawableCache;
        }
        if (drawableCache == null) {
            drawableCache = new VLoadingDrawableCache();
        }
        // 第一次进来初始化不同的drawable
        Drawable animatedVectorDrawable = null;
        // A nonzero style loads the color-change resource under that theme; a zero style loads the
        // resource from getCircleInIndeterminateDrawable. In both cases a drawable already in the
        // cache is reused.
        if (indeterminateLoadStyle != 0) {
            if (drawableCache.getDrawableCache() != null) {
                animatedVectorDrawable = drawableCache.getDrawableCache();
            } else {
                animatedVectorDrawable = ProgressBarUtil.setAnimColor(context, indeterminateLoadStyle, R.drawable.torviria_vprogress_light_change_color_rom13_5);
            }
        } else {
            if (drawableCache.getDrawableCache() != null) {
                animatedVectorDrawable = drawableCache.getDrawableCache();
            } else {
                animatedVectorDrawable = ProgressBarUtil.setAnimColor(context, indeterminateLoadStyle, ProgressBarUtil.getCircleInIndeterminateDrawable());
            }
        }
        try {
            // 通过反射修改指定路径的描边颜色
            Field mAnimatedVectorStateField = AnimatedVectorDrawable.class.getDeclaredField("mAnimatedVectorState");
            mAnimatedVectorStateField.setAccessible(true);
            Object mAnimatedVectorState = mAnimatedVectorStateField.get(animatedVectorDrawable);
            Field mVectorDrawableField = mAnimatedVectorState.getClass().getDeclaredField("mVectorDrawable");
            mVectorDrawableField.setAccessible(true);
            VectorDrawable mVectorDrawable = (VectorDrawable) mVectorDrawableField.get(mAnimatedVectorState);
            Method getTargetByNameMethod = VectorDrawable.class.getDeclaredMethod("getTargetByName", String.class);
            getTargetByNameMethod.setAccessible(true);
            // Every name is looked up, but only these two path names receive a color: the first
            // takes lineColor and the second takes pointColor. Any other name is looked up and
            // left as it is.
            for (String name : adjustPathNames) {
                Object parentDrawableL = getTargetByNameMethod.invoke(mVectorDrawable, name);
                Method setStrokeColorMethod = parentDrawableL.getClass().getDeclaredMethod("setStrokeColor", int.class);
                setStrokeColorMethod.setAccessible(true);
                if (TextUtils.equals(name, "_R_G_L_1_G_D_0_P_0")) {
                    setStrokeColorMethod.invoke(parentDrawableL, lineColor);
                } else if (TextUtils.equals(name, "_R_G_L_0_G_L_0_G_D_0_P_0")) {
                    setStrokeColorMethod.invoke(parentDrawableL, pointColor);
                }
            }
        } catch (Exception e) {
            VLogUtils.d(TAG, "setAnimColor error:" + e);
            try {
                // A null result from the factory throws inside this block and is caught below,
                // which leaves the plain drawable to be stored.
                CustomAnimatedVectorDrawableCompat customAnimatedVectorDrawableCompat;
                if (indeterminateLoadStyle != 0) {
                    customAnimatedVectorDrawableCompat = CustomAnimatedVectorDrawableCompat.createCustomAnimatedVectorDrawableCompat(context, indeterminateLoadStyle, R.drawable.torviria_vprogress_light_change_color_rom13_5);
                } else {
                    customAnimatedVectorDrawableCompat = CustomAnimatedVectorDrawableCompat.createCustomAnimatedVectorDrawableCompat(context, indeterminateLoadStyle, ProgressBarUtil.getCircleInIndeterminateDrawable());
                }
                customAnimatedVectorDrawableCompat.setAnimatorStrokeColorByPathName("_R_G_L_1_G_D_0_P_0", lineColor);
                customAnimatedVectorDrawableCompat.setAnimatorStrokeColorByPathName("_R_G_L_0_G_L_0_G_D_0_P_0", pointColor);
                // The compat wrapper's own drawable replaces the one loaded above, and the wrapper
                // itself is kept in the cache along with the colors.
                drawableCache.setDrawable(customAnimatedVectorDrawableCompat.mutate());
                drawableCache.setLoadingCircleColor(lineColor);
                drawableCache.setLoadingPointColor(pointColor);
                drawableCache.setCustomAnimatedVectorDrawableCompat(customAnimatedVectorDrawableCompat);
                return drawableCache;
            } catch (Exception e1) {
                VLogUtils.d(TAG, "setAnimColor CustomAnimatedVectorDrawableCompat error:" + e1);
            }
        }
        // Reached either after reflection succeeded or after both the reflection and the compat
        // attempt failed.
        drawableCache.setDrawable(animatedVectorDrawable);
        drawableCache.setLoadingCircleColor(lineColor);
        drawableCache.setLoadingPointColor(pointColor);
        return drawableCache;
    }

    // 动态水平条颜色
    public static LayerDrawable createCustomHorizontalDrawable(Context context, int progressColor, int secondProgressColor, int backgroundColor,
                                                               int trackThickness, boolean isCorner) {
        int _trackThickness = trackThickness;

        // A thickness of zero or less falls back to the library's default horizontal height
        // dimension.
        if (_trackThickness <= 0) {
            _trackThickness = context.getResources().getDimensionPixelSize(R.dimen.torviria_vcomponents_vprogressbar_horizontal_height);
        }
        // 1.背景
        GradientDrawable backgroundDrawable = createGradientDrawable(-1, _trackThickness, backgroundColor, 0);
        // The background and secondary layers are drawn in the colors passed in,
        // like the first progress layer.
        backgroundDrawable.setColor(backgroundColor);
        // 2.第二部分进度
        GradientDrawable secondProgressDrawable = createGradientDrawable(-1, _trackThickness, secondProgressColor, 0);
        secondProgressDrawable.setColor(secondProgressColor);
        // Gravity.LEFT with a width scale of 1.0 lets the level set by the progress bar reveal the
        // layer from the left; a height scale of -1 leaves the height unscaled.
        ScaleDrawable secondProgressScaleDrawable = new ScaleDrawable(secondProgressDrawable, Gravity.LEFT, 1.0f, -1);


        // 3.第一部分进度
        GradientDrawable firstProgressDrawable = createGradientDrawable(-1, _trackThickness, progressColor, 0);
        if (isCorner) {
            // A radius equal to the full thickness rounds the ends of each layer completely.
            backgroundDrawable.setCornerRadius(_trackThickness);
            secondProgressDrawable.setCornerRadius(_trackThickness);
            firstProgressDrawable.setCornerRadius(_trackThickness);
        }
        ScaleDrawable firstProgressScaleDrawable = new ScaleDrawable(firstProgressDrawable, Gravity.LEFT, 1.0f, -1);
        Drawable[] progressDrawables = new Drawable[]{backgroundDrawable, secondProgressScaleDrawable, firstProgressScaleDrawable};
        // 4.图层联合
        LayerDrawable layerDrawable = new LayerDrawable(progressDrawables);
        // These ids let the platform ProgressBar find the background, secondary and primary
        // layers, which are drawn in that order.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    public static GradientDrawable createGradientDrawable(int width, int height, int color, float cornerRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Passing -1 for either dimension leaves the intrinsic size unset; the horizontal builder
        // passes a width of -1, so its layers never get a size here.
        if (width != -1 && height != -1) {
            gradientDrawable.setSize(width, height);
        }
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    // 获取不定态圆形加载的drawable资源
    public static int getCircleInIndeterminateDrawable() {
        return R.drawable.torviria_vprogress_light_rom13_5;
    }

    // 是否国内大于os2
    public static boolean isDomesticGreaterOS2(Context context) {
        if (isOverSeas) {
            return false;
        } else {
            // For merged version 13.0 this returns true and isDomesticLessThanOS3 returns false;
            // on domestic devices the two always disagree.
            return VRomVersionUtils.getMergedRomVersion(context) >= 13.0f;
        }
    }

    // 海外7.0+、国内4.0+需要圆角
    public static boolean isNeedRadius(Context context) {
        return isOverseasVos7(context) || isDomesticGreaterOS4(context);
    }

    // 是否海外vos7或国内os6
    public static boolean isOs6(Context context) {
        return isOverseasVos7(context) || isDomesticOS6(context);
    }

    // 当前版本的轨道圆角，不需要圆角时返回0
    public static int getTrackCornerRadius(Context context, boolean isOldHeightAndOs6sizeForRadius) {
        // Returns the track corner dimension when the version needs rounding or the caller forces
        // it, and 0 otherwise.
        return (isNeedRadius(context) || isOldHeightAndOs6sizeForRadius) ?
                VResUtils.getDimensionPixelSize(context, R.dimen.torviria_progress_mtrl_progress_track_trackcorner_radius) : 0;
    }

    public static boolean isOverseasVos7(Context context) {
        // Strictly above 6.0, so exactly 6.0 returns false.
        return isOverSeas && VRomVersionUtils.getMergedRomVersion(context) > 6.0f;
    }

    // 是否国内大于os4
    public static boolean isDomesticGreaterOS4(Context context) {
        if (isOverSeas) {
            return false;
        } else {
            // Strictly above 14.0: version 14.0 gives false and 14.5 gives true.
            return VRomVersionUtils.getMergedRomVersion(context) > 14.0f;
        }
    }

    // 是否国内os6
    public static boolean isDomesticOS6(Context context) {
        if (isOverSeas) {
            return false;
        } else {
            // Uses the same threshold as isDomesticOS5. On domestic devices it is the exact
            // opposite of isDomesticLessOS6: version 15.0 gives false here and true there.
            return VRomVersionUtils.getMergedRomVersion(context) > 15.0f;
        }
    }

    // 是否国内小于os3
    public static boolean isDomesticLessThanOS3(Context context) {
        if (isOverSeas) {
            return false;
        } else {
            return VRomVersionUtils.getMergedRomVersion(context) < 13.0f;
        }
    }
    // 是否国内小于os6
    public static boolean isDomesticLessOS6(Context context) {
        if (isOverSeas) {
            return false;
        } else {
            // Inclusive of 15.0, so on domestic devices it is true exactly where isDomesticOS6 is
            // false; on overseas devices both return false.
            return VRomVersionUtils.getMergedRomVersion(context) <= 15.0f;
        }
    }

    // 是否大于os5
    public static boolean isDomesticOS5(Context context) {
        if (isOverSeas) {
            return false;
        } else {
            // Same test as isDomesticOS6: true only above 15.0.
            return VRomVersionUtils.getMergedRomVersion(context) > 15.0f;
        }
    }
}
