package storage;

import java.util.Map;

/**
 * Small map helpers: a lookup with a fallback, and the reverse lookup of the key that holds a
 * value.
 */
public final class MapUtil {
    private MapUtil() {
    }

    /**
     * The value for the key, or the fallback when the key is absent or maps to null.
     */
    public static <K, V> V getOrDefault(Map<K, V> map, K key, V defaultValue) {
        V value = map.get(key);
        // A null map throws.
        return value != null ? value : defaultValue;
    }

    /**
     * The first key whose value equals the given one (by equals), or null when none does.
     */
    public static <K, V> K findKey(Map<K, V> map, V value) {
        // "First" follows the map's iteration order, which HashMap leaves unspecified.
        for (Map.Entry<K, V> entry : map.entrySet()) {
            V entryValue = entry.getValue();
            // == lets a null value match a null entry. A null result can then be a null key or no
            // match.
            if (entryValue == value || (entryValue != null && entryValue.equals(value))) {
                return entry.getKey();
            }
        }
        return null;
    }
}
