/*
 * Stand-in for the tracking SDK's com.vivo.vcode.bean.SingleEvent: one event of a module, with its
 * start time, duration and parameters, and the record id the SDK gives it.
 */
package com.vivo.vcode.bean;

import java.util.Map;

public class SingleEvent {
    private String mModuleId;
    private final String mEventId;
    private final long mStartTime;
    private final long mDuration;
    private final Map<String, String> mParams;
    private String mRid;

    public SingleEvent(String moduleId, String eventId, long startTime, long duration, Map<String, String> params) {
        mModuleId = moduleId;
        mEventId = eventId;
        mStartTime = startTime;
        mDuration = duration;
        mParams = params;
    }

    public String getModuleId() {
        return mModuleId;
    }

    public void setModuleId(String moduleId) {
        mModuleId = moduleId;
    }

    public String getEventId() {
        return mEventId;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getDuration() {
        return mDuration;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public String getRid() {
        return mRid;
    }

    public void setRid(String rid) {
        mRid = rid;
    }

    @Override
    public String toString() {
        return "SingleEvent{moduleId=" + mModuleId + ", eventId=" + mEventId + ", startTime=" + mStartTime
                + ", duration=" + mDuration + ", params=" + mParams + "}";
    }
}
