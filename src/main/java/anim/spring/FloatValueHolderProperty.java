/*
 * Float Property backed by one AnimatorTarget; get returns that target's value boxed and ignores
 * the object passed in.
 */
package anim.spring;

import app.animation3.FloatProperty;

public final class FloatValueHolderProperty extends FloatProperty {
    public final AnimatorTarget target;

    public FloatValueHolderProperty(AnimatorTarget target) {
        super(Float.class, "FloatValueHolder");
        this.target = target;
    }
    @Override
    public final Object get(Object obj) {
        return this.target.value;
    }
}
