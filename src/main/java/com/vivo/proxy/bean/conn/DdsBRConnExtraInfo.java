/*
 * Mutable holder for the BR MAC string that a DdsConnInfo can carry.
 */
package com.vivo.proxy.bean.conn;

public class DdsBRConnExtraInfo {
    private String mMac;

    public DdsBRConnExtraInfo(String mac) {
        mMac = mac;
    }

    public String getMac() {
        return mMac;
    }

    public void setMac(String mac) {
        mMac = mac;
    }
}
