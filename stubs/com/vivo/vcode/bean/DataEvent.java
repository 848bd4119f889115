/*
 * Stand-in for the tracking SDK's com.vivo.vcode.bean.DataEvent: a file-like body (name and bytes)
 * that a module reports, with its parameters, start time and record id.
 */
package com.vivo.vcode.bean;

import java.util.Map;

public class DataEvent {
    private String mModuleId;
    private final String mEventId;
    private final long mStartTime;
    private final String mFileName;
    private final byte[] mData;
    private final Map<String, String> mParams;
    private String mRid;

    public DataEvent(String moduleId, String eventId, long startTime, String fileName, byte[] data, Map<String, String> params) {
        mModuleId = moduleId;
        mEventId = eventId;
        mStartTime = startTime;
        mFileName = fileName;
        mData = data;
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

    public String getFileName() {
        return mFileName;
    }

    public byte[] getData() {
        return mData;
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
        return "DataEvent{moduleId=" + mModuleId + ", eventId=" + mEventId + ", fileName=" + mFileName
                + ", size=" + (mData == null ? 0 : mData.length) + "}";
    }
}
