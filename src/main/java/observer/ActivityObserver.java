/*
 * Provides one shared ActivityObserver created when the class loads, whose static initializer
 * passes this class's name to RuleUtil.genTag.
 */
package observer;

import com.vivo.vcodecommon.RuleUtil;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ActivityObserver {
    public static final ActivityObserver INSTANCE = new ActivityObserver();

    static {
        RuleUtil.genTag("ActivityObserver");
    }

    public ActivityObserver() {
        new AtomicInteger();
        new ConcurrentHashMap<>();
    }
}
