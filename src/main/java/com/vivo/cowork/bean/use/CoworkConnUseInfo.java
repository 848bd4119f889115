/*
 * Mutable record of how a connection to one device is used: the device id, the connection type, a
 * use state and a status code. It is built empty and filled by setters, or in one step by the
 * constructor, whose argument order is device id, type, use state, status code. Values are stored
 * as given, without checks.
 */
package com.vivo.cowork.bean.use;

public class CoworkConnUseInfo {
    private int mConnType;
    private int mConnUseState;
    private String mDeviceId;
    private int mStatusCode;

    public CoworkConnUseInfo() {
    }

    public int getConnType() {
        return this.mConnType;
    }

    public int getConnUseState() {
        return this.mConnUseState;
    }

    public String getDeviceId() {
        return this.mDeviceId;
    }

    public int getStatusCode() {
        return this.mStatusCode;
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

    public CoworkConnUseInfo(String deviceId, int connType, int connUseState, int statusCode) {
        this.mDeviceId = deviceId;
        this.mConnType = connType;
        this.mConnUseState = connUseState;
        this.mStatusCode = statusCode;
    }
}
