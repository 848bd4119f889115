/*
 * Maps a looping progress value to a point on the outline of a rounded rectangle, rotated about
 * its centre. The constructor measures the outline as eight segments and places the four arc
 * centres. pointAt then finds the segment the progress falls in, places the point on that arc or
 * edge, and rotates it. The direction field picks which end of the segment list the walk starts
 * from.
 */
package app.motion;

/**
 * Converts normalized progress into a point on a rotated rounded rectangle path.
 */
public final class CurvePath {

    /**
     * center x
     */
    public final float centerX;
    /**
     * center y
     */
    public final float centerY;
    /**
     * corner radius
     */
    public final float cornerRadius;
    /**
     * rect width
     */
    public final float width;
    /**
     * rect height
     */
    public final float height;
    /**
     * rotation angle
     */
    public final double rotation;
    /**
     * phase offset
     */
    public final float phase;

    /**
     * segment lengths: even indices are quarter arcs at the corners,
     * odd indices are the straight edges
     */
    public final double[] segmentLengths = new double[8];

    /**
     * corner coordinates
     */
    public final float[][] corners;
    /**
     * pointAt reads this: 1.0 walks the outline forward from segment 0, and -1.0 walks it backward
     * from segment 7.
     */
    public float direction;
    /**
     * Perimeter used to turn progress into a distance; the constructor fills it in.
     */
    public double totalLength;

    public CurvePath(float centerX, float centerY, float cornerRadius, float width, float height, double rotation, float phase) {
        this.corners = new float[4][2];
        this.direction = 1.0f;
        this.centerX = centerX;
        this.centerY = centerY;
        this.cornerRadius = cornerRadius;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.phase = phase;
        direction = 1.0f;
        totalLength = 0.0d;
        // Each arc is r·π/2 long; edges are width − 2r (indices 1 and 5) or height − 2r (indices 3
        // and 7). With width 100, height 60 and radius 10 this gives 15.71, 80, 15.71, 40, 15.71,
        // 80, 15.71, 40, so the total is about 302.83.
        for (int index = 0; index < segmentLengths.length; index++) {
            if (index % 2 == 0) {
                segmentLengths[index] = (cornerRadius * Math.PI) / 2.0d;
            } else {
                if (index == 1 || index == 5) {
                    segmentLengths[index] = width - (cornerRadius * 2.0f);
                } else {
                    segmentLengths[index] = height - (cornerRadius * 2.0f);
                }
            }
            totalLength += segmentLengths[index];
        }
        // Corner entries are the arc centres, inset by the radius: 0 at min x/min y, 1 at max
        // x/min y, 2 at max x/max y and 3 at min x/max y. With centre (0,0) and the sizes above
        // they are (-40,-20), (40,-20), (40,20) and (-40,20).
        corners[0][0] = (centerX - (width / 2.0f)) + cornerRadius;
        corners[0][1] = (centerY - (height / 2.0f)) + cornerRadius;
        corners[1][0] = (centerX + (width / 2.0f)) - cornerRadius;
        corners[1][1] = corners[0][1];
        corners[2][0] = corners[1][0];
        corners[2][1] = (centerY + (height / 2.0f)) - cornerRadius;
        corners[3][0] = corners[0][0];
        corners[3][1] = corners[2][1];
    }

    /**
     * Linearly interpolates between two coordinates.
     */
    public static void lerpPoint(float x1, float y1, float x2, float y2, float progress, float[] outPoint) {
        // progress 0 yields (x1, y1) and 1 yields (x2, y2). outPoint needs at least two slots, and
        // both are overwritten.
        outPoint[0] = (x2 * progress) + (x1 * (1.0f - progress));
        outPoint[1] = (y2 * progress) + (y1 * (1.0f - progress));
    }

