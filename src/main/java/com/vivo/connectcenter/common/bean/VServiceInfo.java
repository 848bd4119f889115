/*
 * Gathers everything about one service: ids, package names, int name, state and active values, an
 * error-code map, parent and child node ids, a nested VServiceAction and a description string. It
 * crosses process boundaries as a Parcel. writeToParcel, the Parcel constructor and readFromParcel
 * share one field order, and all three must keep it. The map is flattened to a count followed by
 * key and list pairs. The action is written with writeParcelable, so it carries its own class
 * name.
 */
package com.vivo.connectcenter.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VServiceInfo implements Parcelable {

    public static final Creator<VServiceInfo> CREATOR = new Creator<VServiceInfo>() {
        @Override
        public VServiceInfo createFromParcel(Parcel source) {
            return new VServiceInfo(source);
        }

        @Override
        public VServiceInfo[] newArray(int size) {
            return new VServiceInfo[size];
        }
    };
    private int active;
    private List<String> childNode;
    /**
     * Maps a string key to a list of integer codes. It must be non-null when writeToParcel runs,
     * since its size is written first.
     */
    private Map<String, List<Integer>> errorCode;
    private int name;
    private String packageName;
    private String parentNode;
    private VServiceAction serviceAction;
    private String serviceDesc;
    private String serviceId;
    private int state;
    private String transPkgName;

    /**
     * Reads serviceId, packageName and transPkgName, then name, state and active as ints, then the
     * map, parentNode, childNode, serviceAction and serviceDesc.
     */
    public VServiceInfo(Parcel in) {
        this.serviceId=in.readString();
        this.packageName=in.readString();
        this.transPkgName=in.readString();
        this.name=in.readInt();
        this.state=in.readInt();
        this.active=in.readInt();
        // This is the count written by writeToParcel, and it also sizes the new HashMap. Example:
        // a map {"a": [3, 4]} arrives as 1, "a", then the list [3, 4], giving one entry.
        int errorCodeSize=in.readInt();
        this.errorCode=new HashMap<>(errorCodeSize);
        for(int i=0;i<errorCodeSize;i++){
            String key=in.readString();
            List<Integer> value=new ArrayList<>();
            // readList appends into the given list and loads elements with the Integer class
            // loader. A fresh list for each key keeps entries from sharing one list.
            in.readList(value,Integer.class.getClassLoader());
            errorCode.put(key,value);
        }
        this.parentNode=in.readString();
        this.childNode=in.createStringArrayList();
        // readParcelable reads the class name written by writeParcelable and builds the
        // VServiceAction through its CREATOR; an action written as null stays null.
        this.serviceAction=(VServiceAction) in.readParcelable(VServiceAction.class.getClassLoader());
        this.serviceDesc=in.readString();
    }

    public VServiceInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getActive() {
        return this.active;
    }

    public List<String> getChildNode() {
        return this.childNode;
    }

    public Map<String, List<Integer>> getErrorCode() {
        return this.errorCode;
    }

    public int getName() {
        return this.name;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getParentNode() {
        return this.parentNode;
    }

    public VServiceAction getServiceAction() {
        return this.serviceAction;
    }

    public String getServiceDesc() {
        return this.serviceDesc;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public int getState() {
        return this.state;
    }

    public String getTransPkgName() {
        return this.transPkgName;
    }

    /**
     * Mirrors the Parcel constructor step for step and replaces the map with a new one instead of
     * merging into the old map.
     */
    public void readFromParcel(Parcel parcel) {
        this.serviceId = parcel.readString();
        this.packageName = parcel.readString();
        this.transPkgName = parcel.readString();
        this.name = parcel.readInt();
        this.state = parcel.readInt();
        this.active = parcel.readInt();
        int errorCodeSize = parcel.readInt();
        this.errorCode = new HashMap<>(errorCodeSize);
        for (int i = 0; i < errorCodeSize; i++) {
            String key = parcel.readString();
            List<Integer> value = new ArrayList<>();
            parcel.readList(value, Integer.class.getClassLoader());
            this.errorCode.put(key, value);
        }
        this.parentNode = parcel.readString();
        this.childNode = parcel.createStringArrayList();
        this.serviceAction = (VServiceAction) parcel.readParcelable(VServiceAction.class.getClassLoader());
        this.serviceDesc = parcel.readString();
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setChildNode(List<String> childNode) {
        this.childNode = childNode;
    }

    public void setErrorCode(Map<String, List<Integer>> errorCode) {
        this.errorCode = errorCode;
    }

    public void setName(int name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setParentNode(String parentNode) {
        this.parentNode = parentNode;
    }

    public void setServiceAction(VServiceAction serviceActionInfo) {
        this.serviceAction = serviceActionInfo;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTransPkgName(String transPkgName) {
        this.transPkgName = transPkgName;
    }

    @Override
    public String toString() {
        return "VServiceInfo{serviceId='" + this.serviceId + '\'' + ", packageName='" + this.packageName + '\'' + ", transPkgName='" + this.transPkgName + '\'' + ", name=" + this.name + ", state=" + this.state + ", active=" + this.active + ", errorCode=" + this.errorCode + ", parentNode='" + this.parentNode + '\'' + ", childNode=" + this.childNode + ", serviceAction=" + this.serviceAction + ", serviceDesc='" + this.serviceDesc + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serviceId);
        dest.writeString(this.packageName);
        dest.writeString(this.transPkgName);
        dest.writeInt(this.name);
        dest.writeInt(this.state);
        dest.writeInt(this.active);
        // The count goes first so that readers know how many key and list pairs follow. HashMap
        // iteration order is not fixed, but readers rebuild a map, so the order does not matter.
        dest.writeInt(this.errorCode.size());
        for (Map.Entry<String, List<Integer>> entry : this.errorCode.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeList(entry.getValue());
        }
        dest.writeString(this.parentNode);
        dest.writeStringList(this.childNode);
        // Passes flags on to VServiceAction.writeToParcel.
        dest.writeParcelable(this.serviceAction,flags);
        dest.writeString(this.serviceDesc);
    }

}
