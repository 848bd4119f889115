/*
 * Builds solid-colour backgrounds: a GradientDrawable with per-corner radii, or a
 * VRoundedCornerDrawable with one radius or sized to a layout. In each one the fill and a
 * zero-width stroke use the same ColorStateList.
 */
package com.vivo.connect.center.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import com.torviria.core.utils.VRoundedCornerDrawable;

public final class DrawableUtils {
    static {
        ScreenUtils.dpToPx(3);
        ScreenUtils.dpToPx(1);
    }

    /**
     * radiusArray must be non-null because its length is read; an empty array leaves the
     * drawable's default square corners.
     */
    public static GradientDrawable createCornerDrawable(float[] radiusArray, ColorStateList color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setStroke(0, color);
        if (radiusArray.length > 0) {
            drawable.setCornerRadii(radiusArray);
        }
        return drawable;
    }

    /**
     * A radius of zero or below keeps the default corners.
     */
    public static VRoundedCornerDrawable createRoundedDrawable(float radius, ColorStateList color) {
        VRoundedCornerDrawable drawable = new VRoundedCornerDrawable();
        drawable.setColor(color);
        drawable.setStroke(0, color);
        if (radius > 0) {
            drawable.setCornerRadius(radius);
        }
        return drawable;
    }

    /**
     * Returns null for a null layout.
     */
    public static VRoundedCornerDrawable createSizedRoundedDrawable(ViewGroup layout, float[] radiusArray, ColorStateList color) {
        if (layout == null) {
            return null;
        }
        VRoundedCornerDrawable drawable = new VRoundedCornerDrawable();
        drawable.setColor(color);
        drawable.setStroke(0, color);
        // Width and height are zero until the layout is measured, so the size is set only when
        // both are positive.
        if (layout.getWidth() > 0 && layout.getHeight() > 0) {
            drawable.setSize(layout.getWidth(), layout.getHeight());
        }
        if (radiusArray != null && radiusArray.length > 0) {
            drawable.setCornerRadii(radiusArray);
        }
        return drawable;
    }
}
