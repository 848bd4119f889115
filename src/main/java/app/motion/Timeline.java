/*
 * Builds, in the constructor, a deterministic pseudo-random walk over six sides and two lookup
 * tables from it. The walk is a list of segments that either hold a side or turn to a neighbour,
 * with times picked by hashUnit. It stops at or after 45 s once it returns to the starting side's
 * group, or once time passes 60 s, and is then rescaled to exactly 50 s. samples stores the side
 * value every 500 ms of the walk, points stores a curve position every 500 ms over a 40 s loop,
 * and the segment list is then dropped.
 */
package app.motion;

import java.util.ArrayList;

/**
 * Time-based timeline for six-sector side progression.
 * <p>
 * The side value is sampled every 500 ms over the scaled duration,
 * and points along the curve path are sampled every 500 ms over 40 s.
 */
public final class Timeline {
    public final float radius;
    public final int sides;
    public final int segmentSpan;
    /**
     * Holds one side value per 500 ms of the 50 s walk, 101 entries in all; values are fractional
     * while a turn is under way.
     */
    public final float[] samples;
    public final CurvePath curve;
    /**
     * Interleaved x, y pairs: 81 curve samples over 40 s make 162 floats, the count pointCount
     * holds.
     */
    public final float[] points;
    public final int pointCount;
    public final int sampleCount;
    /**
     * sideAt uses this to map a side 0–5 to its group; alternating folds the six sides into the
     * groups 0, 2, 3 and 5.
     */
    public int[] sectorOrder = new int[6];
    /**
     * duration
     */
    public long duration = 50000L;
    /**
     * Set only during construction and null afterwards, so segmentAt then returns null.
     */
    public Segment[] segments;
    public final boolean alternating;
    /**
     * current side
     */
    public float currentSides;
    /**
     * current radius
     */
    public float currentRadius;
    /**
     * last x
     */
    public float lastX;
    /**
     * last y
     */
    public float lastY;

    /**
     * Covers [startTime, endTime) in ms. A segment that is not turning holds fromSide, which
     * equals toSide.
     */
    public static final class Segment {
        public final long startTime;
        public final long endTime;
        public final int fromSide;
        public final int toSide;
        public final boolean turning;

