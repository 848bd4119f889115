/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.core.QualityReportTask: the job that reports
 * the quality counters. Nothing is sent here (no network): a run hands the counters to the log and
 * clears them.
 */
package com.vivo.vcodeimpl.core;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import quality.QualityCallback;

public final class QualityReportTask implements Runnable {
    private static final String TAG = RuleUtil.genTag("QualityReportTask");
    private final String mBy;

    public QualityReportTask(String by) {
        mBy = by;
    }

    @Override
    public void run() {
        LogUtil.i(TAG, "quality report by " + mBy + ": " + QualityCallback.getInstance().getCounts());
        QualityCallback.getInstance().clear();
    }
}
