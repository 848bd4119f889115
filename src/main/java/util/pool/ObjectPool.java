/*
 * Fixed stack of up to 256 items; add silently drops any item past that limit.
 */
package util.pool;

/**
 * A simple stack
 */
public final class ObjectPool<T> {
    public int count;
    public final Object[] items = new Object[256];

    public final void add(T obj) {
        if (count < items.length) {
            items[count] = obj;
            count++;
        }
    }
}
