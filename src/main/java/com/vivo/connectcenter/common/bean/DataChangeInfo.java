/*
 * Parcelable wrapper that carries the one device whose data changed. The device is written with
 * writeParcelable and read back with BaseDevice's class loader. getChangeDeviceId gives that
 * device's id, or null when no device is set.
 */
package com.vivo.connectcenter.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DataChangeInfo implements Parcelable {

    private BaseDevice changeDevice;

    @Override
    public int describeContents() {
        return 0;
    }

    public BaseDevice getChangeDevice() {
        return changeDevice;
    }

    public String getChangeDeviceId() {
        // Null-safe so callers can ask for the id before a device has been set.
        return changeDevice != null ? changeDevice.getId() : null;
    }

    public void readFromParcel(Parcel in) {
        // Mirrors writeToParcel; the BaseDevice class loader is passed so the parcel can resolve
        // the stored device's class.
        changeDevice = in.readParcelable(BaseDevice.class.getClassLoader());
    }

    public void setChangeDevice(BaseDevice changeDevice) {
        this.changeDevice = changeDevice;
    }


    @Override
    public String toString() {
        return "DataChangeInfo{" + "changeDevice=" + changeDevice + '}';
    }

    public DataChangeInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(changeDevice, flags);
    }

    public DataChangeInfo(Parcel in) {
        changeDevice = in.readParcelable(BaseDevice.class.getClassLoader());
    }

    public static final Parcelable.Creator<DataChangeInfo> CREATOR = new Parcelable.Creator<DataChangeInfo>() {
        @Override
        public DataChangeInfo createFromParcel(Parcel in) {
            return new DataChangeInfo(in);
        }

        @Override
        public DataChangeInfo[] newArray(int size) {
            return new DataChangeInfo[size];
        }
    };
}
