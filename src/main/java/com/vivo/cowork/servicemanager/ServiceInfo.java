/*
 * Carries one service's description across processes as a Parcelable: identifiers and package
 * names, an int name, state and active codes, a map of error-code lists, parent and child node
 * links, a ServiceAction and a description. Callers fill it through the no-argument constructor
 * and the setters. writeToParcel flattens it, and CREATOR rebuilds it through the Parcel
 * constructor, which reads the fields back in exactly the order they were written. Getters and
 * setters hand over the held map, list and ServiceAction references directly, without copying.
 */
package com.vivo.cowork.servicemanager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceInfo implements Parcelable {
    /**
     * Fields are package-private, so classes in this package can read and write them without the
     * accessors.
     */
    String serviceId;
    String packageName;
    String transPkgName;
    @ServiceActive
    int active;
    int name;
    @ServiceState
    int state;
    /**
     * Each key maps to a list of integer codes; a null map and an empty map both travel as a zero
     * count and arrive as null.
     */
    Map<String, List<Integer>> errorCode;
    String parentNode;
    List<String> childNode;
    String serviceDesc;
    ServiceAction serviceAction;

    /**
     * Parcel reads use this to rebuild instances through the Parcel constructor; newArray only
     * allocates an array filled with nulls.
     */
    public static final Creator<ServiceInfo> CREATOR = new Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel in) {
            return new ServiceInfo(in);
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            return new ServiceInfo[size];
        }
    };

    public int getActive() {
        return active;
    }

    public int getName() {
        return name;
    }

    public Map<String, List<Integer>> getErrorCode() {
        return errorCode;
    }

    public List<String> getChildNode() {
        return childNode;
    }

    public ServiceAction getServiceAction() {
        return serviceAction;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getState() {
        return state;
    }

    public String getParentNode() {
        return parentNode;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public String getTransPkgName() {
        return transPkgName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setActive(@ServiceActive int active) {
        this.active = active;
    }

    public void setName(int name) {
        this.name = name;
    }

    public void setErrorCode(Map<String, List<Integer>> errorCode) {
        this.errorCode = errorCode;
    }

    public void setServiceAction(ServiceAction serviceAction) {
        this.serviceAction = serviceAction;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setChildNode(List<String> childNode) {
        this.childNode = childNode;
    }

    public void setParentNode(String parentNode) {
        this.parentNode = parentNode;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public void setState(@ServiceState int state) {
        this.state = state;
    }

    public void setTransPkgName(String transPkgName) {
        this.transPkgName = transPkgName;
    }

    public ServiceInfo() {

    }

    /**
     * Reads in the order writeToParcel writes: three strings, then name, state, active, the error
     * map, parentNode, childNode, serviceAction and serviceDesc. Changing the order on one side
     * only would shift every later field.
     */
    public ServiceInfo(Parcel in) {
        serviceId = in.readString();
        packageName = in.readString();
        transPkgName = in.readString();
        name = in.readInt();
        state = in.readInt();
        active = in.readInt();
        // A count of 0 leaves errorCode null. For a count of 2, two key/list pairs follow, and
        // each list is read with the Integer class loader into a fresh ArrayList.
        int errorSize = in.readInt();
        if (errorSize > 0) {
            this.errorCode = new HashMap<>(errorSize);
            for (int i = 0; i < errorSize; i++) {
                String k = in.readString();
                List<Integer> v = new ArrayList<>();
                in.readList(v, Integer.class.getClassLoader());
                errorCode.put(k, v);
            }
        }
        parentNode = in.readString();
        // writeStringList and createStringArrayList keep null distinct from empty, so a null
        // childNode comes back null.
        childNode = in.createStringArrayList();
        // The ServiceAction class loader lets readParcelable find its CREATOR; a null
        // serviceAction written by writeParcelable reads back as null.
        serviceAction = in.readParcelable(ServiceAction.class.getClassLoader());
        serviceDesc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceId);
        dest.writeString(packageName);
        dest.writeString(transPkgName);
        dest.writeInt(name);
        dest.writeInt(state);
        dest.writeInt(active);
        // The map is written as a size prefix followed by key and list pairs in the map's
        // iteration order; the reader relies on that prefix to know how many pairs to consume.
        if (errorCode != null) {
            dest.writeInt(errorCode.size());
            for (Map.Entry<String, List<Integer>> entry : errorCode.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeList(entry.getValue());
            }
        } else {
            dest.writeInt(0);
        }
        dest.writeString(parentNode);
        dest.writeStringList(childNode);
        dest.writeParcelable(serviceAction, flags);
        dest.writeString(serviceDesc);
    }

    /**
     * Null fields print as null; the map and list use their own toString forms.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ServiceInfo{")
                .append("serviceId='").append(serviceId).append("\'")
                .append(", packageName='").append(packageName).append("\'")
                .append(", transPkgName='").append(transPkgName).append("\'")
                .append(", name=").append(name)
                .append(", state=").append(state)
                .append(", active=").append(active)
                .append(", errorCode=").append(errorCode)
                .append(", parentNode='").append(parentNode).append("\'")
                .append(", childNode=").append(childNode)
                .append(", serviceAction=").append(serviceAction)
                .append(", serviceDesc='").append(serviceDesc).append("\'")
                .append("}");
        return sb.toString();
    }
}
