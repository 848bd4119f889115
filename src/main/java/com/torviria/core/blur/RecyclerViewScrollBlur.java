/*
 * Turns the layout of a RecyclerView into blur fractions from 0 to 1 for a view above it and a
 * view below it. useFirstItemPosition, which onReset turns on, picks the mode. By default the top
 * uses computeVerticalScrollOffset against marginTop, and the bottom uses the last item's
 * getBottom against the bottom view's getTop. In first-item mode both gaps are measured in window
 * coordinates: item 0's top (plus header decoration) against the top view's bottom, and the last
 * item's bottom against the bottom view's top. onScrollBoundsChanged updates the distances and
 * fractions and reports them. onScrolled refreshes the distances and passes them with the stored
 * fractions to ScrollBlurCalculator.calculateScrollBlur.
 */
package com.torviria.core.blur;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.R;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;

public final class RecyclerViewScrollBlur implements ScrollBlurStrategy {
    /**
     * Set by onScrollBoundsChanged only when a top view is given; returned by getScrollOffset.
     */
    public int scrollOffset;
    public final static int defaultCriticalDistance = VPixelUtils.dp2Px(12f);
    public final static int defaultBottomDistance = VPixelUtils.dp2Px(12f);

    /**
     * Fetched from the RecyclerView on the first call and reused afterwards.
     */
    public RecyclerView.LayoutManager layoutManager;

