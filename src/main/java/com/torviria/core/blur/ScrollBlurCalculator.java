/*
 * Turns a scroll position into a blur strength between 0 and 1 for either the top or the bottom
 * bar, from how far content is from that bar within a fade range, and reports it through a
 * ScrollBlurCallback. It keeps no state: callers pass their stored distances and current percents
 * on each call.
 */
package com.torviria.core.blur;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VRomVersionUtils;

/**
 * 滚动模糊计算工具类
 */
public final class ScrollBlurCalculator {

    /**
     * Read once when the class loads; when true, results below 1 are reported as 0.
     */
    public static final boolean isLegacyRom = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());

    /**
     * 计算滚动透明度比例
     *
     * @param isListView           为 true 时底部距离不减去滚动位置
     * @param topDistance          上方滚动距离
     * @param bottomScrollY        底部滚动位置
     * @param scrollY              当前滚动位置
     * @param range                滚动范围（用于计算透明度的滑动范围）
     * @param currentTopPercent    上方模糊透明度
     * @param currentBottomPercent 底部模糊透明度
     * @param callback             回调接口
     */
    public static void calculateScrollBlur(
            boolean isListView,
            Float topDistance,
            Float bottomScrollY,
            float scrollY,
            float range,
            float currentTopPercent,
            float currentBottomPercent,
            ScrollBlurCallback callback) {
        // A value of 0 or less means the top edge is being handled and a positive value the bottom
        // edge; only one callback fires per call.
        // 向上滑动
        if (scrollY <= 0) {
            // A current top percent above 1 ends the call without any callback.
            if (!(currentTopPercent <= 1)) {
                return;
            }
            float top = topDistance - Math.abs(scrollY);
            if (isListView) {
                top = topDistance + scrollY;
            }
            float resultTop;
            // With range 18, a remaining gap of 9 gives (18-9)/18 = 0.5; overlap (negative gap)
            // gives 1, a gap beyond the range gives 0.
            if (0 <= top && top <= range) {
                double alpha = (range - top) / range;
                resultTop = (float) (Math.round(alpha * 100.0) / 100.0);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("BaseScrollBlur", "Slide to the top, the spacing is between 0 and 6dp, blur percentage:" + alpha);
                }
            } else if (top < 0) {
                resultTop = 1;
            } else {
                resultTop = 0;
            }

            if (callback != null) {
                callback.onScrollTopCalculated(isLegacyRom ? (resultTop < 1 ? 0.0f : 1) : resultTop);
            }
        } else {
            // A current bottom percent already at 1 or more is passed through unchanged.
            float resultBottom = currentBottomPercent;
            if (!(currentBottomPercent >= 1)) {
                float bottom = bottomScrollY - scrollY;
                if (isListView) {
                    bottom = bottomScrollY;
                }
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("BaseScrollBlur", "bottomScrollY=" + bottom + ", scrollY=" + scrollY);
                }

                // Unlike the top branch, a gap beyond the range leaves the current bottom percent
                // as it is instead of setting 0.
                if (0 <= bottom && bottom <= range) {
                    resultBottom = (float) (Math.round((range - bottom) / range * 100.0) / 100.0);
                } else if (bottom < 0) {
                    resultBottom = 1;
                }
            }

            if (callback != null) {
                callback.onScrollBottomCalculated(isLegacyRom ? (resultBottom < 1 ? 0.0f : 1) : resultBottom);
            }
        }
    }

}
