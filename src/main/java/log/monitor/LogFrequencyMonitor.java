/*
 * Limits logging per tag. Each call records a timestamp in that tag's one-second TimestampWindow
 * and returns false once the window holds 299 or more entries.
 */
package log.monitor;

import android.text.TextUtils;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 日志频率监控
 */
public final class LogFrequencyMonitor {
    public static final String TAG = RuleUtil.genTag("LogFreqMonitor");

    // tag -> TimestampWindow
    public final ConcurrentHashMap windows = new ConcurrentHashMap();

    /**
     * 判断该tag当前是否还允许打印日志
     */
    public boolean shouldLog(String tag) {
        // Empty tags and map values that are not windows are never limited.
        if (TextUtils.isEmpty(tag)) {
            return true;
        }
        TimestampWindow accessTimes = null;
        Object stored = windows.get(tag);
        if (stored == null) {
            accessTimes = new TimestampWindow();
        } else if (stored instanceof TimestampWindow) {
            accessTimes = (TimestampWindow) stored;
        } else {
            return true;
        }
        accessTimes.record();
        // Stores a newly made window. For an existing one, this rewrites the same reference.
        windows.put(tag, accessTimes);
        // 达到threshold不再打印
        if (accessTimes.count() >= 299) {
            // Refused calls are recorded too, so during a burst the count grows past 299. Within
            // one burst, the 299th call is refused and logs the pause message. Calls 300 and later
            // are refused without logging.
            if (accessTimes.count() == 299) {
                LogUtil.i(TAG, "TAG:" + tag + " Log printing has reached 300 lines per second. so pause!!!");
            }
            return false;
        }
        return true;
    }

    public static final class Holder {
        public static final LogFrequencyMonitor INSTANCE = new LogFrequencyMonitor();
    }
}
