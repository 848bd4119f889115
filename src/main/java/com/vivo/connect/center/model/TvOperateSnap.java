/*
 * An unchangeable record of one operation on a device: when it happened, which device it involved,
 * and whether it was a cast operation.
 */
package com.vivo.connect.center.model;

public class TvOperateSnap {
    private final long snapTimestamp;
    private final String deviceId;
    private final boolean isCastOperate;

    public TvOperateSnap(long snapTimestamp, String deviceId, boolean isCastOperate) {
        this.snapTimestamp = snapTimestamp;
        this.deviceId = deviceId;
        this.isCastOperate = isCastOperate;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getSnapTimestamp() {
        return snapTimestamp;
    }

    public boolean isCastOperate() {
        return isCastOperate;
    }
}
