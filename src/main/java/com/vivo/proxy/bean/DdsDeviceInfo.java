/*
 * Carries a device's description (id, name, type, status bits, capability, connection type, screen
 * size, account match, BT signal, source) and can cross process boundaries as an Android
 * Parcelable. fromDeviceInfoV2 fills it from a DeviceInfoV2 and zeroes or blanks the fields that
 * type does not supply. writeToParcel, readFromParcel and the Parcel constructor share one fixed
 * field order that must stay in step. getConnectStatus turns the status bits into a
 * DdsConstants.ConnectState value.
 */
package com.vivo.proxy.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.vivo.cowork.constant.SdkConstants;
import com.vivo.cowork.device.DeviceInfoV2;
import com.vivo.proxy.constant.DdsConstants;

public class DdsDeviceInfo implements Parcelable {
    /**
     * Android finds this static CREATOR field by name when unparceling. Each instance is rebuilt
     * through the Parcel constructor.
     */
    public static final Parcelable.Creator<DdsDeviceInfo> CREATOR = new Parcelable.Creator<DdsDeviceInfo>() {
        @Override
        public DdsDeviceInfo createFromParcel(Parcel parcel) {
            return new DdsDeviceInfo(parcel);
        }

        @Override
        public DdsDeviceInfo[] newArray(int size) {
            // Gives back an array of the requested size whose slots are all null.
            return new DdsDeviceInfo[size];
        }
    };
    /**
     * Starts as "" while the other strings start as null. So the no-argument and ten-argument
     * constructors leave this field empty, not null.
     */
    private String mAndroidVersion = "";
    private int mBTSignal;
    private int mCapability;
    private int mConnectType;
    private String mDeviceId;
    private String mDeviceName;
    private int mDeviceNameForm;
    private int mDeviceSource;
    /**
     * Read as bit flags by getConnectStatus, and also compared as a whole value there.
     */
    private int mDeviceStatus;
    private int mDeviceType;
    private boolean mIsSameAccount;
    private String mOpenId;
    private int mScreenHeight;
    private int mScreenWidth;
    private String mWifiIp;

    public DdsDeviceInfo() {
    }

    /**
     * Returns null for a null source. Otherwise it copies the name, name form, type, account
     * match, BT signal and source. It sets status, capability and connect type to 0, and open id,
     * Wi-Fi IP and Android version to "", so no string written to a Parcel is null.
     */
    public static DdsDeviceInfo fromDeviceInfoV2(DeviceInfoV2 deviceInfoV2) {
        if (deviceInfoV2 == null) {
            return null;
        }
        DdsDeviceInfo ddsDeviceInfo = new DdsDeviceInfo();
        // TextUtils.isEmpty is true for both null and "", so the BLE id is used only when the VAID
        // is missing or blank. Otherwise the VAID wins.
        if (TextUtils.isEmpty(deviceInfoV2.getDevVAID())) {
            ddsDeviceInfo.setDeviceId(deviceInfoV2.getBleDeviceId());
        } else {
            ddsDeviceInfo.setDeviceId(deviceInfoV2.getDevVAID());
        }
        ddsDeviceInfo.setDeviceName(deviceInfoV2.getDevName());
        ddsDeviceInfo.setDeviceNameForm(deviceInfoV2.getDeviceNameForm());
        ddsDeviceInfo.setDeviceType(deviceInfoV2.getDevType());
        ddsDeviceInfo.setSameAccount(deviceInfoV2.isSameAccount());
        ddsDeviceInfo.setBTSignal(deviceInfoV2.getBTSignal());
        ddsDeviceInfo.setDeviceSource(deviceInfoV2.getDevSource());
        // A status of 0 carries no flag bits. getConnectStatus then reaches its later branches
        // unless a flag constant is itself 0.
        ddsDeviceInfo.setDeviceStatus(0);
        ddsDeviceInfo.setCapability(0);
        ddsDeviceInfo.setConnectType(0);
        ddsDeviceInfo.setOpenId("");
        ddsDeviceInfo.setWifiIp("");
        ddsDeviceInfo.setScreenWidth(0);
        ddsDeviceInfo.setScreenHeight(0);
        ddsDeviceInfo.setAndroidVersion("");
        return ddsDeviceInfo;
    }

