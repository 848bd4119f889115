/*
 * Schedules a repeating QualityReportJob through JobManager, building the job once and reusing it
 * afterwards. Init and new-day events call scheduleReport. It is synchronized, so a second caller
 * always sees the job the first one built. Exit cancels the job if one exists. The daily time
 * window depends on inner test mode and on whether this is the AIE main process.
 */
package quality;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.QualityConfig;
import com.vivo.vcodeimpl.core.QualityReportTask;
import com.vivo.vcodeimpl.job.Job;
import com.vivo.vcodeimpl.job.JobManager;

import java.util.Calendar;
import java.util.Locale;

public final class QualityPowerManager implements QualityCallback.Listener {

    public static final String tag = RuleUtil.genTag("QualityPowerManager");

    /**
     * Null until the first scheduleReport with reporting enabled; after that it is kept for later
     * calls.
     */
    public Job job;

    @Override
    public void onInit() {
        scheduleReport("init");
    }

    @Override
    public void onAnotherDay(String activeDay) {
        // 新的一天触发任务
        scheduleReport("onAnotherDay");
    }

    @Override
    public void onExit() {
        if (job != null) {
            // Cancels by id but leaves the field set, so a later scheduleReport reuses this same
            // job.
            JobManager.getInstance().cancel(job.getId(), true);
        }
    }

    public synchronized void scheduleReport(String by) {
        // When reporting is disabled, this returns before any job is created.
        if (!QualityConfig.isReportEnabled()) {
            return;
        }
        if (job == null) {
            // The first trigger's label is fixed in the task; later labels only appear in the log.
            QualityReportTask runnable = new QualityReportTask(by);
            Job.Builder jobBuilder = new Job.Builder(runnable);
            jobBuilder.setName("QualityReportJob");
            jobBuilder.setPriority(0);
            jobBuilder.setRepeat(true);
            jobBuilder.setRequiresNetwork(false);
            jobBuilder.setCallbackPolicy(Job.CallbackPolicy.BuiltInAsyncThread);

            // 内部测试模式下，在当前小时内执行
            if (TestUtil.isInnerTestMode()) {
                long currentTime = System.currentTimeMillis();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(currentTime);
                int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                LogUtil.d(tag, String.format(Locale.CHINA,
                    "QualityPowerManager setDuration from %d to %d ", currentHour, currentHour + 1));

                // At 14:xx the window is 14 to 15; at hour 23 the end passed is 24.
                jobBuilder.setDuration(currentHour, currentHour + 1, true);
            } else {
                if (SystemUtil.isAIEMainProcess(TrackerConfigImpl.getInstance().getContext())) {
                    // 在 1 点到 6 点之间执行
                    jobBuilder.setDuration(1, 6, true);
                } else {
                    // 在 0 点到 5 点之间执行
                    jobBuilder.setDuration(0, 5, true);
                }
            }
            job = jobBuilder.build();
        } else {
            // An existing job that is already scheduled is left alone; otherwise it falls through
            // and is scheduled again.
            if (JobManager.getInstance().isScheduled(job.getId())) {
                LogUtil.i(tag, "tryReport has run, skip by " + by);
                return;
            }
        }

        JobManager.getInstance().schedule(job);
        LogUtil.d(tag, "add QualityReportJob ");
    }
}
