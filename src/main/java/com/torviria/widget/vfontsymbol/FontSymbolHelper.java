/*
 * Links views to a font-symbol engine that this code reaches only through reflection, turning a
 * FontSymbolParams builder into a configured FontSymbolDrawable or FontSymbolSpan. Engine classes
 * are loaded by name on first use, and each Method or Constructor is looked up once and kept in a
 * static field. The drawable and span classes have separate caches. The creation methods check the
 * engine flag and font version that the singleton captured when it was built. They fall back to
 * default images or plain text when the engine is off; otherwise they construct the symbol, apply
 * every parameter through setSymbolParams and check isValid. The other public methods adjust or
 * query a symbol that already exists, choosing the drawable or span path by class name, and
 * swallow reflection failures.
 */
package com.torviria.widget.vfontsymbol;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SizeF;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.vivo.connectcenter.common.utils.WindowFlags;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolTokenFactory;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.vbaseres.token.TokenParser;
import com.torviria.widget.manager.VFontWeightManger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The singleton keeps two instance fields, the engine flag and the font version, which only the
 * constructor assigns. All reflection caches are static, so every caller and thread shares them.
 */
public class FontSymbolHelper<T extends View> {

    private final static String TAG = "FontSymbolHelper";
    /**
     * Engine classes are resolved lazily by getSymbolClass and its siblings. Each one stays null
     * if the class cannot be loaded, so the lookup is tried again on later calls.
     */
    private static Class<?> sFontSymbolSpanClass = null;
    private static Class<?> sFontSymbolClass = null;
    private static Class<?> sFontSymbolDrawableClass = null;
    private static Class<?> sSymbolDrawDelegateClass = null;
    /**
     * The drawable constructors take a code point or a name; the span constructors take the host
     * View plus a code point or name. All are filled on the first creation call and then reused.
     */
    private static Constructor<?> sFontSymbolDrawableConstructor_Int;
    private static Constructor<?> sFontSymbolDrawableConstructor_String;
    private static Constructor<?> sFontSymbolSpanConstructor_Int;
    private static Constructor<?> sFontSymbolSpanConstructor_String;
    /**
     * Only the constructor assigns this. Because the helper is a singleton, the creation methods
     * keep the engine state read at first use for the life of the process.
     */
    private boolean mIsSymbolEngineEnabled;
    /**
     * This is volatile so that the double-checked locking in getInstance publishes a fully
     * constructed helper to other threads.
     */
    private static volatile FontSymbolHelper sInstance = null;
    /**
     * Each engine method has one cached Method per target class, because a Method found on the
     * drawable class cannot be invoked on a span. They are filled without locking, so simultaneous
     * first calls may each run the lookup and the last write stays.
     */
    private static Method sSetAnimTypeDrawable;
    private static Method sSetAnimTypeSpan;
    private static Method sSetAnimDirectionDrawable;
    private static Method sSetAnimDirectionSpan;
    private static Method sSetAnimStyleDrawable;
    private static Method sSetAnimStyleSpan;
    private static Method sSetAnimNameDrawable;
    private static Method sSetAnimNameSpan;
    private static Method sSetColorDrawable;
    private static Method sSetColorSpan;
    private static Method sSetColorStateListDrawable;
    private static Method sSetColorStateListSpan;
    private static Method sSetFrameIndexDrawable;
    private static Method sSetFrameIndexSpan;
    private static Method sFrameCountDrawable;
    private static Method sFrameCountSpan;
    private static Method sSetWghtDrawable;
    private static Method sSetWghtSpan;
    private static Method sSetSymbolSizeDrawable;
    private static Method sSetSymbolSizeSpan;
    private static Method sSetVarAnimationProgressDrawable;
    private static Method sSetVarAnimationProgressSpan;
    private static Method sStarDrawable;
    private static Method sStartSpan;
    private static Method sStopDrawable;
    private static Method sStopSpan;
    private static Method sSetSpanLeftRightPadding;
    private static Method sIsValidDrawable;
    private static Method sIsValidSpan;
    private static Method sIsExclusiveAnimationDrawable;
    private static Method sIsExclusiveAnimationSpan;
    private static Method sSetAnimationReplaceWithDrawable;
    private static Method sSetAnimationReplaceWithSpan;
    private static Method sGetBitmapDrawable;
    private static Method sGetBitmapSpan;
    /**
     * These are the dark-mode hooks: the newer one on SymbolDrawDelegate and the older one on
     * FontSymbol. updateCurDarkStatus tries them in that order.
     */
    private static Method sUpdateCurDarkStatus_old;
    private static Method sUpdateCurDarkStatus;
    /**
     * The baseline is read from a system property and defaults to 550. fitSystemFontWeight divides
     * the current font-size property by it to get its scale factor.
     */
    public static final int DEFAULT_WEIGHT = WindowFlags.SystemPropertyReader.get("persist.vivo.defaultsize", 550);
    /**
     * Holds the last multiplier computed by fitSystemFontWeight and is overwritten on each call
     * that scales. It stays 0 until the first such call.
     */
    private static float sMultiple = 0;

    // 按系统字体粗细调整字重
    private int fitSystemFontWeight(int value) {
        // Values 1 to 99 are treated as shorthand and multiplied by 10, then scaled by the ratio
        // of the font-size property to DEFAULT_WEIGHT. Example: 50 becomes 500; with the property
        // at 660 and the default at 550 the ratio is 1.2, giving 600. Overseas builds with bold
        // fonts on use a fixed 1.75 instead, so 500 becomes 875.
        if (VTextWeightUtils.verifyDefaultFont()) {
            if (value > 0 && value < 100) {
                value = value * 10;
            }
            int defaultfontsize = DEFAULT_WEIGHT;
            int set_fontsize = WindowFlags.SystemPropertyReader.get("persist.system.vivo.fontsize", defaultfontsize);
            float multiple;
            if (VReflectionUtils.isOverSeas() && VFontWeightManger.getInstance().getIsBoldFontWeightOpen(null)) {
                multiple = 1.75f;
            } else {
                multiple = (1.0f * set_fontsize) / defaultfontsize;
            }
            sMultiple = multiple;
            // The int cast truncates, so 333 times 1.2, which is 399.6, is sent as 399.
            value = (int) (value * multiple);
        } else if (VReflectionUtils.isOverSeas()) {
            if (value > 0 && value < 100) {
                value = value * 10;
            }
            float multiple;
            VFontWeightManger mFontWeightManger = VFontWeightManger.getInstance();
            if (mFontWeightManger.getIsBoldFontWeightOpen(null)) {
                multiple = 1.75f;
            } else {
                multiple = 1.0f;
            }
            sMultiple = multiple;
            value = (int) (value * multiple);
        }
        return value;
    }

    /**
     * This is read once in the constructor. The creation methods take the engine path only when it
     * is above 1.
     */
    private int mFontVersion;

    /**
     * Calls the static getFontVersion on FontSymbolSpan. Any failure, including a missing class,
     * returns 1, and the creation methods treat 1 as no engine.
     */
    public static int getFontVersion() {
        int font_version = 1;
        try {
            Method declaredMethod;
            if (sGetFontVersion == null) {
                declaredMethod = getSymbolSpanClass().getDeclaredMethod("getFontVersion");
                sGetFontVersion = declaredMethod;
            }
            font_version = (int) sGetFontVersion.invoke(null);
        } catch (Exception e) {
        }
        return font_version;
    }

    /**
     * Reads the engine state once; these two values gate every later creation call on this helper.
     */
    private FontSymbolHelper() {
        mIsSymbolEngineEnabled = isSymbolEngineEnabled();
        mFontVersion = getFontVersion();
    }

