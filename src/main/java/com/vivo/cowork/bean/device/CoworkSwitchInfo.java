package com.vivo.cowork.bean.device;

/**
 * Pairs a switch type with its state. The no-argument constructor leaves both at 0.
 */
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

    public void setSwitchState(int i) {
        this.mSwitchState = i;
    }

    public void setSwitchType(int i) {
        this.mSwitchType = i;
    }

    /**
     * Type comes first, then state.
     */
    public CoworkSwitchInfo(int i, int i2) {
        this.mSwitchType = i;
        this.mSwitchState = i2;
    }
}
