/*
 * Mutable float box read by FloatValueHolderProperty; value starts at zero.
 */
package anim.spring;

public final class AnimatorTarget {

    public float value = 0.0f;

    public AnimatorTarget() {
    }

    public AnimatorTarget(int i) {
    }
}
