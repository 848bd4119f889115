/*
 * Builds one tracking event for an account action and hands it to the tracker. The module and
 * event ids come from the tracker configuration, and four short parameters carry the details.
 */
package tracking.account;

import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.module.CommonEventUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.TrackerImpl;

import java.util.HashMap;

public final class AccountEventReporter {

    public static final String TAG = RuleUtil.genTag("AccountEvent");

    public static void reportAccountEvent(int type, long timestamp, String errorCode, boolean isIn) {
        String moduleId = TrackerConfigImpl.getInstance().getModuleId();
        String eventId = CommonEventUtil.getAccountEventId(moduleId);
        HashMap<String, String> params = new HashMap<String, String>(4);
        // "in" becomes 1 or 0 from isIn, and "tp" carries the type as a decimal string.
        params.put("v", "1");
        params.put("id", errorCode);
        params.put("in", isIn ? "1" : "0");
        params.put("tp", String.valueOf(type));
        SingleEvent event = new SingleEvent(
                moduleId, eventId, timestamp, 0L, params);
        TrackerImpl.getInstance().onSingleEvent(event);
    }

    /**
     * Lazy-holder idiom: the instance is created when this nested class is first accessed.
     */
    public static final class InstanceHolder {
        public static final AccountEventReporter INSTANCE =
                new AccountEventReporter();
    }
}
