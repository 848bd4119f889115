package util;

import java.util.List;

/**
 * Small list and array helpers of the tracker's event tables.
 */
public final class CounterUtil {
    private CounterUtil() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Both arrays one after the other; either may be null. */
    public static String[] merge(String[] first, String[] second) {
        // The other array itself comes back, not a copy. Both null gives null.
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        // Lengths add, e.g. 2 + 3 gives 5 entries, first's entries first.
        String[] merged = new String[first.length + second.length];
        System.arraycopy(first, 0, merged, 0, first.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return merged;
    }
}
