/*
 * Schedules a quality report by sending message 102 to the shared ModuleHandler after a delay. It
 * is triggered on init and on each new active day, and exit does nothing. tryReport checks the
 * report switch first. It also skips when a message 102 for this module is already pending, so
 * repeated triggers collapse into one report.
 */
package quality;

import android.os.Message;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.QualityConfig;
import com.vivo.vcodeimpl.core.ModuleHandler;

import java.util.Random;

/**
 * 管理质量上报任务
 */
public final class QualityManager implements QualityCallback.Listener {
    public static final String tag = RuleUtil.genTag("QualityManagerImpl");

    @Override
    public void onInit() {
        // 任务启动
        Random random = new Random();
        // Inner test mode waits 30 s; otherwise the delay is random, from 0 to 17,999,999 ms, just
        // under 5 hours.
        long delay = TestUtil.isInnerTestMode() ? 30000 : random.nextInt(5 * 3600 * 1000);
        tryReport("init", delay);
    }

    @Override
    public void onExit() {

    }

    @Override
    public void onAnotherDay(String activeDay) {
        // 新的一天触发任务
        Random random = new Random();
        // Uses the same delay rule as onInit.
        long delay = TestUtil.isInnerTestMode() ? 30000 : random.nextInt(5 * 3600 * 1000);
        tryReport("onAnotherDay " + activeDay, delay);
    }

    public static void tryReport(String by, long delay) {
        // This is logged before the enabled check, so disabled calls are still recorded.
        LogUtil.d(tag, StringUtil.concat(by, " delay ", delay, " ms"));
        if (!QualityConfig.isReportEnabled()) {
            return;
        }
        // 已有待处理的上报消息时跳过
        boolean pending = ModuleHandler.getInstance().hasMessage("QualityManager", 102);
        if (!pending) {
            LogUtil.i(tag, "ready to tryReport by " + by);
            Message message = Message.obtain();
            message.what = 102;
            // The trigger label is carried in obj.
            message.obj = by;
            ModuleHandler.getInstance().sendMessageDelayed("QualityManager", message, delay);
        } else {
            LogUtil.i(tag, "tryReport has run, skip by " + by);
        }
    }
}
