package com.torviria.resmap.attr;

import android.content.pm.ActivityInfo;

/**
 * Active modes: on which configuration changes a view attribute read from resources is applied
 * again. A mode is a mask of ActivityInfo.CONFIG_* bits, as Configuration.diff reports them.
 */
public final class ViewAttrConstant {
    public static final int ACTIVE_NONE = 0;
    /**
     * Other bits, such as CONFIG_LOCALE, are not included, so a change of only those never applies
     * attributes again.
     */
    public static final int ACTIVE_ALL = ActivityInfo.CONFIG_ORIENTATION | ActivityInfo.CONFIG_SCREEN_SIZE
            | ActivityInfo.CONFIG_DENSITY | ActivityInfo.CONFIG_FONT_SCALE | ActivityInfo.CONFIG_UI_MODE;

    private ViewAttrConstant() {
    }

    /**
     * On every change, or on none.
     */
    public static int createActiveMode(boolean active) {
        return active ? ACTIVE_ALL : ACTIVE_NONE;
    }

    /**
     * On the chosen changes: orientation, screen size, density, font scale, UI (night) mode.
     */
    public static int createActiveMode(boolean orientation, boolean screenSize, boolean density, boolean fontScale, boolean uiMode) {
        // E.g. (false, false, false, false, true) gives CONFIG_UI_MODE alone: a night-mode switch
        // applies attributes again, a rotation does not.
        int mode = ACTIVE_NONE;
        if (orientation) {
            mode |= ActivityInfo.CONFIG_ORIENTATION;
        }
        if (screenSize) {
            mode |= ActivityInfo.CONFIG_SCREEN_SIZE;
        }
        if (density) {
            mode |= ActivityInfo.CONFIG_DENSITY;
        }
        if (fontScale) {
            mode |= ActivityInfo.CONFIG_FONT_SCALE;
        }
        if (uiMode) {
            mode |= ActivityInfo.CONFIG_UI_MODE;
        }
        return mode;
    }
}
