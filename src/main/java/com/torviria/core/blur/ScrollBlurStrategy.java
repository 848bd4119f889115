/*
 * Hooks a scroll container uses for blur bars: bounds changes, scroll events, reset and scroll
 * offset. Each has a no-op default, so implementations override only what they need;
 * getScrollOffset defaults to 0.
 */
package com.torviria.core.blur;

import android.view.View;

/**
 * 滚动容器的磨砂策略接口
 */
public interface ScrollBlurStrategy<T extends View> {
        // 默认不处理边界变化
        default void onScrollBoundsChanged(
                T view, int marginTop, int marginBottom,
                View topView, View bottomView,
                ScrollBlurCallback callback) {}

    // 处理滚动事件
    default void onScrolled(
            T view, int marginTop, int marginBottom,
            View topView, View bottomView,
            float distance, ScrollBlurCallback callback) {}

    // 重置策略状态
    default void onReset() {}

    // 获取滚动偏移量（默认实现返回0）
    default int getScrollOffset() {
        return 0;
    }
}
