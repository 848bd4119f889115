/*
 * Immutable record of one remote device (identifiers, name, type, screen size, status flags and
 * Wi-Fi address) that can cross process boundaries as an Android Parcelable. Values are set once
 * through either constructor and only read afterward. writeToParcel and the Parcel constructor
 * must keep the same field order, and CREATOR is how Android rebuilds an instance from a Parcel.
 * getConnectStatus turns the raw status value into a ConnectStatus code.
 */
package com.vivo.cowork.device;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class represents the device information.
 */
public class DeviceInfo implements Parcelable {
    /**
     * All fields are final, so an instance never changes after construction; the strings may be
     * null because nothing here checks them.
     */
    private final int mCapability;
    private final int mDeviceType;
    private final int mConnectType;
    private final String mDeviceId;
    private final String mBleDeviceId;
    private final String mDeviceName;
    private final String mOpenId;
    private final int mScreenWidth;
    private final int mScreenHeight;
    private final int mDeviceStatus;
    private final String mWifiIp;

    public DeviceInfo(int capability,
                      int deviceType,
                      int connectType,
                      String deviceId,
                      String bleDeviceId,
                      String deviceName,
                      String openId,
                      int screenWidth,
                      int screenHeight,
                      int deviceStatus,
                      String wifiIp) {
        mCapability = capability;
        mDeviceType = deviceType;
        mConnectType = connectType;
        mDeviceId = deviceId;
        mBleDeviceId = bleDeviceId;
        mDeviceName = deviceName;
        mOpenId = openId;
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
        mDeviceStatus = deviceStatus;
        mWifiIp = wifiIp;
    }

    public String getBleDeviceId() {
        return mBleDeviceId;
    }

    public int getCapability() {
        return mCapability;
    }

    // Maps the device status bits (0x20, 0x40) or the plain status 2 to a ConnectStatus value.
    public int getConnectStatus() {
        // Checks run in order and the first match wins: status 0x60 (96) has both bits set, and 96
        // & 0x20 = 32 returns CONNECTED before the 0x40 test is reached.
        if ((getDeviceStatus() & 0x20) == 32) {
            return ConnectStatus.CONNECTED;
        }
        if ((getDeviceStatus() & 0x40) == 64) {
            return ConnectStatus.DISCONNECT;
        }
        // Exact comparison, not a bit test: status 2 returns CONNECTED, but 3 falls through to
        // UNKNOWN.
        if (getDeviceStatus() == 2) {
            return ConnectStatus.CONNECTED;
        }
        return ConnectStatus.UNKNOWN;
    }


    public int getConnectType() {
        return mConnectType;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public int getDeviceStatus() {
        return mDeviceStatus;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public String getWifiIp() {
        return mWifiIp;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order of writes here is the wire format; the Parcel constructor reads the same
        // eleven values in the same order, so adding, removing or reordering a field must change
        // both together or every later value is misread.
        out.writeInt(mCapability);
        out.writeInt(mDeviceType);
        out.writeInt(mConnectType);
        out.writeString(mDeviceId);
        out.writeString(mBleDeviceId);
        out.writeString(mDeviceName);
        out.writeString(mOpenId);
        out.writeInt(mScreenWidth);
        out.writeInt(mScreenHeight);
        out.writeInt(mDeviceStatus);
        out.writeString(mWifiIp);
    }

    /**
     * Android looks up this static field by name to rebuild instances, each through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<DeviceInfo> CREATOR
            = new Parcelable.Creator<DeviceInfo>() {
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; readString gives back null
     * for a string that was written as null.
     */
    public DeviceInfo(Parcel in) {
        mCapability = in.readInt();
        mDeviceType = in.readInt();
        mConnectType = in.readInt();
        mDeviceId = in.readString();
        mBleDeviceId = in.readString();
        mDeviceName = in.readString();
        mOpenId = in.readString();
        mScreenWidth = in.readInt();
        mScreenHeight = in.readInt();
        mDeviceStatus = in.readInt();
        mWifiIp = in.readString();
    }
}
