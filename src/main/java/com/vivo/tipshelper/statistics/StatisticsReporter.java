/*
 * The statistics back end. TipsStatistics calls init with a Context before each report, then one
 * of the two event methods.
 */
package com.vivo.tipshelper.statistics;

import android.content.Context;

import java.util.Map;

public interface StatisticsReporter {
    void init(Context context);
    void reportSingleEvent(String eventId, Map<String, String> params);
    void reportTraceEvent(String eventId, Map<String, String> params);
}
