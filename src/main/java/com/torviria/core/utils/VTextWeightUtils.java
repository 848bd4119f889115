package com.torviria.core.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

/**
 * Font weights for text views. Weights are 1..1000 (400 regular, 700 bold); values below 100 are
 * the short form, ten times smaller (60 = 600).
 */
public class VTextWeightUtils {
    private static final String HANYI_LILIANG_FILE = "HYLiLiangHei";

    /**
     * The short form becomes the full weight: 75 gives 750; full weights stay as they are.
     */
    public static int changeToNewFontWeight(int weight) {
        // 0, negatives and weights of 100 and above stay unchanged; 100 is already a full weight.
        return weight > 0 && weight < 100 ? weight * 10 : weight;
    }

    public static void setTextWeightCustom(TextView textView, int weight) {
        if (textView == null || weight <= 0) {
            return;
        }
        // Capped at 1000, the highest weight Typeface.create accepts.
        weight = Math.min(1000, changeToNewFontWeight(weight));
        Typeface base = textView.getTypeface();
        // Keeps the current italic style so only the weight changes.
        boolean italic = base != null && base.isItalic();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textView.setTypeface(Typeface.create(base, weight, italic));
        } else {
            // Before Android 9 only bold or normal exists; 600 and above counts as bold.
            textView.setTypeface(Typeface.create(base, weight >= 600 ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    /**
     * As setTextWeightCustom, weight in either form.
     */
    public static void setTextWeightRom14(TextView textView, int weight) {
        setTextWeightCustom(textView, changeToNewFontWeight(weight));
    }

    public static void setTextWeight55(TextView textView) {
        setTextWeightCustom(textView, 550);
    }

    public static void setTextWeight60(TextView textView) {
        setTextWeightCustom(textView, 600);
    }

    public static void setTextWeight65(TextView textView) {
        setTextWeightCustom(textView, 650);
    }

    public static void setTextWeight70(TextView textView) {
        setTextWeightCustom(textView, 700);
    }

    public static void setTextWeight75(TextView textView) {
        setTextWeightCustom(textView, 750);
    }

    /**
     * The ROM's heading typeface (its system font file HYLiLiangHei*), null where the system has
     * no such font.
     */
    public static Typeface getHanYiLiLiang(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        try {
            // SystemFonts exists from Android 10, hence the version check. The first file whose
            // name starts with the prefix wins.
            for (android.graphics.fonts.Font font : android.graphics.fonts.SystemFonts.getAvailableFonts()) {
                java.io.File file = font.getFile();
                if (file != null && file.getName().startsWith(HANYI_LILIANG_FILE)) {
                    return new Typeface.Builder(file).build();
                }
            }
        } catch (Exception e) {
            VLogUtils.e("VTextWeightUtils", "getHanYiLiLiang: " + e);
        }
        return null;
    }

    /**
     * The system draws with its own default font, not a theme font put in its place.
     */
    public static boolean verifyDefaultFont() {
        // create(null, NORMAL) gives the default family. If a theme font has replaced it, it no
        // longer equals the sans-serif typeface.
        return Typeface.create((String) null, Typeface.NORMAL).equals(Typeface.create("sans-serif", Typeface.NORMAL));
    }
}
