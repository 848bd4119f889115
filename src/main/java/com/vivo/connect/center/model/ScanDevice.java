/*
 * Describes one scanned device: type, id, usage state, the service using it, an ext string and a
 * name. Equality and hashing are value-based over all six fields, so instances can act as set
 * members or map keys as long as they are not changed while stored.
 */
package com.vivo.connect.center.model;

import android.text.TextUtils;

import com.vivo.connectcenter.bean.DeviceTypeStr;
import com.vivo.connectcenter.bean.UsingStateInt;

import java.util.Objects;

public class ScanDevice {
    /**
     * Annotated with DeviceTypeStr, which limits which strings callers should pass, though
     * setDeviceType itself has no such annotation.
     */
    @DeviceTypeStr
    private String deviceType;
    private String deviceId;
    @UsingStateInt
    private int cardState;
    private String usingServiceId;
    private String ext;
    private String name;

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a ScanDevice. The
     * string fields go through TextUtils.equals, which treats two nulls as equal.
     */
    @Override
    public boolean equals(Object obj){
        if(this == obj){
            return true;
        }
        if(null == obj || getClass() != obj.getClass()){
            return false;
        }

        ScanDevice that = (ScanDevice) obj;
        return TextUtils.equals(this.deviceId, that.deviceId)
                && this.cardState == that.cardState
                && TextUtils.equals(this.name, that.name)
                && TextUtils.equals(this.usingServiceId, that.usingServiceId)
                && TextUtils.equals(this.deviceType, that.deviceType)
                && TextUtils.equals(this.ext, that.ext);
    }

    public int getCardState() {
        return this.cardState;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getExt() {
        return ext;
    }

    public String getName() {
        return this.name;
    }

    public String getUsingServiceId() {
        return usingServiceId;
    }

    /**
     * Hashes the same six fields that equals compares, so equal objects give equal hashes;
     * Objects.hash accepts null fields.
     */
    @Override
    public int hashCode(){
        return Objects.hash(deviceId, name, deviceType, cardState, usingServiceId, ext);
    }

    public void setCardState(@UsingStateInt int state) {
        this.cardState = state;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUsingServiceId(String usingServiceId) {
        this.usingServiceId = usingServiceId;
    }

    @Override
    public String toString() {
        // cardState is printed inside quotes even though it is an int.
        return "ScanDevice{deviceId='" + deviceId + "', name='" + name + "', deviceType='" + deviceType + "', cardState='" + cardState + "', usingServiceId='" + usingServiceId + "', ext='" + ext + "'}";
    }

}
