/*
 * Holds extra connection details as three string codes (protocol, connection type and a box flag)
 * and turns them into yes/no answers. Every check uses TextUtils.equals, so a null field simply
 * makes each check return false and never throws.
 */
package com.vivo.connect.center.model;

import android.text.TextUtils;

public class ExtInfo {
    /**
     * Connection type codes are the strings "1" to "4"; isWiredConnect counts only "4" and "1" as
     * wired, so "2" and "3" count as not wired.
     */
    public static final String CONNECT_TYPE_AOA = "1";
    public static final String CONNECT_TYPE_WLAN_DIRECT = "2";
    public static final String CONNECT_TYPE_HOTSPOT = "3";
    public static final String CONNECT_TYPE_ADB = "4";
    /**
     * Protocol checks compare the whole string exactly and are case-sensitive, so "baidu" is not
     * the same as PROTOCOL_BAIDU.
     */
    public static final String PROTOCOL_ICCOA = "ICCOA";
    public static final String PROTOCOL_BAIDU = "Baidu";
    public static final String PROTOCOL_CARBIT = "Carbit";

    private String connectType;
    private String isBox;
    private String protocol;

    public ExtInfo() {
    }

    public String getConnectType() {
        return connectType;
    }

    public String getIsBox() {
        return isBox;
    }

    public String getProtocol() {
        return protocol;
    }

    public boolean isBAIDUProtocol() {
        return TextUtils.equals(protocol, PROTOCOL_BAIDU);
    }

    public boolean isBox() {
        // Only the exact string "1" counts as a box; "true", "0" or null all give false.
        return TextUtils.equals(isBox, "1");
    }

    public boolean isCARBITProtocol() {
        return TextUtils.equals(protocol, PROTOCOL_CARBIT);
    }

    public boolean isICCOAProtocol() {
        return TextUtils.equals(protocol, PROTOCOL_ICCOA);
    }

    public boolean isWiredConnect() {
        return TextUtils.equals(connectType, CONNECT_TYPE_ADB)
                || TextUtils.equals(connectType, CONNECT_TYPE_AOA);
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public void setIsBox(String isBox) {
        this.isBox = isBox;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * Argument order is protocol, connectType, isBox.
     */
    public ExtInfo(String protocol, String connectType, String isBox) {
        this.protocol = protocol;
        this.connectType = connectType;
        this.isBox = isBox;
    }
}
