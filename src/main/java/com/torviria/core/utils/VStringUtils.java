package com.torviria.core.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * String, number and flag helpers that never throw on bad input.
 */
public class VStringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean hasFlag(int flags, int flag) {
        // Every bit of flag must be set. Flags 0b0110 with flag 0b0100 is true; with 0b0101 it is
        // false. Flag 0 is always true.
        return (flags & flag) == flag;
    }

    /**
     * num lies in [a, b].
     */
    public static boolean isNumInAB(int num, int a, int b) {
        return num >= a && num <= b;
    }

    public static float parseFloat(String str) {
        return parseFloat(str, 0.0f);
    }

    public static float parseFloat(String str, float defaultValue) {
        if (isEmpty(str)) {
            return defaultValue;
        }
        try {
            // Surrounding spaces are allowed, and "NaN" and "Infinity" parse as such instead of
            // falling back.
            return Float.parseFloat(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Formats with English digits, so the result parses back with parseFloat.
     */
    public static String format(String format, float value) {
        return String.format(Locale.ENGLISH, format, value);
    }

    public static boolean safeUnboxBoolean(Object value, boolean defaultValue) {
        // Only a Boolean counts; the string "true" gives the default.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public static int safeUnboxInteger(Object value, int defaultValue) {
        // Only an Integer counts; a Long or Short gives the default even if it would fit.
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public static float safeUnboxFloat(Object value, float defaultValue) {
        // Any Number is taken, so a Double or Long may lose precision.
        return value instanceof Number ? ((Number) value).floatValue() : defaultValue;
    }

    /**
     * The simple class name, "null" for null.
     */
    public static String getObjectSimpleName(Object object) {
        return object == null ? "null" : object.getClass().getSimpleName();
    }

    /**
     * The simple class name and identity hash, e.g. "VRecyclerView@1a2b3c".
     */
    public static String getObjectSimpleToString(Object object) {
        if (object == null) {
            return "null";
        }
        return object.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(object));
    }

    public static boolean isTextRtl(TextView textView) {
        if (textView == null) {
            return false;
        }
        CharSequence text = textView.getText();
        if (!TextUtils.isEmpty(text)) {
            // Only the first character decides. Text starting with a digit or a space is not RTL
            // even if Arabic follows.
            byte direction = Character.getDirectionality(text.charAt(0));
            return direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                    || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
        }
        // Empty text falls back to the view's layout direction.
        return textView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
