/*
 * Connection record for one device: connect type, connect state, status code and a raw extra-info
 * JSON string. The two typed getters parse that string on first call, but only when the connect
 * type matches, and keep the parsed object in a private field so later calls return the same
 * instance. Set the type and extra string before calling those getters, because a cached object is
 * returned unchanged afterwards.
 */
package com.vivo.cowork.bean.conn;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.constant.Constants;

public class CoworkConnInfo {
    /**
     * Parsed cache for getBRConnExtraInfo; stays null until a BR-type parse succeeds.
     */
    private CoworkBRConnExtraInfo mBRConnExtraInfo;
    /**
     * Raw JSON read by both typed getters, which look up the keys mMac and mIP.
     */
    private String mConnExtraInfo;
    private int mConnectState;
    private int mConnectType;
    private CoworkP2PConnExtraInfo mP2PConnExtraInfo;
    private int mStatusCode;

    public CoworkConnInfo() {
    }

    public CoworkBRConnExtraInfo getBRConnExtraInfo() {
        CoworkBRConnExtraInfo result = null;
        // A cached object is returned at once, so later changes to the type or extra string have
        // no effect here.
        CoworkBRConnExtraInfo coworkBRConnExtraInfo = this.mBRConnExtraInfo;
        if (coworkBRConnExtraInfo != null) {
            return coworkBRConnExtraInfo;
        }
        // Only connect types BR and CONNBASE_BR carry this extra info. Any other type yields null.
        int connectType = this.mConnectType;
        if (connectType != Constants.ConnectType.BR) {
            if (connectType != Constants.ConnectType.CONNBASE_BR) {
                return null;
            }
        }
        if (TextUtils.isEmpty(this.mConnExtraInfo)) {
            return null;
        }
        String extraInfo = this.mConnExtraInfo;
        if (!TextUtils.isEmpty(extraInfo)) {
            try {
                // optString gives an empty string when mMac is absent, so {} still yields an
                // object with an empty MAC; only malformed JSON reaches the catch.
                String mac = new JSONObject(extraInfo).optString("mMac");
                result = new CoworkBRConnExtraInfo(mac);
            } catch (JSONException e) {
                LogUtils2.error("GsonUtils", "toCoworkBRConnExtraInfo, error: " + e.getMessage());
            }
        }
        // After a parse failure this stores null, so the next call parses again.
        this.mBRConnExtraInfo = result;
        return result;
    }

    public String getConnExtraInfo() {
        return this.mConnExtraInfo;
    }

    public int getConnectState() {
        return this.mConnectState;
    }

    public int getConnectType() {
        return this.mConnectType;
    }

    /**
     * Same parse-and-cache rule as the BR getter, but for types P2P and CONNBASE_P2P and the "mIP"
     * key.
     */
    public CoworkP2PConnExtraInfo getP2PConnExtraInfo() {
        CoworkP2PConnExtraInfo result = null;
        CoworkP2PConnExtraInfo coworkP2PConnExtraInfo = this.mP2PConnExtraInfo;
        if (coworkP2PConnExtraInfo != null) {
            return coworkP2PConnExtraInfo;
        }
        int connectType = this.mConnectType;
        if (connectType != Constants.ConnectType.P2P) {
            if (connectType != Constants.ConnectType.CONNBASE_P2P) {
                return null;
            }
        }
        if (TextUtils.isEmpty(this.mConnExtraInfo)) {
            return null;
        }
        String extraInfo = this.mConnExtraInfo;
        if (!TextUtils.isEmpty(extraInfo)) {
            try {
                // A missing mIP key gives an IP of empty string, not null.
                String ip = new JSONObject(extraInfo).optString("mIP");
                result = new CoworkP2PConnExtraInfo(ip);
            } catch (JSONException e) {
                LogUtils2.error("GsonUtils", "toCoworkP2PConnExtraInfo, error: " + e.getMessage());
            }
        }
        this.mP2PConnExtraInfo = result;
        return result;
    }

    public int getStatusCode() {
        return this.mStatusCode;
    }

    public void setConnExtraInfo(String connExtraInfo) {
        this.mConnExtraInfo = connExtraInfo;
    }

    public void setConnectState(int connectState) {
        this.mConnectState = connectState;
    }

    public void setConnectType(int connectType) {
        this.mConnectType = connectType;
    }

    public void setStatusCode(int statusCode) {
        this.mStatusCode = statusCode;
    }

    /**
     * Leaves the extra string and status code unset; set the extra string before the typed getters
     * run.
     */
    public CoworkConnInfo(int connectType, int connectState) {
        this.mConnectType = connectType;
        this.mConnectState = connectState;
    }
}
