package com.torviria.core.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Locale;

/**
 * Resource lookups for the widgets. An id that is not a resource id (0 or -1), a null context or a
 * missing resource gives the empty value of the type (0, null or "") instead of an exception.
 */
public class VResUtils {
    private static final String TAG = "VResUtils";

    /**
     * A resource id carries a package byte and a type byte; 0 and -1 are the usual "none" values.
     */
    public static boolean isAvailableResId(int resId) {
        // An id is 0xPPTTEEEE: package byte, type byte, entry. 0x7f040012 passes (package 0x7f,
        // type 0x04). -1 is 0xffffffff, whose package and type bytes are non-zero, so it needs its
        // own check.
        return resId != 0 && resId != -1 && (resId >>> 24) != 0 && ((resId >> 16) & 0xff) != 0;
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return 0;
        }
        try {
            return context.getResources().getDimensionPixelSize(resId);
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getDimensionPixelSize not found: " + resId);
            return 0;
        }
    }

    public static int getDimensionPixelOffset(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return 0;
        }
        try {
            return context.getResources().getDimensionPixelOffset(resId);
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getDimensionPixelOffset not found: " + resId);
            return 0;
        }
    }

    public static int getColor(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return 0;
        }
        try {
            // Theme attribute references inside the colour are resolved through the context's
            // theme.
            return context.getResources().getColor(resId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getColor not found: " + resId);
            return 0;
        }
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return null;
        }
        try {
            return context.getResources().getColorStateList(resId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getColorStateList not found: " + resId);
            return null;
        }
    }

    public static Drawable getDrawable(Context context, int resId) {
        return getDrawable(context, resId, false);
    }

    /**
     * quiet: a failed lookup is expected (the id may name no drawable) and is not logged.
     */
    public static Drawable getDrawable(Context context, int resId, boolean quiet) {
        if (context == null || !isAvailableResId(resId)) {
            return null;
        }
        try {
            // Resolved with the context's theme, so theme attributes in the drawable take that
            // theme's values.
            return context.getResources().getDrawable(resId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            if (!quiet) {
                VLogUtils.e(TAG, "getDrawable not found: " + resId);
            }
            return null;
        }
    }

    public static String getString(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return "";
        }
        try {
            return context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getString not found: " + resId);
            return "";
        }
    }

    public static String getString(Context context, int resId, Object... formatArgs) {
        if (context == null || !isAvailableResId(resId)) {
            return "";
        }
        try {
            // Only a missing resource is caught. A format that does not fit formatArgs still
            // throws.
            return context.getResources().getString(resId, formatArgs);
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getString not found: " + resId);
            return "";
        }
    }

    public static int getInteger(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return 0;
        }
        try {
            return context.getResources().getInteger(resId);
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getInteger not found: " + resId);
            return 0;
        }
    }

    /**
     * 0 when the name is not found.
     */
    public static int getIdentifier(Context context, String name, String defType, String defPackage) {
        if (context == null || VStringUtils.isEmpty(name)) {
            return 0;
        }
        // defType and defPackage apply only when name is not fully qualified
        // ("package:type/entry").
        return context.getResources().getIdentifier(name, defType, defPackage);
    }

    /**
     * Looks the name up in the context's own package.
     */
    public static int getIdentifier(Context context, String name, String defType) {
        if (context == null) {
            return 0;
        }
        return getIdentifier(context, name, defType, context.getPackageName());
    }

    /**
     * The entry name of an id, for logs; the number itself when it names no resource.
     */
    public static String getIdResNameByValue(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return String.valueOf(resId);
        }
        try {
            return context.getResources().getResourceEntryName(resId);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(resId);
        }
    }

    public static String getIdResNameByValue(View view) {
        if (view == null) {
            // Gives the text "null" so the result can go straight into a log line.
            return "null";
        }
        // View.NO_ID (-1) fails isAvailableResId and comes back as "-1".
        return getIdResNameByValue(view.getContext(), view.getId());
    }

    public static int dp2Px(float dp) {
        return VPixelUtils.dp2Px(dp);
    }

    public static int dp2Px(Context context, float dp) {
        return VPixelUtils.dp2Px(context, dp);
    }

    /**
     * Uses the system display density, like dp2Px(float).
     */
    public static int px2Dp(float px) {
        // Resources.getSystem() needs no context, so this is the device density, not one a context
        // overrides. For example, 300 px at density 3.0 gives 100.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return Math.round(px / density);
    }

    public static float px2Sp(Context context, float px) {
        return VPixelUtils.px2sp(context, px);
    }

    /**
     * Replaces the alpha byte of an ARGB colour; alpha is 0..255.
     */
    public static int setAlphaComponent(int color, int alpha) {
        // Without this check, alpha 256 shifted by 24 would overflow to 0 and silently give a
        // transparent colour.
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // For example, colour 0xff336699 with alpha 0x80 gives 0x80336699.
        return (color & 0x00ffffff) | (alpha << 24);
    }

    /**
     * Burmese is "my" (ISO 639-1).
     */
    public static boolean isLanguageBurmese(Context context) {
        // Uses the configuration's first, most preferred locale, or the default locale when there
        // is no context. Region does not matter, so my_MM matches.
        Locale locale = context != null ? context.getResources().getConfiguration().getLocales().get(0)
                : Locale.getDefault();
        return locale != null && "my".equals(locale.getLanguage());
    }
}
