/*
 * Immutable value holding four float edges, compared and hashed by value.
 */
package app.motion;

import java.util.Objects;

/**
 * Four-edge bounds.
 */
public final class Bounds {
    /**
     * left|top|right|bottom
     */
    public final float left, top, right, bottom;

    public Bounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Float.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches how
     * Objects.hash hashes the boxed floats.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Bounds that = (Bounds) o;
        return Float.compare(that.left, left) == 0 && Float.compare(that.top, top) == 0 && Float.compare(that.right, right) == 0 && Float.compare(that.bottom, bottom) == 0;
    }

    public int hashCode() {
        return Objects.hash(left, top, right, bottom);
    }
}
