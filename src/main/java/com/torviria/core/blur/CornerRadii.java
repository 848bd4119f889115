/*
 * Per-corner radii in float; the one-argument constructor sets all four corners to the same value.
 */
package com.torviria.core.blur;

public final class CornerRadii {
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;

    public CornerRadii(float cornerRadius) {
        topLeftRadius = cornerRadius;
        topRightRadius = cornerRadius;
        bottomLeftRadius = cornerRadius;
        bottomRightRadius = cornerRadius;
    }

    public CornerRadii() {
    }
}
