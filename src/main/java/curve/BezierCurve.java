package curve;

/**
 * Cubic Bezier easing curve from (0, 0) to (1, 1), shaped by one control point.
 */
public final class BezierCurve {
    public float controlX;
    public float controlY;

    /**
     * Returns this so the call can be chained.
     */
    public BezierCurve setControlPoint(float x, float y) {
        this.controlX = x;
        this.controlY = y;
        return this;
    }
}
