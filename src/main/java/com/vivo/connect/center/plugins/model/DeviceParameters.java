package com.vivo.connect.center.plugins.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The device a plugin card shows, as the host hands it to the plugin.
 */
public class DeviceParameters implements Parcelable {
    private String deviceId;
    private String deviceName;
    private String deviceType;
    private String secondaryType;
    private String tertiaryType;
    private int usingState;
    private String manufacturer;
    private String model;
    private int state;
    private int addState;
    private boolean materialOpen;
    private String functionsJson;
    private String packageName;
    private String loadingType;
    private int version;

    /**
     * Until set, every string is null, every int is 0 and materialOpen is false.
     */
    public DeviceParameters() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. The parcel has no field
     * names, so adding or moving a field on one side only shifts every later field.
     */
    protected DeviceParameters(Parcel in) {
        // Strings may be null. The parcel carries null through to readString.
        deviceId = in.readString();
        deviceName = in.readString();
        deviceType = in.readString();
        secondaryType = in.readString();
        tertiaryType = in.readString();
        usingState = in.readInt();
        manufacturer = in.readString();
        model = in.readString();
        state = in.readInt();
        addState = in.readInt();
        // Any nonzero int is true. The writer uses 1 and 0.
        materialOpen = in.readInt() != 0;
        functionsJson = in.readString();
        packageName = in.readString();
        loadingType = in.readString();
        version = in.readInt();
    }

    public static final Creator<DeviceParameters> CREATOR = new Creator<DeviceParameters>() {
        @Override
        public DeviceParameters createFromParcel(Parcel in) {
            return new DeviceParameters(in);
        }

        @Override
        public DeviceParameters[] newArray(int size) {
            // The array comes back full of nulls, for the caller to fill.
            return new DeviceParameters[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeString(deviceType);
        dest.writeString(secondaryType);
        dest.writeString(tertiaryType);
        dest.writeInt(usingState);
        dest.writeString(manufacturer);
        dest.writeString(model);
        dest.writeInt(state);
        dest.writeInt(addState);
        // The boolean is written as an int, which the constructor reads back as != 0.
        dest.writeInt(materialOpen ? 1 : 0);
        dest.writeString(functionsJson);
        dest.writeString(packageName);
        dest.writeString(loadingType);
        dest.writeInt(version);
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getSecondaryType() {
        return secondaryType;
    }

    public void setSecondaryType(String secondaryType) {
        this.secondaryType = secondaryType;
    }

    public String getTertiaryType() {
        return tertiaryType;
    }

    public void setTertiaryType(String tertiaryType) {
        this.tertiaryType = tertiaryType;
    }

    public int getUsingState() {
        return usingState;
    }

    public void setUsingState(int usingState) {
        this.usingState = usingState;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getAddState() {
        return addState;
    }

    public void setAddState(int addState) {
        this.addState = addState;
    }

    public boolean isMaterialOpen() {
        return materialOpen;
    }

    public void setMaterialOpen(boolean materialOpen) {
        this.materialOpen = materialOpen;
    }

    public String getFunctionsJson() {
        return functionsJson;
    }

    public void setFunctionsJson(String functionsJson) {
        this.functionsJson = functionsJson;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLoadingType() {
        return loadingType;
    }

    public void setLoadingType(String loadingType) {
        this.loadingType = loadingType;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "DeviceParameters{deviceId='" + deviceId + "', deviceName='" + deviceName + "', deviceType='"
                + deviceType + "', secondaryType='" + secondaryType + "', tertiaryType='" + tertiaryType
                + "', usingState=" + usingState + ", manufacturer='" + manufacturer + "', model='" + model
                + "', state=" + state + ", addState=" + addState + ", materialOpen=" + materialOpen
                + ", packageName='" + packageName + "', loadingType='" + loadingType + "', version=" + version + '}';
    }
}
