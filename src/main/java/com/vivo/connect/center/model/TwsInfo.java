/*
 * Holds an earphone's live state: battery, noise and sound option controls, wear type, ringing
 * flag, MAC address and an extra option string. check is the validity test used by
 * TwsDeviceInfo.check.
 */
package com.vivo.connect.center.model;

import com.vivo.connectcenter.bean.HeadsetWearTypeInt;
import com.vivo.connectcenter.common.utils.AdbLogConfig;

public class TwsInfo {
    private Battery battery;
    private OptionControl noiseControl;
    private OptionControl soundControl;
    private String mDeepXOption;
    /**
     * Annotated with HeadsetWearTypeInt, so only values from that set should be passed;
     * setWearType carries the same limit.
     */
    @HeadsetWearTypeInt
    private int wearType;
    private boolean isRinging;
    private String mac;

    /**
     * True only when both option controls exist and AdbLogConfig.isNullOrEmpty returns false for
     * each of their sound lists; a control whose list was never set fails the test.
     */
    public boolean check() {
        return noiseControl != null && soundControl != null && !AdbLogConfig.isNullOrEmpty(noiseControl.getListSounds()) && !AdbLogConfig.isNullOrEmpty(soundControl.getListSounds());
    }

    public Battery getBattery() {
        return this.battery;
    }

    public String getDeepXOption() {
        return this.mDeepXOption;
    }

    public String getMac() {
        return this.mac;
    }

    public OptionControl getNoiseControl() {
        return this.noiseControl;
    }

    public OptionControl getSoundControl() {
        return this.soundControl;
    }

    public @HeadsetWearTypeInt  int getWearType() {
        return this.wearType;
    }

    public boolean isRinging() {
        return this.isRinging;
    }

    public void setBattery(Battery battery) {
        this.battery = battery;
    }

    public void setDeepXOption(String deepXOption) {
        this.mDeepXOption = deepXOption;
    }

    public void setIsRinging(boolean isRinging) {
        this.isRinging = isRinging;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNoiseControl(OptionControl noiseControl) {
        this.noiseControl = noiseControl;
    }

    public void setSoundControl(OptionControl soundControl) {
        this.soundControl = soundControl;
    }

    public void setWearType(@HeadsetWearTypeInt int wearType) {
        this.wearType = wearType;
    }

    @Override
    public String toString() {
        // mDeepXOption is not included in this string.
        return "TwsInfo{battery=" + battery + ", noiseControl=" + noiseControl + ", soundControl=" + soundControl + ", wearType=" + wearType + ", isRinging=" + isRinging + ", mac='" + mac + "'}";
    }
}
