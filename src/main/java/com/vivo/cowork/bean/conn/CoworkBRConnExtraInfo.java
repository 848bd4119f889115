/*
 * Mutable holder for the MAC string that CoworkConnInfo parses from a BR connection's extra JSON.
 */
package com.vivo.cowork.bean.conn;

public class CoworkBRConnExtraInfo {
    private String mMac;

    public CoworkBRConnExtraInfo(String mac) {
        this.mMac = mac;
    }

    public String getMac() {
        return this.mMac;
    }

    public void setMac(String mac) {
        this.mMac = mac;
    }
}
