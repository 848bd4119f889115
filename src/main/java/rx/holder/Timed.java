/*
 * Immutable record that pairs a value with a time and its unit, with value-based equals, hashCode
 * and toString.
 */
package rx.holder;

import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.TimeUnit;

public final class Timed<T> {
    public final T value;
    public final long time;
    public final TimeUnit unit;

    public Timed(T value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        // A null unit fails here with a NullPointerException carrying this message; a null value
        // is allowed.
        ObjectHelper.requireNonNull(unit, "unit is null");
        this.unit = unit;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof Timed)) return false;

        return ObjectHelper.equals(this.value, ((Timed<?>)o).value)
                && this.time == ((Timed<?>)o).time
                && ObjectHelper.equals(this.unit, ((Timed<?>)o).unit);
    }

    @Override
    public int hashCode() {
        T v = this.value;
        int h = (v != null ? v.hashCode() : 0) * 31;
        long t = this.time;
        // The time is mixed in as t ^ (t >>> 31). For time 5 this adds 5, giving 31 * valueHash +
        // 5 before the unit's hash is added, and int overflow simply wraps.
        h = (int)((long)h + (t ^ t >>> 31));
        return ((h * 31) + this.unit.hashCode());
    }

    @Override
    public String toString() {
        return "Timed[time=" + this.time + ", unit=" + this.unit + ", value=" + this.value + "]";
    }
}
