/*
 * Function entry that crosses a Parcel as its id alone: writeToParcel writes just the id string
 * and both read paths restore only that, so options, flags and names come back at their defaults.
 * Because equality comes from the id, an unparceled copy still equals the instance it was written
 * from.
 */
package com.vivo.connectcenter.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 被动功能，序列化时只保留id
 */
public class PassiveFunction extends CommonFunction implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the single string that writeToParcel writes.
     */
    public void readFromParcel(Parcel in) {
        setId(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
    }

    public PassiveFunction() {
    }

    public PassiveFunction(Parcel in) {
        setId(in.readString());
    }

    public static final Creator<PassiveFunction> CREATOR = new Creator<PassiveFunction>() {
        @Override
        public PassiveFunction createFromParcel(Parcel in) {
            return new PassiveFunction(in);
        }

        @Override
        public PassiveFunction[] newArray(int size) {
            return new PassiveFunction[size];
        }
    };
}
