package com.torviria.widget.recyclerview;

/**
 * 设置ListEx间距需要实现此接口，列数变更时回调
 */
public interface IGridSpacingListener {
    /**
     * 只更改间距不更改其他
     */
    void onSpanChange(int spanCount);
}
