package cybedor;

import android.util.SparseIntArray;

/**
 * A single process-wide SparseIntArray; it is not synchronized.
 */
public final class SparseIntHolder {
    public static final SparseIntArray values;

    static {
        values = new SparseIntArray();
    }
}
