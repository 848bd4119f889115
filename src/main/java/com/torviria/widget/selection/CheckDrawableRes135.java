/*
 * Supplies the 13_5 set of checkbox drawables and their color flags through the DrawableRes
 * getters. All tables share one row index: row r of drawableResArray holds four resource IDs,
 * which by their names are two static states followed by an on animation and an off animation. Row
 * r of each boolean table applies to those same resources. Rows 0 to 2 are the plain set, 3 to 5
 * the picture set and 6 the dialog set.
 */
package com.torviria.widget.selection;

public class CheckDrawableRes135 implements DrawableRes {

    /**
     * By name, row 0 pairs on/off, row 1 on/part and row 2 part/off, and rows 3 to 5 and 6 repeat
     * this for picture and dialog. Reordering rows changes which pair every boolean table
     * describes.
     */
    public final static int[][] drawableResArray = new int[][]{
            new int[]{R.drawable.torviria_vcheckbox_on_normal_light_13_5, R.drawable.torviria_vcheckbox_off_normal_light_13_5, R.drawable.torviria_vcheckbox_all_none_anim_on_light_13_5, R.drawable.torviria_vcheckbox_all_none_anim_off_light_13_5},
            new int[]{R.drawable.torviria_vcheckbox_on_normal_light_13_5, R.drawable.torviria_vcheckbox_part_on_normal_light_13_5, R.drawable.torviria_vcheckbox_all_part_anim_on_light_13_5, R.drawable.torviria_vcheckbox_all_part_anim_off_light_13_5},
            new int[]{R.drawable.torviria_vcheckbox_part_on_normal_light_13_5, R.drawable.torviria_vcheckbox_off_normal_light_13_5, R.drawable.torviria_vcheckbox_part_none_anim_on_light_13_5, R.drawable.torviria_vcheckbox_part_none_anim_off_light_13_5},

            new int[]{R.drawable.torviria_vcheckbox_picture_on_normal_light_13_5, R.drawable.torviria_vcheckbox_picture_off_normal_light_13_5, R.drawable.torviria_vcheckbox_all_none_picture_anim_on_light_13_5, R.drawable.torviria_vcheckbox_all_none_picture_anim_off_light_13_5},
            new int[]{R.drawable.torviria_vcheckbox_picture_on_normal_light_13_5, R.drawable.torviria_vcheckbox_picture_part_on_normal_light_13_5, R.drawable.torviria_vcheckbox_all_part_picture_anim_on_light_13_5, R.drawable.torviria_vcheckbox_all_part_picture_anim_off_light_13_5},
            new int[]{R.drawable.torviria_vcheckbox_picture_part_on_normal_light_13_5, R.drawable.torviria_vcheckbox_picture_off_normal_light_13_5, R.drawable.torviria_vcheckbox_part_none_picture_anim_on_light_13_5, R.drawable.torviria_vcheckbox_part_none_picture_anim_off_light_13_5},

            new int[]{R.drawable.torviria_vcheckbox_dialog_on_normal_light_13_5, R.drawable.torviria_vcheckbox_dialog_off_normal_light_13_5, R.drawable.torviria_vcheckbox_all_none_dialog_anim_on_light_13_5, R.drawable.torviria_vcheckbox_all_none_dialog_anim_off_light_13_5},
    };

    /**
     * 对应索引的on与drawableResArray对应
     */
    public final static boolean[][] onColor = new boolean[][]{
            new boolean[]{true, false, true, false},
            new boolean[]{true, false, true, false},
            new boolean[]{true, false, true, false},
            new boolean[]{true, false, true, false},
            new boolean[]{true, false, true, false},
            new boolean[]{true, false, true, false},
            new boolean[]{true, false, true, false},
    };
    /**
     * 对应索引的off与drawableResArray对应
     */
    public final static boolean[][] offColor = new boolean[][]{
            new boolean[]{false, true, false, false},
            new boolean[]{true, false, true, false},
            new boolean[]{false, true, false, false},
            new boolean[]{false, false, false, false},
            new boolean[]{true, false, true, false},
            new boolean[]{false, false, false, false},
            new boolean[]{false, true, false, false},
    };

    /**
     * Every row has four entries, matching its four resources. The last entry is set only in rows
     * 1 and 4, for example row 1 is {true,false,true,true}.
     */
    public final static boolean[][] animOnPathColor = new boolean[][]{
            new boolean[]{false, true, true, false},
            new boolean[]{true, false, true, true},
            new boolean[]{false, true, true, false},
            new boolean[]{true, false, true, false},
            new boolean[]{true, false, true, true},
            new boolean[]{true, false, true, false},
            new boolean[]{false, true, true, false},
    };

    /**
     * Rows 1, 3, 4 and 5 are null, so a reader must null-check a row before indexing it; only rows
     * 0, 2 and 6 give a target.
     */
    public final static boolean[][] animOnTargetColor = new boolean[][]{
            new boolean[]{false, true, true, false},
            null,
            new boolean[]{false, true, false, false},
            null,
            null,
            null,
            new boolean[]{false, true, true, false},
    };

    /**
     * As in animOnPathColor, the fourth entry is set only in rows 1 and 4.
     */
    public final static boolean[][] animOffPathColor = new boolean[][]{
            new boolean[]{false, false, true, false},
            new boolean[]{true, false, true, true},
            new boolean[]{true, false, true, false},
            new boolean[]{true, false, true, false},
            new boolean[]{true, false, true, true},
            new boolean[]{true, false, true, false},
            new boolean[]{true, false, true, false},
    };

    /**
     * Unlike animOnTargetColor, row 1 has a target here ({false,false,true,false}) and only rows 3
     * to 5 are null. The two target tables therefore have different null rows and each needs its
     * own check.
     */
    public final static boolean[][] animOffTargetColor = new boolean[][]{
            new boolean[]{true, false, false, false},
            new boolean[]{false, false, true, false},
            new boolean[]{true, false, false, false},
            null,
            null,
            null,
            new boolean[]{true, false, false, false},
    };

    /**
     * All seven getters return the static arrays themselves, not copies; writing into a returned
     * row changes it for every user of this class.
     */
    @Override
    public int[][] getDrawableResArray() {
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
