/*
 * Holds a name id, two icon ids and a string key for one service option, and moves them between
 * processes as a Parcelable; the Parcel constructor reads the three ints and the key in the order
 * writeToParcel writes them.
 */
package com.vivo.cowork.servicemanager;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceOption implements Parcelable {

    private int mNameId;
    private int mIconId;
    private int mIconHighLite;

    private String mKey;

    public static final Creator<ServiceOption> CREATOR = new Creator<ServiceOption>() {
        @Override
        public ServiceOption createFromParcel(Parcel parcel) {
            return new ServiceOption(parcel);
        }

        @Override
        public ServiceOption[] newArray(int size) {
            return new ServiceOption[size];
        }
    };

    public ServiceOption(Parcel parcel) {
        mNameId = parcel.readInt();
        mIconId = parcel.readInt();
        mIconHighLite = parcel.readInt();
        mKey = parcel.readString();
    }

    public ServiceOption() {
    }

    /**
     * The second argument sets the highlight icon and the third sets the plain icon, which is the
     * reverse of the field order: new ServiceOption(1, 2, 3, "k") gives iconHighLite 2 and iconId
     * 3.
     */
    public ServiceOption(int nameId, int iconIdHighLite, int iconId, String key) {
        mNameId = nameId;
        mIconId = iconId;
        mIconHighLite = iconIdHighLite;
        mKey = key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order is nameId, iconId, iconHighLite, key, and the Parcel constructor must read the
        // same order.
        parcel.writeInt(mNameId);
        parcel.writeInt(mIconId);
        parcel.writeInt(mIconHighLite);
        parcel.writeString(mKey);
    }

    public int getNameId() {
        return mNameId;
    }

    public int getIconId() {
        return mIconId;
    }

    public int getIconHighLite() {
        return mIconHighLite;
    }

    public String getKey() {
        return mKey;
    }

    public void setNameId(int mNameId) {
        this.mNameId = mNameId;
    }

    public void setIconId(int mIconId) {
        this.mIconId = mIconId;
    }

    public void setIconHighLite(int iconHighLite) {
        this.mIconHighLite = iconHighLite;
    }

    public void setKey(String mKey) {
        this.mKey = mKey;
    }
}
