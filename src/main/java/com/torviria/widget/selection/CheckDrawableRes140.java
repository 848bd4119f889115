/*
 * Supplies the 14_0 set of checkbox drawables and color flags through DrawableRes. It uses the
 * same layout of seven rows of four resource IDs: rows 0 to 2 plain, 3 to 5 picture, 6 dialog.
 * Each boolean row matches the resource row of the same index. The state and path tables carry a
 * fifth flag per row that the target tables lack, so row length differs between tables.
 */
package com.torviria.widget.selection;

public class CheckDrawableRes140 implements DrawableRes {

    /**
     * Row 3 pairs picture on/off and row 5 picture part/off. These two are the only rows whose
     * fifth flag is set in every five-entry table.
     */
    public final static int[][] drawableResArray = new int[][]{
            new int[]{R.drawable.torviria_vcheckbox_on_normal_light_14_0, R.drawable.torviria_vcheckbox_off_normal_light_14_0, R.drawable.torviria_vcheckbox_all_none_anim_on_light_14_0, R.drawable.torviria_vcheckbox_all_none_anim_off_light_14_0},
            new int[]{R.drawable.torviria_vcheckbox_on_normal_light_14_0, R.drawable.torviria_vcheckbox_part_on_normal_light_14_0, R.drawable.torviria_vcheckbox_all_part_anim_on_light_14_0, R.drawable.torviria_vcheckbox_all_part_anim_off_light_14_0},
            new int[]{R.drawable.torviria_vcheckbox_part_on_normal_light_14_0, R.drawable.torviria_vcheckbox_off_normal_light_14_0, R.drawable.torviria_vcheckbox_part_none_anim_on_light_14_0, R.drawable.torviria_vcheckbox_part_none_anim_off_light_14_0},

            new int[]{R.drawable.torviria_vcheckbox_picture_on_normal_light_14_0, R.drawable.torviria_vcheckbox_picture_off_normal_light_14_0, R.drawable.torviria_vcheckbox_all_none_picture_anim_on_light_14_0, R.drawable.torviria_vcheckbox_all_none_picture_anim_off_light_14_0},
            new int[]{R.drawable.torviria_vcheckbox_picture_on_normal_light_14_0, R.drawable.torviria_vcheckbox_picture_part_on_normal_light_14_0, R.drawable.torviria_vcheckbox_all_part_picture_anim_on_light_14_0, R.drawable.torviria_vcheckbox_all_part_picture_anim_off_light_14_0},
            new int[]{R.drawable.torviria_vcheckbox_picture_part_on_normal_light_14_0, R.drawable.torviria_vcheckbox_picture_off_normal_light_14_0, R.drawable.torviria_vcheckbox_part_none_picture_anim_on_light_14_0, R.drawable.torviria_vcheckbox_part_none_picture_anim_off_light_14_0},

            new int[]{R.drawable.torviria_vcheckbox_dialog_on_normal_light_14_0, R.drawable.torviria_vcheckbox_dialog_off_normal_light_14_0, R.drawable.torviria_vcheckbox_all_none_dialog_anim_on_light_14_0, R.drawable.torviria_vcheckbox_all_none_dialog_anim_off_light_14_0},
    };

    /**
     * 对应索引的on与drawableResArray对应
     */
    public final static boolean[][] onColor = new boolean[][]{
            new boolean[]{true, false, true, false, false},
            new boolean[]{true, false, true, false, false},
            new boolean[]{true, false, true, false, false},
            new boolean[]{true, false, true, false, true},//只有这个需要适配深色
            new boolean[]{true, false, true, false, false},
            new boolean[]{true, false, true, false, true},//只有这个需要适配深色
            new boolean[]{true, false, true, false, false},
    };
    /**
     * 对应索引的off与drawableResArray对应
     */
    public final static boolean[][] offColor = new boolean[][]{
            new boolean[]{false, true, false, false, false},
            new boolean[]{true, false, true, false, false},
            new boolean[]{false, true, false, false, false},
            new boolean[]{false, true, false, false, true},//只有这个需要适配深色
            new boolean[]{true, false, true, false, false},
            new boolean[]{true, false, false, false, true},//只有这个需要适配深色
            new boolean[]{false, true, false, false, false},
    };

    /**
     * Rows have five entries against four resources, so index 4 has no matching entry in
     * drawableResArray. Code looping over a resource row must not take this row's length. For
     * example, row 3 is {true,false,true,false,true}.
     */
    public final static boolean[][] animOnPathColor = new boolean[][]{
            new boolean[]{false, true, true, false, false},
            new boolean[]{true, false, true, false, false},
            new boolean[]{false, true, true, false, false},
            new boolean[]{true, false, true, false, true},//只有这个需要适配深色
            new boolean[]{true, false, true, false, false},
            new boolean[]{true, false, true, false, true},//只有这个需要适配深色
            new boolean[]{false, true, true, false, false},
    };

    /**
     * Rows have only four entries, and rows 1, 3, 4 and 5 are null. Reading index 4 here, as is
     * possible in the path tables, would go out of bounds on rows 0, 2 and 6.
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
     * The fifth flag is set only in rows 3 and 5, as in animOnPathColor. Row 0 is the only row
     * whose first flag is false.
     */
    public final static boolean[][] animOffPathColor = new boolean[][]{
            new boolean[]{false, false, true, false, false},
            new boolean[]{true, false, true, false, false},
            new boolean[]{true, false, true, false, false},
            new boolean[]{true, false, true, false, true},//只有这个需要适配深色
            new boolean[]{true, false, true, false, false},
            new boolean[]{true, false, true, false, true},//只有这个需要适配深色
            new boolean[]{true, false, true, false, false},
    };

    /**
     * Rows 0, 2 and 6 are {true,false,false,false} and the rest are null. This is the same null
     * pattern as animOnTargetColor, so one row-index check covers both target tables.
     */
    public final static boolean[][] animOffTargetColor = new boolean[][]{
            new boolean[]{true, false, false, false},
            null,
            new boolean[]{true, false, false, false},
            null,
            null,
            null,
            new boolean[]{true, false, false, false},
    };

    /**
     * Each getter returns the static field itself, so a caller that writes into a returned row
     * changes it for every user of this class.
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
