package com.vivo.tipshelper.statistics;

import android.content.Context;

import java.util.Map;

/**
 * Statistics backend; TipsStatistics picks one implementation at construction.
 */
public interface StatisticsReporter {
    void init(Context context);
    void reportSingleEvent(String str,Map<String,String> map);
    void reportTraceEvent(String str, Map<String,String> map);
}
