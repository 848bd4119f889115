/*
 * Holds a request naming a device, a service and an int of target switch flags; the constructor
 * requires all three, and setters can replace each one later.
 */
package com.vivo.connect.center.model;

public class StateFunctionRequest {
    private String deviceId;
    private String serviceId;
    /**
     * Stored and printed as a raw int; no flag bits are read or checked here.
     */
    private int targetSwitchFlags;

    public StateFunctionRequest(String deviceId, String serviceId, int targetSwitchFlags) {
        this.deviceId = deviceId;
        this.serviceId = serviceId;
        this.targetSwitchFlags = targetSwitchFlags;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public int getTargetSwitchFlags() {
        return this.targetSwitchFlags;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setTargetSwitchFlags(int targetSwitchFlags) {
        this.targetSwitchFlags = targetSwitchFlags;
    }

    @Override
    public String toString() {
        return "StateFunctionRequest{deviceId='" + deviceId + "', serviceId='" + serviceId + "', targetSwitchFlags=" + targetSwitchFlags + '}';
    }
}
