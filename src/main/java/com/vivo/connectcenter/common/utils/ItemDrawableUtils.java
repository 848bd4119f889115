package com.vivo.connectcenter.common.utils;

import android.graphics.drawable.GradientDrawable;

import app.connect.AppContext;

/**
 * Backgrounds of list items.
 */
public final class ItemDrawableUtils {
    private ItemDrawableUtils() {
    }

    /**
     * A rectangle with all corners of the given radius (px), filled with the colour state list
     * {@code colorRes} of the app.
     */
    public static GradientDrawable createColorDrawable(float radius, int colorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        // A colour state list lets the fill follow view states such as pressed. AppContext.app is
        // dereferenced here, so it must be set before the first call.
        drawable.setColor(AppContext.app.getColorStateList(colorRes));
        return drawable;
    }
}
