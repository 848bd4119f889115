/*
 * Android Property adapter for float values: set unboxes the given Float and writes it into the
 * target holder's value field, relying on this object also being a FloatValueHolderProperty.
 */
package app.animation3;

import android.util.Property;

import anim.spring.FloatValueHolderProperty;

/**
 * A {@link Property} whose values are floats.
 */
abstract public class FloatProperty<T> extends Property {

    public FloatProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    final public void set(Object object, Object value) {
        Float floatObject = (Float) value;
        // Any subclass that is not a FloatValueHolderProperty makes this cast throw
        // ClassCastException, and a null value fails while unboxing.
        FloatValueHolderProperty property = (FloatValueHolderProperty) this;
        float floatValue = floatObject;
        property.target.value = floatValue;
    }
}
