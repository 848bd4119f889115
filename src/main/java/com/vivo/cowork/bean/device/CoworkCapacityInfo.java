package com.vivo.cowork.bean.device;

/**
 * Pairs a capacity type with its state. The no-argument constructor leaves both at 0.
 */
public class CoworkCapacityInfo {
    private int mCapacityState;
    private int mCapacityType;

    public CoworkCapacityInfo() {
    }

    public int getCapacityState() {
        return this.mCapacityState;
    }

    public int getCapacityType() {
        return this.mCapacityType;
    }

    public void setCapacityState(int i) {
        this.mCapacityState = i;
    }

    public void setCapacityType(int i) {
        this.mCapacityType = i;
    }

    /**
     * Type comes first, then state.
     */
    public CoworkCapacityInfo(int i, int i2) {
        this.mCapacityType = i;
        this.mCapacityState = i2;
    }
}
