package com.vivo.systemlighteffect.smear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;

import java.nio.ByteBuffer;

/**
 * Turns a stroke into its filled outline and renders that outline, blurred by blurRadius, into an
 * alpha mask of the view's size (bitmap, copied into pixels). The outline renderer sizes the mask.
 */
public final class MaskGenerator {
    public final float density;
    public int width;
    public int height;
    public Bitmap bitmap;
    public byte[] pixels;
    public float blurRadius;

    public MaskGenerator(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Returns the outline of stroke drawn strokeWidth wide with round ends and joins; when the mask
     * is sized, the outline is also rendered into it.
     */
    public Path generate(Path stroke, float strokeWidth) {
        Paint strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        // At least 1 px, so a zero or negative width still gives an outline.
        strokePaint.setStrokeWidth(Math.max(1f, strokeWidth));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        Path outline = new Path();
        strokePaint.getFillPath(stroke, outline);
        // The mask is drawn only once the outline renderer has sized bitmap and pixels; otherwise
        // only the outline is returned.
        if (bitmap != null && pixels != null) {
            Canvas canvas = new Canvas(bitmap);
            // Clears the previous stroke's mask before drawing the new one.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskPaint.setColor(Color.WHITE);
            if (blurRadius > 0f) {
                maskPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
            }
            canvas.drawPath(outline, maskPaint);
            // pixels must hold at least the bitmap's byte count, or copyPixelsToBuffer throws.
            bitmap.copyPixelsToBuffer(ByteBuffer.wrap(pixels));
        }
        return outline;
    }
}
