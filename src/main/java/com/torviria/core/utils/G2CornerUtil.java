/*
 * Builds G2 rounded-rectangle paths and applies them to canvases and view outlines. Every public
 * entry point turns its corner flags or radii into four per-corner radii and passes them to
 * buildG2Path, which traces the shape clockwise into a Path. The drawing methods paint that path.
 * setViewOutLineG2RoundRect installs an outline provider that rebuilds the path from the view's
 * size each time the outline is requested. getNormalCornerPath instead produces plain circular
 * corners through the framework.
 */
package com.torviria.core.utils;

import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded rectangles with G2 ("continuous curvature") corners: each corner is one cubic Bezier
 * whose control points both sit on the corner point, so the curvature runs from 0 at the edges and
 * the corner blends into the sides without the kink of a circular arc. A corner of radius r
 * reaches 2r along each side (its midpoint lies where a circle of radius r would put it, nearly),
 * shortened where the side is too short. Corner flags are in the order left-top, right-top,
 * right-bottom, left-bottom.
 */
public class G2CornerUtil {
    /**
     * How far along each side a corner of radius 1 reaches.
     */
    private static final float G2_EXTENT = 2.0f;

    /**
     * All four corners are rounded.
     */
    public static Path getG2RoundConerPath(int left, int top, int right, int bottom, int radius) {
        return getG2RoundConerPath(left, top, right, bottom, radius, true, true, true, true);
    }

    public static Path getG2RoundConerPath(float left, float top, float right, float bottom, int radius,
                                           boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom) {
        // A corner whose flag is off gets radius 0, which collapses its curve to a point and
        // leaves a square corner.
        float r = radius;
        return buildG2Path(new Path(), left, top, right, bottom,
                new float[]{leftTop ? r : 0, rightTop ? r : 0, rightBottom ? r : 0, leftBottom ? r : 0});
    }

    /**
     * radii: one radius per corner, or the eight x/y values of the framework's corner arrays (the x
     * value of each pair is used).
     */
    static Path buildG2Path(Path path, float left, float top, float right, float bottom, float[] radii) {
        // The given path is reused, and anything it held before is dropped.
        path.reset();
        float width = right - left;
        float height = bottom - top;
        // An empty or inverted rectangle gives an empty path rather than a self-crossing one.
        if (width <= 0 || height <= 0) {
            return path;
        }
        // Each corner's reach is capped at half the shorter side so that neighbouring corners
        // never overlap; for example, 100x40 with radius 30 asks for 60 and gets 20.
        float max = Math.min(width, height) / 2f;
        // Indexes 0 to 3 are read as left-top, right-top, right-bottom and left-bottom, so the
        // array must hold at least four values.
        float lt = Math.min(radii[0] * G2_EXTENT, max);
        float rt = Math.min(radii[1] * G2_EXTENT, max);
        float rb = Math.min(radii[2] * G2_EXTENT, max);
        float lb = Math.min(radii[3] * G2_EXTENT, max);
        // The trace starts just past the left-top corner and runs clockwise: top edge, right-top
        // corner, right edge, and so on.
        path.moveTo(left + lt, top);
        path.lineTo(right - rt, top);
        path.cubicTo(right, top, right, top, right, top + rt);
        path.lineTo(right, bottom - rb);
        path.cubicTo(right, bottom, right, bottom, right - rb, bottom);
        path.lineTo(left + lb, bottom);
        path.cubicTo(left, bottom, left, bottom, left, bottom - lb);
        path.lineTo(left, top + lt);
        path.cubicTo(left, top, left, top, left + lt, top);
        path.close();
        return path;
    }

    /**
     * A null array gives four zero radii. Eight or more values take the x of each pair. A shorter
     * array is padded with zeros; for example, {5, 5} becomes {5, 5, 0, 0}.
     */
    private static float[] cornerRadii(float[] radii) {
        if (radii == null) {
            return new float[4];
        }
        if (radii.length >= 8) {
            return new float[]{radii[0], radii[2], radii[4], radii[6]};
        }
        float[] result = new float[4];
        System.arraycopy(radii, 0, result, 0, Math.min(4, radii.length));
        return result;
    }

    /**
     * A rectangle with circular corners of radius; path is reused when given.
     */
    public static Path getNormalCornerPath(Path path, float left, float top, float right, float bottom, float radius,
                                           boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom) {
        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }
        float lt = leftTop ? radius : 0;
        float rt = rightTop ? radius : 0;
        float rb = rightBottom ? radius : 0;
        float lb = leftBottom ? radius : 0;
        // Each corner's radius fills both its x and y slots, so the corners are circular.
        path.addRoundRect(new RectF(left, top, right, bottom), new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
        return path;
    }

    public static void canvasDrawG2RoundRect(Canvas canvas, int left, int top, int right, int bottom, float rx, float ry, Paint paint) {
        if (canvas == null || paint == null) {
            return;
        }
        // Only one radius is used per corner, so the smaller of rx and ry is taken.
        float r = Math.min(rx, ry);
        canvas.drawPath(buildG2Path(new Path(), left, top, right, bottom, new float[]{r, r, r, r}), paint);
    }

    public static void canvasDrawG2RoundRectRadii(Canvas canvas, int left, int top, int right, int bottom, float[] radii, Paint paint) {
        if (canvas == null || paint == null) {
            return;
        }
        canvas.drawPath(buildG2Path(new Path(), left, top, right, bottom, cornerRadii(radii)), paint);
    }

    /**
     * The outline follows the G2 path where the platform clips to a path outline (Android 13 on),
     * else it is a round rect.
     */
    public static void setOutLineG2RoundRect(Outline outline, int left, int top, int right, int bottom, float radius, View view) {
        if (outline == null) {
            return;
        }
        // A radius of 0 takes the round-rect branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && radius > 0) {
            outline.setPath(buildG2Path(new Path(), left, top, right, bottom, new float[]{radius, radius, radius, radius}));
        } else {
            outline.setRoundRect(left, top, right, bottom, radius);
        }
    }

    /**
     * Clips the view to a G2 rounded rectangle of radius.
     */
    public static void setViewOutLineG2RoundRect(View view, final int radius) {
        if (view == null) {
            return;
        }
        // The provider reads the view's current width and height on every outline query, so the
        // shape follows resizes.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                setOutLineG2RoundRect(outline, 0, 0, v.getWidth(), v.getHeight(), radius, v);
            }
        });
        // Clipping to the outline makes the view's content follow the shape, not just its shadow;
        // invalidateOutline asks for the outline right away.
        view.setClipToOutline(true);
        view.invalidateOutline();
    }

    /**
     * The same with fractional bounds (a stroke inset by half its width).
     */
    public static void canvasDrawG2RoundRectRadii(Canvas canvas, float left, float top, float right, float bottom, float[] radii, Paint paint) {
        if (canvas == null || paint == null) {
            return;
        }
        canvas.drawPath(buildG2Path(new Path(), left, top, right, bottom, cornerRadii(radii)), paint);
    }
}
