/*
 * Holds one device's bind record: its own id, a bind state, the id of the device it is bound to,
 * and a status code. fromBindInfo builds one by copying these four values from a CoworkBindInfo,
 * and the setters can change each field afterwards.
 */
package com.vivo.proxy.bean;

import com.vivo.cowork.bean.bind.CoworkBindInfo;

public class DdsBindInfo {
    private int mBindState;
    private String mBoundDeviceId;
    private String mDeviceId;
    private int mStatusCode;

    public DdsBindInfo(String deviceId, int bindState, String boundDeviceId, int statusCode) {
        this.mDeviceId = deviceId;
        this.mBindState = bindState;
        this.mBoundDeviceId = boundDeviceId;
        this.mStatusCode = statusCode;
    }

    /**
     * A null source gives back null instead of throwing, so callers must null-check the result.
     * Otherwise the four getter values go into the constructor in its order: device id, state,
     * bound id, code.
     */
    public static DdsBindInfo fromBindInfo(CoworkBindInfo coworkBindInfo) {
        if (coworkBindInfo == null) {
            return null;
        }
        return new DdsBindInfo(coworkBindInfo.getDeviceId(), coworkBindInfo.getBindState(), coworkBindInfo.getBoundDeviceId(), coworkBindInfo.getStatusCode());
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

    public void setBindState(int bindState) {
        this.mBindState = bindState;
    }

    public void setBoundDeviceId(String boundDeviceId) {
        this.mBoundDeviceId = boundDeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public void setStatusCode(int statusCode) {
        this.mStatusCode = statusCode;
    }
}
