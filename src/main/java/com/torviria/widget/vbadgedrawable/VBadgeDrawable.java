package com.torviria.widget.vbadgedrawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

/**
 * A badge drawn over a corner of an anchor view (in the anchor's overlay). TYPE_IMPORTANT is the
 * "important" mark: a small dot. The gravity picks the corner; the offsets move the badge from it
 * (towards the anchor's center).
 */
public class VBadgeDrawable extends Drawable {

    public static final int TYPE_IMPORTANT = 1;

    private final int mType;
    private final Drawable mMark;
    private final int mRadius;
    private int mBadgeGravity = Gravity.TOP | Gravity.END;
    private int mHorizontalOffset;
    private int mVerticalOffset;
    private int mAlpha = 255;

    /**
     * The type is only stored. Every type gets the same radius and the same mark drawable.
     */
    VBadgeDrawable(Context context, int type) {
        mType = type;
        mRadius = context.getResources().getDimensionPixelSize(R.dimen.torviria_vbadge_radius_important_rom13_5);
        mMark = context.getResources().getDrawable(R.drawable.torviria_badgedrawable_mark_important_rom13_5, context.getTheme());
    }

    public int getType() {
        return mType;
    }

    public void setBadgeGravity(int gravity) {
        if (mBadgeGravity != gravity) {
            mBadgeGravity = gravity;
            invalidateSelf();
        }
    }

    public int getBadgeGravity() {
        return mBadgeGravity;
    }

    /**
     * Offsets take effect only at the next updateBadgeCoordinates. Setting them neither moves nor
     * redraws the badge.
     */
    public void setHorizontalOffset(int px) {
        mHorizontalOffset = px;
    }

    public int getHorizontalOffset() {
        return mHorizontalOffset;
    }

    public void setVerticalOffset(int px) {
        mVerticalOffset = px;
    }

    public int getVerticalOffset() {
        return mVerticalOffset;
    }

    /** Places the badge at its corner of the anchor (bounds in the anchor's coordinates). */
    public void updateBadgeCoordinates(View anchor) {
        // START and END are resolved with the anchor's layout direction, so END is the right edge
        // in LTR and the left edge in RTL. Any result other than LEFT, including no horizontal
        // gravity, uses the right edge.
        int horizontal = Gravity.getAbsoluteGravity(mBadgeGravity, anchor.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int centerX = horizontal == Gravity.LEFT ? mHorizontalOffset : anchor.getWidth() - mHorizontalOffset;
        // Only BOTTOM measures from the bottom edge. TOP, CENTER_VERTICAL or no vertical gravity
        // measure from the top.
        int centerY = (mBadgeGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
                ? anchor.getHeight() - mVerticalOffset : mVerticalOffset;
        // The bounds are a square of side 2*radius centered on the point. Example: width 100,
        // offset 10, radius 4 and END in LTR give centerX 90 and left/right 86/94.
        setBounds(centerX - mRadius, centerY - mRadius, centerX + mRadius, centerY + mRadius);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        mMark.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn while bounds are empty (before updateBadgeCoordinates) or while alpha
        // is 0.
        if (!getBounds().isEmpty() && mAlpha > 0) {
            mMark.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mRadius * 2;
    }

    @Override
    public int getIntrinsicHeight() {
        return mRadius * 2;
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        // The mark gets the alpha too, because draw only delegates to it.
        mMark.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mMark.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
