package com.torviria.widget.vgearseekbar;

/**
 * Both overloads return an empty string by default; implement whichever one the seekbar calls.
 */
public interface OnCommonToastListener {

    /**
     * 获取自定义文案
     * @param progress
     * @return
     */
    default String getText(int progress) {return "";}

    /**
     * 获取自定义文案
     * @param progress
     * @return
     */
    default String getText(int progress, int second) {return "";}
}
