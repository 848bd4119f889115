/*
 * A mutable holder for three identifiers of one device: a BLE id, a VDFS id and a
 * connection-center id. Nothing checks them for null or agreement.
 */
package com.vivo.proxy.bean;

public class DdsDeviceIdInfo {
    private String mBleDeviceId;
    private String mConnCenterId;
    private String mVdfsDeviceId;

    /**
     * The parameter order is BLE, VDFS, then connection-center, which differs from the field
     * declaration order.
     */
    public DdsDeviceIdInfo(String bleDeviceId, String vdfsDeviceId, String connCenterId) {
        this.mBleDeviceId = bleDeviceId;
        this.mVdfsDeviceId = vdfsDeviceId;
        this.mConnCenterId = connCenterId;
    }

    public String getBleDeviceId() {
        return this.mBleDeviceId;
    }

    public String getConnCenterId() {
        return this.mConnCenterId;
    }

    public String getVdfsDeviceId() {
        return this.mVdfsDeviceId;
    }

    public void setBleDeviceId(String bleDeviceId) {
        this.mBleDeviceId = bleDeviceId;
    }

    public void setConnCenterId(String connCenterId) {
        this.mConnCenterId = connCenterId;
    }

    public void setVdfsDeviceId(String vdfsDeviceId) {
        this.mVdfsDeviceId = vdfsDeviceId;
    }

    @Override
    public String toString() {
        // Labels the ids bDFlag, vDFlag and cDFlag instead of by field name, so any reader of this
        // text must use those keys.
        return "DdsDeviceIdInfo{bDFlag=" + this.mBleDeviceId + ", vDFlag=" + this.mVdfsDeviceId + ", cDFlag=" + this.mConnCenterId + '}';
    }
}