        public Segment(long startTime, long endTime, int fromSide, int toSide, boolean turning) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.fromSide = fromSide;
            this.toSide = toSide;
            this.turning = turning;
        }
    }

    public Timeline(float radius, int count, CurvePath path, boolean alt) {
        this.radius = radius;
        this.sides = count;
        this.segmentSpan = 1000 * count;
        this.curve = path;
        this.currentSides = count;
        this.currentRadius = radius;
        this.alternating = alt;

        if (alt) {
            sectorOrder = new int[]{0, 2, 3, 5, 0, 2};
        } else {
            sectorOrder = new int[]{0, 1, 2, 3, 4, 5};
        }

        long maxTime = (long) 60000.004f;
        duration = maxTime;

        long limit = (long) 45000.0f;
        ArrayList<Segment> segs = new ArrayList<>();

        long time = 0;
        int currentSide = count;
        int direction = currentSide >= 3 ? -1 : 1;
        int currentTurn = 0;
        int u = sideAt(currentSide);
        // Straight holds last 300 ms in side groups 2 and 3 and 600 ms elsewhere.
        long hold = u == 2 || u == 3 ? 300 : 600;
        segs.add(new Segment(time, time + hold, currentSide, currentSide, false));
        time += hold;

        while (time <= maxTime) {
            // hashUnit returns a value in [0, 1] from the elapsed time, so the same constructor
            // arguments always build the same walk.
            double hash = hashUnit((int) time);
            int seg = sideAt(currentSide);
            // Turn: 0 = straight, +1 / -1 = step to the neighbouring side
            switch (seg) {
                case 0:
                    // Side group 0: turn forward (+1) after a straight step
                    if (currentTurn == 0 || hash < 0.0f) {
                        currentTurn = 1;
                    } else {
                        currentTurn = 0;
                    }
                    direction = 1;
                    break;

                case 5:
                    // Side group 5: turn backward (-1) after a straight step
                    if (currentTurn == 0 || hash < 0.0f) {
                        currentTurn = -1;
                    } else {
                        currentTurn = 0;
                    }
                    direction = -1;
                    break;

                default:
                    // Other side groups: keep turning, go straight or reverse, picked by the hash
                    if (currentTurn != 0) {
                        // While turning: a hash below 0.6 keeps the turn, 0.6–0.9 goes straight,
                        // and 0.9 or above reverses it.
                        if (hash >= 0.6f) {
                            currentTurn = hash < 0.90000004f ? 0 : -currentTurn;
                        }
                    } else if (hash < 0.7f) {
                        currentTurn = direction;
                    } else if (hash < 1.0f) {
                        currentTurn = ((direction < 0) ? 1 : -1);
                    } else {
                        currentTurn = -1;
                    }
                    // direction inherited
                    break;
            }

            // Adding 6 keeps the sum non-negative so the modulo wraps: side 5 turning +1 gives 0,
            // and side 0 turning −1 gives 5.
            int nextSide = (currentSide + currentTurn + 6) % 6;
            if (currentTurn == 0) {
                int mx = sideAt(currentSide);
                long w = mx == 2 || mx == 3 ? 300 : 600;
                segs.add(new Segment(time, time + w, currentSide, currentSide, false));
                time += w;
            } else {
                int seed = currentSide * 100 + nextSide * 10 + 10000 * sides + (int) ((time / 1000L) % 10L);
                int minCross = Math.min(sideAt(currentSide), sideAt(nextSide));
                int turnMs;
                if (alternating) {
                    // Because hashUnit is in [0, 1], turns last 800–1201 ms when the lower group
                    // is 0 or 1, 600–901 ms for 2 or 3, and 1000–1501 ms otherwise.
                    if (minCross == 0 || minCross == 1) {
                        turnMs = 800 + (int) (hashUnit(seed) * 401);
                    } else if (minCross == 2 || minCross == 3) {
                        turnMs = 600 + (int) (hashUnit(seed) * 301);
                    } else {
                        turnMs = 1000 + (int) (hashUnit(seed) * 501);
                    }
                } else {
                    turnMs = 1000 + (int) (hashUnit(seed) * 501);
                }

                segs.add(new Segment(time, time + turnMs, currentSide, nextSide, true));
                time += turnMs;
            }
            // A walk that never meets this condition runs until time passes 60 s, and duration
            // stays 60000.
            if (time >= limit && sideAt(nextSide) == sideAt(sides)) {
                duration = time;
                break;
            }
            currentSide = nextSide;
        }
        if (segs.isEmpty()) {
            duration = 50000L;
        } else {
            long targetDuration = 50000L;
            // Every segment is scaled by 50000 / duration. The running total is rounded rather
            // than each width, so rounding errors do not pile up. Each segment keeps at least 1 ms
            // and starts where the previous one ended; for example, duration 48000 turns a 600 ms
            // hold into 625 ms.
            double scale = (double) targetDuration / duration;
            double offset = 0.0;
            long currentScaled = 0;
            for (int i = 0; i < segs.size(); i++) {
                Segment s = segs.get(i);
                long startScaled = i == 0 ? 0 : currentScaled;
                offset += (s.endTime - s.startTime) * scale;
                currentScaled = Math.round(offset);
                long width = currentScaled - startScaled;
                if (width < 1) width = 1;
                currentScaled = startScaled + width;
                long endScaled = currentScaled;
                segs.set(i, new Segment(startScaled, endScaled, s.fromSide, s.toSide, s.turning));
            }
            if (!segs.isEmpty()) {
                Segment last = segs.get(segs.size() - 1);
                // Pins the last end to exactly 50000, absorbing rounding and any time past
                // duration.
                if (last.endTime != targetDuration) {
                    segs.set(segs.size() - 1, new Segment(last.startTime, targetDuration, last.fromSide, last.toSide, last.turning));
                }
            }
            duration = targetDuration;
        }
        segments = segs.toArray(new Segment[0]);
        sampleCount = (int) (duration / 500L) + 1;
        samples = new float[sampleCount];
        for (int k = 0; k < sampleCount; k++) {
            // The last sample, at t 50000, moves to 49999 so it still falls inside the final
            // segment.
            long t = k * (long) 500;
            if (t >= duration) t = duration - 1;
            Segment seg = segmentAt(t);
            float val;
            if (seg == null) {
                val = sides;
            } else if (!seg.turning) {
                val = seg.fromSide;
            } else {
                long span = seg.endTime - seg.startTime;
                if (span <= 0) val = seg.toSide;
                else {
                    // Turns interpolate linearly, so halfway through a turn from 2 to 3 the value
                    // is 2.5.
                    float p = Math.max(0f, Math.min(1f, (t - seg.startTime) / (float) span));
                    val = seg.fromSide + (seg.toSide - seg.fromSide) * p;
                }
            }
            samples[k] = val;
        }
        segments = null;
        int cycleMs = 40000;
        int steps = (int) (cycleMs / 500L) + 1;
        pointCount = steps * 2;
        points = new float[pointCount];
        for (int k = 0; k < steps; k++) {
            long t = k * (long) 500;
            if (t >= cycleMs) t = cycleMs - 1;
            float progress = t / (float) cycleMs;
            float[] p = curve.pointAt(progress);
            points[k * 2] = p[0];
            points[k * 2 + 1] = p[1];
        }
    }

    /**
     * Values outside 0–5 pass through unchanged, so a starting count of 6 or more forms its own
     * group.
     */
    public int sideAt(int n) {
        if (n >= 0 && n < sectorOrder.length)
            return sectorOrder[n];
        return n;
    }

    /**
     * Mixes the bits with xor-shifts and multiplications, then clears the sign bit and divides by
     * Integer.MAX_VALUE. The result is in [0, 1], and equal inputs give equal outputs.
     */
    public static double hashUnit(int n) {
        n = (n ^ (n >>> 16)) * -2048144789;
        n = (n ^ (n >>> 13)) * -1028477387;
        n = n ^ (n >>> 16);
        return (n & Integer.MAX_VALUE) / 2147483647.0;
    }

    /**
     * The binary search relies on segments being sorted and contiguous. Times out of range clamp
     * to the first or last segment, and the linear scan and final return cover any gap.
     */
    public Segment segmentAt(long t) {
        if (segments == null || segments.length == 0) return null;
        if (t < 0) return segments[0];
        if (t >= duration) return segments[segments.length - 1];
        int l = 0;
        int r = segments.length - 1;
        while (l <= r) {
            int m = l + (r - l) / 2;
            Segment s = segments[m];
            if (t >= s.startTime && t < s.endTime) return s;
            if (t < s.startTime) r = m - 1;
            else l = m + 1;
        }
        for (Segment s : segments) {
            if (t >= s.startTime && t < s.endTime) return s;
        }
        return segments[segments.length - 1];
    }
}
