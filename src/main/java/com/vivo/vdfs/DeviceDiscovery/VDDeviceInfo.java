package com.vivo.vdfs.DeviceDiscovery;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.vdfs.constant.SdkConstants;

/**
 * A device as the 1.x device service reports it. The device status is a set of
 * SdkConstants.DeviceStatus bits, from which isBleFound, isUdpFound and isConnected read.
 */
public class VDDeviceInfo implements Parcelable {
    /**
     * Fields are written and read in declaration order. A new field must go into writeToParcel and
     * the Parcel constructor at the same position.
     */
    private String mDeviceId;
    private String mBleDeviceId;
    private String mBleDeviceName;
    private int mDeviceType;
    private int mDeviceStatus;
    private int mCapability;
    private String mAccountId;
    private String mWifiIp;
    private int mScreenWidth;
    private int mScreenHeight;
    private String mAndroidVersion;

    /**
     * Android rebuilds instances from a Parcel through this public static field, which it looks up
     * by the name CREATOR.
     */
    public static final Creator<VDDeviceInfo> CREATOR = new Creator<VDDeviceInfo>() {
        @Override
        public VDDeviceInfo createFromParcel(Parcel in) {
            return new VDDeviceInfo(in);
        }

        @Override
        public VDDeviceInfo[] newArray(int size) {
            return new VDDeviceInfo[size];
        }
    };

    public VDDeviceInfo(String deviceId, String bleDeviceId, String bleDeviceName, int deviceType,
            int deviceStatus, int capability, String accountId, String wifiIp, int screenWidth,
            int screenHeight, String androidVersion) {
        mDeviceId = deviceId;
        mBleDeviceId = bleDeviceId;
        mBleDeviceName = bleDeviceName;
        mDeviceType = deviceType;
        mDeviceStatus = deviceStatus;
        mCapability = capability;
        mAccountId = accountId;
        mWifiIp = wifiIp;
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
        mAndroidVersion = androidVersion;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Strings and ints alternate,
     * so a missing or swapped read misreads every later field.
     */
    protected VDDeviceInfo(Parcel in) {
        mDeviceId = in.readString();
        mBleDeviceId = in.readString();
        mBleDeviceName = in.readString();
        mDeviceType = in.readInt();
        mDeviceStatus = in.readInt();
        mCapability = in.readInt();
        mAccountId = in.readString();
        mWifiIp = in.readString();
        mScreenWidth = in.readInt();
        mScreenHeight = in.readInt();
        mAndroidVersion = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mDeviceId);
        out.writeString(mBleDeviceId);
        out.writeString(mBleDeviceName);
        out.writeInt(mDeviceType);
        out.writeInt(mDeviceStatus);
        out.writeInt(mCapability);
        out.writeString(mAccountId);
        out.writeString(mWifiIp);
        out.writeInt(mScreenWidth);
        out.writeInt(mScreenHeight);
        out.writeString(mAndroidVersion);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getBleDeviceId() {
        return mBleDeviceId;
    }

    public String getBleDeviceName() {
        return mBleDeviceName;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public int getDeviceStatus() {
        return mDeviceStatus;
    }

    /**
     * Replaces the whole bit set. To add or clear one state, combine the new bit with the current
     * value first.
     */
    public void setDeviceStatus(int deviceStatus) {
        mDeviceStatus = deviceStatus;
    }

    public int getCapability() {
        return mCapability;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public String getWifiIp() {
        return mWifiIp;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public String getAndroidVersion() {
        return mAndroidVersion;
    }

    /**
     * Each test reads one bit, so several can be true at once. A status with both the BLE and UDP
     * bits set reports the device as found by both.
     */
    public boolean isBleFound() {
        return (mDeviceStatus & SdkConstants.DeviceStatus.STATUS_BLE_FOUND) != 0;
    }

    public boolean isUdpFound() {
        return (mDeviceStatus & SdkConstants.DeviceStatus.STATUS_UDP_FOUND) != 0;
    }

    public boolean isConnected() {
        return (mDeviceStatus & SdkConstants.DeviceStatus.STATUS_TCP_CONNECTED) != 0;
    }

    @Override
    public String toString() {
        // The ids, account and Wi-Fi IP are left out.
        return "VDDeviceInfo{type=" + mDeviceType + ", status=" + mDeviceStatus + ", name=" + mBleDeviceName + "}";
    }
}
