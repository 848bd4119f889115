/*
 * Models an on/off function on top of CommonFunction and stores the on/off flag as an integer
 * enable state. It can be cloned and sent through a Parcel. Parcelling carries only the id, so
 * createFromParcel and readFromParcel restore neither the name nor the enable state.
 */
package com.vivo.connectcenter.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.connectcenter.common.utils.LogUtils2;

public class ActiveFunction extends CommonFunction implements Cloneable, Parcelable {

    private static final String TAG = "ActiveFunction";

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only a stored state of exactly 1 counts as enabled; 0 or any other value reads as disabled.
     */
    public boolean isEnable() {
        return (getEnableState() == 1);
    }

    public void readFromParcel(Parcel in) {
        setId(in.readString());
    }

    /**
     * Maps true to 1 and false to 0. It logs the name first, so the name should already be set, as
     * the constructors do through super before calling this.
     */
    public void setEnable(boolean enable) {
        LogUtils2.info(TAG, "[setEnable] name: " + getName() + ", enable = " + enable);
        setEnableState(enable ? 1 : 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the id alone. readFromParcel and the Parcel constructor each read exactly this
        // one string, so any field added here must be read back in the same order in both places.
        dest.writeString(getId());
    }

    public ActiveFunction() {
    }

    public ActiveFunction(String id, String name, boolean enable) {
        super(id, name, ACTION_TYPE_NONE, null, true);

        setEnable(enable);
    }

    public ActiveFunction(String id, String name, String shortName, boolean enable) {
        super(id, name, shortName, ACTION_TYPE_NONE, null, true);

        setEnable(enable);
    }

    public ActiveFunction(Parcel in) {
        setId(in.readString());
    }

    public static final Parcelable.Creator<ActiveFunction> CREATOR = new Parcelable.Creator<ActiveFunction>() {
        @Override
        public ActiveFunction createFromParcel(Parcel in) {
            return new ActiveFunction(in);
        }

        @Override
        public ActiveFunction[] newArray(int size) {
            return new ActiveFunction[size];
        }
    };

}
