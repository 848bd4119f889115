/*
 * Mutable pair of integers describing one switch: its type and its current state. The constructor
 * takes type before state; the no-argument form leaves both zero until the setters run.
 */
package com.vivo.cowork.bean.device;

public class CoworkSwitchInfo {
    private int mSwitchState;
    private int mSwitchType;

    public CoworkSwitchInfo() {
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

    public CoworkSwitchInfo(int switchType, int switchState) {
        this.mSwitchType = switchType;
        this.mSwitchState = switchState;
    }
}
