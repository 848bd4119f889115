package lighteffect.node;

/**
 * State of the visible arc of a rectangular stroke: the last rect size and night mode it was
 * worked out for, the widest and narrowest arcs between the diagonals (degrees), the range of
 * length ratios and the four arc segments at the corners.
 */
public final class VisibleArcUtil {
    public float rectWidth;
    public float rectHeight;
    public boolean nightMode;
    public boolean isPortrait;
    public float visibleArcMax;
    public float visibleArcMin;
    public final float[] lengthRatioRange = new float[2];
    public final ArcSegmentPoints segmentPoints = new ArcSegmentPoints();

    /**
     * Angle in degrees, in [0, 360), of the point (x, y) seen from the centre, measured from the
     * y axis towards the x axis; e.g. (1, 1) gives 45 and (1, -1) gives 135.
     */
    public static float angleOf(float x, float y) {
        float angle = (float) Math.toDegrees(Math.atan2(x, y));
        if (angle < 0) {
            angle += 360.0f;
        }
        return angle;
    }

    /**
     * Start and end angles of the four arc segments, one at each corner.
     */
    public static final class ArcSegmentPoints {
        public float firstStart;
        public float firstEnd;
        public float secondStart;
        public float secondEnd;
        public float thirdStart;
        public float thirdEnd;
        public float fourthStart;
        public float fourthEnd;
    }
}
