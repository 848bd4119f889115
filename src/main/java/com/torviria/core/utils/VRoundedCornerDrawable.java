package com.torviria.core.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * A filled rectangle whose chosen corners are rounded by one radius.
 */
public class VRoundedCornerDrawable extends GradientDrawable {
    private float mRadius;
    /**
     * All four corners start rounded; setCorner narrows that.
     */
    private boolean mLeftTop = true, mRightTop = true, mRightBottom = true, mLeftBottom = true;

    public VRoundedCornerDrawable() {
        // Radius 0 and colour 0 (transparent) until they are set.
        this(0, 0);
    }

    public VRoundedCornerDrawable(int radius, int color) {
        super();
        setShape(RECTANGLE);
        setColor(color);
        setRadius(radius);
    }

    /**
     * Re-applies the corners, so the new radius reaches only the corners chosen to be rounded.
     */
    public void setRadius(int radius) {
        mRadius = radius;
        applyCorners();
    }

    /**
     * Which corners are rounded: left-top, right-top, right-bottom, left-bottom.
     */
    public void setCorner(boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom) {
        mLeftTop = leftTop;
        mRightTop = rightTop;
        mRightBottom = rightBottom;
        mLeftBottom = leftBottom;
        applyCorners();
    }

    private void applyCorners() {
        float lt = mLeftTop ? mRadius : 0;
        float rt = mRightTop ? mRadius : 0;
        float rb = mRightBottom ? mRadius : 0;
        float lb = mLeftBottom ? mRadius : 0;
        // GradientDrawable takes an x and a y radius per corner, clockwise from top-left, so each
        // value appears twice.
        setCornerRadii(new float[]{lt, lt, rt, rt, rb, rb, lb, lb});
    }
}
