/*
 * Mutable holder for the P2P IP string that a DdsConnInfo can carry.
 */
package com.vivo.proxy.bean.conn;

public class DdsP2PConnExtraInfo {
    private String mIP;

    public DdsP2PConnExtraInfo(String IP) {
        mIP = IP;
    }

    public String getIP() {
        return mIP;
    }

    public void setIP(String IP) {
        mIP = IP;
    }
}
