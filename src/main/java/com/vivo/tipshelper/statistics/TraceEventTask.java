/*
 * A Runnable queued by TipsStatistics for type 1 events. On run it hands the stored id and params
 * to the owner's reporter as a trace event.
 */
package com.vivo.tipshelper.statistics;

import java.util.Map;

class TraceEventTask implements Runnable {

    final TipsStatistics owner;
    final String eventId;
    final Map params;

    public TraceEventTask(TipsStatistics owner, String eventId, Map params) {
        this.owner = owner;
        this.eventId = eventId;
        this.params = params;
    }

    @Override
    public void run() {
        TipsStatistics.getReporter(owner).reportTraceEvent(eventId, params);
    }
}
