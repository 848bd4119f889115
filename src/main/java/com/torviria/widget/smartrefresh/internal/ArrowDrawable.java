/*
 * Draws a filled arrow pointing at the bottom edge, scaled to the drawable's bounds and rotated
 * about its center by a settable angle. The path is rebuilt only when the bounds' width or height
 * changes. The fill color, alpha and filter come from the paint inherited from PaintDrawable.
 */
package com.torviria.widget.smartrefresh.internal;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

/**
 * 箭头像素层
 */
public class ArrowDrawable extends PaintDrawable {

    /**
     * Size the cached path was built for, so draw() skips rebuilding it while the bounds stay the
     * same.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    private final Path mPath = new Path();

    private float rotate = 0;

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        if (mWidth != width || mHeight != height) {
            // Integer math: a width of 225 gives a shaft width of 30, and a width of 100 gives 13.
            int length = width * 30 / 225;


            mPath.reset();


            //箭头是45度的

            float min = length * 0.70710677f;
            // The wings run at 45 degrees, so min = length·cos45 and max = length/cos45. A length
            // of 30 gives min ≈ 21.2 and max ≈ 42.4.
            float max = length / 0.70710677f;
            mPath.moveTo(width / 2f, height);
            mPath.lineTo(0, height / 2f);

            mPath.lineTo(min, height / 2f - min);
            mPath.lineTo(width / 2f - length / 2f, height - max - length / 2f);
            mPath.lineTo(width / 2f - length / 2f, 0);

            mPath.lineTo(width / 2f + length / 2f, 0);
            mPath.lineTo(width / 2f + length / 2f, height - max - length / 2f);

            mPath.lineTo(width - min, height / 2f - min);
            mPath.lineTo(width, height / 2f);

            mPath.close();


            mWidth = width;
            mHeight = height;
        }

        //按设置的角度旋转画布
        canvas.save();
        // save()/restore() keep the rotation from leaking into whatever draws on this canvas next.
        canvas.rotate(rotate, width / 2f, height / 2f);


        canvas.drawPath(mPath, this.mPaint);
        canvas.restore();
    }


    /**
     * Only stores the angle, which is used on the next draw; returns this for chaining.
     */
    public ArrowDrawable setRotate(float value) {
        rotate = value;
        return this;
    }


}
