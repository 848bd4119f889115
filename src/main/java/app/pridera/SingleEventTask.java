/*
 * Worker-thread task that turns one event into a tracker SingleEvent under DataReportHelper.appId
 * and sends it with Tracker.onSingleEvent. It does nothing unless DataReportHelper.reportEnabled
 * is true at the moment it runs.
 */
package app.pridera;

import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.SingleEvent;

import java.util.Map;

public final class SingleEventTask implements Runnable {
    public final String eventId;
    public final String eventType;
    public final String eventTime;
    public final Map params;

    /**
     * reportEvent passes the start time in milliseconds as eventType and the duration as
     * eventTime, both as decimal strings.
     */
    public SingleEventTask(String eventId, String eventType, String eventTime, Map params) {
        this.eventId = eventId;
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.params = params;
    }

    @Override
    public final void run() {
        if (!DataReportHelper.reportEnabled) {
            return;
        }
        String id = this.eventId;
        String startText = this.eventType;
        String durationText = this.eventTime;
        Map eventParams = this.params;
        String TAG = "DataReportHelper";
        long startTime;
        long duration;
        // If either text is not a valid long, both values fall back together: start becomes the
        // current time and duration 0.
        try {
            startTime = Long.parseLong(startText);
            duration = Long.parseLong(durationText);
        } catch (NumberFormatException e) {
            startTime = System.currentTimeMillis();
            duration = 0;
        }
        SingleEvent event = new SingleEvent(DataReportHelper.appId, id, startTime, duration, eventParams);
        // Tracker exceptions are logged and swallowed, so they never propagate to the shared
        // worker thread.
        try {
            Tracker.onSingleEvent(event);
        } catch (Exception e) {
            LogUtils2.error(TAG, "[vcodeSingleEvent] ex:" + e.getMessage());
        }
    }
}
