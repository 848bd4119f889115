/*
 * Works out how strongly to blur the views above and below a ScrollView from its scroll position,
 * and reports both values through the callback. Each scroll event simply recomputes everything
 * from the view's current scrollY, height, padding and first child. The last results stay in
 * scrollY, topPercent and bottomPercent.
 */
package com.torviria.core.blur;

import android.view.View;
import android.widget.ScrollView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;

/**
 * 普通 ScrollView 的磨砂流动控制器: the blur of the views above and below a ScrollView, as
 * NestedScrollViewScrollBlur works it out for NestedScrollView. Within 6dp of an edge the blur
 * ramps linearly; on ROMs below OS 5 it is all or nothing.
 */
public final class ScrollViewScrollBlur implements ScrollBlurStrategy<ScrollView> {
    private static final String TAG = "VScrollViewScrollBlur";
    public int scrollY;
    /**
     * 6dp converted to pixels once at construction; for example, 18 px at density 3.
     */
    public final float edgeThreshold;
    /**
     * Read once, so a ROM version change is not seen by an existing instance.
     */
    public final boolean romLessThanOs5;
    public float topPercent;
    /**
     * Starts at 1, which is full bottom blur, until the first computation.
     */
    public float bottomPercent;

    public ScrollViewScrollBlur() {
        edgeThreshold = VPixelUtils.dp2Px(6f);
        romLessThanOs5 = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());
        topPercent = 0.0f;
        bottomPercent = 1.0f;
    }

    @Override
    public int getScrollOffset() {
        return scrollY;
    }

    @Override
    public void onScrolled(ScrollView view, int topDistance, int marginBottom, View topView, View bottomView, float distance, ScrollBlurCallback callback) {
        // distance is not used; every scroll recomputes both edges from the view itself.
        onScrollBoundsChanged(view, topDistance, marginBottom, topView, bottomView, callback);
    }

    /**
     * topDistance: how far the content may scroll before it reaches the top view; marginBottom:
     * space kept below the content.
     */
    @Override
    public void onScrollBoundsChanged(ScrollView scrollView, int topDistance, int marginBottom, View applyTopView, View applyBottomView, ScrollBlurCallback callback) {
        if (scrollView == null || scrollView.getChildCount() == 0) {
            VLogUtils.d(TAG, "scrollView is null or empty");
            return;
        }
        // The blur math needs a first child (checked above) for the content height.
        scrollY = scrollView.getScrollY();
        int scrollHeight = scrollView.getHeight();
        if (applyTopView != null) {
            // remaining is how far the content can still scroll before reaching the top view's
            // edge.
            int remaining = topDistance - scrollY;
            // A view that has not scrolled, or has no height yet, leaves the top unblurred.
            if (scrollHeight == 0 || scrollY <= 0 || remaining > edgeThreshold) {
                topPercent = 0.0f;
            } else if (remaining >= 0) {
                // The ramp is linear and rounded to two decimals; with an 18 px threshold and 9 px
                // remaining, (18 - 9) / 18 gives 0.5.
                topPercent = (float) (Math.round((edgeThreshold - remaining) / edgeThreshold * 100.0) / 100.0);
            } else {
                topPercent = 1.0f;
            }
            if (callback != null) {
                // Below OS 5 anything short of full blur is reported as 0, so the blur only
                // switches on or off.
                callback.onScrollTopCalculated(romLessThanOs5 ? (topPercent < 1.0f ? 0.0f : 1.0f) : topPercent);
            }
        }
        if (applyBottomView != null) {
            int visibleBottom = scrollHeight + scrollY - scrollView.getPaddingTop() - scrollView.getPaddingBottom();
            // This is negative while more content lies below, which means full blur; it reaches
            // marginBottom at the end. For example, with an 18 px threshold and a 12 px margin,
            // the end gives (18 - 12) / 18, about 0.33.
            int bottomDistance = marginBottom + visibleBottom - scrollView.getChildAt(0).getHeight();
            if (bottomDistance > edgeThreshold) {
                bottomPercent = 0.0f;
            } else if (bottomDistance >= 0) {
                bottomPercent = (float) (Math.round((edgeThreshold - bottomDistance) / edgeThreshold * 100.0) / 100.0);
            } else {
                bottomPercent = 1.0f;
            }
            if (callback != null) {
                callback.onScrollBottomCalculated(romLessThanOs5 ? (bottomPercent < 1.0f ? 0.0f : 1.0f) : bottomPercent);
            }
        }
    }
}
