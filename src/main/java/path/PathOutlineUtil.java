package path;

import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.ArrayList;

/**
 * Builds rounded outlines and samples points along paths.
 */
public final class PathOutlineUtil {

    /**
     * Control point distance of a cubic that follows a quarter circle.
     */
    private static final float ARC_KAPPA = 0.5522848f;

    /**
     * Resets path to the rectangle l, t, r, b with the chosen corners (top-left, top-right,
     * bottom-right, bottom-left) rounded by radius, drawn clockwise from the top-left. The radius
     * is limited to half the shorter side.
     */
    public static void buildRoundedPath(Path path, float l, float t, float r, float b, float radius,
                                        boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        path.reset();
        float rad = Math.max(0f, Math.min(radius, Math.min(r - l, b - t) / 2f));
        float k = rad * ARC_KAPPA;
        if (topLeft && rad > 0) {
            path.moveTo(l, t + rad);
            path.cubicTo(l, t + rad - k, l + rad - k, t, l + rad, t);
        } else {
            path.moveTo(l, t);
        }
        if (topRight && rad > 0) {
            path.lineTo(r - rad, t);
            path.cubicTo(r - rad + k, t, r, t + rad - k, r, t + rad);
        } else {
            path.lineTo(r, t);
        }
        if (bottomRight && rad > 0) {
            path.lineTo(r, b - rad);
            path.cubicTo(r, b - rad + k, r - rad + k, b, r - rad, b);
        } else {
            path.lineTo(r, b);
        }
        if (bottomLeft && rad > 0) {
            path.lineTo(l + rad, b);
            path.cubicTo(l + rad - k, b, l, b - rad + k, l, b - rad);
        } else {
            path.lineTo(l, b);
        }
        path.close();
    }

    /**
     * Appends x, y pairs taken every step along each contour of path to points, the end of every
     * contour included.
     */
    public static void extractPoints(Path path, ArrayList<Float> points, float step) {
        PathMeasure measure = new PathMeasure(path, false);
        float[] pos = new float[2];
        do {
            float length = measure.getLength();
            if (length <= 0) {
                continue;
            }
            for (float d = 0; d < length; d += step) {
                measure.getPosTan(d, pos, null);
                points.add(pos[0]);
                points.add(pos[1]);
            }
            measure.getPosTan(length, pos, null);
            points.add(pos[0]);
            points.add(pos[1]);
        } while (measure.nextContour());
    }

    /**
     * One array of x, y pairs per contour of path, taken every 4 pixels.
     */
    public static ArrayList<Float[]> getOutlinePoints(Path path) {
        ArrayList<Float[]> outlines = new ArrayList<>();
        PathMeasure measure = new PathMeasure(path, false);
        float[] pos = new float[2];
        do {
            float length = measure.getLength();
            if (length <= 0) {
                continue;
            }
            ArrayList<Float> points = new ArrayList<>();
            for (float d = 0; d < length; d += 4f) {
                measure.getPosTan(d, pos, null);
                points.add(pos[0]);
                points.add(pos[1]);
            }
            outlines.add(points.toArray(new Float[0]));
        } while (measure.nextContour());
        return outlines;
    }
}
