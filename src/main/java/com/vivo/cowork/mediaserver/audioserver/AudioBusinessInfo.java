/*
 * Parcelable value object describing one audio business request: a business code, an audio type, a
 * BLE device id, connection options and the caller's package name. It travels as an argument of
 * IAudioServerManager.startAudioServer. There the proxy flattens it with writeToParcel, and the
 * receiving side rebuilds it through CREATOR and the Parcel constructor. Those two methods must
 * handle the same nine fields in the same order, because a Parcel carries no field names.
 */
package com.vivo.cowork.mediaserver.audioserver;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioBusinessInfo implements Parcelable {

    /**
     * Rebuilds instances on the receiving side of a binder call; newArray only allocates an empty
     * array of the requested size for Parcel's array readers.
     */
    public static final Parcelable.Creator<AudioBusinessInfo> CREATOR = new Parcelable.Creator<AudioBusinessInfo>(){

        @Override
        public AudioBusinessInfo createFromParcel(Parcel source) {
            return new AudioBusinessInfo(source);
        }

        @Override
        public AudioBusinessInfo[] newArray(int size) {
            return new AudioBusinessInfo[size];
        }
    };

    private int mAudioBusiness;

    private int mAudioType;

    private String mBleDeviceId;

    private boolean mIsClientReceiveAudioData;// 应用接收音频

    private int mBaseConnectType = 4;

    private boolean mPriorityUdp = true;

    private String mPackageName;// 包名

    private boolean mP2PConnect;

    private int mChannelType;

    /**
     * Fields not taken here keep their Java defaults until a setter changes them: mPackageName
     * null, mP2PConnect false and mChannelType 0.
     */
    public AudioBusinessInfo(int audioBusiness, String bleDeviceId, int audioType,
            boolean isClientReceiveAudioData, int baseConnectType, boolean priorityUdp) {
        this.mAudioBusiness = audioBusiness;
        this.mBleDeviceId = bleDeviceId;
        this.mAudioType = audioType;
        this.mIsClientReceiveAudioData = isClientReceiveAudioData;
        this.mBaseConnectType = baseConnectType;
        this.mPriorityUdp = priorityUdp;
    }

    /**
     * Zero declares that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getAudioBusiness() {
        return mAudioBusiness;
    }

    public int getAudioType() {
        return mAudioType;
    }

    public int getBaseConnectType() {
        return mBaseConnectType;
    }

    public String getBleDeviceId() {
        return mBleDeviceId;
    }

    public int getChannelType() {
        return mChannelType;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public boolean isClientReceiveAudioData() {
        return mIsClientReceiveAudioData;
    }

    public boolean isP2PConnect() {
        return mP2PConnect;
    }

    public boolean isPriorityUdp() {
        return mPriorityUdp;
    }

    public void setAudioBusiness(int audioBusiness) {
        this.mAudioBusiness = audioBusiness;
    }

    public void setAudioType(int audioType) {
        this.mAudioType = audioType;
    }

    public void setBaseConnectType(int baseConnectType) {
        this.mBaseConnectType = baseConnectType;
    }

    public void setBleDeviceId(String bleDeviceId) {
        this.mBleDeviceId = bleDeviceId;
    }

    public void setChannelType(int channelType) {
        this.mChannelType = channelType;
    }

    public void setClientReceiveAudioData(boolean clientReceiveAudioData) {
        this.mIsClientReceiveAudioData = clientReceiveAudioData;
    }

    public void setP2PConnect(boolean p2PConnect) {
        this.mP2PConnect = p2PConnect;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public void setPriorityUdp(boolean priorityUdp) {
        this.mPriorityUdp = priorityUdp;
    }

    /**
     * Prints every field except mBleDeviceId; the quotes around the package name make a null value
     * show as 'null'.
     */
    @Override
    public String toString() {
        return "AudioBusinessInfo" +
                "{mAudioBusiness=" + mAudioBusiness +
                ", mAudioType=" + mAudioType +
                ", mPackageName='" + mPackageName +
                "', mIsClientReceiveAudioData=" + mIsClientReceiveAudioData +
                ", mBaseConnectType=" + mBaseConnectType +
                ", mPriorityUdp=" + mPriorityUdp +
                ", mP2PConnect=" + mP2PConnect +
                ", mChannelType=" + mChannelType +
                '}';
    }

    /**
     * Writes in the order string, int, int, string, byte, int, byte, byte, int. The Parcel
     * constructor reads that exact sequence, so adding or moving a field means changing both
     * places together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mBleDeviceId);
        dest.writeInt(this.mAudioBusiness);
        dest.writeInt(this.mAudioType);
        dest.writeString(this.mPackageName);
        // Booleans go over as one byte, 1 for true and 0 for false.
        dest.writeByte(this.mIsClientReceiveAudioData ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mBaseConnectType);
        dest.writeByte(this.mPriorityUdp ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mP2PConnect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mChannelType);
    }

    public AudioBusinessInfo(Parcel in) {
        this.mBleDeviceId = in.readString();
        this.mAudioBusiness = in.readInt();
        this.mAudioType = in.readInt();
        this.mPackageName = in.readString();
        // Any nonzero byte reads back as true, so only 0 means false.
        this.mIsClientReceiveAudioData = in.readByte() != 0;
        this.mBaseConnectType = in.readInt();
        this.mPriorityUdp = in.readByte() != 0;
        this.mP2PConnect = in.readByte() != 0;
        this.mChannelType = in.readInt();
    }
}
