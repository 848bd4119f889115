/*
 * Holds only a log tag built by RuleUtil.genTag.
 */
package quality;

import com.vivo.vcodecommon.RuleUtil;

public final class TrafficUtils {
    public static final String tag = RuleUtil.genTag("TrafficUtils");
}
