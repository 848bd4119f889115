package com.vivo.cowork.bean.use;

/**
 * Carries a device's connection use state and status code. The no-argument constructor leaves the
 * ints at 0 and the id null.
 */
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

    public void setConnType(int i) {
        this.mConnType = i;
    }

    public void setConnUseState(int i) {
        this.mConnUseState = i;
    }

    public void setDeviceId(String str) {
        this.mDeviceId = str;
    }

    public void setStatusCode(int i) {
        this.mStatusCode = i;
    }

    /**
     * Order is device id, connection type, use state, status code.
     */
    public CoworkConnUseInfo(String str, int i, int i2, int i3) {
        this.mDeviceId = str;
        this.mConnType = i;
        this.mConnUseState = i2;
        this.mStatusCode = i3;
    }
}
