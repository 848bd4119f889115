package app.devicepanel;

import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.connectcenter.common.utils.LogUtils2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps a timestamp per key in a concurrent map, with a single shared instance held lazily.
 */
public final class ConnectionStateRecorder {

    public final ConcurrentHashMap<String, Long> records = new ConcurrentHashMap<>();

    /**
     * The holder class defers creating the instance until it is first used.
     */
    public static final class InstanceHolder {

        public static final ConnectionStateRecorder INSTANCE = new ConnectionStateRecorder();
    }

    public final void removeRecord(String deviceId) {
        LogUtils2.debug("StateLifecycleHelper", deviceId + " removeRecord");
        // Empty or null keys are only logged, never removed.
        if (!TextUtils.isEmpty(deviceId)) {
            this.records.remove(deviceId);
        }
    }

    /**
     * What is left of the 30 s during which a device recorded as connecting is still shown as
     * connecting; the whole 30 s for a device with no record, 0 once the time is over.
     */
    public final long getRefreshRemainOfMS(String deviceId) {
        Long changeTime = TextUtils.isEmpty(deviceId) ? null : this.records.get(deviceId);
        if (changeTime == null || changeTime.longValue() == 0L) {
            return 30000L;
        }
        long remain = 30000L - (SystemClock.elapsedRealtime() - changeTime.longValue());
        LogUtils2.debug("StateLifecycleHelper", deviceId + " refresh remain " + remain);
        return Math.max(remain, 0L);
    }
}
