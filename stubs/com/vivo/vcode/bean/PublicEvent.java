/*
 * Stand-in for the tracking SDK's com.vivo.vcode.bean.PublicEvent: a public event of a module with
 * its parameters and its report control values.
 */
package com.vivo.vcode.bean;

import java.util.Map;

public class PublicEvent {
    private String mModuleId;
    private final String mEventId;
    private final Map<String, String> mParams;
    private final Map<String, String> mControl;

    public PublicEvent(String moduleId, String eventId, Map<String, String> params, Map<String, String> control) {
        mModuleId = moduleId;
        mEventId = eventId;
        mParams = params;
        mControl = control;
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

    public Map<String, String> getControl() {
        return mControl;
    }

    @Override
    public String toString() {
        return "PublicEvent{moduleId=" + mModuleId + ", eventId=" + mEventId + ", params=" + mParams + "}";
    }
}
