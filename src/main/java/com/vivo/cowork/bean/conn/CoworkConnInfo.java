package com.vivo.cowork.bean.conn;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.vivo.connectcenter.common.utils.LogUtils2;

public class CoworkConnInfo {
    private CoworkBRConnExtraInfo mBRConnExtraInfo;
    private String mConnExtraInfo;
    private int mConnectState;
    private int mConnectType;
    private CoworkP2PConnExtraInfo mP2PConnExtraInfo;
    private int mStatusCode;

    public CoworkConnInfo() {
    }

    /**
     * Parses mConnExtraInfo on first use and caches the result. Once a value is cached, later
     * changes to the connect type or extra string do not refresh it.
     */
    public CoworkBRConnExtraInfo getBRConnExtraInfo() {
        CoworkBRConnExtraInfo result = null;
        CoworkBRConnExtraInfo coworkBRConnExtraInfo = this.mBRConnExtraInfo;
        if (coworkBRConnExtraInfo != null) {
            return coworkBRConnExtraInfo;
        }
        // Only connect types 4 and 67108864 carry this extra info. Any other type yields null.
        int i = this.mConnectType;
        if (i != 4) {
            if (i != 67108864) {
                return null;
            }
        }
        if (TextUtils.isEmpty(this.mConnExtraInfo)) {
            return null;
        }
        String str2 = this.mConnExtraInfo;
        if (!TextUtils.isEmpty(str2)) {
            try {
                // optString returns "" when "mMac" is absent, so a parsed object can hold an empty
                // MAC.
                String optString = new JSONObject(str2).optString("mMac");
                CoworkBRConnExtraInfo coworkBRConnExtraInfo2 = new CoworkBRConnExtraInfo(optString);
                result = coworkBRConnExtraInfo2;
            } catch (JSONException e) {
                // Malformed JSON is logged and null is returned. A null result never satisfies the
                // cache check, so the next call parses again.
                LogUtils2.error("GsonUtils", "toCoworkBRConnExtraInfo, error: " + e.getMessage());
            }
        }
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
     * Same parse-and-cache rule as the BR getter, but for types 1 and 16777216 and the "mIP" key.
     */
    public CoworkP2PConnExtraInfo getP2PConnExtraInfo() {
        CoworkP2PConnExtraInfo result = null;
        CoworkP2PConnExtraInfo coworkP2PConnExtraInfo = this.mP2PConnExtraInfo;
        if (coworkP2PConnExtraInfo != null) {
            return coworkP2PConnExtraInfo;
        }
        int i = this.mConnectType;
        if (i != 1) {
            if (i != 16777216) {
                return null;
            }
        }
        if (TextUtils.isEmpty(this.mConnExtraInfo)) {
            return null;
        }
        String str2 = this.mConnExtraInfo;
        if (!TextUtils.isEmpty(str2)) {
            try {
                String optString = new JSONObject(str2).optString("mIP");
                CoworkP2PConnExtraInfo coworkP2PConnExtraInfo2 = new CoworkP2PConnExtraInfo(optString);
                result = coworkP2PConnExtraInfo2;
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
     * With this constructor the status code stays 0 and the extra info stays null.
     */
    public CoworkConnInfo(int connectType, int connectState) {
        this.mConnectType = connectType;
        this.mConnectState = connectState;
    }
}
