/*
 * Returns for an empty array and throws NullPointerException for any non-empty one.
 */
package ambientlight.animation;

public final class ArrayGuard {

    public static void ensureNonEmpty(int[] values) {
        if (values.length > 0) {
            int first = values[0];
            throw null;
        }
    }
}
