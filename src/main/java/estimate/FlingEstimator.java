package estimate;

/**
 * Parameters of a fling that slows down by friction: start and rest velocity (px/s), friction,
 * direction (sign of the start velocity) and the duration (s) the scroller estimates from them.
 */
public final class FlingEstimator {
    public float startVelocity;
    public float restVelocity;
    public float friction;
    public float direction;
    /**
     * In seconds, unlike the CubicSolver estimate, which is in ms.
     */
    public float duration;
}
