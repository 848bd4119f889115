/*
 * A bitmap drawable that places its content by Gravity and reports a rounded-rectangle outline
 * from the inherited draw rectangle and corner radius.
 */
package app.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.Gravity;

/**
 * 以圆角矩形作为轮廓的位图 Drawable
 */
public final class BitmapOutlineDrawable extends BaseBitmapDrawable {
    public BitmapOutlineDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    @Override
    public final void applyGravity(int gravity, int width, int height, Rect bounds, Rect out) {
        // Layout direction 0 resolves relative gravities as left-to-right.
        Gravity.apply(gravity, width, height, bounds, out, 0);
    }

    @Override
    public final void getOutline(Outline outline) {
        updateBounds();
        outline.setRoundRect(drawRect, cornerRadius);
    }
}