    /**
     * The unsynchronized first read avoids locking once the helper exists. The second check inside
     * the lock stops two racing threads from each building a helper.
     */
    public static FontSymbolHelper getInstance() {
        if (sInstance == null) {
            synchronized (FontSymbolHelper.class) {
                if (sInstance == null) {
                    sInstance = new FontSymbolHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Resolves the engine class by name once and returns null on failure. Callers then call
     * getDeclaredMethod on null, and their own catch blocks absorb the resulting exception.
     */
    private static Class<?> getSymbolClass() {
        if (sFontSymbolClass == null) {
            try {
                sFontSymbolClass = Class.forName("android.graphics.text.fontsymbol.FontSymbol");
            } catch (Exception e) {
            }
        }
        return sFontSymbolClass;
    }

    /**
     * The same lazy lookup for the newer dark-mode delegate class.
     */
    private static Class<?> getSymbolDrawDelegateClass() {
        if (sSymbolDrawDelegateClass == null) {
            try {
                sSymbolDrawDelegateClass = Class.forName("android.graphics.text.fontsymbol.SymbolDrawDelegate");
            } catch (Exception e) {
            }
        }
        return sSymbolDrawDelegateClass;
    }

    /**
     * The same lazy lookup for the drawable class used by the drawable constructors and static
     * queries.
     */
    private static Class<?> getSymbolDrawableClass() {
        if (sFontSymbolDrawableClass == null) {
            try {
                sFontSymbolDrawableClass = Class.forName("android.graphics.text.fontsymbol.FontSymbolDrawable");
            } catch (Exception e) {
            }
        }
        return sFontSymbolDrawableClass;
    }

    /**
     * The same lazy lookup for the span class, which also hosts the static engine queries.
     */
    private static Class<?> getSymbolSpanClass() {
        if (sFontSymbolSpanClass == null) {
            try {
                sFontSymbolSpanClass = Class.forName("android.graphics.text.fontsymbol.FontSymbolSpan");
            } catch (Exception e) {
            }
        }
        return sFontSymbolSpanClass;
    }

    private static Method sIsSymbolEngineEnabled;

    /**
     * Asks the engine through a static method on FontSymbolSpan. Returns false when the class or
     * method is missing or the call throws.
     */
    public static boolean isSymbolEngineEnabled() {
        boolean result = false;
        try {
            if (sIsSymbolEngineEnabled == null) {
                sIsSymbolEngineEnabled = getSymbolSpanClass().getDeclaredMethod("isSymbolEngineEnabled");
            }
            result = (boolean) sIsSymbolEngineEnabled.invoke(null);
        } catch (Exception e) {
        }
        return result;
    }

    private static Method sGetFontVersion;
    private static Method sIsSymbolExist;

    /**
     * Static code-point query on FontSymbolSpan; returns false on any reflection failure.
     */
    public static boolean isSymbolExist(int codepoint) {
        boolean result = false;
        try {
            if (sIsSymbolExist == null) {
                sIsSymbolExist = getSymbolSpanClass().getDeclaredMethod("isSymbolExist", new Class[]{int.class});
            }
            result = (boolean) sIsSymbolExist.invoke(null, codepoint);
        } catch (Exception e) {
        }
        return result;
    }

    private static Method sMeasureSymbolSize;

    /**
     * Static measurement on FontSymbolSpan with the given measure specs. It returns null when the
     * engine is unavailable or the call fails, so callers must check the SizeF for null.
     */
    public static SizeF measureSymbolSize(int codepoint, int widthMeasureSpec, int heightMeasureSpec) {
        SizeF size = null;
        try {
            if (sMeasureSymbolSize == null) {
                sMeasureSymbolSize = getSymbolSpanClass().getDeclaredMethod("measureSymbolSize", new Class[]{int.class, int.class, int.class});
            }
            size = (SizeF) sMeasureSymbolSize.invoke(null, codepoint, widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
        }
        return size;
    }

    /**
     * Puts the fallback image on the view. A default Drawable is used only for an ImageView;
     * otherwise a non-zero resource id becomes the image of an ImageView or the background of any
     * other view. A non-ImageView that has only a default Drawable is left unchanged.
     */
    private void setDefaultValue(View view, FontSymbolParams params) {
        if (view instanceof ImageView && params.getDefaultDrawable() != null) {
            ((ImageView) view).setImageDrawable(params.getDefaultDrawable());
        } else if (params.getDefaultResId() != 0) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(params.getDefaultResId());
            } else {
                view.setBackgroundResource(params.getDefaultResId());
            }
        }
    }

    /**
     * Pushes each field of params onto a newly built drawable or span in a fixed order. Fields
     * left at -1 (frame, weight, size, progress, animation type and direction) are skipped. Style,
     * range, inactive-layer style, replace direction, reversing, follow-system-color and
     * fixed-size are sent every time, so their defaults of 0 or false are applied too. Color and
     * symbol tokens write into params itself.
     */
    private void setSymbolParams(Object symbol, FontSymbolParams params, Context context) {
        VFontWeightManger.getInstance().getIsBoldFontWeightOpen(context);
        // The render type is sent first, before any color, weight or size.
        setRenderType(symbol, params.getRenderType());
        try {
            // A color token overwrites index 0 of the color map with its resolved resource color.
            // A lookup error is logged in debug builds only, and the explicit colors then stay as
            // they were.
            if (null != params.getTorviriaColorToken() && params.getTorviriaColorToken().getColorRes() != 0) {
                params.setColors(0, context.getResources().getColor(params.getTorviriaColorToken().getColorRes()));
            }
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(TAG, "setSymbolParams defaultColorRes error:", e);
            }
        }
        // Plain colors take priority: if the map has any entry, the state lists are ignored
        // completely. Only indices 0, 1 and 2 are forwarded; other indices are dropped without
        // notice.
        if (params.getColors() != null && params.getColors().size() != 0) {
            for (Map.Entry<Integer, Integer> entry : params.getColors().entrySet()) {
                Integer index = entry.getKey();
                Integer color = entry.getValue();
                if (index >= 0 && index < 3) {
                    setColor(symbol, index, color);
                }
            }
        } else if (params.getStateLists() != null) {
            for (Map.Entry<Integer, ColorStateList> entry : params.getStateLists().entrySet()) {
                Integer index = entry.getKey();
                ColorStateList colorStateList = entry.getValue();
                if (index >= 0 && index < 3) {
                    setColor(symbol, index, colorStateList);
                }
            }
        }
        // Null and empty animation names are both skipped.
        if (!TextUtils.isEmpty(params.getAnimName())) {
            setAnimName(symbol, params.getAnimName());
        }
        if (params.getFrameIndex() != -1) {
            setFrame(symbol, params.getFrameIndex());
        }
        // A SymbolType token replaces any explicit weight and size in params. Its size is
        // converted from sp to px by VPixelUtils.sp2px before the checks below.
        if (null != params.getTorviriaTokenName()) {
            params.setWghtValue(params.getTorviriaTokenName().getWght());
            params.setSymbolSize(VPixelUtils.sp2px(context, params.getTorviriaTokenName().getSize()));
        }
        // wghtLimit true sends the weight unchanged; false passes it through fitSystemFontWeight
        // first.
        if (params.getWghtValue() != -1) {
            setWght(symbol, params.getWghtValue(), params.getWghtLimit());
        }
        if (params.getSymbolSize() != -1) {
            // With a font limit set, the size first goes through
            // VFontSizeLimitUtils.resetFontsizeIfneeded and is truncated to int.
            if (params.getFontLimit() != -1) {
                setSymbolSize(symbol, (int) VFontSizeLimitUtils.resetFontsizeIfneeded(context, params.getSymbolSize(), params.getFontLimit()));
            } else {
                setSymbolSize(symbol, params.getSymbolSize());
            }
        }
        if (params.getProgress() != -1) {
            setVarAnimationProgress(symbol, params.getProgress());
        }
        // The string token is applied after the weight and size, so whatever it sets on the engine
        // side comes after them.
        if (!TextUtils.isEmpty(params.getSysmbolToken())) {
            setSymbolParamsByToken(symbol, params.getSysmbolToken());
        }
        setSymbolColorIsFollowSystemColorMode(symbol, params.getIsFollowSystemColorMode());
        setIsFixedDrawableSize(symbol, params.getIsFixedDrawableSize());
        setAnimationStyle(symbol, params.getAnimStyle());
        if (params.getAnimType() != -1) {
            setAnimationType(symbol, params.getAnimType());
        }
        if (params.getAnimDirection() != -1) {
            setAnimationDirection(symbol, params.getAnimDirection());
        }
        // Mirroring is sent only when true, so params cannot switch it off; call setIsAutoMirror
        // directly for that.
        if (params.getIsAutoMirror()) {
            setIsAutoMirror(symbol, params.getIsAutoMirror());
        }
        setAnimationRange(symbol, params.getAnimRange());
        setAnimationInactiveLayersStyle(symbol, params.getAnimInactiveLayerStyle());
        setAnimationReplaceDirection(symbol, params.getAnimReplaceDirection());
        setAnimationReversing(symbol, params.getAnimReversing());
        // A replace-with name takes priority. The code point is used only when the name is empty
        // and the code point is non-zero.
        if (!TextUtils.isEmpty(params.getAnimReplaceWithSymbolName())) {
            setAnimationReplaceWith(symbol, params.getAnimReplaceWithSymbolName());
        } else if (params.getAnimReplaceWithUnicode() != 0) {
            setAnimationReplaceWith(symbol, params.getAnimReplaceWithUnicode());
        }
        // Padding is sent only when at least one side is positive, and setSpanLeftRightPadding
        // then ignores drawables.
        if (params.spanLeftPadding > 0 || params.spanRightPadding > 0) {
            setSpanLeftRightPadding(symbol, params.spanLeftPadding, params.spanRightPadding);
        }
    }


    /**
     * 更新符号引擎的深色模式状态，新接口不可用时使用旧接口
     *
     * @return 调用成功返回true
     */
    public static boolean updateCurDarkStatus(boolean isNight) {
        // If the delegate class is missing, getDeclaredMethod is called on null and throws. The
        // catch sends control on to the older FontSymbol hook.
        try {
            if (sUpdateCurDarkStatus == null) {
                sUpdateCurDarkStatus = getSymbolDrawDelegateClass().getDeclaredMethod("updateCurDarkStatus", new Class[]{boolean.class});
            }
            if (sUpdateCurDarkStatus != null) {
                sUpdateCurDarkStatus.invoke(null, isNight);
                return true;
            }
        } catch (Exception e) {
        }
        // The older hook is reached only when the newer one could not be found or its call threw.
        try {
            if (sUpdateCurDarkStatus_old == null) {
                sUpdateCurDarkStatus_old = getSymbolClass().getDeclaredMethod("updateCurDarkStatus", new Class[]{boolean.class});
            }
            if (sUpdateCurDarkStatus_old != null) {
                sUpdateCurDarkStatus_old.invoke(null, isNight);
                return true;
            }
        } catch (Exception e) {
        }
        // False means neither hook could be called.
        return false;
    }

    /**
     * Chooses by class name: drawables and spans each use their own cached no-argument getBitmap.
     * Any other object, or any reflection failure, gives null.
     */
    public <T extends View> Bitmap getBitmap(Object symbol) {
        if (symbol != null) {
            try {
                if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                    if (sGetBitmapDrawable == null) {
                        sGetBitmapDrawable = VReflectionUtils.getDeclaredMethod(symbol, "getBitmap", null);
                        sGetBitmapDrawable.setAccessible(true);
                    }
                    return (Bitmap) sGetBitmapDrawable.invoke(symbol);
                } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                    if (sGetBitmapSpan == null) {
                        sGetBitmapSpan = VReflectionUtils.getDeclaredMethod(symbol, "getBitmap", null);
                        sGetBitmapSpan.setAccessible(true);
                    }
                    return (Bitmap) sGetBitmapSpan.invoke(symbol);
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * 统一创建Drawable入口
     */
    public Object getFontSymbolDrawable(Context context, FontSymbolParams params) {
        // Returns an Object that is either the engine drawable or a plain default Drawable, and
        // attaches nothing to a view.
        if (context == null || params == null) {
            return null;
        }
        Drawable fontSymbolDrawable = null;
        // The engine path needs three things: the engine is enabled,
        // VRomVersionUtils.isDomesticStyle16 passes, and the font version is above 1. Otherwise it
        // returns the default Drawable, then a drawable for a positive resource id, then null.
        if (!mIsSymbolEngineEnabled || !VRomVersionUtils.isDomesticStyle16(context) || mFontVersion <= 1) {
            VLogUtils.d(TAG, "SymbolEngine is not Enable, rom = " + VRomVersionUtils.getMergedRomVersion(context));
            if (params.getDefaultDrawable() != null) {
                fontSymbolDrawable = params.getDefaultDrawable();
            } else if (params.getDefaultResId() > 0) {
                fontSymbolDrawable = context.getDrawable(params.getDefaultResId());
            }
            return fontSymbolDrawable;
        }
        try {
            // Both constructors are resolved before either one is needed. If the class lacks one
            // of them, the lookup throws and the whole call returns null.
            if (sFontSymbolDrawableConstructor_Int == null) {
                sFontSymbolDrawableConstructor_Int = getSymbolDrawableClass().getDeclaredConstructor(int.class);
                sFontSymbolDrawableConstructor_Int.setAccessible(true);
            }
            if (sFontSymbolDrawableConstructor_String == null) {
                sFontSymbolDrawableConstructor_String = getSymbolDrawableClass().getDeclaredConstructor(String.class);
                sFontSymbolDrawableConstructor_String.setAccessible(true);
            }
            int codePoint = params.getSymbolCodePoint();
            String symbolName = params.getSymbolName();
            Object fontSymbolDrawable_dali = null;
            // A non-empty name takes priority over the code point, which is 0 if it was never set.
            if (!TextUtils.isEmpty(symbolName)) {
                fontSymbolDrawable_dali = sFontSymbolDrawableConstructor_String.newInstance(symbolName);
            } else {
                fontSymbolDrawable_dali = sFontSymbolDrawableConstructor_Int.newInstance(codePoint);
            }
            // isValid is asked only after all params have been applied to the new symbol.
            setSymbolParams(fontSymbolDrawable_dali, params, context);
            // 非法Drawable时使用默认Drawable 或 默认资源
            if (!isValid(fontSymbolDrawable_dali) && params.getDefaultDrawable() != null) {
                VLogUtils.d(TAG, "fontSymbolDrawable is not valid,use defaultDrawable");
                fontSymbolDrawable_dali = params.getDefaultDrawable();
            } else if (!isValid(fontSymbolDrawable_dali) && params.getDefaultResId() != 0) {
                // 默认资源
                fontSymbolDrawable_dali = context.getDrawable(params.getDefaultResId());
                VLogUtils.d(TAG, "fontSymbolDrawable is not valid,use defaultResId");
            }
            // When the symbol is invalid and no default exists, the invalid engine object is still
            // returned.
            return fontSymbolDrawable_dali;
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(TAG, "setFontSymbolDrawable exception: ", e);
            }
        }
        // Any exception, including a missing engine class, ends in null rather than in the
        // defaults.
        return null;
    }

    /**
     * Reads a private Paint from the symbol's internal helper: first the field named drawer, then
     * the field whose name is passed in. It returns null if either field is missing, the value is
     * not a Paint, or access fails.
     */
    public Paint getFontSymbolDrawer(Object drawableOrSpan, String field) {
        try {
            Field sDrawerImpField = VReflectionUtils.getDeclaredField(drawableOrSpan, "drawer");
            sDrawerImpField.setAccessible(true);
            Object drawerImpl = sDrawerImpField.get(drawableOrSpan);
            Field sField = VReflectionUtils.getDeclaredField(drawerImpl, field);
            sField.setAccessible(true);
            return (Paint) sField.get(drawerImpl);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * More cached methods, again split between drawable and span. The _Str ones take a String
     * symbol name instead of an int code point.
     */
    private static Method sSetAnimationReplaceDirectionDrawable;
    private static Method sSetAnimationReplaceDirectionSpan;
    private static Method sSetAnimationReversingDrawable;
    private static Method sSetAnimationReversingSpan;
    private static Method sSetAnimationReplaceWithDrawable_Str;
    private static Method sSetAnimationReplaceWithSpan_Str;
    private static Method sSetAnimInactiveLayerStyleDrawable;
    private static Method sSetAnimInactiveLayerStyleSpan;
    private static Method sSetAnimRangeDrawable;
    private static Method sSetAnimRangeSpan;
    private static Method sSetIsAutoMirror;
    private static Method sSetIsAutoMirrorSpan;
    private static Method sSetIsFixedDrawableSizeDrawable;
    private static Method sSetIsFixedDrawableSizeSpan;
    private static Method sSetRenderTypeDrawable;
    private static Method sSetRenderTypeSpan;
    private static Method sSetSymbolColorIsFollowSystemColorModeDrawable;
    private static Method sSetSymbolColorIsFollowSystemColorModeSpan;
    private static Method sSetSymbolParamsByTokenDrawable;
    private static Method sSetSymbolParamsByTokenSpan;

    /**
     * A mutable builder whose setters return this for chaining. -1 marks frame index, weight,
     * size, progress, font limit, animation type and animation direction as unset, and
     * setSymbolParams skips those; the other ints default to 0 and are always applied.
     * setSymbolParams writes token results back into the instance, so reusing it carries them
     * over.
     */
    public static final class FontSymbolParams extends TokenParser {

        /**
         * A non-empty name is sent through setAnimName; null or empty is skipped.
         */
        String animName;
        int frameIndex = -1;
        int wghtValue = -1;
        int symbolSize = -1;
        /**
         * The float sentinel -1 means no variable-animation progress is sent.
         */
        float progress = -1f;
        /**
         * Span padding in px. It is sent only when either side is above 0, and only spans use it.
         */
        int spanLeftPadding;
        int spanRightPadding;

        /**
         * -1 means no limit. Any other value is passed with symbolSize to
         * VFontSizeLimitUtils.resetFontsizeIfneeded.
         */
        int fontLimit = -1;
        /**
         * Used only when symbolName is empty; it is 0 if never set.
         */
        int symbolCodePoint;
        String symbolName;
        /**
         * Token string passed to setSymbolParamsByToken when it is non-empty.
         */
        String symbolToken;
        /**
         * Color token whose resource color replaces index 0 of colors when the params are applied.
         */
        ColorType defaultColorType;
        /**
         * SymbolType whose weight and sp size replace wghtValue and symbolSize when the params are
         * applied.
         */
        SymbolType defaultTorviriaSymbolType;
        /**
         * The fallback image; in every fallback path it takes priority over defaultResId.
         */
        Drawable defaultDrawable;
        int defaultResId;
        /**
         * Maps a color index to a color int; only indices 0 to 2 are forwarded. Both maps are
         * synchronized wrappers over WeakHashMap with boxed Integer keys. When colors has any
         * entry, colorStateLists is ignored.
         */
        private final Map<Integer, Integer> colors = Collections.synchronizedMap(new WeakHashMap<Integer, Integer>());
        private final Map<Integer, ColorStateList> colorStateLists = Collections.synchronizedMap(new WeakHashMap<Integer, ColorStateList>());
        /**
         * True sends wghtValue unchanged instead of fitting it to the system font weight.
         */
        boolean wghtLimit;
        boolean isFollowSystemColorMode = false;

        boolean isFixedDrawableSize = false;
        /**
         * -1 leaves the engine's own animation type and direction in place.
         */
        int animType = -1;
        int animDirection = -1;
        /**
         * Sent every time, so the default 0 is applied even if it was never set.
         */
        int animStyle;

        boolean isAutoMirror = false;
        /**
         * Sent every time like animStyle; it is 0 when not set.
         */
        int animRange;

        /**
         * 单帧动画切换图标时第一张图标的淡出方向
         */
        int animReplaceDirection;
        /**
         * Used as the replace-with target only when animReplaceWithSymbolName is empty; 0 means
         * none.
         */
        int animReplaceWithUnicode;
        String animReplaceWithSymbolName;

        /**
         * Sent first by setSymbolParams; it is 0 unless set.
         */
        int renderType;

        /**
         * Applied every time; false by default.
         */
        boolean animReversing;

        /**
         * Gives the TokenParser base a SymbolTokenFactory.
         */
        public FontSymbolParams() {
            super(new SymbolTokenFactory());
        }

        public int getAnimInactiveLayerStyle() {
            return animInactiveLayerStyle;
        }

        /**
         * Always sent through setAnimationInactiveLayersStyle.
         */
        int animInactiveLayerStyle;

        /**
         * Text that setFontSymbolSpan wraps in a SpannableString, with the span over
         * spannableStart to spannableEnd using spannableFlags. When it is null or empty, no text
         * is set on the view.
         */
        CharSequence spannableStr;

        int spannableStart;

        int spannableEnd;

        int spannableFlags;

        public boolean getIsAutoMirror() {
            return isAutoMirror;
        }

        public int getAnimRange() {
            return animRange;
        }

        public int getAnimReplaceDirection() {
            return animReplaceDirection;
        }

        public boolean getAnimReversing() {
            return animReversing;
        }

        public String getAnimReplaceWithSymbolName() {
            return animReplaceWithSymbolName;
        }

        public int getAnimReplaceWithUnicode() {
            return animReplaceWithUnicode;
        }

        public int getAnimDirection() {
            return animDirection;
        }

        public int getAnimType() {
            return animType;
        }

        public boolean getWghtLimit() {
            return wghtLimit;
        }


        /**
         * Returns the live synchronized map, not a copy, so changes made by the caller take effect
         * on the next apply.
         */
        public Map<Integer, ColorStateList> getStateLists() {
            return colorStateLists;
        }

        public String getSysmbolToken() {
            return symbolToken;
        }

        public FontSymbolParams setSysmbolToken(String symbolToken) {
            this.symbolToken = symbolToken;
            return this;
        }

        public SymbolType getTorviriaTokenName() {
            return defaultTorviriaSymbolType;
        }

        public boolean getIsFixedDrawableSize() {
            return this.isFixedDrawableSize;
        }

        /**
         * @param isAutoMirror 开启自动左右镜像
         * @return
         */
        public FontSymbolParams setIsAutoMirror(boolean isAutoMirror) {
            this.isAutoMirror = isAutoMirror;
            return this;
        }

        public FontSymbolParams setAnimRange(int range) {
            this.animRange = range;
            return this;
        }

        /**
         * 单帧动画切换图标时第一张图标的淡出方向
         */
        public FontSymbolParams setAnimReplaceDirection(int animReplaceDir) {
            this.animReplaceDirection = animReplaceDir;
            return this;
        }

        /**
         * 设置是否反转动画
         * 默认：false
         */
        public FontSymbolParams setAnimReversing(boolean animReversing) {
            this.animReversing = animReversing;
            return this;
        }

        /**
         * 设置连续图标切换动画终止hex
         * 默认: 0
         *
         * @param symbolCodePoint 图标hex码
         * @return
         */
        public FontSymbolParams setAnimReplaceWithUnicode(int symbolCodePoint) {
            this.animReplaceWithUnicode = symbolCodePoint;
            return this;
        }

        /**
         * 设置连续图标切换动画终止图标名称
         */
        public FontSymbolParams setAnimReplaceWithSymbolName(String text) {
            this.animReplaceWithSymbolName = text;
            return this;
        }


        /**
         * 设置动画方向
         */
        public FontSymbolParams setAnimDirection(int animDirection) {
            this.animDirection = animDirection;
            return this;
        }

        /**
         * @param animType 设置动画类型
         * @return
         */
        public FontSymbolParams setAnimType(int animType) {
            this.animType = animType;
            return this;
        }

        /**
         * 是否跟系统色调跟随
         */
        public FontSymbolParams setIsFollowSystemColorMode(boolean isFollow) {
            this.isFollowSystemColorMode = isFollow;
            return this;
        }

        /**
         * Applied every time, so the default false is always sent.
         */
        public FontSymbolParams setIsFixedDrawableSize(boolean isFixedDrawableSize) {
            this.isFixedDrawableSize = isFixedDrawableSize;
            return this;

        }
        /**
         * Values are in px; only spans use them, and only when either value is positive.
         */
        public FontSymbolParams setLeftRightPadding(int left, int right) {
            this.spanLeftPadding = left;
            this.spanRightPadding = right;
            return this;
        }

        /**
         * Applied every time, so leaving it unset sends 0.
         */
        public FontSymbolParams setAnimStyle(int type) {
            this.animStyle = type;
            return this;
        }

        public int getAnimStyle() {
            return animStyle;
        }

        /**
         * @param wghtLimit true时直接使用设置的字重，不随系统字体粗细调整
         * @return
         */
        public FontSymbolParams setWghtLimit(boolean wghtLimit) {
            this.wghtLimit = wghtLimit;
            return this;
        }

        /**
         * 返回填充的字体大小限制区间
         *
         * @return
         */
        public int getFontLimit() {
            return this.fontLimit;
        }

        public int getSymbolSize() {
            return this.symbolSize;
        }

        public int getSymbolCodePoint() {
            return this.symbolCodePoint;
        }

        public String getSymbolName() {
            return symbolName;
        }

        public int getDefaultResId() {
            return this.defaultResId;
        }

        public int getRenderType() {
            return renderType;
        }

        public Drawable getDefaultDrawable() {
            return this.defaultDrawable;
        }

        public String getAnimName() {
            return animName;
        }

        public int getFrameIndex() {
            return frameIndex;
        }

        /**
         * This live map is also written by setSymbolParams when a color token resolves.
         */
        public Map<Integer, Integer> getColors() {
            return colors;
        }

        public boolean getIsFollowSystemColorMode() {
            return this.isFollowSystemColorMode;
        }

        public float getProgress() {
            return this.progress;
        }

        public ColorType getTorviriaColorToken() {
            return this.defaultColorType;
        }


        public FontSymbolParams setAnimInactiveLayerStyle(int animInactiveLayerStyle) {
            this.animInactiveLayerStyle = animInactiveLayerStyle;
            return this;
        }

        public FontSymbolParams setTorviriaColorToken(ColorType defaultColorType) {
            this.defaultColorType = defaultColorType;
            return this;
        }

        public FontSymbolParams setTorviriaTokenName(SymbolType defaultTorviriaSymbolType) {
            this.defaultTorviriaSymbolType = defaultTorviriaSymbolType;
            return this;
        }

        /**
         * Replaces any earlier color at the same index.
         */
        public FontSymbolParams setColors(int index, int color) {
            colors.put(index, color);
            return this;
        }

        public FontSymbolParams setColorStateLists(int index, ColorStateList stateList) {
            colorStateLists.put(index, stateList);
            return this;
        }

        public FontSymbolParams setRenderType(int type) {
            this.renderType = type;
            return this;
        }


        public FontSymbolParams setSymbolCodePoint(int symbolCodePoint) {
            this.symbolCodePoint = symbolCodePoint;
            return this;
        }

        public FontSymbolParams setSymbolName(String symbolName) {
            this.symbolName = symbolName;
            return this;
        }

        public FontSymbolParams setDefaultResId(int resId) {
            this.defaultResId = resId;
            return this;
        }

        public FontSymbolParams setDefaultDrawable(Drawable drawable) {
            this.defaultDrawable = drawable;
            return this;
        }

        public FontSymbolParams setAnimName(String animName) {
            this.animName = animName;
            return this;
        }

        public FontSymbolParams setFrameIndex(int frameIndex) {
            this.frameIndex = frameIndex;
            return this;
        }

        /**
         * Overwritten by the weight of a SymbolType token when one is set.
         */
        public FontSymbolParams setWghtValue(int wght) {
            this.wghtValue = wght;
            return this;
        }

        public int getWghtValue() {
            return wghtValue;
        }

        /**
         * The size is in px. A SymbolType set through setTorviriaTokenName replaces it when the
         * params are applied.
         */
        public FontSymbolParams setSymbolSize(int symbolSize) {
            this.symbolSize = symbolSize;
            return this;
        }

        public FontSymbolParams setProgress(float progress) {
            this.progress = progress;
            return this;
        }

        /**
         * Setting -1 turns the limit off again.
         */
        public FontSymbolParams setFontLimit(int fontLimit) {
            this.fontLimit = fontLimit;
            return this;
        }

        /**
         * Stores the text and span range used by setFontSymbolSpan. The range and flags follow
         * Spannable.setSpan rules, so start must not exceed end and both must lie within the text.
         */
        public FontSymbolParams setSpan(CharSequence charSequence, int spannableStart, int spannableEnd, int spannableFlags) {
            this.spannableStr = charSequence;
            this.spannableStart = spannableStart;
            this.spannableEnd = spannableEnd;
            this.spannableFlags = spannableFlags;
            return this;
        }
    }

    /**
     * 创建FontSymbolSpan并设置到TextView上
     */
    public Object setFontSymbolSpan(TextView view, FontSymbolParams params) {
        // Both arguments must be non-null; otherwise the method logs and returns null without
        // touching the view.
        if (view == null || params == null) {
            VLogUtils.d(TAG, "setFontSymbolSpan error, view or fontSymbolParams is null");
            return null;
        }
        // Engine unavailable: the stored text is shown without any symbol span, and null tells the
        // caller that no span exists.
        if (!mIsSymbolEngineEnabled || !VRomVersionUtils.isDomesticStyle16(view.getContext()) || mFontVersion <= 1) {
            VLogUtils.d(TAG, "setFontSymbolSpan error, rom = " + VRomVersionUtils.getMergedRomVersion(view.getContext()));

            if (!TextUtils.isEmpty(params.spannableStr)) {
                view.setText(new SpannableString(params.spannableStr));
            }
            return null;
        }
        try {
            if (sFontSymbolSpanConstructor_Int == null) {
                // Span constructors take the host View along with the code point or name.
                sFontSymbolSpanConstructor_Int = getSymbolSpanClass().getDeclaredConstructor(View.class, int.class);
                sFontSymbolSpanConstructor_Int.setAccessible(true);
            }
            if (sFontSymbolSpanConstructor_String == null) {
                sFontSymbolSpanConstructor_String = getSymbolSpanClass().getDeclaredConstructor(View.class, String.class);
                sFontSymbolSpanConstructor_String.setAccessible(true);
            }
            int codePoint = params.getSymbolCodePoint();
            String symbolName = params.getSymbolName();
            Object fontSymbolSpan = null;
            // As with drawables, a non-empty name takes priority over the code point.
            if (!TextUtils.isEmpty(symbolName)) {
                fontSymbolSpan = sFontSymbolSpanConstructor_String.newInstance(view, symbolName);
            } else {
                fontSymbolSpan = sFontSymbolSpanConstructor_Int.newInstance(view, codePoint);
            }
            setSymbolParams(fontSymbolSpan, params, view.getContext());
            // The view's text is replaced only when span text was supplied. Otherwise the
            // configured span is just returned for the caller to attach.
            if (!TextUtils.isEmpty(params.spannableStr)) {
                SpannableString ss = new SpannableString(params.spannableStr);
                ss.setSpan(fontSymbolSpan, params.spannableStart, params.spannableEnd, params.spannableFlags);
                view.setText(ss);
            }
            return fontSymbolSpan;
        } catch (Exception e) {
            if (!TextUtils.isEmpty(params.spannableStr)) {
                SpannableString stringBuilder = new SpannableString(params.spannableStr);
                stringBuilder.setSpan(null, params.spannableStart, params.spannableEnd, params.spannableFlags);
                view.setText(stringBuilder);
            }
        }
        // Reached only after an exception, so no span is returned.
        return null;
    }

    /**
     * 创建FontSymbolDrawable并设置到View上，不可用时显示默认资源
     */
    public Object setFontSymbolDrawable(View view, FontSymbolParams params) {
        // A null view or null params returns null and leaves the view as it is.
        if (view == null || params == null) {
            return null;
        }
        // Fallback: the default goes on the view through setDefaultValue and is also returned.
        // With only a resource id, the returned Drawable comes from a separate getDrawable call.
        if (!mIsSymbolEngineEnabled || !VRomVersionUtils.isDomesticStyle16(view.getContext()) || mFontVersion <= 1) {
            VLogUtils.d(TAG, new StringBuilder("SymbolEngine is not Enable , rom = ").append(VRomVersionUtils.getMergedRomVersion(view.getContext())).append(",mFontVersion=").append(mFontVersion).toString());
            setDefaultValue(view, params);
            Drawable fontSymbolDrawable = null;
            if (params.getDefaultDrawable() != null) {
                fontSymbolDrawable = params.getDefaultDrawable();
            } else if (params.getDefaultResId() > 0) {
                fontSymbolDrawable = view.getContext().getDrawable(params.getDefaultResId());
            }
            return fontSymbolDrawable;
        }
        try {
            if (sFontSymbolDrawableConstructor_Int == null) {
                sFontSymbolDrawableConstructor_Int = getSymbolDrawableClass().getDeclaredConstructor(int.class);
                sFontSymbolDrawableConstructor_Int.setAccessible(true);
            }
            if (sFontSymbolDrawableConstructor_String == null) {
                sFontSymbolDrawableConstructor_String = getSymbolDrawableClass().getDeclaredConstructor(String.class);
                sFontSymbolDrawableConstructor_String.setAccessible(true);
            }
            int codePoint = params.getSymbolCodePoint();
            String symbolName = params.getSymbolName();
            Object fontSymbolDrawable_dali = null;
            if (!TextUtils.isEmpty(symbolName)) {
                fontSymbolDrawable_dali = sFontSymbolDrawableConstructor_String.newInstance(symbolName);
            } else {
                fontSymbolDrawable_dali = sFontSymbolDrawableConstructor_Int.newInstance(codePoint);
            }
            setSymbolParams(fontSymbolDrawable_dali, params, view.getContext());
            // An invalid symbol is not attached; the default goes on the view instead, but the
            // invalid symbol object is still returned.
            if (!isValid(fontSymbolDrawable_dali)) {
                VLogUtils.d(TAG, "fontSymbolDrawable is not valid");
                setDefaultValue(view, params);
            } else if (fontSymbolDrawable_dali instanceof Drawable) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable((Drawable) fontSymbolDrawable_dali);
                } else {
                    view.setBackground((Drawable) fontSymbolDrawable_dali);
                }
            }
            return fontSymbolDrawable_dali;
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(TAG, "setFontSymbolDrawable exception: ", e);
            }
            setDefaultValue(view, params);
        }
        return null;
    }

    /**
     * Sets one color layer by index on a drawable or span. It returns false only for a null symbol
     * or a failed call, and true for objects of other types, where nothing is attempted. Unlike
     * the ColorStateList overload, it does not invalidate a drawable afterwards.
     */
    public <T extends View> boolean setColor(Object symbol, int index, int color) {
        if (symbol == null) {
            return false;
        }
        try {
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sSetColorDrawable == null) {
                    sSetColorDrawable = VReflectionUtils.getDeclaredMethod(symbol, "setColor", new Class[]{int.class, int.class});
                    sSetColorDrawable.setAccessible(true);
                }
                sSetColorDrawable.invoke(symbol, index, color);
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sSetColorSpan == null) {
                    sSetColorSpan = VReflectionUtils.getDeclaredMethod(symbol, "setColor", new Class[]{int.class, int.class});
                    sSetColorSpan.setAccessible(true);
                }
                sSetColorSpan.invoke(symbol, index, color);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Resolves the token's color resource and sets it as index 0; a zero resource id does nothing.
     * colorType must not be null.
     */
    public void setTorviriaColorToken(Object symbol, ColorType colorType, Context context) {
        if (colorType.getColorRes() != 0) {
            setColor(symbol, 0, context.getResources().getColor(colorType.getColorRes()));
        }
    }

    /**
     * Applies a SymbolType's weight, fitted to the system font weight by the two-argument setWght,
     * and its size converted from sp to px.
     */
    public void setTorviriaTokenName(Object symbol, SymbolType symbolType, Context context) {
        setWght(symbol, symbolType.getWght());
        setSymbolSize(symbol, VPixelUtils.sp2px(context, symbolType.getSize()));
    }

    /**
     * 设置当前动画帧
     */
    public <T extends View> boolean setFrame(Object symbol, int index) {
        if (symbol == null) {
            return false;
        }
        try {
            // The same pattern as setColor: the class name picks the cached method, and other
            // object types return true untouched.
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sSetFrameIndexDrawable == null) {
                    sSetFrameIndexDrawable = VReflectionUtils.getDeclaredMethod(symbol, "setFrame", new Class[]{int.class});
                    sSetFrameIndexDrawable.setAccessible(true);
                }
                sSetFrameIndexDrawable.invoke(symbol, index);
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sSetFrameIndexSpan == null) {
                    sSetFrameIndexSpan = VReflectionUtils.getDeclaredMethod(symbol, "setFrame", new Class[]{int.class});
                    sSetFrameIndexSpan.setAccessible(true);
                }
                sSetFrameIndexSpan.invoke(symbol, index);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Passes the name through as given, including null; setSymbolParams calls this only with a
     * non-empty name.
     */
    public boolean setAnimName(Object symbol, String animName) {
        if (symbol == null) {
            return false;
        }
        try {
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sSetAnimNameDrawable == null) {
                    sSetAnimNameDrawable = VReflectionUtils.getDeclaredMethod(symbol, "setAnimName", new Class[]{String.class});
                    sSetAnimNameDrawable.setAccessible(true);
                }
                sSetAnimNameDrawable.invoke(symbol, animName);
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sSetAnimNameSpan == null) {
                    sSetAnimNameSpan = VReflectionUtils.getDeclaredMethod(symbol, "setAnimName", new Class[]{String.class});
                    sSetAnimNameSpan.setAccessible(true);
                }
                sSetAnimNameSpan.invoke(symbol, animName);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Cached lookups for the static String-based queries and for the three-int getBitmap variants.
     */
    private static Method sGetBitmapParamsDrawable;
    private static Method sHasExclusiveAnimationDrawable_Str;
    private static Method sHasExclusiveAnimationDrawable;
    private static Method sMeasureSymbolSize_Str;
    private static Method sIsSymbolExist_Str;
    private static Method sGetBitmapParamsSpan;

    /**
     * Static query on the drawable class by symbol name; returns false on any failure.
     */
    public static boolean hasExclusiveAnimation(String symbol) {
        boolean result = false;
        try {
            if (sHasExclusiveAnimationDrawable_Str == null) {
                sHasExclusiveAnimationDrawable_Str = getSymbolDrawableClass().getDeclaredMethod("hasExclusiveAnimation", String.class);
            }
            result = (boolean) sHasExclusiveAnimationDrawable_Str.invoke(null, symbol);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The same query by code point. It has its own cache because getDeclaredMethod matches on
     * parameter types.
     */
    public static boolean hasExclusiveAnimation(int symbol) {
        boolean result = false;
        try {
            if (sHasExclusiveAnimationDrawable == null) {
                sHasExclusiveAnimationDrawable = getSymbolDrawableClass().getDeclaredMethod("hasExclusiveAnimation", int.class);
            }
            result = (boolean) sHasExclusiveAnimationDrawable.invoke(null, symbol);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * String-name version of measureSymbolSize, looked up on the span class; returns null on
     * failure.
     */
    public static SizeF measureSymbolSize(String codepoint, int widthMeasureSpec, int heightMeasureSpec) {
        SizeF size = null;
        try {
            if (sMeasureSymbolSize_Str == null) {
                sMeasureSymbolSize_Str = getSymbolSpanClass().getDeclaredMethod("measureSymbolSize", new Class[]{String.class, int.class, int.class});
            }
            size = (SizeF) sMeasureSymbolSize_Str.invoke(null, codepoint, widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
        }
        return size;
    }

    /**
     * String-name version of isSymbolExist; returns false if the engine or method is missing.
     */
    public static boolean isSymbolExist(String symbolName) {
        boolean result = false;
        try {
            if (sIsSymbolExist_Str == null) {
                sIsSymbolExist_Str = getSymbolSpanClass().getDeclaredMethod("isSymbolExist", new Class[]{String.class});
            }
            result = (boolean) sIsSymbolExist_Str.invoke(null, symbolName);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Renders through the engine's getBitmap(int, int, int) with the given width, height and
     * density. Returns null for other object types or on failure.
     */
    public <T extends View> Bitmap getBitmap(Object symbol, int width, int height, int density) {
        if (symbol != null) {
            try {
                if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                    if (sGetBitmapParamsDrawable == null) {
                        sGetBitmapParamsDrawable = VReflectionUtils.getDeclaredMethod(symbol, "getBitmap", new Class[]{int.class, int.class, int.class});
                        sGetBitmapParamsDrawable.setAccessible(true);
                    }
                    return (Bitmap) sGetBitmapParamsDrawable.invoke(symbol, width, height, density);
                } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                    if (sGetBitmapParamsSpan == null) {
                        sGetBitmapParamsSpan = VReflectionUtils.getDeclaredMethod(symbol, "getBitmap", new Class[]{int.class, int.class, int.class});
                        sGetBitmapParamsSpan.setAccessible(true);
                    }
                    return (Bitmap) sGetBitmapParamsSpan.invoke(symbol, width, height, density);
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Void setters like this one report nothing; errors and objects of other types are silently
     * ignored.
     */
    public <T extends View> void setSymbolColorIsFollowSystemColorMode(Object symbol, boolean isFollow) {
        if (symbol == null) {
            return;
        }
        try {
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sSetSymbolColorIsFollowSystemColorModeDrawable == null) {
                    sSetSymbolColorIsFollowSystemColorModeDrawable = VReflectionUtils.getDeclaredMethod(symbol, "setSymbolColorIsFollowSystemColorMode", new Class[]{boolean.class});
                    sSetSymbolColorIsFollowSystemColorModeDrawable.setAccessible(true);
                }
                sSetSymbolColorIsFollowSystemColorModeDrawable.invoke(symbol, isFollow);
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sSetSymbolColorIsFollowSystemColorModeSpan == null) {
                    sSetSymbolColorIsFollowSystemColorModeSpan = VReflectionUtils.getDeclaredMethod(symbol, "setSymbolColorIsFollowSystemColorMode", new Class[]{boolean.class});
                    sSetSymbolColorIsFollowSystemColorModeSpan.setAccessible(true);
                }
                sSetSymbolColorIsFollowSystemColorModeSpan.invoke(symbol, isFollow);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Forwards a token string for the engine to interpret; no result is reported back.
     */
    public <T extends View> void setSymbolParamsByToken(Object symbol, String token) {
        if (symbol == null) {
            return;
        }
        try {
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sSetSymbolParamsByTokenDrawable == null) {
                    sSetSymbolParamsByTokenDrawable = VReflectionUtils.getDeclaredMethod(symbol, "setSymbolParamsByToken", new Class[]{String.class});
                    sSetSymbolParamsByTokenDrawable.setAccessible(true);
                }
                sSetSymbolParamsByTokenDrawable.invoke(symbol, token);
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sSetSymbolParamsByTokenSpan == null) {
                    sSetSymbolParamsByTokenSpan = VReflectionUtils.getDeclaredMethod(symbol, "setSymbolParamsByToken", new Class[]{String.class});
                    sSetSymbolParamsByTokenSpan.setAccessible(true);
                }
                sSetSymbolParamsByTokenSpan.invoke(symbol, token);
            }
        } catch (Exception e) {
        }
    }

    /**
     * setSymbolParams sends this flag on every apply.
     */
    public <T extends View> void setIsFixedDrawableSize(Object symbol, boolean isFixed) {
        if (symbol == null) {
            return;
        }
        try {
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sSetIsFixedDrawableSizeDrawable == null) {
                    sSetIsFixedDrawableSizeDrawable = VReflectionUtils.getDeclaredMethod(symbol, "setIsFixedDrawableSize", new Class[]{boolean.class});
                    sSetIsFixedDrawableSizeDrawable.setAccessible(true);
                }
                sSetIsFixedDrawableSizeDrawable.invoke(symbol, isFixed);
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sSetIsFixedDrawableSizeSpan == null) {
                    sSetIsFixedDrawableSizeSpan = VReflectionUtils.getDeclaredMethod(symbol, "setIsFixedDrawableSize", new Class[]{boolean.class});
                    sSetIsFixedDrawableSizeSpan.setAccessible(true);
                }
                sSetIsFixedDrawableSizeSpan.invoke(symbol, isFixed);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns true for objects of other types, since no call is attempted on them.
     */
    public <T extends View> boolean setRenderType(Object symbol, int renderType) {
        if (symbol == null) {
            return false;
        }
        try {
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sSetRenderTypeDrawable == null) {
                    sSetRenderTypeDrawable = VReflectionUtils.getDeclaredMethod(symbol, "setRenderType", new Class[]{int.class});
                    sSetRenderTypeDrawable.setAccessible(true);
                }
                sSetRenderTypeDrawable.invoke(symbol, renderType);
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sSetRenderTypeSpan == null) {
                    sSetRenderTypeSpan = VReflectionUtils.getDeclaredMethod(symbol, "setRenderType", new Class[]{int.class});
                    sSetRenderTypeSpan.setAccessible(true);
                }
                sSetRenderTypeSpan.invoke(symbol, renderType);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 设置动画是否反转
     */
    public <T extends View> boolean setAnimationReversing(Object symbol, boolean reversing) {
        if (symbol == null) {
            return false;
        }
        try {
            // The class name again picks the drawable or span cache; other objects return true.
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sSetAnimationReversingDrawable == null) {
                    sSetAnimationReversingDrawable = VReflectionUtils.getDeclaredMethod(symbol, "setAnimationReversing", new Class[]{boolean.class});
                    sSetAnimationReversingDrawable.setAccessible(true);
                }
                sSetAnimationReversingDrawable.invoke(symbol, reversing);
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sSetAnimationReversingSpan == null) {
                    sSetAnimationReversingSpan = VReflectionUtils.getDeclaredMethod(symbol, "setAnimationReversing", new Class[]{boolean.class});
                    sSetAnimationReversingSpan.setAccessible(true);
                }
                sSetAnimationReversingSpan.invoke(symbol, reversing);
            }
        } catch (Exception e) {
            return false;
        }
        return true;

    }

    /**
     * 设置连续图标切换动画终止图标名称
     */
    public <T extends View> boolean setAnimationReplaceWith(Object symbol, String unicodeStr) {
        if (symbol == null) {
            return false;
        }
        // Null is forwarded as is; setSymbolParams only calls this with a non-empty name.
        try {
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sSetAnimationReplaceWithDrawable_Str == null) {
                    sSetAnimationReplaceWithDrawable_Str = VReflectionUtils.getDeclaredMethod(symbol, "setAnimationReplaceWith", new Class[]{String.class});
                    sSetAnimationReplaceWithDrawable_Str.setAccessible(true);
                }
                sSetAnimationReplaceWithDrawable_Str.invoke(symbol, unicodeStr);
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sSetAnimationReplaceWithSpan_Str == null) {
                    sSetAnimationReplaceWithSpan_Str = VReflectionUtils.getDeclaredMethod(symbol, "setAnimationReplaceWith", new Class[]{String.class});
                    sSetAnimationReplaceWithSpan_Str.setAccessible(true);
                }
                sSetAnimationReplaceWithSpan_Str.invoke(symbol, unicodeStr);
            }
        } catch (Exception e) {
            return false;
        }
        return true;

    }

    /**
     * Code-point overload with its own caches, since the parameter type differs from the String
     * version.
     */
    public <T extends View> boolean setAnimationReplaceWith(Object symbol, int codePoint) {
        if (symbol == null) {
            return false;
        }
        try {
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sSetAnimationReplaceWithDrawable == null) {
                    sSetAnimationReplaceWithDrawable = VReflectionUtils.getDeclaredMethod(symbol, "setAnimationReplaceWith", new Class[]{int.class});
                    sSetAnimationReplaceWithDrawable.setAccessible(true);
                }
                sSetAnimationReplaceWithDrawable.invoke(symbol, codePoint);
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sSetAnimationReplaceWithSpan == null) {
                    sSetAnimationReplaceWithSpan = VReflectionUtils.getDeclaredMethod(symbol, "setAnimationReplaceWith", new Class[]{int.class});
                    sSetAnimationReplaceWithSpan.setAccessible(true);
                }
                sSetAnimationReplaceWithSpan.invoke(symbol, codePoint);
            }
        } catch (Exception e) {
            return false;
        }
        return true;

    }

    /**
     * 仅对FontSymbolSpan生效
     *
     * @param left  dimension b/w left border and label,
     * @param right dimension b/w right border and label
     */
    public <T extends View> void setSpanLeftRightPadding(Object symbol, int left, int right) {
        if (symbol == null) {
            return;
        }
        try {
            // Drawables are ignored here; only a class name containing FontSymbolSpan triggers the
            // call.
            if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sSetSpanLeftRightPadding == null) {
                    sSetSpanLeftRightPadding = VReflectionUtils.getDeclaredMethod(symbol, "setLeftRightPadding", new Class[]{int.class, int.class});
                    sSetSpanLeftRightPadding.setAccessible(true);
                }
                sSetSpanLeftRightPadding.invoke(symbol, left, right);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Inactive-layer style for animations; setSymbolParams sends it on every apply.
     */
    public <T extends View> boolean setAnimationInactiveLayersStyle(Object symbol, int style) {
        if (symbol == null) {
            return false;
        }
        try {
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sSetAnimInactiveLayerStyleDrawable == null) {
                    sSetAnimInactiveLayerStyleDrawable = VReflectionUtils.getDeclaredMethod(symbol, "setAnimationInactiveLayersStyle", new Class[]{int.class});
                    sSetAnimInactiveLayerStyleDrawable.setAccessible(true);
                }
                sSetAnimInactiveLayerStyleDrawable.invoke(symbol, style);
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sSetAnimInactiveLayerStyleSpan == null) {
                    sSetAnimInactiveLayerStyleSpan = VReflectionUtils.getDeclaredMethod(symbol, "setAnimationInactiveLayersStyle", new Class[]{int.class});
                    sSetAnimInactiveLayerStyleSpan.setAccessible(true);
                }
                sSetAnimInactiveLayerStyleSpan.invoke(symbol, style);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Animation range; it is also sent on every apply from params.
     */
    public <T extends View> boolean setAnimationRange(Object symbol, int range) {
        if (symbol == null) {
            return false;
        }
        try {
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sSetAnimRangeDrawable == null) {
                    sSetAnimRangeDrawable = VReflectionUtils.getDeclaredMethod(symbol, "setAnimationRange", new Class[]{int.class});
                    sSetAnimRangeDrawable.setAccessible(true);
                }
                sSetAnimRangeDrawable.invoke(symbol, range);
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sSetAnimRangeSpan == null) {
                    sSetAnimRangeSpan = VReflectionUtils.getDeclaredMethod(symbol, "setAnimationRange", new Class[]{int.class});
                    sSetAnimRangeSpan.setAccessible(true);
                }
                sSetAnimRangeSpan.invoke(symbol, range);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Replace direction for single-frame icon swaps; it is sent on every apply.
     */
    public <T extends View> boolean setAnimationReplaceDirection(Object symbol, int dir) {
        if (symbol == null) {
            return false;
        }
        try {
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sSetAnimationReplaceDirectionDrawable == null) {
                    sSetAnimationReplaceDirectionDrawable = VReflectionUtils.getDeclaredMethod(symbol, "setAnimationReplaceDirection", new Class[]{int.class});
                    sSetAnimationReplaceDirectionDrawable.setAccessible(true);
                }
                sSetAnimationReplaceDirectionDrawable.invoke(symbol, dir);
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sSetAnimationReplaceDirectionSpan == null) {
                    sSetAnimationReplaceDirectionSpan = VReflectionUtils.getDeclaredMethod(symbol, "setAnimationReplaceDirection", new Class[]{int.class});
                    sSetAnimationReplaceDirectionSpan.setAccessible(true);
                }
                sSetAnimationReplaceDirectionSpan.invoke(symbol, dir);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Unlike setSymbolParams, this can also send false to turn mirroring off.
     */
    public <T extends View> boolean setIsAutoMirror(Object symbol, boolean isAutoMirror) {
        if (symbol == null) {
            return false;
        }
        try {
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sSetIsAutoMirror == null) {
                    sSetIsAutoMirror = VReflectionUtils.getDeclaredMethod(symbol, "setIsAutoMirror", new Class[]{boolean.class});
                    sSetIsAutoMirror.setAccessible(true);
                }
                sSetIsAutoMirror.invoke(symbol, isAutoMirror);
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sSetIsAutoMirrorSpan == null) {
                    sSetIsAutoMirrorSpan = VReflectionUtils.getDeclaredMethod(symbol, "setIsAutoMirror", new Class[]{boolean.class});
                    sSetIsAutoMirrorSpan.setAccessible(true);
                }
                sSetIsAutoMirrorSpan.invoke(symbol, isAutoMirror);
            }
        } catch (Exception e) {
            return false;
        }
        return true;

    }

    /**
     * setSymbolParams skips this when the progress in params is -1.
     */
    public <T extends View> void setVarAnimationProgress(Object symbol, float progress) {
        if (symbol == null) {
            return;
        }
        try {
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sSetVarAnimationProgressDrawable == null) {
                    sSetVarAnimationProgressDrawable = VReflectionUtils.getDeclaredMethod(symbol, "setVarAnimationProgress", new Class[]{float.class});
                    sSetVarAnimationProgressDrawable.setAccessible(true);
                }
                sSetVarAnimationProgressDrawable.invoke(symbol, progress);
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sSetVarAnimationProgressSpan == null) {
                    sSetVarAnimationProgressSpan = VReflectionUtils.getDeclaredMethod(symbol, "setVarAnimationProgress", new Class[]{float.class});
                    sSetVarAnimationProgressSpan.setAccessible(true);
                }
                sSetVarAnimationProgressSpan.invoke(symbol, progress);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts the symbol's animation. It also returns true for objects of other types, where
     * nothing runs.
     */
    public <T extends View> boolean start(Object smybol) {
        if (smybol == null) {
            return false;
        }
        try {
            if (smybol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sStarDrawable == null) {
                    sStarDrawable = VReflectionUtils.getDeclaredMethod(smybol, "start", new Class[]{});
                    sStarDrawable.setAccessible(true);
                }
                sStarDrawable.invoke(smybol);
            } else if (smybol.getClass().getName().contains("FontSymbolSpan")) {
                if (sStartSpan == null) {
                    sStartSpan = VReflectionUtils.getDeclaredMethod(smybol, "start", new Class[]{});
                    sStartSpan.setAccessible(true);
                }
                sStartSpan.invoke(smybol);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Stops the animation, with the same return rules as start.
     */
    public <T extends View> boolean stop(Object symbol) {
        if (symbol == null) {
            return false;
        }
        try {
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sStopDrawable == null) {
                    sStopDrawable = VReflectionUtils.getDeclaredMethod(symbol, "stop", new Class[]{});
                    sStopDrawable.setAccessible(true);
                }
                sStopDrawable.invoke(symbol);
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sStopSpan == null) {
                    sStopSpan = VReflectionUtils.getDeclaredMethod(symbol, "stop", new Class[]{});
                    sStopSpan.setAccessible(true);
                }
                sStopSpan.invoke(symbol);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Fits the weight to the system font weight before sending it.
     */
    public <T extends View> void setWght(Object symbol, int wght) {
        setWght(symbol, wght, false);
    }

    /**
     * @param symbol         symbol
     * @param wght           weight
     * @param isConsiderBold true时直接使用wght，否则按系统字体粗细调整
     */
    public <T extends View> void setWght(Object symbol, int wght, boolean isConsiderBold) {
        // Example with the default font and the font-size property equal to DEFAULT_WEIGHT:
        // setWght(symbol, 40) sends 400, while setWght(symbol, 40, true) sends 40 as is.
        if (symbol == null) {
            return;
        }
        try {
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sSetWghtDrawable == null) {
                    sSetWghtDrawable = VReflectionUtils.getDeclaredMethod(symbol, "setWght", new Class[]{int.class});
                    sSetWghtDrawable.setAccessible(true);
                }
                sSetWghtDrawable.invoke(symbol, isConsiderBold ? wght : fitSystemFontWeight(wght));
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sSetWghtSpan == null) {
                    sSetWghtSpan = VReflectionUtils.getDeclaredMethod(symbol, "setWght", new Class[]{int.class});
                    sSetWghtSpan.setAccessible(true);
                }
                sSetWghtSpan.invoke(symbol, isConsiderBold ? wght : fitSystemFontWeight(wght));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置为指定大小
     *
     * @param symbol
     * @param symbolSize 指定大小,单位为px
     */
    public <T extends View> void setSymbolSize(Object symbol, int symbolSize) {
        if (symbol == null) {
            return;
        }
        try {
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sSetSymbolSizeDrawable == null) {
                    sSetSymbolSizeDrawable = VReflectionUtils.getDeclaredMethod(symbol, "setSymbolSize", new Class[]{int.class});
                    sSetSymbolSizeDrawable.setAccessible(true);
                }
                sSetSymbolSizeDrawable.invoke(symbol, symbolSize);
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sSetSymbolSizeSpan == null) {
                    sSetSymbolSizeSpan = VReflectionUtils.getDeclaredMethod(symbol, "setSymbolSize", new Class[]{int.class});
                    sSetSymbolSizeSpan.setAccessible(true);
                }
                sSetSymbolSizeSpan.invoke(symbol, symbolSize);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Limits the px size through VFontSizeLimitUtils.resetFontsizeIfneeded, then truncates the
     * float result to int before applying it.
     */
    public <T extends View> void setSymbolSize(Object symbol, int symbolSize, int fontLimit, Context context) {
        this.setSymbolSize(symbol, (int) VFontSizeLimitUtils.resetFontsizeIfneeded(context, symbolSize, fontLimit));
    }

    /**
     * State-list overload. It calls the engine's setColorStateLists and then invalidates a
     * Drawable so it is drawn again with the new list.
     */
    public <T extends View> boolean setColor(Object symbol, int index, ColorStateList colorStateList) {
        if (symbol == null) {
            return false;
        }
        try {
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sSetColorStateListDrawable == null) {
                    sSetColorStateListDrawable = VReflectionUtils.getDeclaredMethod(symbol, "setColorStateLists", new Class[]{int.class, ColorStateList.class});
                    sSetColorStateListDrawable.setAccessible(true);
                }
                sSetColorStateListDrawable.invoke(symbol, index, colorStateList);
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sSetColorStateListSpan == null) {
                    sSetColorStateListSpan = VReflectionUtils.getDeclaredMethod(symbol, "setColorStateLists", new Class[]{int.class, ColorStateList.class});
                    sSetColorStateListSpan.setAccessible(true);
                }
                sSetColorStateListSpan.invoke(symbol, index, colorStateList);
            }
            // Only Drawables are invalidated; spans get no redraw request here.
            if (symbol instanceof Drawable) {
                ((Drawable) symbol).invalidateSelf();
            }
        } catch (Exception e) {
            return false;
        }
        return true;

    }

    /**
     * setSymbolParams skips this when the animation type in params is -1.
     */
    public <T extends View> boolean setAnimationType(Object symbol, int type) {
        if (symbol == null) {
            return false;
        }
        try {
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sSetAnimTypeDrawable == null) {
                    sSetAnimTypeDrawable = VReflectionUtils.getDeclaredMethod(symbol, "setAnimationType", new Class[]{int.class});
                    sSetAnimTypeDrawable.setAccessible(true);
                }
                sSetAnimTypeDrawable.invoke(symbol, type);
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sSetAnimTypeSpan == null) {
                    sSetAnimTypeSpan = VReflectionUtils.getDeclaredMethod(symbol, "setAnimationType", new Class[]{int.class});
                    sSetAnimTypeSpan.setAccessible(true);
                }
                sSetAnimTypeSpan.invoke(symbol, type);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * setSymbolParams skips this when the direction in params is -1.
     */
    public <T extends View> boolean setAnimationDirection(Object symbol, int direction) {
        if (symbol == null) {
            return false;
        }
        try {
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sSetAnimDirectionDrawable == null) {
                    sSetAnimDirectionDrawable = VReflectionUtils.getDeclaredMethod(symbol, "setAnimationDirection", new Class[]{int.class});
                    sSetAnimDirectionDrawable.setAccessible(true);
                }
                sSetAnimDirectionDrawable.invoke(symbol, direction);
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sSetAnimDirectionSpan == null) {
                    sSetAnimDirectionSpan = VReflectionUtils.getDeclaredMethod(symbol, "setAnimationDirection", new Class[]{int.class});
                    sSetAnimDirectionSpan.setAccessible(true);
                }
                sSetAnimDirectionSpan.invoke(symbol, direction);
            }
        } catch (Exception e) {
            return false;
        }
        return true;

    }

    /**
     * Sent on every apply from params, so 0 is applied when the style is unset.
     */
    public <T extends View> boolean setAnimationStyle(Object symbol, int style) {
        if (symbol == null) {
            return false;
        }
        try {
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sSetAnimStyleDrawable == null) {
                    sSetAnimStyleDrawable = VReflectionUtils.getDeclaredMethod(symbol, "setAnimationStyle", new Class[]{int.class});
                    sSetAnimStyleDrawable.setAccessible(true);
                }
                sSetAnimStyleDrawable.invoke(symbol, style);
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sSetAnimStyleSpan == null) {
                    sSetAnimStyleSpan = VReflectionUtils.getDeclaredMethod(symbol, "setAnimationStyle", new Class[]{int.class});
                    sSetAnimStyleSpan.setAccessible(true);
                }
                sSetAnimStyleSpan.invoke(symbol, style);
            }
        } catch (Exception e) {
            return false;
        }
        return true;

    }

    /**
     * Instance query on a symbol that already exists, unlike the static String and int overloads.
     * Returns false for null, for other types or on failure.
     */
    public boolean hasExclusiveAnimation(Object symbol) {
        if (symbol == null) {
            return false;
        }
        boolean isExclusiveAnimation = false;
        try {
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sIsExclusiveAnimationDrawable == null) {
                    sIsExclusiveAnimationDrawable = VReflectionUtils.getDeclaredMethod(symbol, "hasExclusiveAnimation", null);
                    sIsExclusiveAnimationDrawable.setAccessible(true);
                }
                sIsExclusiveAnimationDrawable.invoke(symbol);
                return (boolean) sIsExclusiveAnimationDrawable.invoke(symbol);
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sIsExclusiveAnimationSpan == null) {
                    sIsExclusiveAnimationSpan = VReflectionUtils.getDeclaredMethod(symbol, "hasExclusiveAnimation", null);
                    sIsExclusiveAnimationSpan.setAccessible(true);
                }
                isExclusiveAnimation = (boolean) sIsExclusiveAnimationSpan.invoke(symbol);
            }
        } catch (Exception e) {
        }
        return isExclusiveAnimation;
    }

    /**
     * True only when the engine object reports itself valid. Null, other types such as a default
     * Drawable, and reflection errors all give false. The creation methods use it to decide
     * whether to show the defaults.
     */
    public <T extends View> boolean isValid(Object symbol) {
        if (symbol == null) {
            return false;
        }
        boolean isValid = false;
        try {
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sIsValidDrawable == null) {
                    sIsValidDrawable = VReflectionUtils.getDeclaredMethod(symbol, "isValid", null);
                    sIsValidDrawable.setAccessible(true);
                }
                return (boolean) sIsValidDrawable.invoke(symbol);
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sIsValidSpan == null) {
                    sIsValidSpan = VReflectionUtils.getDeclaredMethod(symbol, "isValid", null);
                    sIsValidSpan.setAccessible(true);
                }
                isValid = (boolean) sIsValidSpan.invoke(symbol);
            }
        } catch (Exception e) {
        }
        return isValid;
    }

    /**
     * Frame count reported by the engine's frameCount. Returns 0 for null, for other types or on
     * failure.
     */
    public <T extends View> int getFrameCount(Object symbol) {
        if (symbol == null) {
            return 0;
        }
        int frameCount = 0;
        try {
            if (symbol.getClass().getName().contains("FontSymbolDrawable")) {
                if (sFrameCountDrawable == null) {
                    sFrameCountDrawable = VReflectionUtils.getDeclaredMethod(symbol, "frameCount", new Class[]{});
                    sFrameCountDrawable.setAccessible(true);
                }
                return (int) sFrameCountDrawable.invoke(symbol);
            } else if (symbol.getClass().getName().contains("FontSymbolSpan")) {
                if (sFrameCountSpan == null) {
                    sFrameCountSpan = VReflectionUtils.getDeclaredMethod(symbol, "frameCount", new Class[]{});
                    sFrameCountSpan.setAccessible(true);
                }
                frameCount = (int) sFrameCountSpan.invoke(symbol);
            }
        } catch (Exception e) {
        }
        return frameCount;
    }

}
