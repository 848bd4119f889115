/*
 * Pairs a service id with a UsingState code and carries the pair between processes as a
 * Parcelable, written as the id string followed by the int.
 */
package com.vivo.cowork.servicemanager;

import android.os.Parcel;
import android.os.Parcelable;

public class UsingStateInfo implements Parcelable {
    private String serviceId;

    @UsingState
    private int usingState;

    public UsingStateInfo() {
    }

    /**
     * usingState is not checked against the UsingState constants, so any int is stored.
     */
    public UsingStateInfo(String serviceId, int usingState) {
        this.serviceId = serviceId;
        this.usingState = usingState;
    }

    public static final Creator<UsingStateInfo> CREATOR = new Creator<UsingStateInfo>() {
        @Override
        public UsingStateInfo createFromParcel(Parcel in) {
            return new UsingStateInfo(in);
        }

        @Override
        public UsingStateInfo[] newArray(int size) {
            return new UsingStateInfo[size];
        }
    };

    public UsingStateInfo(Parcel in) {
        serviceId = in.readString();
        usingState = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceId);
        dest.writeInt(usingState);
    }

    @UsingState
    public int getUsingState() {
        return usingState;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setUsingState(@UsingState int usingState) {
        this.usingState = usingState;
    }

    /**
     * Refills an existing instance in the same order as the Parcel constructor, string then int,
     * so both must change together with writeToParcel.
     */
    public void readFromParcel(Parcel parcel) {
        serviceId = parcel.readString();
        usingState = parcel.readInt();
    }

    /**
     * The id is quoted and the state is shown as its raw int.
     */
    @Override
    public String toString() {
        return "UsingStateInfo{"
                + "serviceId=\'" + serviceId + '\''
                + ", usingState=" + usingState
                + '}';
    }
}
