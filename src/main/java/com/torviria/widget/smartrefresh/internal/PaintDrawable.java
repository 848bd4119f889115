/*
 * Base drawable owning one Paint that subclasses draw with. setColor, setAlpha and setColorFilter
 * all modify that paint, so changes show on the next draw. The paint starts as an anti-aliased
 * fill in opaque gray, and getOpacity reports TRANSLUCENT whatever the color.
 */
package com.torviria.widget.smartrefresh.internal;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 带画笔的像素层
 */
public abstract class PaintDrawable extends Drawable {

    protected Paint mPaint = new Paint();

    public PaintDrawable() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setColor(0xffaaaaaa);
    }



    /**
     * 设置颜色
     *
     * @param color 颜色
     */
    public void setColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    @Deprecated
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
