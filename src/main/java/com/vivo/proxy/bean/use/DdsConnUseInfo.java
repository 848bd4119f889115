/*
 * Proxy-side record of one device's connection use: device id, connection type, use state and
 * status code, all set together by the constructor. fromCoworkConnUseInfo copies these four values
 * from a cowork record and returns null for null input. The setters allow later edits without
 * affecting the source record.
 */
package com.vivo.proxy.bean.use;

import com.vivo.cowork.bean.use.CoworkConnUseInfo;

public class DdsConnUseInfo {
    private String mDeviceId;

    private int mConnType;

    private int mConnUseState;

    private int mStatusCode;

    public DdsConnUseInfo(String deviceId, int connType, int connUseState, int statusCode) {
        mDeviceId = deviceId;
        mConnType = connType;
        mConnUseState = connUseState;
        mStatusCode = statusCode;
    }

    /**
     * Argument order must match the constructor: device id, type, use state, then status code. The
     * last three are all int, so swapping any two still compiles.
     */
    public static DdsConnUseInfo fromCoworkConnUseInfo(CoworkConnUseInfo connUseInfo) {
        if (connUseInfo == null) {
            return null;
        }
        return new DdsConnUseInfo(connUseInfo.getDeviceId(), connUseInfo.getConnType(), connUseInfo.getConnUseState(), connUseInfo.getStatusCode());
    }

    public int getConnType() {
        return mConnType;
    }

    public int getConnUseState() {
        return mConnUseState;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public void setConnType(int connType) {
        this.mConnType = connType;
    }

    public void setConnUseState(int connUseState) {
        this.mConnUseState = connUseState;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public void setStatusCode(int statusCode) {
        this.mStatusCode = statusCode;
    }
}
