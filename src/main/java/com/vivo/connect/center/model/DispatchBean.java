/*
 * Gson-mapped event payload that names a device, a connected device, a service, an event, an
 * option and an integer state. Each field is bound to a JSON key equal to its own name, and the
 * class has no logic beyond getters and setters.
 */
package com.vivo.connect.center.model;

import com.google.gson.annotations.SerializedName;

public class DispatchBean {
    @SerializedName("connDeviceId")
    private String connDeviceId;
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("event")
    private String event;
    @SerializedName("option")
    private String option;
    @SerializedName("serviceId")
    private String serviceId;
    @SerializedName("state")
    private int state;

    public String getConnDeviceId() {
        return this.connDeviceId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getEvent() {
        return this.event;
    }

    public String getOption() {
        return this.option;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public int getState() {
        return this.state;
    }

    public void setConnDeviceId(String connDeviceId) {
        this.connDeviceId = connDeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setState(int state) {
        this.state = state;
    }
}
