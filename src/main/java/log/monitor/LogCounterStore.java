/*
 * Single instance, created the first time Holder is accessed, that owns one untyped concurrent
 * map.
 */
package log.monitor;

import java.util.concurrent.ConcurrentHashMap;

public final class LogCounterStore {
    public final ConcurrentHashMap cache = new ConcurrentHashMap();

    /**
     * Holder class for singleton
     */
    public static final class Holder {
        public static final LogCounterStore INSTANCE = new LogCounterStore();
    }
}