    /*
     * Converts progress [0,1] to a point on the rounded-rect curve.
     * Path: 8 segments — 4 arcs (rounded corners) + 4 edges (straight sides).
     * Progress sweeps the full perimeter back to the start.
     */
    public final float[] pointAt(float t) {
        double totalLen = totalLength;
        // f is minus the fractional part of t + phase, so -f lies in [0, 1) and whole loops drop
        // out. For example, t 1.25 and t 0.25 land on the same point.
        float f = ((float) Math.floor(t + phase)) - (t + phase);
        double fraction = 0.0d;
        int segIndex = 0;
        double accumulator = 0.0d;
        boolean found = false;

        if (direction == 1.0f) {
            // Lengths are added until the covered share reaches the target. fraction is then the
            // part of this segment still ahead of the target: 1 at its start, 0 at its end.
            // Example with the sizes above, phase 0 and t 0.1: the target is 30.28, segment 0 ends
            // at 15.71 and segment 1 at 95.71, so fraction = (95.71 − 30.28)/80 ≈ 0.818.
            while (segIndex < segmentLengths.length) {
                accumulator += segmentLengths[segIndex];
                if (accumulator / totalLen >= -f) {
                    fraction = (accumulator + (f * totalLen)) / segmentLengths[segIndex];
                    found = true;
                    break;
                }
                segIndex++;
            }
        } else {
            segIndex = segmentLengths.length - 1;
            while (segIndex >= 0) {
                accumulator += segmentLengths[segIndex];
                if (accumulator / totalLen >= -f) {
                    fraction = (accumulator + (f * totalLen)) / segmentLengths[segIndex];
                    found = true;
                    break;
                }
                segIndex--;
            }
        }
        // Fallback when no segment passed the test, as when a zero perimeter makes every ratio
        // NaN: the point goes on segment 0 with fraction 0.
        if (!found) {
            fraction = 0.0d;
            segIndex = 0;
        }

        float sinA;
        float cosA;
        float progress;

        // On arcs, fraction becomes an angle up to a quarter turn. On edges it becomes a 0–1
        // interpolation, flipped on the forward walk so it grows along the path; in the example,
        // progress = 1 − 0.818 = 0.182.
        if (segIndex % 2 == 0) {
            sinA = (float) Math.sin(fraction * 1.5707963267948966d);
            cosA = (float) Math.cos(fraction * 1.5707963267948966d);
            progress = 0.0f;
        } else {
            sinA = 0.0f;
            cosA = 0.0f;
            progress = direction == -1.0f ? (float) fraction : (float) (1.0d - fraction);
        }

        float[] point = new float[2];
        switch (segIndex) {
            case 0:
                if (direction == 1.0f) {
                    point[0] = corners[0][0] - (sinA * cornerRadius);
                    point[1] = corners[0][1] - (cornerRadius * cosA);
                } else {
                    point[0] = corners[0][0] - (cosA * cornerRadius);
                    point[1] = corners[0][1] - (sinA * cornerRadius);
                }
                break;
            case 1:
                // The top edge runs at corner y − r from corner 0 to corner 1. In the example x =
                // −40 + 0.182·80 ≈ −25.4 and y = −30.
                lerpPoint(corners[0][0], corners[0][1] - cornerRadius, corners[1][0], corners[1][1] - cornerRadius, progress, point);
                break;
            case 2:
                if (direction == 1.0f) {
                    point[0] = corners[1][0] + (cosA * cornerRadius);
                    point[1] = corners[1][1] - (cornerRadius * sinA);
                } else {
                    point[0] = corners[1][0] + (sinA * cornerRadius);
                    point[1] = corners[1][1] - (cornerRadius * cosA);
                }
                break;
            case 3:
                lerpPoint(corners[1][0] + cornerRadius, corners[1][1], corners[2][0] + cornerRadius, corners[2][1], progress, point);
                break;
            case 4:
                if (direction == 1.0f) {
                    point[0] = corners[2][0] + (sinA * cornerRadius);
                    point[1] = corners[2][1] + (cornerRadius * cosA);
                } else {
                    point[0] = corners[2][0] + (cosA * cornerRadius);
                    point[1] = corners[2][1] + (cornerRadius * sinA);
                }
                break;
            case 5:
                lerpPoint(corners[2][0], corners[2][1] + cornerRadius, corners[3][0], corners[3][1] + cornerRadius, progress, point);
                break;
            case 6:
                if (direction == 1.0f) {
                    point[0] = corners[3][0] - (cosA * cornerRadius);
                    point[1] = corners[3][1] + (cornerRadius * sinA);
                } else {
                    point[0] = corners[3][0] - (sinA * cornerRadius);
                    point[1] = corners[3][1] + (cornerRadius * cosA);
                }
                break;
            case 7:
                lerpPoint(corners[3][0] - cornerRadius, corners[3][1], corners[0][0] - cornerRadius, corners[0][1], progress, point);
                break;
        }

        // Standard 2D rotation by rotation radians about the centre; rotation 0 leaves the point
        // unchanged. Each call returns a new array.
        double px = (point[0] - centerX) * Math.cos(rotation) - (point[1] - centerY) * Math.sin(rotation) + centerX;
        double py = (point[0] - centerX) * Math.sin(rotation) + (point[1] - centerY) * Math.cos(rotation) + centerY;
        point[0] = (float) px;
        point[1] = (float) py;
        return point;
    }
}
