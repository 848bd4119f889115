/*
 * Mutable holder for one device's bind result: its own id, the id of the device it is bound to, an
 * integer bind state and a status code. It is built empty and filled through setters, or in one
 * step by the four-argument constructor, and stores every value as given without checks.
 */
package com.vivo.cowork.bean.bind;

public class CoworkBindInfo {
    private int mBindState;
    private String mBoundDeviceId;
    private String mDeviceId;
    private int mStatusCode;

    public CoworkBindInfo() {
    }

    public int getBindState() {
        return this.mBindState;
    }

    public String getBoundDeviceId() {
        return this.mBoundDeviceId;
    }

    public String getDeviceId() {
        return this.mDeviceId;
    }

    public int getStatusCode() {
        return this.mStatusCode;
    }

    public void setBindState(int mBindState) {
        this.mBindState = mBindState;
    }

    public void setBoundDeviceId(String boundDeviceId) {
        this.mBoundDeviceId = boundDeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public void setStatusCode(int mStatusCode) {
        this.mStatusCode = mStatusCode;
    }

    /**
     * Argument order differs from field order: device id, bind state, bound device id, status
     * code.
     */
    public CoworkBindInfo(String deviceId, int mBindState, String boundDeviceId, int mStatusCode) {
        this.mDeviceId = deviceId;
        this.mBindState = mBindState;
        this.mBoundDeviceId = boundDeviceId;
        this.mStatusCode = mStatusCode;
    }
}
