/*
 * A Runnable queued by TipsStatistics. When it runs on the executor, it reads the owner's reporter
 * at that moment and passes it the stored id and params as a single event.
 */
package com.vivo.tipshelper.statistics;

import java.util.Map;

class SingleEventTask implements Runnable {

    final TipsStatistics owner;
    final String eventId;
    final Map params;

    public SingleEventTask(TipsStatistics owner, String eventId, Map params) {
        this.owner = owner;
        this.eventId = eventId;
        this.params = params;
    }

    @Override
    public void run() {
        TipsStatistics.getReporter(owner).reportSingleEvent(eventId, params);
    }
}
