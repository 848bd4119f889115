/*
 * Mutable holder for a discovered device's identifiers, source, type, name, name form, account
 * match and Bluetooth signal. It is filled either through the no-argument constructor and setters,
 * or through the five-argument constructor followed by setters for the rest. Unlike DeviceInfo it
 * is not Parcelable and has no status mapping.
 */
package com.vivo.cowork.device;

public class DeviceInfoV2 {
    private String mBleDeviceId;
    private String mDevUUID;
    private String mDevVAID;
    private int mDevSource;
    private int mDevType;
    private String mDevName;
    private int mDeviceNameForm;
    private boolean mIsSameAccount;
    private int mBTSignal;

    /**
     * Leaves every string null, every int 0 and the account flag false until the setters run.
     */
    public DeviceInfoV2() {}

    public int getBTSignal() {
        return mBTSignal;
    }

    public String getBleDeviceId() {
        return mBleDeviceId;
    }

    public String getDevName() {
        return mDevName;
    }

    public int getDevSource() {
        return mDevSource;
    }

    public int getDevType() {
        return mDevType;
    }

    public String getDevUUID() {
        return mDevUUID;
    }

    public String getDevVAID() {
        return mDevVAID;
    }

    public int getDeviceNameForm() {
        return mDeviceNameForm;
    }

    public boolean isSameAccount() {
        return mIsSameAccount;
    }

    /**
     * No range check; any int is stored as given.
     */
    public void setBTSignal(int BTSignal) {
        this.mBTSignal = BTSignal;
    }

    public void setBleDeviceId(String bleDeviceId) {
        this.mBleDeviceId = bleDeviceId;
    }

    public void setDevName(String devName) {
        this.mDevName = devName;
    }

    public void setDevSource(int devSource) {
        this.mDevSource = devSource;
    }

    public void setDevType(int devType) {
        this.mDevType = devType;
    }

    public void setDevUUID(String devUUID) {
        this.mDevUUID = devUUID;
    }

    public void setDevVAID(String devVAID) {
        this.mDevVAID = devVAID;
    }

    public void setDeviceNameForm(int deviceNameForm) {
        this.mDeviceNameForm = deviceNameForm;
    }

    public void setSameAccount(boolean isSameAccount) {
        this.mIsSameAccount = isSameAccount;
    }

    @Override
    public String toString() {
        // Prints all nine fields; a null string shows inside its quotes, for example
        // mDevUUID='null'.
        return "DeviceInfoV2{" +
                "mBleDeviceId='" + mBleDeviceId + '\'' +
                ", mDevUUID='" + mDevUUID + '\'' +
                ", mDevVAID='" + mDevVAID + '\'' +
                ", mDevSource=" + mDevSource +
                ", mDevType=" + mDevType +
                ", mDevName='" + mDevName + '\'' +
                ", mDeviceNameForm=" + mDeviceNameForm +
                ", mIsSameAccount=" + mIsSameAccount +
                ", mBTSignal=" + mBTSignal +
                '}';
    }

    /**
     * Sets only five fields; mDevUUID stays null and mDevSource, mDeviceNameForm and mBTSignal
     * stay 0 unless their setters are called.
     */
    public DeviceInfoV2(String bleDeviceId, String devVAID, int devType, String devName, boolean isSameAccount) {
        mBleDeviceId = bleDeviceId;
        mDevVAID = devVAID;
        mDevType = devType;
        mDevName = devName;
        mIsSameAccount = isSameAccount;
    }
}
