/*
 * A fallback StatisticsReporter that TipsStatistics installs when the vcode TrackerConfig class
 * cannot be loaded: init only logs a line, and both report methods discard the event.
 */
package com.vivo.tipshelper.statistics;

import android.content.Context;

import com.vivo.tipshelper.util.common.SLog;

import java.util.Map;

class NoopReporter implements StatisticsReporter {

    final TipsStatistics owner;

    public NoopReporter(TipsStatistics owner) {
        this.owner = owner;
    }

    @Override
    public void init(Context context) {
        SLog.i("TipsStatisticsReporter", "default vCodeReporter");
    }

    @Override
    public void reportSingleEvent(String eventId, Map<String, String> params) {

    }

    @Override
    public void reportTraceEvent(String eventId, Map<String, String> params) {

    }
}
