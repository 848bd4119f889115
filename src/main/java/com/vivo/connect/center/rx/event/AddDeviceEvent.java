/*
 * Event with the fixed type 4115 that carries a DeviceInfo and a load type string, both stored as
 * passed and returned unchanged by the getters.
 */
package com.vivo.connect.center.rx.event;

import com.vivo.connect.center.model.DeviceInfo;

public class AddDeviceEvent extends NormalEvent {

    private DeviceInfo mDeviceInfo;
    private String mLoadType;

    public AddDeviceEvent(DeviceInfo deviceInfo, String loadType) {
        super(4115);
        this.mDeviceInfo = deviceInfo;
        this.mLoadType = loadType;
    }

    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    public String getLoadType() {return mLoadType;}

    @Override
    public String toString() {
        // Appends the NormalEvent text at the end, so the type and source appear after the device
        // and load type.
        return "AddDeviceEvent{"
                + "deviceInfo="
                + mDeviceInfo
                + "mLoadType="
                + mLoadType
                + "} "
                + super.toString();
    }
}
