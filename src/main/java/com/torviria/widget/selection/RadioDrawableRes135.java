/*
 * Supplies fixed radio button resources: one row of four drawable ids, static on and off images
 * then on and off animations, plus six single-row pairs of boolean flags, each returned by its
 * getter.
 */
package com.torviria.widget.selection;

public class RadioDrawableRes135 implements DrawableRes {
    /**
     * Only row 0 exists, so any other row index throws; its order is on, off, animate-on,
     * animate-off.
     */
    public static final int[][] drawableResArray = {
            {
                    R.drawable.torviria_vradiobutton_on_normal_light_13_5,
                    R.drawable.torviria_vradiobutton_off_normal_light_13_5,
                    R.drawable.torviria_vradiobutton_light_anim_on_13_5,
                    R.drawable.torviria_vradiobutton_light_anim_off_13_5
            },
    };
    public static final boolean[][] onColor = {
            {
                    true, false
            },
    };
    /**
     * Mirrors onColor: {true,false} there, {false,true} here.
     */
    public static final boolean[][] offColor = {
            {
                    false, true
            },
    };
    public static final boolean[][] animOnPathColor = {{false, true},
    };
    public static final boolean[][] animOnTargetColor = {{true, true},
    };
    public static final boolean[][] animOffPathColor = {{true, false},
    };
    public static final boolean[][] animOffTargetColor = {{true, true},
    };

    @Override
    public int[][] getDrawableResArray() {
        // Returns the shared static array itself, so a write through it changes every instance.
        return drawableResArray;
    }

    @Override
    public boolean[][] getOnColorArray() {
        return onColor;
    }

    @Override
    public boolean[][] getOffColorArray() {
        return offColor;
    }

    @Override
    public boolean[][] getAnimOnPathColorArray() {
        return animOnPathColor;
    }

    @Override
    public boolean[][] getAnimOnTargetColorArray() {
        return animOnTargetColor;
    }

    @Override
    public boolean[][] getAnimOffPathColorArray() {
        return animOffPathColor;
    }

    @Override
    public boolean[][] getAnimOffTargetColorArray() {
        return animOffTargetColor;
    }
}
