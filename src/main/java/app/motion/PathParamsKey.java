package app.motion;

import java.util.Objects;

/**
 * Cache key of a rounded-rect outline: its edges, corner radius and the bit mask of the enabled
 * sides.
 */
public final class PathParamsKey {
    public final float left, top, right, bottom;
    public final float radius;
    public final int contour;

    public PathParamsKey(float left, float top, float right, float bottom, float radius, int contour) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.radius = radius;
        this.contour = contour;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PathParamsKey that = (PathParamsKey) o;
        return Float.compare(that.left, left) == 0 && Float.compare(that.top, top) == 0 && Float.compare(that.right, right) == 0
                && Float.compare(that.bottom, bottom) == 0 && Float.compare(that.radius, radius) == 0 && contour == that.contour;
    }

    public int hashCode() {
        return Objects.hash(left, top, right, bottom, radius, contour);
    }
}
