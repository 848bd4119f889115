/*
 * Describes one bound device so it can cross process boundaries through Android's Parcel
 * mechanism. Instances are either filled field by field through the setters after the no-argument
 * constructor, or rebuilt from a parcel, by the Parcel constructor through CREATOR or by
 * readFromParcel on an existing object. writeToParcel, the Parcel constructor and readFromParcel
 * must all walk the same twenty-one fields in the same order with matching types, because a parcel
 * carries values without names. Two of those fields are lists whose elements, ServiceCap and
 * UsingStateInfo, are parceled through their own CREATOR objects.
 */
package com.vivo.cowork.servicemanager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 已绑定设备的信息类
 */
public class BindDevice implements Parcelable {

    /**
     * 设备Id
     */
    private String deviceId;

    /**
     * 设备名
     */
    private String name;

    /**
     * 设备类型
     * <p>
     * {@link DeviceType}
     */
    @DeviceType
    private String deviceType;

    /**
     * 连接状态
     * <p>
     * {@link ConnectState}
     */
    @ConnectState
    private int connectState;

    /**
     * 设备正在使用的服务  标志
     * <p>
     * {@link UsingState}
     */
    @UsingState
    private int usingState;

    /**
     * Parceled as a string right after usingState; the class sets and reads it independently of
     * that int flag.
     */
    private String usingServiceId;

    /**
     * 自定义的服务数量
     */
    private int serviceCount;

    /**
     * 一个自定义服务的id
     */
    private String oneServiceId;

    /**
     * 连接方式
     */
    private String connections;

    /**
     * Free-form string carried unchanged through the parcel; this class never parses it.
     */
    private String ext;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 制造商名
     */
    private String manufacturer;

    /**
     * Held as a string, not a number, so whatever time format the sender uses passes through
     * untouched.
     */
    private String reportTime;

    /**
     * 设备型号
     */
    private String model;

    /**
     * May be null: writeTypedList records a null list and createTypedArrayList returns null for
     * it, so null survives a round trip instead of becoming an empty list.
     */
    private List<ServiceCap> serviceCaps;

    /**
     * Plain int with no constant set defined here; parceled right after serviceCaps.
     */
    private int secondaryType;

    /**
     * 3类型的某一设备码
     * <p>
     * 用于识别、区分同类型设备。
     */
    private int tertiaryType;

    /**
     * 包名
     */
    private String pkgName;

    /**
     * 设备排序
     */
    private int sort;

    /**
     * Parceled just before usingStateList, which is the last value in the parcel.
     */
    private int earphoneType;

    /**
     * 正在使用的某一服务的信息
     */
    private List<UsingStateInfo> usingStateList;

    /**
     * Leaves every field at its default, null or 0, so setters can fill in only what is known;
     * such an object still parcels, since null strings and null lists are written as null markers.
     */
    public BindDevice() {
    }

    @ConnectState
    public int getConnectState() {
        return connectState;
    }

