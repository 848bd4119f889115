package com.torviria.widget.vclickdrawable;

import android.util.Property;

/**
 * A mutable Integer property that may be performance optimized. Subclasses must
 * implement the {@link #setValue(Object, int)} method.
 *
 */
public abstract class VIntegerProperty<T> extends Property<T, Integer> {
    /**
     * A constructor that takes in a mandatory name for the Property.
     *
     * @param name The descriptive name of this Property.
     */
    public VIntegerProperty(String name) {
        super(Integer.class, name);
    }

    /**
     * Final so subclasses only implement setValue; unboxing a null value throws
     * NullPointerException.
     */
    @Override
    public final void set(T object, Integer value) {
        setValue(object, value.intValue());
    }

    /**
     * A type-specific variant of {@link #set(Object, Integer)} that is faster when dealing
     * with fields of type {@code int}.
     */
    abstract public void setValue(T object, int value);

}
