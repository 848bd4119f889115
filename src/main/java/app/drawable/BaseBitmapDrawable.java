package app.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;

/**
 * Bitmap drawable with rounded corners: the bitmap is placed in the bounds by gravity (subclasses
 * say how) into drawRect, and drawn through a BitmapShader as a round rect of cornerRadius.
 */
public abstract class BaseBitmapDrawable extends Drawable {
    public final Bitmap bitmap;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    public final BitmapShader shader;
    public final Matrix shaderMatrix = new Matrix();
    public final Rect drawRect = new Rect();
    public final RectF drawRectF = new RectF();
    public float cornerRadius;
    public int gravity = Gravity.FILL;
    public boolean boundsDirty = true;
    public int targetDensity = DisplayMetrics.DENSITY_DEFAULT;
    /**
     * Stays -1 without a bitmap, which Drawable reads as no intrinsic size.
     */
    public int bitmapWidth = -1;
    public int bitmapHeight = -1;

    public BaseBitmapDrawable(Resources res, Bitmap bitmap) {
        if (res != null) {
            targetDensity = res.getDisplayMetrics().densityDpi;
        }
        this.bitmap = bitmap;
        if (bitmap != null) {
            // Scaled from the bitmap's density to the screen's, e.g. a 100 px wide bitmap of
            // density 160 reports 300 on a 480 dpi screen.
            bitmapWidth = bitmap.getScaledWidth(targetDensity);
            bitmapHeight = bitmap.getScaledHeight(targetDensity);
            // CLAMP repeats the edge pixels instead of tiling, so nothing repeats inside drawRect.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        } else {
            shader = null;
        }
    }

    /**
     * Places a width x height box in bounds by gravity, writing it to out.
     */
    public abstract void applyGravity(int gravity, int width, int height, Rect bounds, Rect out);

    /**
     * Recomputes drawRect from the bounds and fits the shader to it, once per bounds change.
     */
    public final void updateBounds() {
        // Only onBoundsChange sets boundsDirty; changing gravity alone keeps the old drawRect
        // until the bounds change.
        if (boundsDirty) {
            applyGravity(gravity, bitmapWidth, bitmapHeight, getBounds(), drawRect);
            drawRectF.set(drawRect);
            if (shader != null) {
                // Translate, then pre-scale: raw bitmap pixels are first scaled to drawRect's
                // size, then moved to its corner. E.g. a 100x50 bitmap in a 200x100 rect at (10,
                // 20) scales by 2 and shifts by (10, 20).
                shaderMatrix.setTranslate(drawRectF.left, drawRectF.top);
                shaderMatrix.preScale(drawRectF.width() / bitmap.getWidth(), drawRectF.height() / bitmap.getHeight());
                shader.setLocalMatrix(shaderMatrix);
                paint.setShader(shader);
            }
            boundsDirty = false;
        }
    }

    public final void setCornerRadius(float cornerRadius) {
        // Exact compare: an unchanged radius causes no redraw.
        if (this.cornerRadius == cornerRadius) {
            return;
        }
        this.cornerRadius = cornerRadius;
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Only marks; drawRect and the shader matrix are rebuilt lazily at the next draw.
        boundsDirty = true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        updateBounds();
        if (paint.getShader() == null) {
            canvas.drawBitmap(bitmap, null, drawRect, paint);
        } else {
            // The shader fills the round rect with the bitmap, so the corners are cut off; radius
            // 0 draws a plain rectangle.
            canvas.drawRoundRect(drawRectF, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // An unchanged alpha causes no redraw.
        if (alpha != paint.getAlpha()) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapHeight;
    }

    @Override
    public int getOpacity() {
        // A gap around the bitmap (gravity other than FILL), bitmap transparency, paint alpha or
        // visible rounding makes it translucent; radii up to 0.05 px count as square.
        if (gravity != Gravity.FILL || bitmap == null || bitmap.hasAlpha() || paint.getAlpha() < 255
                || cornerRadius > 0.05f) {
            return PixelFormat.TRANSLUCENT;
        }
        return PixelFormat.OPAQUE;
    }
}
