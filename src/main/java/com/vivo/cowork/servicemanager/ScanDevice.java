/*
 * Carries one device found by a scan, with its binding and pairing details, between processes
 * through Android's Parcel mechanism. Objects come from the no-argument constructor plus setters,
 * from the eight-argument constructor that fills only the basic fields, or from a parcel via
 * CREATOR or readFromParcel. The writer and both readers must keep the same twenty-one fields in
 * the same order, because the parcel stores values without names. The only field that is neither a
 * string nor an int, isBound, travels as a single byte.
 */
package com.vivo.cowork.servicemanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扫描到可被绑定的设备的信息类
 */
public class ScanDevice implements Parcelable {
    //与设备通信的ID
    private String deviceId;
    //热点名
    private String name;
    //设备类型
    @DeviceType
    private String deviceType;
    //是否已绑定
    private boolean isBound;
    //协议
    private String protocol;
    //使用
    private String using;
    //拓展字段，json数据
    private String ext;
    /**
     * Int set by the eight-argument constructor and parceled right after ext; this class attaches
     * no meaning to its values.
     */
    private int recentConn;

    /**
     * 具体分类类型。
     */
    private int secondaryType;
    /**
     * 具体设备类型。
     */
    private int tertiaryType;
    /**
     * 包名
     */
    private String pkgName;
    /**
     * 排序
     */
    private int sort;
    /**
     * 识别设备类型。
     */
    private int earphoneType;
    /**
     * 0 未绑定 ，1 配对中，2 已绑定
     */
    private int bindState;
    /**
     * 连接方式 （BLE,BT_SDK）
     */
    private String connections;
    //绑定的UuId
    private String bindDeviceId;
    //绑定的设备名
    private String bindDeviceName;
    /**
     * bluetooth，json数据，含 flag 与 mac，
     * flag 0 未配对， 1 配对中， 2 已配对
     */
    private String bluetooth;
    //来源
    private String company;
    /**
     *自身配对。
     */
    private int bindDeviceSelf;
    /**
     * Last value in the parcel and in toString; neither constructor takes it as an argument.
     */
    private String model;

    /**
     * All fields start as null, 0 or false until a setter or readFromParcel fills them.
     */
    public ScanDevice() {
    }

    /**
     * Sets only the first eight parceled fields; the remaining thirteen, from secondaryType to
     * model, keep their defaults, so bindState is 0 and every string among them is null.
     */
    public ScanDevice(String deviceId, String name, @DeviceType String deviceType, boolean isBound, String protocol, String using, String ext, int recentConn) {
        this.deviceId = deviceId;
        this.name = name;
        this.deviceType = deviceType;
        this.isBound = isBound;
        this.protocol = protocol;
        this.using = using;
        this.ext = ext;
        this.recentConn = recentConn;
    }

    public String getBindDeviceId() {
        return bindDeviceId;
    }

    public String getBindDeviceName() {
        return bindDeviceName;
    }

    public int getBindDeviceSelf() {
        return bindDeviceSelf;
    }

    public int getBindState() {
        return bindState;
    }

    public String getBluetooth() {
        return bluetooth;
    }

    /**
     * Returns the same isBound field as isBound(); both accessors exist, and setBound is the only
     * setter for it.
     */
    public boolean getBound() {
        return this.isBound;
    }

    public String getCompany() {
        return company;
    }

