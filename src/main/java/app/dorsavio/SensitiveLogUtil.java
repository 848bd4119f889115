/*
 * Writes a debug log line through LogUtil only when the tag and message are non-null, logging is
 * enabled and vlog is supported.
 */
package app.dorsavio;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogCtrl;
import com.vivo.vcodecommon.logcat.LogUtil;

/** 脱敏日志工具类 */
public final class SensitiveLogUtil {

  static {
    RuleUtil.genTag("DorsaVioUtil");
  }

  public static void dorsaVio(String tag, String msg) {
    if (tag == null || msg == null || !LogCtrl.isLogEnabled() || !SystemUtil.isSupportVlog()) {
      return;
    }
    // Outside DorsaVio test mode an empty message is logged, so msg text reaches the log only in
    // test mode.
    LogUtil.d(tag, "".concat(!TestUtil.isDorsaVioTestMode() ? "" : msg));
  }
}
