package quality;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the quality counters of the tracking code: how many events of each kind a module had
 * (recorded, uploaded, failed, expired ...), the errors and the statuses reported, and tells its
 * listeners (QualityManager, QualityPowerManager) when tracking starts, stops or a new day begins,
 * so that they schedule the report of these counters.
 */
public final class QualityCallback {
    public static final String TAG = RuleUtil.genTag("QualityCallback");
    private static final QualityCallback INSTANCE = new QualityCallback();
    /**
     * Keyed "module|kind|event"; every read and write of this map holds this object's lock.
     */
    private final Map<String, Integer> counts = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    /** Told when tracking starts, stops, and on the first activity of a new day. */
    public interface Listener {
        void onInit();

        void onExit();

        void onAnotherDay(String activeDay);
    }

    private QualityCallback() {
    }

    public static QualityCallback getInstance() {
        return INSTANCE;
    }

    /**
     * A listener already present (by equals) is not added twice, so it is told once per dispatch.
     */
    public synchronized void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Listeners are called on a copy taken under the lock, outside it. A listener may add
     * listeners while being told; ones added during a dispatch are told from the next dispatch on.
     */
    public void dispatchInit() {
        for (Listener listener : snapshot()) {
            listener.onInit();
        }
    }

    public void dispatchExit() {
        for (Listener listener : snapshot()) {
            listener.onExit();
        }
    }

    public void dispatchAnotherDay(String activeDay) {
        for (Listener listener : snapshot()) {
            listener.onAnotherDay(activeDay);
        }
    }

    private synchronized List<Listener> snapshot() {
        return new ArrayList<>(listeners);
    }

    /**
     * An absent key counts from 0.
     */
    private synchronized void add(String key, int amount) {
        Integer count = counts.get(key);
        counts.put(key, (count == null ? 0 : count) + amount);
    }

    /** One event of the module of that kind (1 recorded, 5 upload failed, 6 uploaded, 100 dropped ...). */
    public void report(String moduleId, int type, String eventId) {
        // For example module "m1", type 6, event "e" counts under "m1|6|e". A null event id counts
        // under "m1|6|null".
        add(moduleId + "|" + type + "|" + eventId, 1);
    }

    public void reportEvent(String moduleId, int type, String eventId) {
        report(moduleId, type, eventId);
    }

    public void reportEvents(String moduleId, int type, String[] eventIds) {
        // A null array counts nothing. A null entry counts under "null".
        if (eventIds == null) {
            return;
        }
        for (String eventId : eventIds) {
            report(moduleId, type, eventId);
        }
    }

    /** Events of the module that expired before they could be sent. */
    public void reportExpired(String moduleId, String[] eventIds) {
        // Expired events count as type 4.
        reportEvents(moduleId, 4, eventIds);
    }

    public void reportError(int code, String moduleId) {
        LogUtil.w(TAG, "error " + code + " of " + moduleId);
        add(moduleId + "|error|" + code, 1);
    }

    public void reportError(String sourceTag, int code) {
        // Same counter as reportError(code, moduleId); only the argument order differs.
        reportError(code, sourceTag);
    }

    public void reportFailure(String moduleId, int code) {
        add(moduleId + "|failure|" + code, 1);
    }

    public void reportStatus(int status, String moduleId) {
        add(moduleId + "|status|" + status, 1);
    }

    /** The counters so far, by "module|kind|event" key. */
    public synchronized Map<String, Integer> getCounts() {
        // A copy, so the caller can read it while counting goes on.
        return new HashMap<>(counts);
    }

    /** Forgets the counters once they were reported. */
    public synchronized void clear() {
        counts.clear();
    }
}
