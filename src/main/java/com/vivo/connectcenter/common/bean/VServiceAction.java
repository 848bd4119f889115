/*
 * Carries a service action: type, data and data type strings, an option filter flag and a list of
 * VServiceOption entries, passed between components as a Parcel. writeToParcel fixes the field
 * order, and both the Parcel constructor and readFromParcel must read in that same order.
 */
package com.vivo.connectcenter.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VServiceAction implements Parcelable {

    public static final Creator<VServiceAction> CREATOR = new Creator<VServiceAction>() {
        @Override
        public VServiceAction createFromParcel(Parcel source) {
            return new VServiceAction(source);
        }

        @Override
        public VServiceAction[] newArray(int size) {
            return new VServiceAction[size];
        }
    };
    private String actionType;
    private String data;
    private String dataType;
    private boolean optionFilter;
    private List<VServiceOption> options;

    /**
     * The order is actionType, dataType, data, the optionFilter byte, then the typed option list.
     * dataType comes before data even though data is declared first.
     */
    public VServiceAction(Parcel in) {
        this.actionType=in.readString();
        this.dataType=in.readString();
        this.data=in.readString();
        this.optionFilter=in.readByte()!=0;
        // Each element is built through VServiceOption.CREATOR; a list written as null comes back
        // as null, not as an empty list.
        this.options=in.createTypedArrayList(VServiceOption.CREATOR);
    }

    public VServiceAction() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getActionType() {
        return this.actionType;
    }

    public String getData() {
        return this.data;
    }

    public String getDataType() {
        return this.dataType;
    }

    public List<VServiceOption> getOptions() {
        return this.options;
    }

    public boolean isOptionFilter() {
        return this.optionFilter;
    }

    /**
     * Refills this instance in place, using the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel parcel) {
        this.actionType = parcel.readString();
        this.dataType = parcel.readString();
        this.data = parcel.readString();
        this.optionFilter = parcel.readByte() != 0;
        this.options = parcel.createTypedArrayList(VServiceOption.CREATOR);
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setOptionFilter(boolean optionFilter) {
        this.optionFilter = optionFilter;
    }

    public void setOptions(List<VServiceOption> options) {
        this.options = options;
    }

    @Override
    public String toString() {
        return "VServiceAction{actionType='" + this.actionType + '\'' + ", dataType='" + this.dataType + '\'' + ", data='" + this.data + '\'' + ", optionFilter=" + this.optionFilter + ", options=" + this.options + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.actionType);
        dest.writeString(this.dataType);
        dest.writeString(this.data);
        dest.writeByte(this.optionFilter ? (byte) 1 : (byte) 0);
        // Writes a length and then each option through its own writeToParcel, so VServiceOption's
        // field order is part of this layout too.
        dest.writeTypedList(this.options);
    }

}
