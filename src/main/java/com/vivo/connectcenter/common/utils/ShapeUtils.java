package com.vivo.connectcenter.common.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * Drawable construction helpers reused by connect-center UI.
 */
public final class ShapeUtils {
    /**
     * Creates a rectangular drawable with optional rounded corners.
     *
     * @param cornerRadius corner radius in pixels
     * @param fillColor fill color
     * @return configured gradient drawable
     */
    public static GradientDrawable createRoundedDrawable(float cornerRadius, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE.
        drawable.setShape(0);
        drawable.setColor(fillColor);
        // A zero or negative radius leaves the corners square.
        if (cornerRadius > 0.0f) {
            drawable.setCornerRadius(cornerRadius);
        }
        return drawable;
    }
}
