/*
 * Both getText overloads default to an empty string, so implementers override only the variant
 * they use.
 */
package com.torviria.widget.vgearseekbar;

public interface OnInternalToastListener {

    /**
     * 获取自定义文案
     * @param progress
     * @return
     */
    default String getText(int progress) {return "";}

    default String getText(int progress, int second) {return "";}
}