    @Override
    public int describeContents() {
        // Returning 0 marks the parcel as holding no file descriptors.
        return 0;
    }

    public String getAndroidVersion() {
        return this.mAndroidVersion;
    }

    public int getBTSignal() {
        return this.mBTSignal;
    }

    public int getCapability() {
        return this.mCapability;
    }

    /**
     * Checks run in order, and the first match wins. If all bits of STATUS_TCP_CONNECTED are set,
     * the result is CONNECTED even when the disconnect bits are also set.
     */
    public int getConnectStatus() {
        if ((getDeviceStatus() & SdkConstants.DeviceStatus.STATUS_TCP_CONNECTED) == SdkConstants.DeviceStatus.STATUS_TCP_CONNECTED) {
            return DdsConstants.ConnectState.CONNECTED;
        }
        // Reached only when the connected mask is not fully present. Every bit of the disconnect
        // mask must be set, not just one.
        if ((getDeviceStatus() & SdkConstants.DeviceStatus.STATUS_TCP_DISCONNECTED) == SdkConstants.DeviceStatus.STATUS_TCP_DISCONNECTED) {
            return DdsConstants.ConnectState.DISCONNECT;
        }
        // A fallback that compares the whole status to 2, not a bit. A status of 2 counts as
        // connected only when neither mask check above already matched.
        if (getDeviceStatus() == 2) {
            return DdsConstants.ConnectState.CONNECTED;
        }
        // Any other combination, such as a value with only some bits of a mask, maps to UNKNOWN.
        return DdsConstants.ConnectState.UNKNOWN;
    }

    public int getConnectType() {
        return this.mConnectType;
    }

    public String getDeviceId() {
        return this.mDeviceId;
    }

    public String getDeviceName() {
        return this.mDeviceName;
    }

    public int getDeviceNameForm() {
        return this.mDeviceNameForm;
    }

    public int getDeviceSource() {
        return this.mDeviceSource;
    }

    public int getDeviceStatus() {
        return this.mDeviceStatus;
    }

    public int getDeviceType() {
        return this.mDeviceType;
    }

    public String getOpenId() {
        return this.mOpenId;
    }

    public int getScreenHeight() {
        return this.mScreenHeight;
    }

    public int getScreenWidth() {
        return this.mScreenWidth;
    }

    public String getWifiIp() {
        return this.mWifiIp;
    }

