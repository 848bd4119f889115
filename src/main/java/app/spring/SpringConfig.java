/*
 * Holds a spring's tension and friction; DEFAULT is 176 and 26, and toString prints stiffness and
 * damping as the fixed text 0.0.
 */
package app.spring;

public final class SpringConfig {
    public static final SpringConfig DEFAULT = new SpringConfig(176, 26);
    public final double tension;
    public final double friction;

    public SpringConfig(double tension, double friction) {
        this.tension = tension;
        this.friction = friction;
    }

    @Override
    public final String toString() {
        return "tension,friction=[" + tension + "," + friction + "]"
                + "stiffness,damping=[0.0,0.0]";
    }
}
