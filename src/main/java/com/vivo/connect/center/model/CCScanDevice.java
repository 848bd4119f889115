/*
 * Scan result that extends BaseDevice with a bind-self value and a bind-state value, each typed by
 * its own annotation, plus the hasConnectBleType flag. toString prints these next to selected base
 * fields.
 */
package com.vivo.connect.center.model;

import com.vivo.connectcenter.bean.BindSelfInt;
import com.vivo.connectcenter.bean.BindStateInt;
import com.vivo.connectcenter.common.bean.BaseDevice;

public class CCScanDevice extends BaseDevice {
    @BindSelfInt
    private int bindDeviceSelf;
    @BindStateInt
    private int bindState;
    private boolean hasConnectBleType;

    @BindSelfInt
    public int getBindDeviceSelf() {
        return this.bindDeviceSelf;
    }

    @BindStateInt
    public int getBindState() {
        return this.bindState;
    }

    public boolean hasConnectBleType() {
        return this.hasConnectBleType;
    }

    public void setBindDeviceSelf(@BindSelfInt int bindDeviceSelf) {
        this.bindDeviceSelf = bindDeviceSelf;
    }

    public void setBindState(@BindStateInt int bindState) {
        this.bindState = bindState;
    }

    public void setHasConnectBleType(boolean hasConnectBleType) {
        this.hasConnectBleType = hasConnectBleType;
    }

    @Override
    public String toString() {
        // Base fields are printed individually inside the braces, and then again through
        // super.toString() after the closing brace.
        return "CCScanDevice{name=" + getName() + ", id=" + getId() + ", connections=" + getConnections() + ", bindDeviceSelf=" + this.bindDeviceSelf + ", bindState=" + this.bindState + ", hasConnectBleType=" + this.hasConnectBleType + ", model=" + getModel() + '}' + super.toString();
    }
}
