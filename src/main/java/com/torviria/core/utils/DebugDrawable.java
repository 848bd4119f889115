package com.torviria.core.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The debug overlay of TorviRiaDebugUtils: a border in the version's debug colour and the version
 * text in the top left corner.
 */
public class DebugDrawable extends Drawable {
    private final String mAarVersion;
    private final Paint mPaint;

    public DebugDrawable(String aarVersion) {
        mAarVersion = aarVersion;
        // The paint serves for both the border and the text, so draw switches its style each time.
        mPaint = TorviRiaDebugUtils.getTorviRiaDebugPaint(aarVersion);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(TorviRiaDebugUtils.BORDER_WIDTH);
        canvas.drawRect(bounds, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        // drawText takes a baseline, so adding the text size puts the glyphs below the border. A
        // null version prints "null".
        canvas.drawText(String.valueOf(mAarVersion), bounds.left + TorviRiaDebugUtils.BORDER_WIDTH,
                bounds.top + TorviRiaDebugUtils.BORDER_WIDTH + mPaint.getTextSize(), mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Only a border and text are drawn; the rest of the bounds stays see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
