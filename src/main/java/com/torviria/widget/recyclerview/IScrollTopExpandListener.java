package com.torviria.widget.recyclerview;

/**
 * [Description] 用于响应从顶部开始下拉的事件，用于绘制响应方法使用
 */
public interface IScrollTopExpandListener {

    /**
     * 当从最顶部开始下拉的事件, 用于优化效果时使用
     */
    void onScrollTopExpand();

}
