package com.torviria.resmap.attr;

import android.content.res.Resources;
import android.view.View;

/**
 * The attributes of a view that came from resources (ids, 0 for none), applied again from the
 * resources on the configuration changes of their active mode.
 */
public class BaseViewAttr {
    /**
     * Defaults to ACTIVE_ALL, so padding is applied again on any of those changes until a mode is
     * set.
     */
    protected int mPaddingActiveMode = ViewAttrConstant.ACTIVE_ALL;
    private int mPaddingLeftRes, mPaddingTopRes, mPaddingRightRes, mPaddingBottomRes;

    public void setPaddingActiveMode(int activeMode) {
        mPaddingActiveMode = activeMode;
    }

    public void setPaddingRes(int left, int top, int right, int bottom) {
        mPaddingLeftRes = left;
        mPaddingTopRes = top;
        mPaddingRightRes = right;
        mPaddingBottomRes = bottom;
    }

    /**
     * Sets the paddings that have a resource; the others stay.
     */
    public void applyPadding(View view) {
        // All four ids being 0 means no padding came from resources, and the view's padding is
        // left untouched.
        if (view == null || (mPaddingLeftRes | mPaddingTopRes | mPaddingRightRes | mPaddingBottomRes) == 0) {
            return;
        }
        Resources res = view.getResources();
        // Each side is read again from the view's resources, so a density or screen-size change
        // yields the new pixel value.
        view.setPadding(mPaddingLeftRes != 0 ? res.getDimensionPixelSize(mPaddingLeftRes) : view.getPaddingLeft(),
                mPaddingTopRes != 0 ? res.getDimensionPixelSize(mPaddingTopRes) : view.getPaddingTop(),
                mPaddingRightRes != 0 ? res.getDimensionPixelSize(mPaddingRightRes) : view.getPaddingRight(),
                mPaddingBottomRes != 0 ? res.getDimensionPixelSize(mPaddingBottomRes) : view.getPaddingBottom());
    }

    /**
     * changes: the ActivityInfo.CONFIG_* bits that changed.
     */
    public void onConfigurationChanged(View view, int changes) {
        // The mode is a mask; with ACTIVE_NONE nothing ever matches and the padding stays as it
        // is.
        if ((mPaddingActiveMode & changes) != 0) {
            applyPadding(view);
        }
    }
}
