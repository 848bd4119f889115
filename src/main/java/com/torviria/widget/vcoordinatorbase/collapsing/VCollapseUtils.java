/*
 * Static helpers that pass text-size and autosize settings to a collapsing item's view only when
 * the view is a TextView and no value involved is -9999. They also hold checks for unset or NaN
 * values, a near-equality test, and shared constants for scroll and overscroll tuning.
 */
package com.torviria.widget.vcoordinatorbase.collapsing;

import android.widget.TextView;

import com.torviria.core.utils.VCollectionUtils;
import com.vivo.connectcenter.common.utils.WindowFlags;
import com.torviria.widget.vclickdrawable.VViewUtils;

/**
 * Throughout these helpers, -9999 marks a size, unit or percent that has not been set.
 */
public class VCollapseUtils {
    public static final float SCROLLDY_TOPVIEW_CONSUMED_RADIO = 1f;
    public static final boolean DEBUG_DRAW = false;
    /**
     * Read once when the class loads; logging is on only when the property equals 1.
     */
    public static final boolean DEBUG_LOG = WindowFlags.SystemPropertyReader.get("com.torviria.debug.collapse", 0) == 1;
    public static final int OVER_SCROLL_DISTANCE = Integer.MAX_VALUE;
    public static final float OVER_SCROLL_DY_RADIO = 0.56f;
    public static final float OVER_SCROLL_TEXT_SIZE_RADIO = 0.08000004f;

    public static void setViewTextSize(VCollapseItem vCollapseItem, float textSize) {
        // Applies the size only when the view is a TextView, text-size collapse is enabled, and
        // neither the item's unit nor the size is -9999.
        if (vCollapseItem.getView() instanceof TextView && vCollapseItem.isCollapseTextSizeEnable() && vCollapseItem.getTextSizeUnit() != -9999 && textSize != -9999) {
            VViewUtils.setTextSize((TextView) vCollapseItem.getView(), vCollapseItem.getTextSizeUnit(), textSize);
        }
    }

    public static void setAutoSizeTextTypeUniformWithConfiguration(VCollapseItem vCollapseItem, float[] sizes, int stepGranularity, int unit) {
        if (!(vCollapseItem.getView() instanceof TextView)) return;
        if (checkSizeAvaliable(sizes) && checkSizeAvaliable(new float[]{stepGranularity}) && vCollapseItem.getTextSizeUnit() != -9999 && unit != -9999) {
            // Only the first two entries of sizes are used, as the minimum and maximum sizes.
            // The array must hold at least two entries; a shorter one passes the check but fails
            // here.
            VViewUtils.setAutoSizeTextTypeUniformWithConfiguration(vCollapseItem.getView(), (int) sizes[0], (int) sizes[1], stepGranularity, unit);
        }
    }

    public static void setAutoSizeTextTypeUniformWithPresetSizes(VCollapseItem vCollapseItem, float[] sizes, int unit) {
        if (!(vCollapseItem.getView() instanceof TextView)) return;
        // Unlike the configuration variant, the preset sizes are passed on whole, and the unit
        // argument given there is the one passed through.
        if (!checkSizeAvaliable(sizes)) return;
        if (vCollapseItem.getTextSizeUnit() != -9999 && unit != -9999) {
            VViewUtils.setAutoSizeTextTypeUniformWithPresetSizes((TextView) vCollapseItem.getView(), sizes, unit);
        }
    }

    /**
     * Returns false at the first entry equal to -9999. NaN entries are not rejected here, unlike
     * in isAvaliable.
     */
    private static boolean checkSizeAvaliable(float[] sizes) {
        for (int i = 0; i < VCollectionUtils.size(sizes); i++) {
            if (VCollectionUtils.getItem(sizes, i, -9999f) == -9999f) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gives one flag per entry: {3f, NaN, -9999f} yields {true, false, false}. With no entries it
     * returns a single false, so callers reading index 0 get false.
     */
    public static boolean[] isAvaliable(float[] pixels) {
        if (VCollectionUtils.size(pixels) == 0) {
            return new boolean[]{false};
        }
        boolean[] avaliableResults = new boolean[pixels.length];
        for (int i = 0; i < VCollectionUtils.size(pixels); i++) {
            if (Float.isNaN(pixels[i]) || pixels[i] == -9999f) {
                avaliableResults[i] = false;
            } else {
                avaliableResults[i] = true;
            }
        }
        return avaliableResults;
    }

    /**
     * The tolerance is 0.001: 1.0 and 1.0005 are close, while 1.0 and 1.002 are not.
     */
    public static boolean isClose(float a, float b) {
        return Math.abs(a - b) < 0.001f;
    }

    public static boolean test_radio = false;
}
