/*
 * Picks a Typeface for a TextView from device properties and settings. getTypeface chooses one of
 * three results: a vendor typeface fetched by reflection, a variable-font typeface built from
 * weight and width axes, or Typeface.DEFAULT. getVariableTypeface turns the axes into a variation
 * string, and getFallbackTypeface maps that string to a font file that loadTypeface builds. Both
 * kinds of typeface are kept in static maps keyed by their inputs. A failed lookup or a load that
 * throws is not cached, so it is retried on the next call.
 */
package com.vivo.tipshelper.util;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.provider.Settings;
import android.system.Os;
import android.widget.TextView;

import com.vivo.tipshelper.util.common.ReflectUtil;
import com.vivo.tipshelper.util.common.SLog;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 字体相关问题
 */
public class TipsTypefaceUtils {

    private static final String TAG = "Util-TipsTypeFaceUtils";

    /**
     * Keyed by font path plus variation string, and filled only after a build returns.
     */
    private static HashMap<String, Typeface> typefaceCache = new HashMap<>();

    /**
     * Keyed by fontSettings followed by style.
     */
    private static HashMap<String, Typeface> vivoTypefaceCache = new HashMap<>();

    /**
     * Read once at class load, with 550 passed to ReflectUtil as the fallback.
     */
    private static final int defaultFontSize = ReflectUtil.getSystemProperties("persist.vivo.defaultsize", 550);

    public static Typeface getVariableTypeface(int weightAxis, int widthAxis){
        String fontSettings = "";
        // Weight is scaled by 10 and width by 100, e.g. weight 50 and width 1 give 'wght'
        // 500,'wdth' 100. With both at zero the string stays empty and the non-variable fallback
        // font is used.
        if (weightAxis != 0 && widthAxis != 0) {
            fontSettings = "'wght' " + weightAxis * 10 +","+ "'wdth' " + widthAxis * 100;
        } else if (weightAxis != 0) {
            fontSettings = "'wght' " + weightAxis * 10;
        } else if (widthAxis != 0) {
            // When only a width is given, it is written under the 'wdth' axis tag, scaled by
            // 100.
            fontSettings = "'wdth' " + widthAxis * 100;
        }
        return getFallbackTypeface(fontSettings);
    }

    /** 设置vivo字体
     * @param style：传给系统 getVivoTypeface 的参数
     * @param fontSettings：缓存键的一部分
     * @return
     */
    public static Typeface getVivoTypeface(int style, String fontSettings) {
        String cache = fontSettings + style;
        Typeface vivoTypeface;
        if (vivoTypefaceCache.containsKey(cache)) {
            SLog.d(TAG, "mVivoTypefaces containsKey key:" + cache
                    + ", mVivoTypefaces size:" + vivoTypefaceCache.size());
            vivoTypeface = vivoTypefaceCache.get(cache);
            return vivoTypeface;
        }
        // Calls the static getVivoTypeface(int) that reflection finds on Typeface. Only style is
        // passed, so fontSettings affects the cache key, not the result.
        try {
            Class<?> typefaceClass = Class.forName("android.graphics.Typeface");
            Class<?>[] parameterTypes = new Class[]{int.class};
            Object[] parameters = new Object[]{style};
            Method vivoTypefaceMethod = typefaceClass.getDeclaredMethod("getVivoTypeface", parameterTypes);
            if (vivoTypefaceMethod != null) {
                vivoTypefaceMethod.setAccessible(true);
                Object obj = vivoTypefaceMethod.invoke(typefaceClass, parameters);
                if (obj instanceof Typeface) {
                    vivoTypeface = (Typeface) obj;
                    vivoTypefaceCache.put(cache, vivoTypeface);
                    return vivoTypeface;
                }
            }
        } catch (Exception e) {
            SLog.e(TAG, "getVivoTypeface error :" + e.getMessage());
        }

        // This is reached when the method is missing, throws, or returns a non-Typeface; the
        // default is not cached.
        return Typeface.DEFAULT;
    }


    public static Typeface getTypeface(TextView textView, int weightAxis, int widthAxis,
                                       boolean isVivo, boolean considerLargerSize) {
        // textView is used only in this branch, for its ContentResolver; the other branches ignore
        // it.
        if (ThemeUtils.isRom14OrLater()) {
            String vivoFontName;
            if (isVivoFontLinked()) {
                vivoFontName = "default";
            } else if (Settings.Global.getInt(textView.getContext().getContentResolver(),
                    "cur_old_def_font_type", 0) == 1) {
                vivoFontName = "vivoqihei";
            } else {
                return Typeface.DEFAULT;
            }
            // The weight goes in as the style argument, and the chosen name serves only as part of
            // the cache key.
            return getVivoTypeface(weightAxis, vivoFontName);
        } else if (isVivo) {
            if (isVivoFontLinked()) {
                // Example: weight 50, current size 600 and default 550 give 50 * 600 / 550 = 54.5,
                // truncated to 54, so the settings read 'wght' 540.
                if (considerLargerSize) {
                    // 按当前系统字号相对基准字号（默认 550）缩放
                    weightAxis = (int) (weightAxis * (ReflectUtil.getSystemProperties(
                            "persist.system.vivo.fontsize", defaultFontSize) * 1.0f / defaultFontSize));
                }
                return getVariableTypeface(weightAxis, widthAxis);
            } else {
                return Typeface.DEFAULT;
            }
        } else {
            // considerLargerSize has no effect on this path.
            return getVariableTypeface(weightAxis, widthAxis);
        }
    }
    /**
     * Checked afresh on each call. It returns false on overseas builds or when the link cannot be
     * read, since linkPath then stays empty.
     */
    private static boolean isVivoFontLinked() {
        boolean isVivoFontLinked = false;
        if (!"yes".equals(ReflectUtil.getSystemProperties("ro.vivo.product.overseas", "no"))) {
            String linkPath="";
            try {
                linkPath = Os.readlink("/data/vfonts/VivoFont.ttf");
                SLog.d(TAG,"Font Path: " + linkPath);
            } catch (Exception e) {
                SLog.e(TAG, "e = " + e);
            }
            isVivoFontLinked = linkPath.contains("DroidSansFallbackBBK");
        }
        return isVivoFontLinked;
    }



    public static Typeface getFallbackTypeface(String variationSettings) {
        Typeface typeface;
        if (variationSettings.isEmpty()) {
            // An empty settings string selects a different font file, which is loaded without
            // variations.
            typeface = loadTypeface("system/fonts/HYLiLiangHeiJ.ttf", "");
        } else {
            typeface = loadTypeface("system/fonts/DroidSansFallbackMonster.ttf", variationSettings);
        }
        return typeface;
    }


    /** 根据字号\粗细等信息 创建Typeface
     * @param fontName :字体文件路径
     * @param variationSettings：字体粗细等
     * @return
     */
    @SuppressLint("ObsoleteSdkInt")
    public static Typeface loadTypeface(String fontName, String variationSettings) {
        String key = fontName + variationSettings;
        if (typefaceCache.containsKey(key)){
            return typefaceCache.get(key);
        }

        Typeface.Builder builder;
        try {
            if (!variationSettings.isEmpty()) {
                builder = new Typeface.Builder(fontName).setFontVariationSettings(variationSettings);
            } else {
                builder = new Typeface.Builder(fontName);
            }
            Typeface typeface = builder.build();
            typefaceCache.put(key,typeface);
            return typeface;
        }catch (Exception e){
            SLog.d(TAG, "getTypeface exception: " + e.getMessage());
            return null;
        }
    }
}
