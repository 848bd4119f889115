/*
 * Routes statistics events to a reporter chosen once, when the singleton is built. That reporter
 * is a VCodeReporter if the vcode TrackerConfig class loads, otherwise a NoopReporter. report
 * checks the event id and context, initialises the reporter, drops the event when the system
 * user-experience setting is off, and queues a single or trace task on BackgroundExecutor. The
 * tasks read the reporter back through getReporter.
 */
package com.vivo.tipshelper.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.tipshelper.util.BackgroundExecutor;
import com.vivo.tipshelper.util.common.SLog;

import java.util.Map;

public class TipsStatistics {

    private StatisticsReporter reporter;

    public static class SingletonHolder {
        private static final TipsStatistics INSTANCE = new TipsStatistics();

        public static TipsStatistics getInstance() {
            return INSTANCE;
        }
    }

    public static TipsStatistics getInstance() {
        return TipsStatistics.SingletonHolder.getInstance();
    }

    /**
     * A static accessor the package's task classes use to reach the private reporter field of a
     * given instance.
     */
    public static StatisticsReporter getReporter(TipsStatistics statistics) {
        return statistics.reporter;
    }

    private TipsStatistics() {
        try {
            // 仅在存在vcode sdk时使用真实上报
            Class.forName("com.vivo.vcode.TrackerConfig");
            // Loading the class without error is enough to pick the real reporter; nothing from it
            // is used here.
            reporter = new VCodeReporter();
        } catch (ClassNotFoundException e) {
            SLog.i("TipsStatisticsReporter", "com.vivo.vcode.TrackerConfig not found");
        }
        if (reporter == null) {
            reporter = new NoopReporter(this);
        }
    }

    public void report(Context context, String eventId, int type, Map<String, String> params) {
        String reportSummery = eventId;
        // A null or empty eventId is rejected before the reporter is touched.
        if (TextUtils.isEmpty(reportSummery)) {
            SLog.e( "TipsStatisticsReporter","report: eventId is empty");
            return;
        }

        if (context != null) {
            // The reporter is initialised again on every call, before the opt-in check, so init
            // runs even when the setting is off.
            reporter.init(context.getApplicationContext());
            boolean isUserExperienceEnabled = isUserExperienceEnabled(context.getApplicationContext());
            if (!isUserExperienceEnabled) {
                return;
            }
            // Only type 1 is sent as a trace event; any other value, for example 0 or 2, is sent
            // as a single event.
            if (type != 1) {
                reportSingleAsync(context, reportSummery, params);
            } else {
                reportTraceAsync(context, reportSummery, params);
            }
        } else {
            SLog.e( "TipsStatisticsReporter","context is null");
        }
    }

    private void reportSingleAsync(Context context, String reportSummery, Map<String, String> params) {
        BackgroundExecutor.execute(new SingleEventTask(this, reportSummery, params));
    }

    private void reportTraceAsync(Context context, String reportSummery, Map<String, String> params) {
        BackgroundExecutor.execute(new TraceEventTask(this, reportSummery, params));
    }

    /**
     * true:已开启;false:未开启
     */
    public static boolean isUserExperienceEnabled(Context context) {
        // A missing setting reads as 0, so only an explicit value of 1 counts as enabled.
        final int enableStatus = android.provider.Settings.System.getInt(context.getContentResolver(),
                "user_experience_improve_plan", 0);
        return 1 == enableStatus;
    }


}
