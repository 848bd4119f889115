package anim.spring;

/**
 * Small array map from a key to a time: keys are kept sorted by hash code in hashes, and key i
 * sits at array[2i] with its value at array[2i+1].
 */
public final class KeyedTimeMap<K, V> {
    public int[] hashes = EmptyArrays.EMPTY_INTS;
    public Object[] array = EmptyArrays.EMPTY_OBJECTS;
    public int size = 0;

    /**
     * Index of hash among the first size entries of hashes, or the bitwise complement of the
     * insertion point when absent.
     */
    public static int binarySearch(int size, int hash, int[] hashes) {
        // Searches only the first size entries, whatever the array's length.
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int midVal = hashes[mid];
            if (midVal < hash) {
                lo = mid + 1;
            } else if (midVal > hash) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        // Example: hashes [3, 7] and hash 5 give ~1 = -2.
        return ~lo;
    }

    public int indexOf(Object key) {
        if (key == null) {
            // A null key is never stored, and -1 reads as "absent, insertion point 0".
            return -1;
        }
        int hash = key.hashCode();
        int index = binarySearch(size, hash, hashes);
        if (index < 0 || key.equals(array[index << 1])) {
            return index;
        }
        int end;
        // Keys of the same hash sit next to each other, so the scan goes both ways from the hit.
        for (end = index + 1; end < size && hashes[end] == hash; end++) {
            if (key.equals(array[end << 1])) return end;
        }
        for (int i = index - 1; i >= 0 && hashes[i] == hash; i--) {
            if (key.equals(array[i << 1])) return i;
        }
        // When absent, ~end points past the run of equal hashes, where a new key would go.
        return ~end;
    }

    public V remove(Object key) {
        int index = indexOf(key);
        if (index < 0) {
            return null;
        }
        V old = (V) array[(index << 1) + 1];
        // The arrays shrink to exactly size - 1. Example: removing entry 1 of 3 keeps hash 0,
        // moves hash 2 to 1, and moves array[4..5] to [2..3].
        int[] newHashes = new int[size - 1];
        Object[] newArray = new Object[(size - 1) << 1];
        System.arraycopy(hashes, 0, newHashes, 0, index);
        System.arraycopy(array, 0, newArray, 0, index << 1);
        System.arraycopy(hashes, index + 1, newHashes, index, size - index - 1);
        System.arraycopy(array, (index + 1) << 1, newArray, index << 1, (size - index - 1) << 1);
        hashes = newHashes;
        array = newArray;
        size--;
        return old;
    }
}
