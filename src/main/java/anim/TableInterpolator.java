package anim;

import android.view.animation.Interpolator;

import accessibility.LogMessageUtils;

/**
 * Specialized interpolator for simple, table-based animations.
 *
 * <p>
 * This interpolator takes a simple array of values and outputs results by interpolating
 * between adjacent values.
 */
public abstract class TableInterpolator implements Interpolator {
    // Use closed-ended intervals
    public final float[] values;
    /**
     * Distance between adjacent table entries on the 0..1 input axis. With five values it is 0.25,
     * so the table needs at least two entries.
     */
    public final float step;

    /**
     * The array is stored as given, not copied, so later changes to it alter the curve.
     */
    public TableInterpolator(float[] values) {
        this.values = values;
        this.step = 1f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        // Inputs at or beyond the ends return the endpoints without reading the table.
        if (input >= 1f) {
            return 1f;
        } else if (input <= 0f) {
            return 0f;
        }

        // Clamping to length - 2 keeps left + 1 in range. With five values, input 0.6 gives left 2
        // and a = (0.6 - 0.5) / 0.25 = 0.4.
        int left = Math.min((int) (input * (values.length - 1)), values.length - 2);
        float a = (input - left * step) / step;
        final float previous = values[left];
        final float next = values[left + 1];
        return LogMessageUtils.lerp(next, previous, a, previous);
    }
}
