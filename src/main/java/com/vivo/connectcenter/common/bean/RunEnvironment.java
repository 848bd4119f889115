/*
 * Holds six connection state flags with getters, setters and an isNormal check over four of them.
 * Five of the flags travel through a Parcel as bytes in a fixed order, read back by the
 * constructor or by readFromParcel; isSupportCountryCode is not parcelled. setRunEnv copies
 * another instance into this one and marks it initialised, and reset clears four flags.
 */
package com.vivo.connectcenter.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.connectcenter.common.utils.LogUtils2;

public class RunEnvironment implements Parcelable {
    private static final String TAG = "RunEnvironment";
    private boolean init;
    private boolean isAuth;
    private boolean isInvalid;
    private boolean isLogin;
    /**
     * The only flag that defaults to true; an instance built from a Parcel keeps this default.
     */
    private boolean isSupportCountryCode = true;
    private boolean isSwitchOpen;

    public RunEnvironment() {
    }

    /**
     * Byte order matches writeToParcel: init, isAuth, isSwitchOpen, isLogin, isInvalid. Any
     * nonzero byte reads as true.
     */
    public RunEnvironment(Parcel in) {
        this.init = in.readByte() != 0;
        this.isAuth = in.readByte() != 0;
        this.isSwitchOpen = in.readByte() != 0;
        this.isLogin = in.readByte() != 0;
        this.isInvalid = in.readByte() != 0;
    }

    public static final Creator<RunEnvironment> CREATOR = new Creator<RunEnvironment>() {
        @Override
        public RunEnvironment createFromParcel(Parcel source) {
            return new RunEnvironment(source);
        }

        @Override
        public RunEnvironment[] newArray(int size) {
            return new RunEnvironment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isAuth() {
        return this.isAuth;
    }

    public boolean isInit() {
        return this.init;
    }

    public boolean isInvalid() {
        return this.isInvalid;
    }

    public boolean isLogin() {
        return this.isLogin;
    }

    /**
     * True only when auth, switch and login are all set and invalid is not; init plays no part.
     * Example: all three true but isInvalid true gives false.
     */
    public boolean isNormal() {
        return this.isAuth && this.isSwitchOpen && this.isLogin && !this.isInvalid;
    }

    public boolean isSupportCountryCode() {
        return this.isSupportCountryCode;
    }

    public boolean isSwitchOpen() {
        return this.isSwitchOpen;
    }

    /**
     * Uses the same order as the Parcel constructor and refills this instance in place;
     * isSupportCountryCode is left untouched.
     */
    public void readFromParcel(Parcel parcel) {
        this.init = parcel.readByte() != 0;
        this.isAuth = parcel.readByte() != 0;
        this.isSwitchOpen = parcel.readByte() != 0;
        this.isLogin = parcel.readByte() != 0;
        this.isInvalid = parcel.readByte() != 0;
    }

    /**
     * init and isSupportCountryCode keep their values, so isInit still reports an earlier
     * initialisation.
     */
    public void reset() {
        this.isSwitchOpen = false;
        this.isAuth = false;
        this.isLogin = false;
        this.isInvalid = false;
    }

    public void setAuth(boolean auth) {
        this.isAuth = auth;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public void setInvalid(boolean invalid) {
        this.isInvalid = invalid;
    }

    public void setLogin(boolean login) {
        this.isLogin = login;
    }

    /**
     * A null source only logs a warning. Otherwise init becomes true whatever the source's init
     * is, and the other five flags are copied.
     */
    public void setRunEnv(RunEnvironment runEnvironment) {
        if (runEnvironment == null) {
            LogUtils2.warn(TAG, "setRunEnv is null");
            return;
        }
        this.init = true;
        this.isSwitchOpen = runEnvironment.isSwitchOpen;
        this.isAuth = runEnvironment.isAuth;
        this.isLogin = runEnvironment.isLogin;
        this.isInvalid = runEnvironment.isInvalid;
        this.isSupportCountryCode = runEnvironment.isSupportCountryCode;
    }

    public void setSupportCountryCode(boolean isSupportCountryCode) {
        this.isSupportCountryCode = isSupportCountryCode;
    }

    public void setSwitchOpen(boolean open) {
        this.isSwitchOpen = open;
    }

    @Override
    public String toString() {
        return "RunEnvironment{init=" + this.init + ", isAuth=" + this.isAuth + ", isSwitchOpen=" + this.isSwitchOpen + ", isLogin=" + this.isLogin + ", isInvalid=" + this.isInvalid + ", isSupportCountryCode=" + this.isSupportCountryCode + '}';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Booleans are written as 1 or 0, and this order must match both readers.
        out.writeByte(this.init ? (byte) 1 : (byte) 0);
        out.writeByte(this.isAuth ? (byte) 1 : (byte) 0);
        out.writeByte(this.isSwitchOpen ? (byte) 1 : (byte) 0);
        out.writeByte(this.isLogin ? (byte) 1 : (byte) 0);
        out.writeByte(this.isInvalid ? (byte) 1 : (byte) 0);
    }

}
