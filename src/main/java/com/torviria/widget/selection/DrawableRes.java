package com.torviria.widget.selection;

/**
 * Every table returned by an implementation must have one row per check box type, in the same
 * order as getDrawableResArray. Color rows may vary in length or be null.
 */
public interface DrawableRes {
    /**
     * 获取drawableResArray
     *
     * @return int[checkboxTypeSize][4]
     */
    int[][] getDrawableResArray();

    /**
     * 获取在点亮想下是否需要修改点亮色， true表示亮色，false为深色
     *
     * @return boolean[checkboxTypeSize][]
     */
    boolean[][] getOnColorArray();

    /**
     * 获取在灭想下是否需要修改点亮色， true表示亮色，false为深色
     *
     * @return boolean[checkboxTypeSize][]
     */
    boolean[][] getOffColorArray();

    /**
     * 获取动画点亮过程中涉及动画的颜色修改
     *
     * @return boolean[checkboxTypeSize][]
     */
    boolean[][] getAnimOnPathColorArray();

    /**
     * 获取动画点亮过程中目标颜色（最终颜色）
     *
     * @return boolean[checkboxTypeSize][]
     */
    boolean[][] getAnimOnTargetColorArray();

    /**
     * 获取动画灭灯过程中涉及动画的颜色修改
     *
     * @return boolean[checkboxTypeSize][]
     */
    boolean[][] getAnimOffPathColorArray();

    /**
     * 获取动画灭灯过程中目标颜色（最终颜色）
     *
     * @return boolean[checkboxTypeSize][]
     */
    boolean[][] getAnimOffTargetColorArray();
}
