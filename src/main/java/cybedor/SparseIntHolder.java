/*
 * Static int-to-int cache; destroyDraveRio clears it while holding this class's lock.
 */
package cybedor;

import android.util.SparseIntArray;

public final class SparseIntHolder {
    public static final SparseIntArray cache;

    static {
        cache = new SparseIntArray();
    }
}
