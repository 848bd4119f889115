/*
 * Computes, for a ListView, how strongly the top and bottom blur bars should show (0 none, 1 full)
 * from how near the list content is to each bar, and reports the values through a
 * ScrollBlurCallback. onScrollBoundsChanged measures gaps directly from the first and last visible
 * children and stores them. onScrolled refreshes the bottom gap and then hands the stored
 * distances to ScrollBlurCalculator. So its top value depends on the latest bounds change. On ROMs
 * older than OS 5.0 the reported values are snapped to 0 or 1.
 */
package com.torviria.core.blur;

import android.view.View;
import android.widget.ListView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;

/**
 * 列表磨砂流动控制器
 */
public final class ListViewScrollBlur implements ScrollBlurStrategy {
    // 透明滑动边界距离-6dp
    public final float fadeDistance;

    /**
     * When true, any percent below 1 is reported as 0, so the bars are either off or fully on.
     */
    public final boolean isLegacyRom;

    public float topDistance;
    public float bottomDistance;

    public int scrollOffset;
    public float topPercent;
    /**
     * The bottom bar starts fully on and the top bar off until the first calculation.
     */
    public float bottomPercent;

    public ListViewScrollBlur() {
        VPixelUtils.dp2Px(12f);
        this.fadeDistance = VPixelUtils.dp2Px(6f);
        this.isLegacyRom = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());
        this.topDistance = 0f;
        this.bottomDistance = 0f;
        this.scrollOffset = 0;
        this.topPercent = 0f;
        this.bottomPercent = 1f;
    }

    @Override
    public void onScrolled(
            View view, int marginTop, int marginBottom,
            View topView, View bottomView,
            float distance,
            ScrollBlurCallback callback) {
        ListView listView = (ListView) view;
        // Without a callback nothing is computed or stored.
        if (callback == null) {
            return;
        }

        // With no adapter or no items, both bars are switched off and the calculator is skipped.
        if (listView.getAdapter() == null || listView.getAdapter().getCount() == 0) {
            topPercent = 0f;
            bottomPercent = 0f;
            callback.onScrollTopCalculated(topPercent);
            callback.onScrollBottomCalculated(bottomPercent);
            return;
        }

        if (bottomView != null) {
            // Passing true keeps the previous bottomDistance once the last item's bottom reaches
            // or passes the top of bottomView.
            updateBottomPercent(listView, bottomView, true);
        }

        // isListView is false, so the calculator subtracts the scroll distance from the stored
        // gaps; the sign of distance decides whether the top or the bottom callback fires.
        ScrollBlurCalculator.calculateScrollBlur(
                false, topDistance,
                bottomDistance, distance, fadeDistance,
                topPercent, bottomPercent, callback);
    }

    @Override
    public void onScrollBoundsChanged(
            View view, int marginTop, int marginBottom,
            View topView, View bottomView,
            ScrollBlurCallback callback) {
        ListView listView = (ListView) view;
        if (topView != null) {
            int index = listView.getFirstVisiblePosition();
            listView.getChildAt(0);
            View firstItemView = listView.getChildAt(0);
            if (firstItemView == null) {
                VLogUtils.d("VListViewScrollBlur", "firstVisibleItemView == null or size = 0");
                if (callback != null) {
                    // With no visible first row the top bar is reported as 0, which the legacy
                    // snap leaves at 0.
                    topPercent = 0;
                    float resultTopPercent = Math.min(topPercent, 1);
                    topPercent = isLegacyRom ? (resultTopPercent < 1 ? 0 : 1) : resultTopPercent;
                    callback.onScrollTopCalculated(topPercent);
                }
                return;
            } else {
                int itemViewHeight = firstItemView.getHeight();
                int firstItemViewTop = firstItemView.getTop();
                int paddingTop = listView.getPaddingTop();
                // Estimates the scrolled amount by assuming every row has the first visible row's
                // height: position 3, row height 100, padding 0 and row top -40 give 3*100 + 0 +
                // 40 = 340.
                scrollOffset = (index) * itemViewHeight + paddingTop - firstItemViewTop;
                // Positive while content still ends below marginTop: marginTop 360 with offset 340
                // gives 20.
                topDistance = marginTop - scrollOffset;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VListViewScrollBlur", "topDistance = " + topDistance + ", marginTop = " + marginTop
                            + ", scrollOffset = " + scrollOffset);
                }

                if (0 <= topDistance && topDistance <= fadeDistance) {
                    // Inside the fade band the percent rises linearly as the gap closes and is
                    // rounded to two decimals: fadeDistance 18 and topDistance 9 give (18-9)/18 =
                    // 0.5.
                    topPercent = (float) (Math.round(((fadeDistance - topDistance) / fadeDistance) * 100.0) / 100.0);
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("VListViewScrollBlur", "Slide to the top, the spacing is between 0 and 6dp, topPercent:" + topPercent);
                    }
                } else if (topDistance < 0) {
                    topPercent = 1;
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("VListViewScrollBlur", "the top of the ListView has overlapped with the title bar, topPercent: 1");
                    }
                } else {
                    topPercent = 0;
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("VListViewScrollBlur", "the distance between ListView and topView exceeds 6dp, topPercent: 0");
                    }
                }
                if (callback != null) {
                    // Caps at 1; on a legacy ROM 0.5 would then be reported as 0.
                    float resultTopPercent = Math.min(topPercent, 1);
                    topPercent = isLegacyRom ? (resultTopPercent < 1 ? 0 : 1) : resultTopPercent;
                    callback.onScrollTopCalculated(topPercent);
                }
            }
        }

        if (bottomView != null) {
            updateBottomPercent(listView, bottomView, false);
            if (callback != null) {
                float resultBottomPercent = Math.min(bottomPercent, 1);
                bottomPercent = isLegacyRom ? (resultBottomPercent < 1 ? 0 : 1) : resultBottomPercent;
                callback.onScrollBottomCalculated(bottomPercent);
            }
        }
    }

    @Override
    public int getScrollOffset() {
        return scrollOffset;
    }

    /**
     * Sets bottomPercent from the gap between the last child's bottom and bottomView's top, but
     * only when the adapter's last item is on screen and bottomView has a positive top; otherwise
     * content continues below, so the bar is fully on (1).
     */
    public void updateBottomPercent(ListView listView, View bottomView, boolean checkTotalOffset) {
        int lastItemPosition = listView.getLastVisiblePosition();
        View lastItemView = listView.getChildAt(lastItemPosition - listView.getFirstVisiblePosition());
        int bottomViewTop = bottomView.getTop();

        // 仅当显示的是最后一项且存在bottomView时计算
        if (listView.getAdapter() != null && lastItemPosition >= listView.getAdapter().getCount() - 1
                && bottomViewTop > 0 && lastItemView != null) {
            int lastItemViewBottom = listView.getChildAt(listView.getChildCount() - 1).getBottom();
            if (checkTotalOffset) {
                if (lastItemViewBottom < bottomViewTop) {
                    this.bottomDistance = bottomViewTop - lastItemViewBottom;
                }
            } else {
                this.bottomDistance = bottomViewTop - lastItemViewBottom;
            }
            // Same banding as the top: a gap inside the fade distance maps linearly to 1..0,
            // overlap gives 1 and a larger gap gives 0.
            if (0 <= bottomDistance && bottomDistance <= fadeDistance) {
                bottomPercent = (float) (Math.round(((fadeDistance - bottomDistance) / fadeDistance) * 100.0) / 100.0);
            } else if (bottomDistance < 0) {
                bottomPercent = 1;
            } else {
                bottomPercent = 0;
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VListViewScrollBlur", "listView bottomPercent：" + bottomPercent);
            }
        } else {
            bottomPercent = 1;
        }
    }

}
