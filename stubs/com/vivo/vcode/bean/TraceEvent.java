/*
 * Stand-in for the tracking SDK's com.vivo.vcode.bean.TraceEvent: a trace event of a module with
 * its parameters.
 */
package com.vivo.vcode.bean;

import java.util.Map;

public class TraceEvent {
    private String mModuleId;
    private final String mEventId;
    private final Map<String, String> mParams;

    public TraceEvent(String moduleId, String eventId, Map<String, String> params) {
        mModuleId = moduleId;
        mEventId = eventId;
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

    public Map<String, String> getParams() {
        return mParams;
    }

    @Override
    public String toString() {
        return "TraceEvent{moduleId=" + mModuleId + ", eventId=" + mEventId + ", params=" + mParams + "}";
    }
}
