/*
 * Holds one option entry for a service action: int name, icon and highlighted-icon values plus a
 * string key, parcelled as three ints and then the string. VServiceAction writes and reads lists
 * of these, so this order is also part of that class's Parcel layout.
 */
package com.vivo.connectcenter.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VServiceOption implements Parcelable {

    public static final Creator<VServiceOption> CREATOR = new Creator<VServiceOption>() {
        @Override
        public VServiceOption createFromParcel(Parcel source) {
            return new VServiceOption(source);
        }

        @Override
        public VServiceOption[] newArray(int size) {
            return new VServiceOption[size];
        }
    };
    private int iconHighLite;
    private int iconId;
    private String key;
    private int nameId;

    /**
     * Reads nameId, iconId, iconHighLite, then key, the same order writeToParcel uses.
     */
    public VServiceOption(Parcel in) {
        this.nameId=in.readInt();
        this.iconId=in.readInt();
        this.iconHighLite=in.readInt();
        this.key=in.readString();
    }

    public VServiceOption() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getIconHighLite() {
        return this.iconHighLite;
    }

    public int getIconId() {
        return this.iconId;
    }

    public String getKey() {
        return this.key;
    }

    public int getNameId() {
        return this.nameId;
    }

    /**
     * Uses the same order as the constructor and refills this instance in place.
     */
    public void readFromParcel(Parcel parcel) {
        this.nameId = parcel.readInt();
        this.iconId = parcel.readInt();
        this.iconHighLite = parcel.readInt();
        this.key = parcel.readString();
    }

    public void setIconHighLite(int iconHighLite) {
        this.iconHighLite = iconHighLite;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    @Override
    public String toString() {
        return "VServiceOption{nameId=" + this.nameId + ", iconId=" + this.iconId + ", iconHighLite=" + this.iconHighLite + ", key='" + this.key + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order requires the same change in both readers; otherwise lists inside a
        // VServiceAction parcel misalign.
        dest.writeInt(this.nameId);
        dest.writeInt(this.iconId);
        dest.writeInt(this.iconHighLite);
        dest.writeString(this.key);
    }

}
