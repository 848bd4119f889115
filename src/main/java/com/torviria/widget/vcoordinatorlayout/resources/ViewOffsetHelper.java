/*
 * Moves a view so that its top and left stay a chosen offset away from the position recorded at
 * its last layout. onViewLayout records that position, and each setter stores a new offset and
 * then calls applyOffsets. applyOffsets shifts the view by the gap between the stored offset and
 * where the view sits now. Each axis can be turned off, and getViewOffsetHelper keeps one helper
 * per view in a view tag.
 */
package com.torviria.widget.vcoordinatorlayout.resources;

import android.view.View;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseUtils;
import com.torviria.widget.vcoordinatorlayout.R;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;

public class ViewOffsetHelper {
    private static final String TAG = "ViewOffsetHelper";
    /**
     * Filled only by onViewLayout, and each is 0 until it runs.
     */
    private int layoutHeight;
    private int layoutLeft;
    private int layoutTop;
    /**
     * Target distances from layoutLeft and layoutTop, starting at 0.
     */
    private int offsetLeft;
    private int offsetTop;
    private boolean verticalOffsetEnabled = true;
    private boolean horizontalOffsetEnabled = true;
    private final View view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public static ViewOffsetHelper getViewOffsetHelper(View view) {
        // The same id is used to read and to store the tag, so repeated calls for one view return
        // one instance.
        int tagId = R.id.torviria_vcoordinatorlayout_view_offset_helper_rom14_0;
        Object tag = VViewUtils.getTag(view, tagId);
        if (tag instanceof ViewOffsetHelper) {
            return (ViewOffsetHelper) tag;
        }
        // Reached when the tag is absent or holds another type, and that value is then replaced.
        ViewOffsetHelper viewOffsetHelper = new ViewOffsetHelper(view);
        view.setTag(tagId, viewOffsetHelper);
        return viewOffsetHelper;
    }

    public void applyOffsets() {
        // Only logs, computing the same deltas as below without moving the view; for VAppBarLayout
        // it adds the caller's stack frame.
        if (VCollapseUtils.DEBUG_LOG) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("sb = " + this.view + ";");
            stringBuffer.append("offsetTopAndBottom = " + (((this.offsetTop - (this.view.getTop() - this.layoutTop)) + ";") + ("offsetTop  = " + this.offsetTop + " - " + (this.view.getTop() - this.layoutTop) + ";")));
            stringBuffer.append("offsetLeftAndRight = " + (((this.offsetLeft - (this.view.getLeft() - this.layoutLeft)) + ";") + ("offsetLeft  = " + this.offsetLeft + " - " + (this.view.getLeft() - this.layoutLeft) + ";")));
            stringBuffer.append("layoutHeight = " + this.layoutHeight + ";");
            if (this.view instanceof VAppBarLayout) {
                VLogUtils.d(TAG, "applyOffsets: sb = " + stringBuffer + ";" + new Exception().getStackTrace()[1] + ";");
            } else {
                VLogUtils.d(TAG, "applyOffsets: sb = " + stringBuffer);
            }
        }
        View view = this.view;
        // Example: layoutTop 100, top now 110, offsetTop 25 gives a shift of 15, so the top lands
        // at 125; a repeat call shifts by 0.
        view.offsetTopAndBottom(this.offsetTop - (view.getTop() - this.layoutTop));
        this.view.offsetLeftAndRight(this.offsetLeft - (this.view.getLeft() - this.layoutLeft));
    }

    public int getLayoutLeft() {
        return this.layoutLeft;
    }

    public int getLayoutTop() {
        return this.layoutTop;
    }

    public int getLeftAndRightOffset() {
        return this.offsetLeft;
    }

    public int getTopAndBottomOffset() {
        return this.offsetTop;
    }

    public boolean isHorizontalOffsetEnabled() {
        return this.horizontalOffsetEnabled;
    }

    public boolean isVerticalOffsetEnabled() {
        return this.verticalOffsetEnabled;
    }

    public void onViewLayout() {
        // Layout resets a view's position, so call this after each layout pass and before applying
        // offsets.
        this.layoutTop = this.view.getTop();
        this.layoutLeft = this.view.getLeft();
        this.layoutHeight = this.view.getHeight();
    }

    /**
     * Blocks only later setLeftAndRightOffset calls, because applyOffsets still applies the stored
     * offsetLeft.
     */
    public void setHorizontalOffsetEnabled(boolean horizontalOffsetEnabled) {
        this.horizontalOffsetEnabled = horizontalOffsetEnabled;
    }

    /**
     * Returns false without moving the view when the axis is disabled or the value is unchanged.
     */
    public boolean setLeftAndRightOffset(int offsetLeft) {
        if (!this.horizontalOffsetEnabled || this.offsetLeft == offsetLeft) {
            return false;
        }
        this.offsetLeft = offsetLeft;
        applyOffsets();
        return true;
    }

    public boolean setTopAndBottomOffset(int offsetTop) {
        if (!this.verticalOffsetEnabled || this.offsetTop == offsetTop) {
            return false;
        }
        this.offsetTop = offsetTop;
        // Also reapplies the stored horizontal offset, because applyOffsets moves both axes.
        applyOffsets();
        return true;
    }

    public void setVerticalOffsetEnabled(boolean verticalOffsetEnabled) {
        this.verticalOffsetEnabled = verticalOffsetEnabled;
    }
}
