package path;

import android.graphics.Color;
import android.graphics.Path;

/**
 * Corner arcs of rounded outlines and colour conversion for the shaders.
 */
public final class PathArcUtil {

    /**
     * Appends, with lineTo, a quarter of the superellipse |x/r|^n + |y/r|^n = 1 around (cx, cy) in
     * the quadrant given by signX and signY (each 1 or -1). With fromSide the arc runs from the side
     * point (cx + signX * r, cy) to the top point (cx, cy + signY * r); otherwise the other way
     * round. n = 2 gives a circular arc, larger n a squarer one.
     */
    public static void addCorner(Path path, float cx, float cy, int signX, int signY, float radius, float n, boolean fromSide) {
        final int steps = 16;
        float exponent = 2f / Math.max(n, 0.0001f);
        for (int i = 0; i <= steps; i++) {
            double t = (Math.PI / 2) * (fromSide ? i : steps - i) / steps;
            float x = cx + signX * radius * (float) Math.pow(Math.cos(t), exponent);
            float y = cy + signY * radius * (float) Math.pow(Math.sin(t), exponent);
            path.lineTo(x, y);
        }
    }

    /**
     * The colour as normalised red, green, blue and alpha.
     */
    public static float[] convertColor(int color) {
        return new float[]{Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f,
                Color.alpha(color) / 255f};
    }
}
