/*
 * Holds the two constants that SpringSystem reads on each advanceTime: tension scales the pull
 * toward the end value, and friction the drag on velocity; defaultConfig uses 176 and 26.
 */
package spring.physics;

public final class SpringConfig {
    public static final SpringConfig defaultConfig = new SpringConfig(176.0, 26.0);

    public double tension;
    public double friction;

    public SpringConfig(double tension, double friction) {
        this.tension = tension;
        this.friction = friction;
    }

    @Override
    public String toString() {
        return "tension,friction=[" + tension + "," + friction + "]" +
                "stiffness,damping=[" + 0.0 + "," + 0.0 + "]";
    }
}
