/*
 * Describes a service capability by its root and own service ids, an int usingState and a list of
 * sub-service ids, and moves through a Parcel. The Parcel order is rootServiceId, serviceId,
 * usingState, subServices, which differs from the declaration order; writeToParcel and both
 * readers must keep it.
 */
package com.vivo.connectcenter.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VServiceCap implements Parcelable {

    public static final Creator<VServiceCap> CREATOR = new Creator<VServiceCap>() {
        @Override
        public VServiceCap createFromParcel(Parcel source) {
            return new VServiceCap(source);
        }

        @Override
        public VServiceCap[] newArray(int size) {
            return new VServiceCap[size];
        }
    };
    private String rootServiceId;
    private String serviceId;
    private List<String> subServices;
    private int usingState;

    /**
     * Reads the int between the two strings and the list; swapping usingState and subServices here
     * would misread every later byte.
     */
    public VServiceCap(Parcel in) {
        this.rootServiceId = in.readString();
        this.serviceId = in.readString();
        this.usingState = in.readInt();
        // A null list written by writeStringList comes back as null.
        this.subServices = in.createStringArrayList();
    }

    public VServiceCap() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRootServiceId() {
        return this.rootServiceId;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public List<String> getSubServices() {
        return this.subServices;
    }

    public int getUsingState() {
        return this.usingState;
    }

    /**
     * Uses the same order as the Parcel constructor and overwrites all four fields.
     */
    public void readFromParcel(Parcel parcel) {
        this.rootServiceId = parcel.readString();
        this.serviceId = parcel.readString();
        this.usingState = parcel.readInt();
        this.subServices=parcel.createStringArrayList();
    }

    public void setRootServiceId(String rootServiceId) {
        this.rootServiceId = rootServiceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setSubServices(List<String> subServices) {
        this.subServices = subServices;
    }

    public void setUsingState(int usingState) {
        this.usingState = usingState;
    }

    @Override
    public String toString() {
        return "VServiceCap{rootServiceId='" + this.rootServiceId + '\'' + ", serviceId='" + this.serviceId + '\'' + ", usingState=" + this.usingState + ", subServices=" + this.subServices + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rootServiceId);
        dest.writeString(this.serviceId);
        // The int goes before the list, matching both readers.
        dest.writeInt(this.usingState);
        dest.writeStringList(this.subServices);
    }

}
