package app.devicepanel;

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

    public final void removeRecord(String str) {
        LogUtils2.debug("StateLifecycleHelper", str + " removeRecord");
        // Empty or null keys are only logged, never removed.
        if (!TextUtils.isEmpty(str)) {
            this.records.remove(str);
        }
    }
}
