/*
 * RecyclerView smooth scroller that stops the target item shifted by a configurable offset,
 * scrolls at a fixed time per screen pixel, and uses a caller-supplied interpolator for the final
 * approach. The offset is subtracted in calculateDtToFit, which the base class uses to work out
 * the distance on both axes, so the offset applies to whichever axis is scrolled.
 */
package com.torviria.widget.recyclerview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VDisplayUtils;

/**
 * @Description : 用于滑动到当前项时考虑偏移量
 */
public class LinearSmoothScrollerOffset extends LinearSmoothScroller {
    private boolean isReverseLayout;
    private int offset;
    private Interpolator bezierinterpolator;
    private static final float MILLISECONDS_PER_INCH = 100f;

    public LinearSmoothScrollerOffset(Context context, Interpolator bezierinterpolator) {
        super(context);
        this.bezierinterpolator = bezierinterpolator;
    }

    /**
     * 在基础度量上减去偏移量
     */
    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Example: a base distance of -300 with an offset of 50 gives -350, moving the view 50
        // pixels further in the negative direction than plain alignment would.
        int baseDt = super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
        return baseDt - offset;
    }

    /**
     * 决定speedPerPixel设置的速度,与实际速度成反比
     */
    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // At 440 dpi this is 100 / 440, about 0.23 ms per pixel; higher densities give smaller
        // values and so a faster pixel rate.
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
    }

    @Override
    public int getVerticalSnapPreference() {
        if (mTargetVector != null && mTargetVector.x != 0) {
            return mTargetVector.x > 0 ? SNAP_TO_END : SNAP_TO_START;
        }
        //顶部对齐
        if (!isReverseLayout) {
            return SNAP_TO_START;
        } else {
            return SNAP_TO_END;
        }
    }

    public void setReverseLayout(boolean reverseLayout) {
        this.isReverseLayout = reverseLayout;
    }

    public boolean isReverseLayout() {
        return this.isReverseLayout;
    }

    @Override
    public int getHorizontalSnapPreference() {
        if (mTargetVector != null && mTargetVector.y != 0) {
            return mTargetVector.y > 0 ? SNAP_TO_END : SNAP_TO_START;
        }
        // The fallback alignment follows the system text direction: the end edge in RTL and the
        // start edge otherwise.
        return VDisplayUtils.isRtl() ? SNAP_TO_END : SNAP_TO_START;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * 找到目标项后按距离和减速时间更新滚动
     */
    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action updateAction) {
        int horizontalDisSnapPreference = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
        int verticalDisSnapPreference = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
        // The straight-line length of the two axis moves sets the deceleration time; for example,
        // moves of 300 and 400 give 500.
        int disSnapPreference = (int) Math.sqrt(horizontalDisSnapPreference * horizontalDisSnapPreference + verticalDisSnapPreference * verticalDisSnapPreference);
        int time = calculateTimeForDeceleration(disSnapPreference);
        // If the time is zero or no interpolator was supplied, the action is not updated. The
        // distances are negated because the calculate methods return how far the view moves, while
        // the action takes scroll amounts.
        if (time > 0 && null != bezierinterpolator) {
            updateAction.update(-horizontalDisSnapPreference, -verticalDisSnapPreference, time, bezierinterpolator);
        }
    }

}
