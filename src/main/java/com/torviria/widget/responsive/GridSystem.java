package com.torviria.widget.responsive;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.torviria.widget.responsive.grid.option.BreakPoint;

/**
 * The responsive grid: window widths (in dp) up to 480 are SMALL (4 columns), up to 920 MEDIUM
 * (8), up to 2000 LARGE (12), wider MAX; below 200 MIN (2). Gutters are 8dp; margins per size
 * below (dp), the card margins apply to card-style pages.
 */
public final class GridSystem {

    public static final class SMALL {
        public static final int MARGINS = 24;
        public static final int CARDMARGINS = 20;
    }

    public static final class MEDIUM {
        public static final int MARGINS = 30;
        public static final int CARDMARGINS = 24;
    }

    public static final class LARGE {
        public static final int MARGINS = 30;
        public static final int CARDMARGINS = 24;
    }

    private static final int GUTTER = 8;
    private static final GridSystem INSTANCE = new GridSystem();

    private GridSystem() {
    }

    public static GridSystem get() {
        return INSTANCE;
    }

    /** The device's default density in dpi, before any display-size change by the user. */
    public static int getDefaultDisplayDensity() {
        return DisplayMetrics.DENSITY_DEVICE_STABLE;
    }

    /**
     * The grid for a window windowWidth px wide; a free (floating) window gets at most the SMALL
     * grid.
     */
    public GridLayout createGridLayout(int windowWidth, boolean freeWindow) {
        // Uses the system display density, not the app's resources.
        float density = Resources.getSystem().getDisplayMetrics().density;
        // A density of 0 or less counts as 1. Example: 1080px at density 2.75 is 393dp, which is
        // SMALL.
        int widthDp = Math.round(windowWidth / (density <= 0 ? 1 : density));
        int level;
        if (widthDp < 200) {
            level = BreakPoint.Level.MIN;
        } else if (widthDp <= 480 || freeWindow) {
            level = BreakPoint.Level.SMALL;
        } else if (widthDp <= 920) {
            level = BreakPoint.Level.MEDIUM;
        } else if (widthDp <= 2000) {
            level = BreakPoint.Level.LARGE;
        } else {
            level = BreakPoint.Level.MAX;
        }
        switch (level) {
            case BreakPoint.Level.MIN:
                // The window width is passed as the widest window, so columns always span the
                // whole window.
                return new GridLayout(windowWidth, level, windowWidth, 2, GUTTER, 8, 8);
            case BreakPoint.Level.SMALL:
                return new GridLayout(windowWidth, level, windowWidth, 4, GUTTER, SMALL.MARGINS, SMALL.CARDMARGINS);
            case BreakPoint.Level.MEDIUM:
                return new GridLayout(windowWidth, level, windowWidth, 8, GUTTER, MEDIUM.MARGINS, MEDIUM.CARDMARGINS);
            // Both LARGE and MAX use the 12-column grid, but a MAX grid keeps MAX as its level.
            default:
                return new GridLayout(windowWidth, level, windowWidth, 12, GUTTER, LARGE.MARGINS, LARGE.CARDMARGINS);
        }
    }
}
