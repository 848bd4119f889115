/*
 * Mutable holder for the IP string that CoworkConnInfo parses from a P2P connection's extra JSON.
 */
package com.vivo.cowork.bean.conn;

public class CoworkP2PConnExtraInfo {
    private String mIP;

    public CoworkP2PConnExtraInfo(String ip) {
        this.mIP = ip;
    }

    public String getIP() {
        return this.mIP;
    }

    public void setIP(String ip) {
        this.mIP = ip;
    }
}
