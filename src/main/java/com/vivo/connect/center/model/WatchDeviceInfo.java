/*
 * Extends DeviceInfo with a watch's battery level, charging state and option string, and can copy
 * another instance of itself.
 */
package com.vivo.connect.center.model;

public class WatchDeviceInfo extends DeviceInfo {
    /**
     * battery and chargingState start at -1 and keep that value until a setter or the copy
     * constructor supplies another one.
     */
    private int battery = -1;
    private int chargingState = -1;
    private String option;

    public WatchDeviceInfo() {
    }

    public int getBattery() {
        return this.battery;
    }

    public int getChargingState() {
        return this.chargingState;
    }

    public String getOption() {
        return this.option;
    }


    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setChargingState(int chargingState) {
        this.chargingState = chargingState;
    }

    public void setOption(String option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return super.toString() + "\nWatchDeviceInfo{battery=" + battery + ", mChargingState=" + chargingState + ", option='" + option + "'}";
    }

    /**
     * Copies battery, chargingState and option only when the source is not null; otherwise they
     * keep their defaults of -1, -1 and null.
     */
    public WatchDeviceInfo(WatchDeviceInfo deviceInfo) {
        super(deviceInfo);
        if (deviceInfo != null) {
            battery = deviceInfo.getBattery();
            chargingState = deviceInfo.getChargingState();
            option = deviceInfo.getOption();
        }
    }

}