    public String getConnections() {
        return connections;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getEarphoneType() {
        return earphoneType;
    }

    public String getExt() {
        return ext;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getProtocol() {
        return protocol;
    }

    public int getRecentConn() {
        return recentConn;
    }

    public int getSecondaryType() {
        return secondaryType;
    }

    public int getSort() {
        return sort;
    }

    public int getTertiaryType() {
        return tertiaryType;
    }

    public String getUsing() {
        return using;
    }

    public boolean isBound() {
        return isBound;
    }

    public void setBindDeviceId(String bindDeviceId) {
        this.bindDeviceId = bindDeviceId;
    }

    public void setBindDeviceName(String bindDeviceName) {
        this.bindDeviceName = bindDeviceName;
    }

    public void setBindDeviceSelf(int bindDeviceSelf) {
        this.bindDeviceSelf = bindDeviceSelf;
    }

    /**
     * Stores any int unchecked; the field comment lists 0, 1 and 2 as the meaningful values.
     */
    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    /**
     * Stores the JSON text as given; this class neither parses nor validates it.
     */
    public void setBluetooth(String bluetooth) {
        this.bluetooth = bluetooth;
    }

    public void setBound(boolean bound) {
        this.isBound = bound;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setConnections(String connections) {
        this.connections = connections;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(@DeviceType String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEarphoneType(int earphoneType) {
        this.earphoneType = earphoneType;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setRecentConn(int recentConn) {
        this.recentConn = recentConn;
    }

    public void setSecondaryType(int secondaryType) {
        this.secondaryType = secondaryType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTertiaryType(int tertiaryType) {
        this.tertiaryType = tertiaryType;
    }

    public void setUsing(String using) {
        this.using = using;
    }


    /**
     * Lists all twenty-one fields in parcel order, with isBound printed as true or false.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ScanDevice{");
        stringBuilder.append("deviceId='").append(deviceId);
        stringBuilder.append("', name='").append(name);
        stringBuilder.append("', deviceType='").append(deviceType);
        stringBuilder.append("', isBound='").append(isBound);
        stringBuilder.append("', protocol='").append(protocol);
        stringBuilder.append("', using='").append(using);
        stringBuilder.append("', ext='").append(ext);
        stringBuilder.append("', recentConn='").append(recentConn);
        stringBuilder.append("', secondaryType='").append(secondaryType);
        stringBuilder.append("', tertiaryType='").append(tertiaryType);
        stringBuilder.append("', pkgName='").append(pkgName);
        stringBuilder.append("', sort='").append(sort);
        stringBuilder.append("', earphoneType='").append(earphoneType);
        stringBuilder.append("', bindState='").append(bindState);
        stringBuilder.append("', connections=").append(connections);
        stringBuilder.append("', bindDeviceId=").append(bindDeviceId);
        stringBuilder.append("', bindDeviceName=").append(bindDeviceName);
        stringBuilder.append("', bluetooth=").append(bluetooth);
        stringBuilder.append("', company=").append(company);
        stringBuilder.append("', bindDeviceSelf=").append(bindDeviceSelf);
        stringBuilder.append("', model=").append(model).append("'}");
        return stringBuilder.toString();
    }

    /**
     * Refills this instance in place, in the exact order writeToParcel uses; reading one field out
     * of turn would misassign it and every field after it.
     */
    public void readFromParcel(Parcel in) {
        this.deviceId = in.readString();
        this.name = in.readString();
        this.deviceType = in.readString();
        // One byte becomes the boolean: any non-zero value is true, so the 1 that writeToParcel
        // writes gives true and 0 gives false.
        this.isBound = in.readByte() != 0;
        this.protocol = in.readString();
        this.using = in.readString();
        this.ext = in.readString();
        this.recentConn = in.readInt();
        this.secondaryType = in.readInt();
        this.tertiaryType = in.readInt();
        this.pkgName = in.readString();
        this.sort = in.readInt();
        this.earphoneType = in.readInt();
        this.bindState = in.readInt();
        this.connections = in.readString();
        this.bindDeviceId = in.readString();
        this.bindDeviceName = in.readString();
        this.bluetooth = in.readString();
        this.company = in.readString();
        this.bindDeviceSelf = in.readInt();
        this.model = in.readString();
    }

    /**
     * Repeats the sequence of readFromParcel field by field; the two must be edited together and
     * kept in step with writeToParcel.
     */
    public ScanDevice(Parcel in) {
        this.deviceId = in.readString();
        this.name = in.readString();
        this.deviceType = in.readString();
        this.isBound = in.readByte() != 0;
        this.protocol = in.readString();
        this.using = in.readString();
        this.ext = in.readString();
        this.recentConn = in.readInt();
        this.secondaryType = in.readInt();
        this.tertiaryType = in.readInt();
        this.pkgName = in.readString();
        this.sort = in.readInt();
        this.earphoneType = in.readInt();
        this.bindState = in.readInt();
        this.connections = in.readString();
        this.bindDeviceId = in.readString();
        this.bindDeviceName = in.readString();
        this.bluetooth = in.readString();
        this.company = in.readString();
        this.bindDeviceSelf = in.readInt();
        this.model = in.readString();
    }

    /**
     * Static factory that Parcelable needs to rebuild a ScanDevice; createFromParcel hands the
     * parcel to the Parcel constructor, and newArray only allocates an empty array of the
     * requested size.
     */
    public static final Creator<ScanDevice> CREATOR = new Creator<ScanDevice>() {
        @Override
        public ScanDevice createFromParcel(Parcel in) {
            return new ScanDevice(in);
        }

        @Override
        public ScanDevice[] newArray(int size) {
            return new ScanDevice[size];
        }
    };

    /**
     * Returns 0, since no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Fixed order: the eight constructor fields first, then the thirteen others ending with
        // model; the flags argument is not consulted.
        dest.writeString(deviceId);
        dest.writeString(name);
        dest.writeString(deviceType);
        // Encodes the boolean as one byte, true as 1 and false as 0, to match readByte() != 0 on
        // the reading side.
        dest.writeByte((byte) (isBound ? 1 : 0));
        dest.writeString(protocol);
        dest.writeString(using);
        dest.writeString(ext);

        dest.writeInt(recentConn);
        dest.writeInt(secondaryType);
        dest.writeInt(tertiaryType);
        dest.writeString(pkgName);
        dest.writeInt(sort);
        dest.writeInt(earphoneType);
        dest.writeInt(bindState);
        dest.writeString(connections);
        dest.writeString(bindDeviceId);
        dest.writeString(bindDeviceName);
        dest.writeString(bluetooth);
        dest.writeString(company);
        dest.writeInt(bindDeviceSelf);
        dest.writeString(model);
    }
}
