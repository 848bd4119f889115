package holder;

import com.vivo.vcode.interf.ITracker;

/**
 * The tracker that com.vivo.vcode.Tracker hands events to; null until the tracking SDK's init sets
 * it, and events are dropped meanwhile.
 */
public final class TrackerHolder {
    /**
     * Volatile so events on any thread see the tracker as soon as init has set it.
     */
    public static volatile ITracker tracker;

    private TrackerHolder() {
    }
}
