/*
 * Pairs a device id with a property string, both set only through setters and null until then.
 */
package com.vivo.connect.center.model;

public class PropertyInfo {
    private String deviceId;
    private String propertyInfo;

    public String getDeviceId() {
        return deviceId;
    }

    public String getPropertyInfo() {
        return this.propertyInfo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPropertyInfo(String propertyInfo) {
        this.propertyInfo = propertyInfo;
    }

}
