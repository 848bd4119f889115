/*
 * Converts between dp, sp and pixels using either the given context's display metrics or the
 * system resources' metrics; the conversions to pixels round to the nearest whole pixel and treat
 * results within 0.2 of zero as zero.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Resources;

public class VPixelUtils
{

    public static int dp2Px(Context context, float dp)
    {
        float scale = context.getResources()
                .getDisplayMetrics().density;
        // Example at density 3.0: 0.05 dp gives 0.15, which is at most 0.2 and returns 0, while
        // 0.3 dp gives 0.9, which rounds to 1.
        if (Math.abs(dp * scale) <= 0.2F)
        {
            return 0;
        }
        return Math.round(dp * scale);

    }

    public static int dp2Px(float dp)
    {
        float scale = Resources.getSystem()
                .getDisplayMetrics().density;
        if (Math.abs(dp * scale) <= 0.2F)
        {
            return 0;
        }
        return Math.round(dp * scale);
    }

    public static int px2dp(Context context, float px)
    {
        // Only true when px is zero, so any nonzero input goes on to the division.
        if (Math.abs(px) <= 0)
        {
            return 0;
        }
        float scale = context.getResources()
                .getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest dp; at density 3.0,
        // 46 px gives 15.83 and returns 15, while 47 px gives 16.17 and returns 16.
        return (int) (px / scale + 0.5F);
    }

    public static int px2dp(float px)
    {
        if (Math.abs(px) <= 0)
        {
            return 0;
        }
        // Divides by density, like the context overload, so results do not depend on font scale.
        float scale = Resources.getSystem()
                .getDisplayMetrics().density;
        return (int) (px / scale + 0.5F);
    }

    public static int sp2px(Context context, float sp)
    {
        float scaledDensity = context.getResources()
                .getDisplayMetrics().scaledDensity;
        if (Math.abs(sp * scaledDensity) <= 0.2F) {
            return 0;
        }
        return Math.round(sp * scaledDensity);

    }

    public static float sp2px_f(Context context, float sp)
    {
        float px = context.getResources().getDisplayMetrics().scaledDensity * sp;
        // The float variant keeps the fraction and only snaps values within 0.2 of zero to 0.
        return Math.abs(px) <= 0.2f ? 0.0f : px;
    }

    public static float px2sp(Context context, float px)
    {
        float sp = px / context.getResources().getDisplayMetrics().scaledDensity;
        // The division runs before the zero check, but a px of 0 still returns exactly 0.
        return Math.abs(px) <= 0.0f ? 0.0f : sp;
    }
}
