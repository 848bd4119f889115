/*
 * Pairs an integer capacity type with its integer state, either built directly or copied from a
 * CoworkCapacityInfo by fromCapacityInfo.
 */
package com.vivo.proxy.bean;

import com.vivo.cowork.bean.device.CoworkCapacityInfo;

public class DdsCapacityInfo {
    private int mCapacityState;
    private int mCapacityType;

    public DdsCapacityInfo(int capacityType, int capacityState) {
        this.mCapacityType = capacityType;
        this.mCapacityState = capacityState;
    }

    /**
     * A null source gives back null instead of an object, so callers must check. The constructor
     * takes the type before the state.
     */
    public static DdsCapacityInfo fromCapacityInfo(CoworkCapacityInfo coworkCapacityInfo) {
        if (coworkCapacityInfo == null) {
            return null;
        }
        return new DdsCapacityInfo(coworkCapacityInfo.getCapacityType(), coworkCapacityInfo.getCapacityState());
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
}
