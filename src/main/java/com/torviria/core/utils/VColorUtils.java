package com.torviria.core.utils;

import android.graphics.Color;

/**
 * Colour measures.
 */
public class VColorUtils {

    /**
     * The gray level (0..255) of a colour, by the luma weights 0.299 R + 0.587 G + 0.114 B.
     */
    public static double getColorGray(int color) {
        // E.g. pure red (255, 0, 0) gives 76.245 and white gives 255.
        return Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114;
    }
}
