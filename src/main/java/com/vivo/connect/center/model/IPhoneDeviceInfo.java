/*
 * Extends DeviceInfo with a single option string and can copy another instance of itself.
 */
package com.vivo.connect.center.model;

public class IPhoneDeviceInfo extends DeviceInfo {
    private String option;

    public IPhoneDeviceInfo() {
    }

    public String getOption() {
        return this.option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return super.toString() + "\nIPhoneDeviceInfo{option='" + option + "'}";
    }

    /**
     * The option is copied only when the source is not null; with a null source it stays null.
     */
    public IPhoneDeviceInfo(IPhoneDeviceInfo deviceInfo) {
        super(deviceInfo);
        if (deviceInfo != null) {
            option = deviceInfo.getOption();
        }
    }
}
