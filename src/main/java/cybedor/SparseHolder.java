/*
 * Holds one SparseIntHolder in a static field, created at class load.
 */
package cybedor;

public abstract class SparseHolder {
    public static final SparseIntHolder counts;

    static {
        counts = new SparseIntHolder();
    }
}
