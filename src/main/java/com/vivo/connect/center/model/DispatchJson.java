/*
 * Carries one dispatch record: a device, the device it is connected to, an event, a service and an
 * option, all as plain strings. Callers either fill it through the setters after the no-argument
 * constructor, or use one of the three positional constructors. The constructors differ only in
 * how many descriptive fields they accept. No field is checked or converted, so any value,
 * including null, is stored as given.
 */
package com.vivo.connect.center.model;

public class DispatchJson {
    /**
     * Set by every constructor except the no-argument one; in those constructors it is the second
     * argument, after deviceId.
     */
    private String connDeviceId;
    private String deviceId;
    /**
     * Only the seven-argument constructor sets this, so records built with five or six arguments
     * keep it null until setDeviceName is called.
     */
    private String deviceName;
    /**
     * Left null by the five-argument constructor; the six-argument form takes it as its third
     * argument.
     */
    private String deviceType;
    private String event;

    private String option;
    private String serviceId;

    public DispatchJson() {
    }

    public String getConnDeviceId() {
        return connDeviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEvent() {
        return event;
    }

    public String getOption() {
        return option;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setConnDeviceId(String connDeviceId) {
        this.connDeviceId = connDeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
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

    /**
     * Argument order is deviceId, connDeviceId, event, serviceId, option, which differs from field
     * declaration order; swapping two strings still compiles but stores them in the wrong fields.
     */
    public DispatchJson(String deviceId,
                        String connDeviceId,
                        String event,
                        String serviceId,
                        String option) {
        this.deviceId = deviceId;
        this.connDeviceId = connDeviceId;
        this.event = event;
        this.serviceId = serviceId;
        this.option = option;
    }

    public DispatchJson(String deviceId,
                        String connDeviceId,
                        String deviceType,
                        String event,
                        String serviceId,
                        String option) {
        this.deviceId = deviceId;
        this.connDeviceId = connDeviceId;
        this.deviceType = deviceType;
        this.event = event;
        this.serviceId = serviceId;
        this.option = option;
    }

    /**
     * The order is deviceId, connDeviceId, deviceName, deviceType, event, serviceId, option, so
     * the name comes before the type.
     */
    public DispatchJson(String deviceId,
                        String connDeviceId,
                        String deviceName,
                        String deviceType,
                        String event,
                        String serviceId,
                        String option) {
        this.deviceId = deviceId;
        this.connDeviceId = connDeviceId;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.event = event;
        this.serviceId = serviceId;
        this.option = option;
    }
}
