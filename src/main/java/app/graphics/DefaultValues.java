/*
 * Holds one shared int constant, ZERO, assigned 0 once when the class loads.
 */
package app.graphics;

public final class DefaultValues {
    public static final int ZERO;

    static {
        ZERO = 0;
        new ThreadLocal();
    }
}
