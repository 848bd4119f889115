/*
 * Holds one service entry: its own id, the id of its root service, an int usage flag and the ids
 * of its sub-services, and parcels them so BindDevice can carry a list of them. There is no
 * no-argument constructor, so instances come from the four-argument constructor, from CREATOR, or
 * from refilling an existing object with readFromParcel.
 */
package com.vivo.cowork.servicemanager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 服务组服务的子服务列表类
 */
public class ServiceCap implements Parcelable {

    /**
     * 根服务id
     */
    private String rootServiceId;
    /**
     * 服务id
     */
    private String serviceId;
    /**
     * 是否正在使用
     */
    private int usingState;
    /**
     * 子服务id集合
     */
    private List<String> subServices;

    /**
     * Stores the list reference as given, without copying it.
     */
    public ServiceCap(String rootServiceId, String serviceId, int usingState, List<String> subServices) {
        this.rootServiceId = rootServiceId;
        this.serviceId = serviceId;
        this.usingState = usingState;
        this.subServices = subServices;
    }

    public String getRootServiceId() {
        return rootServiceId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public List<String> getSubServices() {
        return subServices;
    }

    public int getUsingState() {
        return usingState;
    }

    /**
     * Reads in the order writeToParcel uses: two strings, an int, then the string list; a null
     * list written there comes back as null.
     */
    public void readFromParcel(Parcel in) {
        this.rootServiceId = in.readString();
        this.serviceId = in.readString();
        this.usingState = in.readInt();
        this.subServices = in.createStringArrayList();

    }

    /**
     * Same sequence as readFromParcel; CREATOR calls this constructor.
     */
    public ServiceCap(Parcel in) {
        this.rootServiceId = in.readString();
        this.serviceId = in.readString();
        this.usingState = in.readInt();
        this.subServices = in.createStringArrayList();
    }

    public static final Creator<ServiceCap> CREATOR = new Creator<ServiceCap>() {
        @Override
        public ServiceCap createFromParcel(Parcel in) {
            return new ServiceCap(in);
        }

        @Override
        public ServiceCap[] newArray(int size) {
            return new ServiceCap[size];
        }
    };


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
        return "ServiceCap{" +
                "rootServiceId='" + rootServiceId + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", usingState=" + usingState +
                ", subServices=" + subServices +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rootServiceId);
        dest.writeString(serviceId);
        dest.writeInt(usingState);
        // writeStringList writes a null list as a marker that createStringArrayList turns back
        // into null, so a missing list and an empty one stay distinct.
        dest.writeStringList(subServices);
    }

}
