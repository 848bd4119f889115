package com.torviria.core.utils;

import android.graphics.Path;

/**
 * Keeps the last G2 path and builds it again only when its radius, bounds or corners change.
 */
public class G2PathCache {
    private final Path mPath = new Path();
    /**
     * -1 makes the first call with any real radius build the path.
     */
    private int mRadius = -1;
    private int mLeft, mTop, mRight, mBottom;
    private boolean mLeftTop, mRightTop, mRightBottom, mLeftBottom;

    /**
     * The same Path object is returned on every call. Callers must not change it, or later calls
     * return the changed shape while the inputs still match.
     */
    public Path getG2RoundConerPath(int radius, int left, int top, int right, int bottom,
                                    boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom) {
        if (radius != mRadius || left != mLeft || top != mTop || right != mRight || bottom != mBottom
                || leftTop != mLeftTop || rightTop != mRightTop || rightBottom != mRightBottom || leftBottom != mLeftBottom) {
            mRadius = radius;
            mLeft = left;
            mTop = top;
            mRight = right;
            mBottom = bottom;
            mLeftTop = leftTop;
            mRightTop = rightTop;
            mRightBottom = rightBottom;
            mLeftBottom = leftBottom;
            float r = radius;
            // Rebuilt in place: a path a caller still holds changes with it.
            G2CornerUtil.buildG2Path(mPath, left, top, right, bottom,
                    new float[]{leftTop ? r : 0, rightTop ? r : 0, rightBottom ? r : 0, leftBottom ? r : 0});
        }
        return mPath;
    }
}
