/*
 * Stand-in for the tracking SDK's com.vivo.vcode.interf.ITracker: what com.vivo.vcode.Tracker hands
 * its events and page stamps to.
 */
package com.vivo.vcode.interf;

import android.content.ComponentName;

import com.vivo.vcode.bean.DataEvent;
import com.vivo.vcode.bean.PublicEvent;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;

public interface ITracker {
    void manualReport();

    void onAccountSignIn(String id, int type, long time, long uptime, long elapsedRealtime);

    void onAccountSignOut(long time, long uptime, long elapsedRealtime);

    void onDataEvent(DataEvent event);

    void onPublicEvent(PublicEvent event);

    void onSingleEvent(SingleEvent event);

    void onTraceEvent(TraceEvent event);

    void onExit();

    void onPause(ComponentName component, long time, long uptime);

    void onResume(ComponentName component, long time, long uptime);
}
