/*
 * Turns the scroll position of a NestedScrollView into blur fractions from 0 to 1 for a view above
 * it and a view below it, and reports them through a ScrollBlurCallback. onScrollBoundsChanged
 * reads the current scroll, keeps it in scrollY for getScrollOffset, and stores the fractions in
 * topPercent and bottomPercent. onScrolled works out fractions for a scroll that includes an
 * unconsumed delta, and reads the stored topPercent to decide whether to return early. onReset
 * switches bottom measurement to window positions. On ROMs older than OS 5 each reported fraction
 * is snapped to 0 or 1.
 */
package com.torviria.core.blur;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;

public final class NestedScrollViewScrollBlur implements ScrollBlurStrategy<NestedScrollView> {
    /**
     * Scroll position saved by onScrollBoundsChanged or calculateBottomNavigationBlur and returned
     * by getScrollOffset.
     */
    public int scrollY;
    /**
     * A 12dp ramp length used by calculateScrollBlur and calculateBottomNavigationBlur.
     */
    public final float criticalDistance;
    /**
     * A 6dp ramp used by onScrolled and onScrollBoundsChanged, where fraction = (threshold -
     * distance) / threshold. With a threshold of 18px and a distance of 6px this gives 0.67.
     */
    public final float edgeThreshold;
    /**
     * When true, reported fractions are snapped to 0 or 1: any value below 1 becomes 0.
     */
    public final boolean romLessThanOs5;
    /**
     * When true, the bottom distance is the window-coordinate gap between the bottom view's top
     * and the last visible content child's bottom. Only onReset sets it in this class.
     */
    public boolean useChildViewForBottom;
    /**
     * Fractions last stored by onScrollBoundsChanged. topPercent starts at 0 and bottomPercent at
     * 1.
     */
    public float topPercent;
    public float bottomPercent;
    public NestedScrollViewScrollBlur() {
        criticalDistance = VPixelUtils.dp2Px(12f);
        edgeThreshold = VPixelUtils.dp2Px(6f);
        this.romLessThanOs5 = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());
        useChildViewForBottom = false;
        topPercent = 0.0f;
        bottomPercent = 1.0f;
    }

    @Override
    public void onReset() {
        // Switches both scroll paths to window-position bottom measurement; this class never
        // clears the flag again.
        useChildViewForBottom = true;
    }

    @Override
    public int getScrollOffset() {
        return scrollY;
    }

    @Deprecated
    public void calculateScrollBlur(float scrollY, int bottomDistance, ScrollBlurCallback scrollBlurCallback) {
        float topScrollPercentTemp = topPercent;
        // Snapping here follows ScrollBlurCalculator.isLegacyRom rather than romLessThanOs5.
        final boolean isLegacyRom = ScrollBlurCalculator.isLegacyRom;
        if (scrollY <= 0) {
            // once the top percent is recalculated, the bottom check below uses the accumulated top scroll
            float topScrollY = scrollY;
            if (topScrollPercentTemp <= 1.0f) {
                // Starts from the stored topPercent, which this method never updates. With
                // criticalDistance 36, topPercent 0.5 and scrollY -6: 0.5*36 + 6 = 24, so the
                // fraction is 24/36 = 0.67.
                topScrollY = topScrollPercentTemp * criticalDistance + Math.abs(scrollY);
                float topScrollPercent = Math.min(Math.abs(topScrollY), criticalDistance) / criticalDistance;
                // Rounds to two decimals.
                topScrollPercent = (float) (Math.round(topScrollPercent * 100.0) / 100.0);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("BaseScrollBlur", "顶部view模糊百分比：" + topScrollPercent);
                }
                if (scrollBlurCallback != null) {
                    final float finalScrollPercent = isLegacyRom ? (topScrollPercent < 1.0f ? 0.0f : 1.0f) : topScrollPercent;
                    scrollBlurCallback.onScrollTopCalculated(finalScrollPercent);
                }
            }
            // topScrollY is 0 only when scrollY is 0 and, if it was recalculated, the stored
            // topPercent is also 0.
            if (bottomDistance > 0 && topScrollY == 0) {
                if (scrollBlurCallback != null) {
                    scrollBlurCallback.onScrollBottomCalculated(0.0f);
                }
            }
        } else {
            VLogUtils.i("BaseScrollBlur", "bottomDistance =" + bottomDistance + ", scrollY=" + scrollY);
            if (bottomDistance > 0) {
                // This makes bottomScrollPercent equal to scrollY - bottomDistance. With
                // bottomDistance 100, criticalDistance 36 and scrollY 118: bottomScrollY = 18 and
                // the fraction is (36 - 18)/36 = 0.5.
                float bottomScrollY = bottomDistance - scrollY + criticalDistance;
                float bottomScrollPercent = criticalDistance - bottomScrollY;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("BaseScrollBlur", "bottomDistance =" + bottomDistance + ", scrollY=" + scrollY + ", bottomScrollY =  " +
                            "" + bottomScrollY + ", mCriticalValue = " + criticalDistance);
                }
                if (bottomDistance > 0 && 0 <= bottomScrollY && bottomScrollY <= criticalDistance) {//底部指定位置显示的界面
                    bottomScrollPercent = bottomScrollPercent / criticalDistance;
                    bottomScrollPercent = (float) (Math.round(bottomScrollPercent * 100.0) / 100.0);
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("BaseScrollBlur", "底部view模糊百分比：" + bottomScrollPercent);
                    }
                } else if (bottomScrollY < 0) {//底部指定位置后的界面更新背景模糊
                    bottomScrollPercent = 1.0f;
                } else {
                    bottomScrollPercent = 0.0f;
                }
                if (scrollBlurCallback != null) {
                    final float finalBottomPercent = isLegacyRom ? (bottomScrollPercent < 1.0f ? 0.0f : 1.0f) : bottomScrollPercent;
                    scrollBlurCallback.onScrollBottomCalculated(finalBottomPercent);
                }
            }
        }
    }

    @Override
    public void onScrolled(NestedScrollView scrollView, int marginTop, int marginBottom, View applyTopView, View applyBottomView, float dyUnconsumed, ScrollBlurCallback scrollBlurCallback) {
        if (scrollView == null) {
            VLogUtils.d("VNestScrollViewScrollBlur", "scrollView is null");
            return;
        }

        // The unconsumed delta is subtracted, so a scrollY of 10 with dyUnconsumed -4 is treated
        // as an offset of 14.
        float scrollOffset = -dyUnconsumed + scrollView.getScrollY();
        int scrollHeight = scrollView.getHeight();
        // The scroll view must have a content child, because getChildAt(0) is dereferenced
        // directly.
        int childViewHeight = scrollView.getChildAt(0).getHeight();
        // Content-space y of the visible bottom edge, minus both paddings.
        final int visibleBottom = (int) (scrollHeight + scrollOffset - scrollView.getPaddingTop() - scrollView.getPaddingBottom());

        float threshold = edgeThreshold;
        boolean isLessThanOs5 = romLessThanOs5;

        if (applyTopView != null) {
            float topPercentTemp = 0.0f;

            // A zero height means there is no layout yet. The stored topPercent is reset and the
            // reported value stays 0.
            if (scrollHeight == 0) {
                topPercent = 0.0f;
            } else {
                float remainingDst = marginTop - scrollOffset;

                // A stored top percent of 1 is reported as is and the method returns early,
                // skipping the bottom calculation in this call.
                if (topPercent >= 1.0f) {
                    if (scrollBlurCallback != null) {
                        scrollBlurCallback.onScrollTopCalculated(topPercent);
                    }
                    return;
                }
                // Not yet scrolled, or still more than one threshold away from marginTop, gives no
                // top blur.
                if (scrollOffset <= 0 || remainingDst > threshold) {
                    if (scrollBlurCallback != null) {
                        topPercentTemp = 0.0f;
                        // 0 is reported here, and the shared reporting step below reports it a
                        // second time.
                        scrollBlurCallback.onScrollTopCalculated(topPercentTemp);
                    }
                } else {
                    if (scrollOffset <= marginTop && 0 <= remainingDst && remainingDst <= threshold) {
                        // With marginTop 40, threshold 18 and scrollOffset 28: remainingDst is 12,
                        // so (18 - 12)/18 = 0.33.
                        topPercentTemp = (threshold - remainingDst) / threshold;
                        topPercentTemp = (float) (Math.round(topPercentTemp * 100.0) / 100.0);
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d("VNestScrollViewScrollBlur", "the top sliding of NestScrollView is between 0-6dp, topPercentTemp:" + topPercentTemp);
                        }
                    } else {
                        // Scrolled past marginTop gives full blur.
                        topPercentTemp = 1.0f;
                    }
                }
            }

            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VNestScrollViewScrollBlur", "NestScrollView calculateNestedScroll topPercentTemp：" + topPercentTemp);
            }

            if (scrollBlurCallback != null) {
                // Clamps, then snaps on older ROMs, before reporting.
                topPercentTemp = Math.min(topPercentTemp, 1.0f);
                if (isLessThanOs5) {
                    topPercentTemp = topPercentTemp < 1.0f ? 0.0f : 1.0f;

                }
                scrollBlurCallback.onScrollTopCalculated(topPercentTemp);
            }

        }

        if (applyBottomView != null) {
            float bottomPercentTemp = 0.0f;
            // This is the last visible child of the content group, or the content itself when it
            // is not a ViewGroup. It may be null.
            View childView = scrollViewChildView(scrollView);

            if (useChildViewForBottom) {
                childView = scrollViewChildView(scrollView);
            }

            if (scrollHeight != 0 && childView != null) {
                float bottomDistance;
                // Margin minus the content still hidden below the visible edge. With marginBottom
                // 30 and 40px of content left, the distance is -10, so the fraction below exceeds
                // 1 until the clamp.
                bottomDistance = marginBottom + visibleBottom - childViewHeight;

                if (useChildViewForBottom) {
                    int[] scrollViewChildViewLocationOnScreen = new int[2];
                    childView.getLocationInWindow(scrollViewChildViewLocationOnScreen);
                    int childViewBottom = scrollViewChildViewLocationOnScreen[1] + childView.getHeight();

                    int[] applyBottomViewLocationOnScreen = new int[2];
                    applyBottomView.getLocationInWindow(applyBottomViewLocationOnScreen);
                    int bottomViewTop = applyBottomViewLocationOnScreen[1];

                    // The result is negative when the content reaches under the bottom view.
                    bottomDistance = bottomViewTop - childViewBottom;
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("VNestScrollViewScrollBlur", "calculateNestedScroll bottomDistance=" + bottomDistance
                                + ", bottomViewTop=" + bottomViewTop + ", childViewBottom=" + childViewBottom + ", marginBottom=" + marginBottom);
                    }
                }

                if (bottomDistance > threshold) {
                    bottomPercentTemp = 0.0f;
                } else if (bottomDistance <= threshold) {
                    // Any distance at or below the threshold lands here, including negative ones,
                    // which give values above 1. Those are clamped to 1 before reporting.
                    bottomPercentTemp = (threshold - bottomDistance) / threshold;
                    bottomPercentTemp = (float) (Math.round(bottomPercentTemp * 100.0) / 100.0);
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("VNestScrollViewScrollBlur", "the bottom sliding of NestScrollView is between 0-6dp, bottomPercentTemp:" + bottomPercentTemp);
                    }
                } else {
                    bottomPercentTemp = 1.0f;
                }
            } else {
                // With no layout or no visible child, the stored bottomPercent is reset as well.
                bottomPercent = 0.0f;
                bottomPercentTemp = 0.0f;
            }

            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VNestScrollViewScrollBlur", "NestScrollView calculateNestedScroll bottomPercentTemp：" + bottomPercentTemp);
            }

            if (scrollBlurCallback != null) {
                bottomPercentTemp = Math.min(bottomPercentTemp, 1.0f);
                if (isLessThanOs5) {
                    bottomPercentTemp = bottomPercentTemp < 1.0f ? 0.0f : 1.0f;

                }

                scrollBlurCallback.onScrollBottomCalculated(bottomPercentTemp);
            }

        }

    }

    @Override
    public void onScrollBoundsChanged(NestedScrollView scrollView, int marginTop, int marginBottom, View applyTopView, View applyBottomView, ScrollBlurCallback scrollBlurCallback) {
        if (scrollView == null) {
            VLogUtils.d("VNestScrollViewScrollBlur", "scrollView is null");
            return;
        }
        // Saved for getScrollOffset.
        scrollY = scrollView.getScrollY();

        int scrollHeight = scrollView.getHeight();
        int childViewHeight = scrollView.getChildAt(0).getHeight();
        // Content-space y of the visible bottom edge, minus paddings, as in onScrolled.
        final int visibleBottom = scrollHeight + scrollY - scrollView.getPaddingTop() - scrollView.getPaddingBottom();

        float threshold = edgeThreshold;
        boolean isLessThanOs5 = romLessThanOs5;

        if (applyTopView != null) {

            if (scrollHeight == 0) {
                topPercent = 0.0f;
            } else {
                int remainingDst = marginTop - scrollY;

                // Top blur stays 0 until the view has scrolled and the remaining distance to
                // marginTop is within the edge threshold.
                if (scrollY > 0 && !(remainingDst > threshold)) {

                    // Same ramp as onScrolled, but integer based. With marginTop 40, threshold 18
                    // and scrollY 34: remainingDst is 6, so 12/18 = 0.67.
                    if (scrollY <= marginTop && 0 <= remainingDst && remainingDst <= threshold) {
                        topPercent = (threshold - remainingDst) / threshold;
                        topPercent = (float) (Math.round(topPercent * 100.0) / 100.0);
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d("VNestScrollViewScrollBlur", "The distance between NestScrollView and the top is between 0-6dp, topPercent:" + topPercent);
                        }
                    } else {

                        topPercent = 1.0f;
                    }
                } else {
                    topPercent = 0.0f;
                }
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VNestScrollViewScrollBlur", "NestScrollView calculateScroll topPercent：" + topPercent);
            }

            if (scrollBlurCallback != null) {
                // The stored field itself is clamped and snapped, not just the reported value.
                topPercent = Math.min(topPercent, 1.0f);
                if (isLessThanOs5) {
                    topPercent = topPercent < 1.0f ? 0.0f : 1.0f;

                }
                scrollBlurCallback.onScrollTopCalculated(topPercent);
            }

        }

        if (applyBottomView != null) {
            // Content-based distance, used unless window measurement is enabled and possible.
            int bottomDistance = marginBottom + visibleBottom - childViewHeight;

            if (useChildViewForBottom) {
                View childView = scrollViewChildView(scrollView);

                // Without a layout or a visible child, the content-based bottomDistance from above
                // stays in use for the calculation below.
                if (scrollHeight != 0 && childView != null) {
                    int[] scrollViewChildViewLocationOnScreen = new int[2];
                    childView.getLocationInWindow(scrollViewChildViewLocationOnScreen);
                    int childViewBottom = scrollViewChildViewLocationOnScreen[1] + childView.getHeight();

                    int[] applyBottomViewLocationOnScreen = new int[2];
                    applyBottomView.getLocationInWindow(applyBottomViewLocationOnScreen);
                    int bottomViewTop = applyBottomViewLocationOnScreen[1];

                    bottomDistance = bottomViewTop - childViewBottom;

                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("VNestScrollViewScrollBlur", "calculateNestedScroll bottomDistance:" + bottomDistance + ", childViewBottom:" + childViewBottom + ", bottomViewTop:" + bottomViewTop);
                    }
                } else {
                    bottomPercent = 0.0f;
                }
            }

            // The else branch can be reached only when bottomDistance is not a comparable number.
            if (bottomDistance > threshold) {
                bottomPercent = 0.0f;
            } else if (bottomDistance <= threshold) {
                bottomPercent = (threshold - bottomDistance) / threshold;
                bottomPercent = (float) (Math.round(bottomPercent * 100.0) / 100.0);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VNestScrollViewScrollBlur", "the bottom sliding of NestScrollView is between 0-6dp, bottomPercent:" + bottomPercent);
                }
            } else {
                bottomPercent = 1.0f;
            }

            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VNestScrollViewScrollBlur", "NestScrollView calculateScroll bottomPercent：" + bottomPercent);
            }

            if (scrollBlurCallback != null) {
                bottomPercent = Math.min(bottomPercent, 1.0f);
                if (isLessThanOs5) {
                    bottomPercent = bottomPercent < 1.0f ? 0.0f : 1.0f;
                }

                scrollBlurCallback.onScrollBottomCalculated(bottomPercent);
            }
        }

    }

    /**
     * Returns the content child itself when it is not a ViewGroup. Otherwise it returns the
     * visible child with the highest index, or null if none is visible.
     */
    public static View scrollViewChildView(NestedScrollView scrollView) {
        View firstChild = scrollView.getChildAt(0);
        if (!(firstChild instanceof ViewGroup)) {
            return firstChild;
        }

        ViewGroup viewGroup = (ViewGroup) firstChild;

        View view = null;
        // Scans from the end, so the last visible child in layout order wins.
        for (int i = viewGroup.getChildCount(); i >= 0; i--) {
            view = VViewUtils.getChildAt(viewGroup, i);
            if (VViewUtils.isVisibility(view)) {
                return view;
            }
        }

        return null;
    }

    /**
     * Ramps blur for a bottom navigation bar over criticalDistance of scroll. The result is stored
     * in topPercent and reported through onScrollTopCalculated.
     */
    public void calculateBottomNavigationBlur(NestedScrollView nestedScrollView, ViewGroup bottomNavigationBar, ScrollBlurCallback scrollBlurCallback) {

        scrollY = nestedScrollView.getScrollY();

        nestedScrollView.getHeight();
        nestedScrollView.getChildAt(0).getHeight();
        // Scroll position 0 counts as the starting position, with no blur.
        final boolean isFirstStart = scrollY == 0;

        float threshold = criticalDistance;
        boolean isLessThanOs5 = romLessThanOs5;

        if (bottomNavigationBar == null) {
            // Returns after scrollY has already been updated.
            return;
        }

        if (isFirstStart) {
            topPercent = 0.0f;
            if (VLogUtils.sIsDebugOn)
                VLogUtils.d("VNestScrollViewScrollBlur", "NestedScrollView is in the initialization position and no blur is performed");
        } else {
            if (Math.abs(scrollY) <= threshold) {
                // With criticalDistance 36 and scrollY 9 the fraction is 9/36 = 0.25. Beyond 36 it
                // is fixed at 1.
                topPercent = Math.abs(scrollY) / threshold;
                topPercent = (float) (Math.round(topPercent * 100.0) / 100.0);
                if (VLogUtils.sIsDebugOn)
                    VLogUtils.d("VNestScrollViewScrollBlur", "The distance between NestedScrollView and the bottom navigation bar is 0-12dp, blur percentage:" + topPercent);

            } else {
                topPercent = 1.0f;
                if (VLogUtils.sIsDebugOn)
                    VLogUtils.d("VNestScrollViewScrollBlur", "NestedScrollView and bottom navigation bar have overlapped, blur percentage: 1");
            }
        }

        if (scrollBlurCallback != null) {
            // Clamp and snap, as on the other paths.
            topPercent = Math.min(topPercent, 1.0f);
            if (isLessThanOs5) {
                topPercent = topPercent < 1.0f ? 0.0f : 1.0f;
            }

            scrollBlurCallback.onScrollTopCalculated(topPercent);
        }

    }
}
