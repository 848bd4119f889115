/*
 * Holds an index, a mutable weight and position, and a fixed spacing.
 */
package app.motion;

/**
 * Waypoint with a weight, position and spacing.
 */
public final class Waypoint {

    /**
     * index
     */
    public final int index;
    /**
     * weight
     */
    public float weight;
    /**
     * position
     */
    public float position;
    /**
     * spacing
     */
    public final float spacing;

    public Waypoint(int index, float weight, float position, float spacing) {
        this.weight = weight;
        this.position = position;
        this.spacing = spacing;
        this.index = index;
    }

    /**
     * Takes its arguments in a different order from the other constructor; weight defaults to 1.0.
     */
    public Waypoint(float position, float spacing, int index) {
        this.weight = 1.0f;
        this.position = position;
        this.spacing = spacing;
        this.index = index;
    }
}