    public boolean isSameAccount() {
        return this.mIsSameAccount;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Any change to one order must be made in the
     * other, and in the Parcel constructor, or later fields get shifted values.
     */
    public void readFromParcel(Parcel parcel) {
        this.mDeviceId = parcel.readString();
        this.mDeviceName = parcel.readString();
        this.mDeviceNameForm = parcel.readInt();
        this.mDeviceType = parcel.readInt();
        this.mDeviceStatus = parcel.readInt();
        this.mCapability = parcel.readInt();
        this.mConnectType = parcel.readInt();
        this.mOpenId = parcel.readString();
        this.mWifiIp = parcel.readString();
        this.mScreenWidth = parcel.readInt();
        this.mScreenHeight = parcel.readInt();
        this.mAndroidVersion = parcel.readString();
        // Any nonzero byte reads as true. writeToParcel only ever writes 1 or 0.
        this.mIsSameAccount = parcel.readByte() != 0;
        this.mBTSignal = parcel.readInt();
        this.mDeviceSource = parcel.readInt();
    }

    public void setAndroidVersion(String androidVersion) {
        this.mAndroidVersion = androidVersion;
    }

    public void setBTSignal(int btSignal) {
        this.mBTSignal = btSignal;
    }

    public void setCapability(int capability) {
        this.mCapability = capability;
    }

    public void setConnectType(int connectType) {
        this.mConnectType = connectType;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public void setDeviceNameForm(int deviceNameForm) {
        this.mDeviceNameForm = deviceNameForm;
    }

    public void setDeviceSource(int deviceSource) {
        this.mDeviceSource = deviceSource;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.mDeviceStatus = deviceStatus;
    }

    public void setDeviceType(int deviceType) {
        this.mDeviceType = deviceType;
    }

    public void setOpenId(String openId) {
        this.mOpenId = openId;
    }

    public void setSameAccount(boolean sameAccount) {
        this.mIsSameAccount = sameAccount;
    }

    public void setScreenHeight(int screenHeight) {
        this.mScreenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.mScreenWidth = screenWidth;
    }

    public void setWifiIp(String wifiIp) {
        this.mWifiIp = wifiIp;
    }

    @Override
    public String toString() {
        // Lists every field in the same order they are parcelled.
        StringBuilder builder = new StringBuilder("DdsDeviceInfo{mDeviceId=");
        builder.append(this.mDeviceId);
        builder.append(", mDeviceName=");
        builder.append(this.mDeviceName);
        builder.append(", mDeviceNameForm=");
        builder.append(this.mDeviceNameForm);
        builder.append(", mDeviceType=");
        builder.append(this.mDeviceType);
        builder.append(", mDeviceStatus=");
        builder.append(this.mDeviceStatus);
        builder.append(", mCapability=");
        builder.append(this.mCapability);
        builder.append(", mConnectType=");
        builder.append(this.mConnectType);
        builder.append(", mOpenId=");
        builder.append(this.mOpenId);
        builder.append(", mWifiIp=");
        builder.append(this.mWifiIp);
        builder.append(", mScreenWidth=");
        builder.append(this.mScreenWidth);
        builder.append(", mScreenHeight=");
        builder.append(this.mScreenHeight);
        builder.append(", mAndroidVersion=");
        builder.append(this.mAndroidVersion);
        builder.append(", mIsSameAccount=");
        builder.append(this.mIsSameAccount);
        builder.append(", mBTSignal=");
        builder.append(this.mBTSignal);
        builder.append(", mDeviceSource=");
        return builder.append(this.mDeviceSource).append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order fixes the wire layout that readFromParcel and the Parcel constructor
        // expect: the strings and ints interleave exactly as below, ending with the account byte,
        // BT signal and source.
        parcel.writeString(this.mDeviceId);
        parcel.writeString(this.mDeviceName);
        parcel.writeInt(this.mDeviceNameForm);
        parcel.writeInt(this.mDeviceType);
        parcel.writeInt(this.mDeviceStatus);
        parcel.writeInt(this.mCapability);
        parcel.writeInt(this.mConnectType);
        parcel.writeString(this.mOpenId);
        parcel.writeString(this.mWifiIp);
        parcel.writeInt(this.mScreenWidth);
        parcel.writeInt(this.mScreenHeight);
        parcel.writeString(this.mAndroidVersion);
        // A boolean is stored as one byte, 1 for true and 0 for false, because it is written with
        // writeByte.
        parcel.writeByte(this.mIsSameAccount ? (byte) 1 : 0);
        parcel.writeInt(this.mBTSignal);
        parcel.writeInt(this.mDeviceSource);
    }

    /**
     * Sets only ten fields. The name form, BT signal and source stay 0, the account match stays
     * false, and the Android version keeps its "" default.
     */
    public DdsDeviceInfo(String deviceId, String deviceName, int deviceType, int deviceStatus, int capability, int connectType, String openId, String wifiIp, int screenWidth, int screenHeight) {
        this.mDeviceId = deviceId;
        this.mDeviceName = deviceName;
        this.mDeviceType = deviceType;
        this.mDeviceStatus = deviceStatus;
        this.mCapability = capability;
        this.mConnectType = connectType;
        this.mOpenId = openId;
        this.mWifiIp = wifiIp;
        this.mScreenWidth = screenWidth;
        this.mScreenHeight = screenHeight;
    }

    /**
     * Repeats readFromParcel's order field for field. CREATOR relies on it, so it must change
     * together with writeToParcel.
     */
    public DdsDeviceInfo(Parcel parcel) {
        this.mDeviceId = parcel.readString();
        this.mDeviceName = parcel.readString();
        this.mDeviceNameForm = parcel.readInt();
        this.mDeviceType = parcel.readInt();
        this.mDeviceStatus = parcel.readInt();
        this.mCapability = parcel.readInt();
        this.mConnectType = parcel.readInt();
        this.mOpenId = parcel.readString();
        this.mWifiIp = parcel.readString();
        this.mScreenWidth = parcel.readInt();
        this.mScreenHeight = parcel.readInt();
        this.mAndroidVersion = parcel.readString();
        this.mIsSameAccount = parcel.readByte() != 0;
        this.mBTSignal = parcel.readInt();
        this.mDeviceSource = parcel.readInt();
    }
}
