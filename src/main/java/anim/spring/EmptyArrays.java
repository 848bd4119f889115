/*
 * Shared zero-length arrays, reusable because an empty array cannot change.
 */
package anim.spring;

public final class EmptyArrays {
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];
}
