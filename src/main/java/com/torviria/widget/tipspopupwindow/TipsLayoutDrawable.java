/*
 * Paints a rounded rectangle with a ring of stroke color around a fill of background color. Colors
 * come from the constructor or setters, the corner radius from setRadius, and the ring width from
 * DEF_STROKE_WIDTH, which is 1 dp unless setDefStrokeWidth changes it; the color and radius
 * setters invalidate so the next draw uses the new value.
 */
package com.torviria.widget.tipspopupwindow;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;

/**
 * 根布局 Drawable 绘制类
 */
public class TipsLayoutDrawable extends Drawable {
    private Paint mBackgroundPaint;
    private Paint mStrokePaint;
    private int mBackgroundColor;
    private int mStrokeColor;
    /**
     * Used as both x and y corner radius; stays 0, giving square corners, until setRadius is
     * called.
     */
    private float mRadius;
    /**
     * Ring width in pixels, which is also how far draw insets the inner fill on each side.
     */
    private int DEF_STROKE_WIDTH = VResUtils.dp2Px(1);

    public TipsLayoutDrawable(int backgroundColor, int strokeColor) {
        mBackgroundColor = backgroundColor;
        mStrokeColor = strokeColor;

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(mBackgroundColor);

        mStrokePaint = new Paint();
        mStrokePaint.setColor(mStrokeColor);

        mBackgroundPaint.setAntiAlias(true);
        mStrokePaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // Called with 0 on every draw, before any shape is painted.
        VReflectionUtils.setCanvasNightMode(canvas, 0);

        Rect bounds = getBounds();
        // Both paints keep the default fill style, so all three shapes are filled: background
        // first, then stroke color over the same rect, then background again inset by
        // DEF_STROKE_WIDTH, leaving only a ring of stroke color visible. For example, bounds
        // 0,0,100,40 with width 3 give an inner rect of 3,3,97,37 and a 3 px ring.
        G2CornerUtil.canvasDrawG2RoundRect(canvas, bounds.left, bounds.top, bounds.right, bounds.bottom, mRadius, mRadius, mBackgroundPaint);
        G2CornerUtil.canvasDrawG2RoundRect(canvas, bounds.left, bounds.top, bounds.right, bounds.bottom, mRadius, mRadius, mStrokePaint);
        G2CornerUtil.canvasDrawG2RoundRect(canvas, bounds.left + DEF_STROKE_WIDTH, bounds.top + DEF_STROKE_WIDTH,
                bounds.right - DEF_STROKE_WIDTH, bounds.bottom - DEF_STROKE_WIDTH, mRadius, mRadius, mBackgroundPaint);
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidateSelf();
    }

    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        mBackgroundPaint.setColor(mBackgroundColor);
        invalidateSelf();
    }

    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
        mStrokePaint.setColor(mStrokeColor);
        invalidateSelf();
    }

    /**
     * Sets both colors and invalidates once for the pair.
     */
    public void setBackgroundColor(int backgroundColor, int strokeColor) {
        mBackgroundColor = backgroundColor;
        mStrokeColor = strokeColor;
        mBackgroundPaint.setColor(mBackgroundColor);
        mStrokePaint.setColor(mStrokeColor);
        invalidateSelf();
    }

    /**
     * Does not call invalidateSelf, so the new width shows only at the next draw.
     */
    public void setDefStrokeWidth(int defStrokeWidth) {
        DEF_STROKE_WIDTH = defStrokeWidth;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
