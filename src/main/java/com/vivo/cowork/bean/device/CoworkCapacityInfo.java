/*
 * Mutable pair of integers describing one capacity: its type and its current state. The
 * two-argument constructor takes type first, then state; the no-argument one leaves both at zero
 * until the setters run.
 */
package com.vivo.cowork.bean.device;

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

    public void setCapacityState(int capacityState) {
        this.mCapacityState = capacityState;
    }

    public void setCapacityType(int capacityType) {
        this.mCapacityType = capacityType;
    }

    public CoworkCapacityInfo(int capacityType, int capacityState) {
        this.mCapacityType = capacityType;
        this.mCapacityState = capacityState;
    }
}