    public String getConnections() {
        return connections;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @DeviceType
    public String getDeviceType() {
        return deviceType;
    }

    public int getEarphoneType() {
        return earphoneType;
    }

    public String getExt() {
        return ext;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getOneServiceId() {
        return oneServiceId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getReportTime() {
        return reportTime;
    }

    public int getSecondaryType() {
        return secondaryType;
    }

    public List<ServiceCap> getServiceCaps() {
        return serviceCaps;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public int getSort() {
        return sort;
    }

    public int getTertiaryType() {
        return tertiaryType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsingServiceId() {
        return usingServiceId;
    }

    @UsingState
    public int getUsingState() {
        return usingState;
    }

    public List<UsingStateInfo> getUsingStateList() {
        return usingStateList;
    }

    /**
     * Stores any int it is given; the annotation only marks the parameter as a ConnectState code.
     */
    public void setConnectState(@ConnectState int connectState) {
        this.connectState = connectState;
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

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOneServiceId(String oneServiceId) {
        this.oneServiceId = oneServiceId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public void setSecondaryType(int secondaryType) {
        this.secondaryType = secondaryType;
    }

    public void setServiceCaps(List<ServiceCap> serviceCaps) {
        this.serviceCaps = serviceCaps;
    }

    public void setServiceCount(int serviceCount) {
        this.serviceCount = serviceCount;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTertiaryType(int tertiaryType) {
        this.tertiaryType = tertiaryType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsingServiceId(String usingServiceId) {
        this.usingServiceId = usingServiceId;
    }

    public void setUsingState(@UsingState int usingState) {
        this.usingState = usingState;
    }

    public void setUsingStateList(List<UsingStateInfo> usingStateList) {
        this.usingStateList = usingStateList;
    }

    /**
     * Builds a one-line dump of every field for logging; the two lists print through the list's
     * own toString.
     */
    @Override
    public String toString() {
        return "BindDevice{" +
                "deviceId='" + deviceId + '\'' +
                ", name='" + name + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", connectState=" + connectState +
                ", usingState=" + usingState +
                ", usingServiceId='" + usingServiceId + '\'' +
                ", serviceCount=" + serviceCount +
                ", oneServiceId='" + oneServiceId + '\'' +
                ", connections='" + connections + '\'' +
                ", ext='" + ext + '\'' +
                ", userId='" + userId + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", reportTime='" + reportTime + '\'' +
                ", model='" + model + '\'' +
                ", serviceCaps=" + serviceCaps +
                ", secondaryType='" + secondaryType + '\'' +
                ", tertiaryType='" + tertiaryType + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", sort='" + sort + '\'' +
                ", earphoneType='" + earphoneType + '\'' +
                ", usingStateList=" + usingStateList +
                '}';
    }

    /**
     * Refills this existing instance in place, overwriting every field, and must read in exactly
     * the order writeToParcel writes; for example, if sort were read before pkgName, the string
     * data would be taken as an int and every later field would shift.
     */
    public void readFromParcel(Parcel in) {
        this.deviceId = in.readString();
        this.name = in.readString();
        this.deviceType = in.readString();
        this.connectState = in.readInt();
        this.usingState = in.readInt();
        this.usingServiceId = in.readString();
        this.serviceCount = in.readInt();
        this.oneServiceId = in.readString();
        this.connections = in.readString();
        this.ext = in.readString();
        this.userId = in.readString();
        this.manufacturer = in.readString();
        this.reportTime = in.readString();
        this.model = in.readString();
        this.serviceCaps = in.createTypedArrayList(ServiceCap.CREATOR);

        this.secondaryType = in.readInt();
        this.tertiaryType = in.readInt();
        this.pkgName = in.readString();
        this.sort = in.readInt();
        this.earphoneType = in.readInt();
        this.usingStateList = in.createTypedArrayList(UsingStateInfo.CREATOR);
    }

    /**
     * Repeats the read sequence of readFromParcel line by line rather than sharing it, so any
     * change to one must be copied to the other and to writeToParcel.
     */
    public BindDevice(Parcel in) {
        this.deviceId = in.readString();
        this.name = in.readString();
        this.deviceType = in.readString();
        this.connectState = in.readInt();
        this.usingState = in.readInt();
        this.usingServiceId = in.readString();
        this.serviceCount = in.readInt();
        this.oneServiceId = in.readString();
        this.connections = in.readString();
        this.ext = in.readString();
        this.userId = in.readString();
        this.manufacturer = in.readString();
        this.reportTime = in.readString();
        this.model = in.readString();
        this.serviceCaps = in.createTypedArrayList(ServiceCap.CREATOR);
        this.secondaryType = in.readInt();
        this.tertiaryType = in.readInt();
        this.pkgName = in.readString();
        this.sort = in.readInt();
        this.earphoneType = in.readInt();
        this.usingStateList = in.createTypedArrayList(UsingStateInfo.CREATOR);
    }

    /**
     * Factory that Parcelable requires for unparceling; createFromParcel delegates to the Parcel
     * constructor and newArray only allocates an empty array.
     */
    public static final Creator<BindDevice> CREATOR = new Creator<BindDevice>() {
        @Override
        public BindDevice createFromParcel(Parcel source) {
            return new BindDevice(source);
        }

        @Override
        public BindDevice[] newArray(int size) {
            return new BindDevice[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(name);
        dest.writeString(deviceType);
        dest.writeInt(connectState);
        dest.writeInt(usingState);
        dest.writeString(usingServiceId);
        dest.writeInt(serviceCount);
        dest.writeString(oneServiceId);
        dest.writeString(connections);
        dest.writeString(ext);
        dest.writeString(userId);
        dest.writeString(manufacturer);
        dest.writeString(reportTime);
        dest.writeString(model);
        dest.writeTypedList(serviceCaps);
        dest.writeInt(secondaryType);
        dest.writeInt(tertiaryType);
        dest.writeString(pkgName);
        dest.writeInt(sort);
        dest.writeInt(earphoneType);
        dest.writeTypedList(usingStateList);
    }
}
