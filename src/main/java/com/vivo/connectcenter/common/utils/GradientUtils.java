package com.vivo.connectcenter.common.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * Builds plain rounded backgrounds.
 */
public final class GradientUtils {
    private GradientUtils() {
    }

    /**
     * A rounded rectangle of the given corner radius (px) filled with one colour.
     */
    public static GradientDrawable createGradientDrawable(int radius, int color) {
        // A new drawable per call, so a caller may change it without touching another view's
        // background.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // One radius for all four corners; the int is widened to float, so pixel values stay
        // whole.
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }
}
