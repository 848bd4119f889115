package com.vivo.tipshelper.statistics;

import java.util.Map;

/**
 * Same as SingleEventTask, but routed to reportTraceEvent.
 */
class TraceEventTask implements Runnable {

    final TipsStatistics owner;
    final String eventId;
    final Map params;

    public TraceEventTask(TipsStatistics o, String id, Map p) {
        owner = o;
        eventId = id;
        params = p;
    }

    @Override
    public void run() {
        TipsStatistics.getReporter(owner).reportTraceEvent(eventId, params);
    }
}
