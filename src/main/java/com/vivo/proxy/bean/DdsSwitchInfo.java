/*
 * Pairs an integer switch type with its integer state, either built directly or copied from a
 * CoworkSwitchInfo by fromSwitchInfo.
 */
package com.vivo.proxy.bean;

import com.vivo.cowork.bean.device.CoworkSwitchInfo;

public class DdsSwitchInfo {
    private int mSwitchState;
    private int mSwitchType;

    public DdsSwitchInfo(int switchType, int switchState) {
        this.mSwitchType = switchType;
        this.mSwitchState = switchState;
    }

    /**
     * A null source gives back null, so callers must check the result. The type is passed before
     * the state, matching the constructor.
     */
    public static DdsSwitchInfo fromSwitchInfo(CoworkSwitchInfo coworkSwitchInfo) {
        if (coworkSwitchInfo == null) {
            return null;
        }
        return new DdsSwitchInfo(coworkSwitchInfo.getSwitchType(), coworkSwitchInfo.getSwitchState());
    }

    public int getSwitchState() {
        return this.mSwitchState;
    }

    public int getSwitchType() {
        return this.mSwitchType;
    }

    public void setSwitchState(int switchState) {
        this.mSwitchState = switchState;
    }

    public void setSwitchType(int switchType) {
        this.mSwitchType = switchType;
    }
}
