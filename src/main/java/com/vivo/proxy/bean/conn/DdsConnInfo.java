/*
 * Proxy-side copy of one connection record: connect type, connect state, status code, and optional
 * P2P (IP) and BR (MAC) extras. fromConnInfo builds it from a cowork connection object. It copies
 * the scalar values and wraps each extra in a new object of this package, so the result never
 * holds the cowork extra objects. The setters then allow edits without touching the source.
 */
package com.vivo.proxy.bean.conn;

import com.vivo.cowork.bean.conn.CoworkBRConnExtraInfo;
import com.vivo.cowork.bean.conn.CoworkConnInfo;
import com.vivo.cowork.bean.conn.CoworkP2PConnExtraInfo;

public class DdsConnInfo {
    private int mConnectType;

    private int mConnectState;

    /**
     * The constructor does not set this field, so it stays 0 until setStatusCode is called;
     * fromConnInfo always calls it.
     */
    private int mStatusCode;

    /**
     * Null unless a P2P extra was attached, and mBRConnExtraInfo likewise, so callers of either
     * getter must check for null.
     */
    private DdsP2PConnExtraInfo mP2PConnExtraInfo;

    private DdsBRConnExtraInfo mBRConnExtraInfo;

    public DdsConnInfo(int connectType, int connectState) {
        mConnectType = connectType;
        mConnectState = connectState;
    }

    /**
     * Returns null for null input. An extra whose cowork counterpart is null stays null here, so a
     * source carrying only a BR MAC yields a result with only mBRConnExtraInfo set.
     */
    public static DdsConnInfo fromConnInfo(CoworkConnInfo connInfo) {
        if (connInfo == null) {
            return null;
        }
        DdsConnInfo ddsConnInfo = new DdsConnInfo(connInfo.getConnectType(), connInfo.getConnectState());
        ddsConnInfo.setStatusCode(connInfo.getStatusCode());
        CoworkP2PConnExtraInfo p2PConnExtraInfo = connInfo.getP2PConnExtraInfo();
        if (p2PConnExtraInfo != null) {
            ddsConnInfo.setP2PConnExtraInfo(new DdsP2PConnExtraInfo(p2PConnExtraInfo.getIP()));
        }
        CoworkBRConnExtraInfo brConnExtraInfo = connInfo.getBRConnExtraInfo();
        if (brConnExtraInfo != null) {
            ddsConnInfo.setBRConnExtraInfo(new DdsBRConnExtraInfo(brConnExtraInfo.getMac()));
        }
        return ddsConnInfo;
    }

    public DdsBRConnExtraInfo getBRConnExtraInfo() {
        return mBRConnExtraInfo;
    }

    public int getConnectState() {
        return mConnectState;
    }

    public int getConnectType() {
        return mConnectType;
    }

    public DdsP2PConnExtraInfo getP2PConnExtraInfo() {
        return mP2PConnExtraInfo;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public void setBRConnExtraInfo(DdsBRConnExtraInfo BRConnExtraInfo) {
        this.mBRConnExtraInfo = BRConnExtraInfo;
    }

    public void setConnectState(int connectState) {
        this.mConnectState = connectState;
    }

    public void setConnectType(int connectType) {
        this.mConnectType = connectType;
    }

    public void setP2PConnExtraInfo(DdsP2PConnExtraInfo p2PConnExtraInfo) {
        this.mP2PConnExtraInfo = p2PConnExtraInfo;
    }

    public void setStatusCode(int statusCode) {
        this.mStatusCode = statusCode;
    }
}
