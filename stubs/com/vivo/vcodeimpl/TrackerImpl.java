/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.TrackerImpl, the ITracker that
 * com.vivo.vcode.Tracker hands events to. It sends nothing: while tracking is enabled it keeps
 * every event and page stamp it is handed, in order, for whoever reads them (getEvents); a manual
 * report or process exit only marks how many of them were reported.
 */
package com.vivo.vcodeimpl;

import android.content.ComponentName;

import com.vivo.vcode.bean.DataEvent;
import com.vivo.vcode.bean.PublicEvent;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;
import com.vivo.vcode.interf.IKillProcess;
import com.vivo.vcode.interf.ITracker;

import java.util.ArrayList;
import java.util.List;

public final class TrackerImpl implements ITracker, IKillProcess {
    private static final TrackerImpl INSTANCE = new TrackerImpl();
    private final List<Object> mEvents = new ArrayList<>();
    private int mReportedCount;
    private String mAccountId;

    private TrackerImpl() {
    }

    public static TrackerImpl getInstance() {
        return INSTANCE;
    }

    private synchronized void keep(Object event) {
        if (TrackerConfigImpl.getInstance().isTrackerEnabled()) {
            mEvents.add(event);
        }
    }

    /** Every event kept so far (SingleEvent, DataEvent, PublicEvent, TraceEvent or page stamps). */
    public synchronized List<Object> getEvents() {
        return new ArrayList<>(mEvents);
    }

    /** How many of the kept events a manual report or exit has covered. */
    public synchronized int getReportedCount() {
        return mReportedCount;
    }

    public synchronized String getAccountId() {
        return mAccountId;
    }

    @Override
    public synchronized void manualReport() {
        mReportedCount = mEvents.size();
    }

    @Override
    public synchronized void onAccountSignIn(String id, int type, long time, long uptime, long elapsedRealtime) {
        mAccountId = id;
    }

    @Override
    public synchronized void onAccountSignOut(long time, long uptime, long elapsedRealtime) {
        mAccountId = null;
    }

    @Override
    public void onDataEvent(DataEvent event) {
        keep(event);
    }

    @Override
    public void onPublicEvent(PublicEvent event) {
        keep(event);
    }

    @Override
    public void onSingleEvent(SingleEvent event) {
        keep(event);
    }

    @Override
    public void onTraceEvent(TraceEvent event) {
        keep(event);
    }

    @Override
    public void onExit() {
        manualReport();
    }

    @Override
    public void onPause(ComponentName component, long time, long uptime) {
        keep("pause " + component.flattenToShortString() + " " + time);
    }

    @Override
    public void onResume(ComponentName component, long time, long uptime) {
        keep("resume " + component.flattenToShortString() + " " + time);
    }

    @Override
    public void onKillProcess() {
        manualReport();
    }
}