    /**
     * A 6dp ramp: fraction = (threshold - distance) / threshold.
     */
    public final float edgeThreshold = VResUtils.dp2Px(6);
    public final boolean romLessThanOs5 = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());
    /**
     * Last measured gaps in pixels. A negative value means content overlaps the view. These
     * persist between calls and feed ScrollBlurCalculator.
     */
    public float topDistance = 0.0f;
    public float bottomDistance = 0.0f;
    /**
     * Chooses window-coordinate measurement from item 0 and the last item. Set by onReset.
     */
    public boolean useFirstItemPosition;
    /**
     * Last computed fractions. topPercent starts at 0 and bottomPercent at 1.
     */
    public float topPercent;
    public float bottomPercent;

    public RecyclerViewScrollBlur() {
        new DisplayMetrics();
        useFirstItemPosition = false;
        topPercent = 0.0f;
        bottomPercent = 1.0f;
    }

    /**
     * 获取useClipChildrenFix兼容处理的headerView/footerView添加的item间距
     */
    public static Rect getItemDecorationRect(RecyclerView recyclerView, View view) {
        Rect rect = new Rect();
        if (recyclerView == null) {
            return rect;
        }

        // With no decorations, an empty rect is returned.
        int size = recyclerView.getItemDecorationCount();
        if (size <= 0) {
            return rect;
        }
        // Layout params of this type are needed to get the view's layout position.
        if (!(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
            return rect;
        }
        // The decoration offset counts only when the RecyclerView carries this tag as true. A
        // missing tag is treated as false.
        final boolean useClipChildrenFix = VStringUtils.safeUnboxBoolean(VViewUtils.getTag(recyclerView, R.id.torviria_vcore_targetscrollview_itemdecoration_drawacontent_rom16_0), false);

        if (!useClipChildrenFix) {
            return rect;
        }

        // The most recently added decoration is the one asked for its offsets at the view's layout
        // position.
        final RecyclerView.ItemDecoration headerViewItemDecoration = recyclerView.getItemDecorationAt(size - 1);
        headerViewItemDecoration.getItemOffsets(rect, ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition(), recyclerView);
        return rect;
    }

    @Override
    public void onScrolled(View scrollView, int marginTop, int marginBottom, View applyTopView, View applyBottomView, float dyUnconsumed, ScrollBlurCallback scrollBlurCallback) {
        RecyclerView recyclerView = (RecyclerView) scrollView;
        // Also returns when there is no callback, because every result here is reported through
        // it.
        if (recyclerView == null || scrollBlurCallback == null) {
            VLogUtils.e("VRecycleViewScrollBlur", "recyclerView is null");
            return;
        }

        if (layoutManager == null) {
            layoutManager = recyclerView.getLayoutManager();
        }

        // In first-item mode this refreshes only topDistance. If item 0 is not laid out, the list
        // has scrolled past it, so topPercent is forced to 1.
        if (useFirstItemPosition) {
            if (recyclerView.getAdapter() != null) {
                if (recyclerView.getAdapter().getItemCount() > 0) {
                    View topView = null;
                    if (layoutManager == null) {
                        VLogUtils.d("VRecycleViewScrollBlur", "RecyclerView.LayoutManager is null");
                    } else {
                        //当列表顶部与toolbar的距离
                        topView = layoutManager.findViewByPosition(0);
                    }
                    if (topView != null) {
                        int[] topPosition = new int[2];
                        topView.getLocationInWindow(topPosition);
                        int rvTopY = topPosition[1];
                        rvTopY += getItemDecorationRect(recyclerView, topView).height();
                        int[] toolbarPosition = new int[2];
                        applyTopView.getLocationInWindow(toolbarPosition);
                        int toolbarTopY = toolbarPosition[1];
                        // The bottom edge of the top view, taken from its measured height.
                        toolbarTopY = toolbarTopY + applyTopView.getMeasuredHeight();

                        topDistance = rvTopY - toolbarTopY;
                    } else {
                        topPercent = 1.0f;
                    }
                } else {
                    topPercent = 0.0f;
                }
            } else {
                topPercent = 0.0f;
            }
        }

        // An empty or missing adapter reports 0 for both views and skips the calculator.
        if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0) {
            topPercent = 0.0f;
            bottomPercent = 0.0f;
            scrollBlurCallback.onScrollTopCalculated(0.0f);
            scrollBlurCallback.onScrollBottomCalculated(bottomPercent);
            return;
        }


        if (applyBottomView != null) {
            // In nested mode a negative first-item gap is clamped to 0. In default mode the gap is
            // kept only while the last item is above the bottom view.
            calculateBottomPercent(recyclerView, applyBottomView, true);
        }

        ScrollBlurCalculator.calculateScrollBlur(useFirstItemPosition, topDistance, bottomDistance, dyUnconsumed, edgeThreshold, topPercent, bottomPercent, scrollBlurCallback);
    }

    //获取滚动距离，滚动消耗的距离
    //the topDistance can be computed by the distance from first item's top to header view
    @Override
    public void onScrollBoundsChanged(View scrollView, int marginTop, int marginBottom, View applyTopView, View applyBottomView, ScrollBlurCallback scrollBlurCallback) {
        RecyclerView recyclerView = (RecyclerView) scrollView;
        if (recyclerView == null) {
            VLogUtils.e("VRecycleViewScrollBlur", "recyclerView is null");
            return;
        }

        if (layoutManager == null) {
            layoutManager = recyclerView.getLayoutManager();
        }

        final boolean isLessThanOs5 = romLessThanOs5;
        if (applyTopView != null) {
            // Read only when a top view is given, so getScrollOffset can return an older value
            // otherwise.
            scrollOffset = recyclerView.computeVerticalScrollOffset();
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VRecycleViewScrollBlur", "Scroll offset：" + scrollOffset);
            }

            if (recyclerView.getAdapter() != null) {
                if (recyclerView.getAdapter().getItemCount() > 0) {
                    if (useFirstItemPosition) {
                        View topView = null;
                        if (layoutManager == null) {
                            VLogUtils.d("VRecycleViewScrollBlur", "RecyclerView.LayoutManager is null");
                        } else {
                            //当列表顶部与toolbar的距离
                            topView = layoutManager.findViewByPosition(0);
                        }
                        if (topView != null) {
                            int[] topPosition = new int[2];
                            topView.getLocationInWindow(topPosition);
                            int rvTopY = topPosition[1];
                            rvTopY += getItemDecorationRect(recyclerView, topView).height();
                            int[] toolbarPosition = new int[2];
                            applyTopView.getLocationInWindow(toolbarPosition);
                            int toolbarTopY = toolbarPosition[1];
                            toolbarTopY = toolbarTopY + applyTopView.getMeasuredHeight();
                            topDistance = rvTopY - toolbarTopY;
                            // The ramp is measured from the top view's bottom edge to item 0's
                            // top, plus the header decoration height.
                            calculateTopPercent();
                        } else {
                            topPercent = 1.0f;
                        }
                    } else {
                        //滑动的距离：滑动之前的距离-滑动之后的距离
                        topDistance = marginTop - scrollOffset;
                        // With marginTop 40, offset 36 and threshold 18: topDistance is 4, so (18
                        // - 4)/18 = 0.78.
                        calculateTopPercent();
                    }
                } else {
                    topPercent = 0.0f;
                }
            } else {
                topPercent = 0.0f;
            }

            if (scrollBlurCallback != null) {
                // The stored field itself is clamped and snapped, so onScrolled later passes the
                // snapped value on.
                topPercent = Math.min(topPercent, 1.0f);
                if (isLessThanOs5) {
                    topPercent = topPercent < 1.0f ? 0.0f : 1.0f;
                }
                scrollBlurCallback.onScrollTopCalculated(topPercent);
            }
        }

        if (applyBottomView != null) {
            // Non-nested mode keeps raw gaps, so any overlap gives full blur.
            calculateBottomPercent(recyclerView, applyBottomView, false);
            if (scrollBlurCallback != null) {
                bottomPercent = Math.min(bottomPercent, 1.0f);
                if (isLessThanOs5) {
                    bottomPercent = bottomPercent < 1.0f ? 0.0f : 1.0f;
                }
                scrollBlurCallback.onScrollBottomCalculated(bottomPercent);
            }
        }
    }

    @Override
    public int getScrollOffset() {
        return scrollOffset;
    }

    @Override
    public void onReset() {
        useFirstItemPosition = true;
    }

    /**
     * Maps topDistance onto the ramp. 0 to threshold gives 1 down to 0, a negative gap gives 1,
     * and anything farther gives 0.
     */
    public void calculateTopPercent() {
        if (topDistance >= 0 && topDistance <= edgeThreshold) {
            float distanceDiff = edgeThreshold - topDistance;
            topPercent = distanceDiff / edgeThreshold;
            topPercent = (float) (Math.round(topPercent * 100.0) / 100.0);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VRecycleViewScrollBlur", "The distance between RecyclerView and topView is 0-6dp, topPercent:" + topPercent);
            }
        } else if (topDistance < 0) {
            topPercent = 1.0f;
        } else {
            topPercent = 0.0f;
        }
    }


    public void calculateBottomPercent(RecyclerView recyclerView, View applyBottomView, boolean isNestedScroll) {
        // Returns without a layout manager, leaving bottomPercent and bottomDistance unchanged.
        if (layoutManager == null) {
            VLogUtils.d("VRecycleViewScrollBlur", "LayoutManager is null");
            return;
        }
        if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0) {
            bottomPercent = 0.0f;
            return;
        }
        // Adapter position of the last item.
        int positionIndex = recyclerView.getAdapter().getItemCount() - 1;
        // The bottom view's top relative to its own parent, used only in default mode.
        int bottomViewTop = applyBottomView.getTop();
        int lastChildBottom = -1;
        int lastChildWindowBottom = 0;
        int bottomViewWindowTop = 0;

        //判断最后一项的视图是否出现，如果出现计算它于底部的距离
        View lastChild = layoutManager.findViewByPosition(positionIndex);

        if (useFirstItemPosition) {
            // The last item is not laid out, so more content lies below and blur is full.
            if (lastChild == null) {
                bottomPercent = 1.0f;
                return;
            }
            int[] positions = new int[2];
            lastChild.getLocationInWindow(positions);
            lastChildWindowBottom = positions[1];
            lastChildWindowBottom += lastChild.getHeight();
            int[] bottomViewPosition = new int[2];
            applyBottomView.getLocationInWindow(bottomViewPosition);
            bottomViewWindowTop = bottomViewPosition[1];
        } else {
            if (lastChild == null) {
                bottomPercent = 1.0f;
                return;
            }
            lastChildBottom = lastChild.getBottom();
            if (VLogUtils.sIsDebugOn)
                VLogUtils.d("VRecycleViewScrollBlur", "bottomPosition:" + lastChildBottom + ", lastChild.getBottom():" + lastChild.getBottom() + ", toolbarHeight:0");
        }

        if (isNestedScroll) {
            if (useFirstItemPosition) {
                bottomDistance = bottomViewWindowTop - lastChildWindowBottom;
                bottomDistance = bottomDistance < 0 ? 0 : bottomDistance;
            } else {
                // If the last item reaches the bottom view, bottomDistance keeps its previous
                // value in nested default mode.
                if (lastChildBottom < bottomViewTop) {
                    bottomDistance = bottomViewTop - lastChildBottom;
                }
            }
        } else {
            if (useFirstItemPosition) {
                bottomDistance = bottomViewWindowTop - lastChildWindowBottom;
            } else {
                bottomDistance = bottomViewTop - lastChildBottom;
            }
        }

        // With threshold 18 and a gap of 6 the fraction is 12/18 = 0.67. A negative gap gives 1
        // and a wider gap gives 0.
        if (bottomDistance >= 0 && bottomDistance <= edgeThreshold) {
            float distanceDifference = edgeThreshold - bottomDistance;
            bottomPercent = distanceDifference / edgeThreshold;
            bottomPercent = (float) (Math.round(bottomPercent * 100.0) / 100.0);
            if (VLogUtils.sIsDebugOn)
                VLogUtils.d("VRecycleViewScrollBlur", "The distance between RecyclerView and bottomView is 0-12dp, bottomPercent:" + bottomPercent);
        } else if (bottomDistance < 0) {
            bottomPercent = 1.0f;
        } else {
            bottomPercent = 0.0f;
        }
        if (VLogUtils.sIsDebugOn)
            VLogUtils.d("VRecycleViewScrollBlur", "calculateNestedScroll: lastChildBottom:" + lastChildWindowBottom + ", bottomViewTop:" + bottomViewWindowTop + ", bottomDistance = " + bottomDistance + ", bottomPercent=" + bottomPercent);
    }

}
