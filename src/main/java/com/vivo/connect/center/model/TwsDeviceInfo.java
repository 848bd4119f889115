/*
 * Extends DeviceInfo with earphone data: a TwsInfo block, an app-upgrade code and a public loading
 * flag. check confirms that the TwsInfo block holds both option lists. needShowInfo decides from
 * the secondary type and the connections JSON whether to show device info. The copy constructor
 * carries over twsInfo and the upgrade code.
 */
package com.vivo.connect.center.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

public class TwsDeviceInfo extends DeviceInfo {
    private String TAG = "TwsDeviceInfo";
    // tws耳机的成员变量字段
    public boolean gaiaLoading;
    private TwsInfo twsInfo;
    /**
     * The default 0 means isNeedUpgrade is false; only negative codes mean an upgrade is needed.
     */
    private int twsAppUpgrade = 0;
    public TwsDeviceInfo() {
    }

    /**
     * 判断Tws关键字段是否正确
     *
     * @return 合法返回true,否则false
     */
    public boolean check() {
        TwsInfo twsInfo = getTwsInfo();
        return twsInfo != null && twsInfo.check();
    }

    public int getTwsAppUpgrade() {
        return twsAppUpgrade;
    }

    public TwsInfo getTwsInfo() {
        return twsInfo;
    }

    /**
     * Only negative values count: -1 gives true, while 0 and positive codes give false.
     */
    public boolean isNeedUpgrade(){
        return twsAppUpgrade < 0;
    }

    /**
     * An empty or null connections string gives false. A nonzero secondary type gives true without
     * parsing anything. Otherwise it parses connections as a JSON array and gives true if any
     * element's connectType is exactly "GAIA". Text that does not parse, or an element that is not
     * an object, is logged and gives false.
     */
    public boolean needShowInfo() {
        String connections = getConnections();
        if (TextUtils.isEmpty(connections)) {
            return false;
        }
        if (getSecondaryType() != 0) {
            return true;
        }
        try {
            JSONArray arr = new JSONArray(connections);
            if (arr.length() > 0) {
                for (int i = 0; i < arr.length(); i++){
                    JSONObject object = arr.getJSONObject(i);
                    String connectType = object.optString("connectType");
                    if(TextUtils.equals(connectType,"GAIA")){
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            VLog.e(TAG,"error = " + e);
        }
        return false;
    }

    public void setTwsAppUpgrade(int code) {
        twsAppUpgrade = code;
    }

    public void setTwsInfo(TwsInfo twsInfo) {
        this.twsInfo = twsInfo;
    }

    @Override
    public String toString() {
        return super.toString() + "TwsDeviceInfo{gaiaLoading=" + this.gaiaLoading + ", twsInfo=" + this.twsInfo + ", twsAppUpgrade=" + this.twsAppUpgrade + "}";
    }

    /**
     * The same TwsInfo object is shared with the source, not cloned. gaiaLoading is not copied and
     * stays false. A null source leaves the defaults as they are.
     */
    public TwsDeviceInfo(TwsDeviceInfo deviceInfo) {
        super(deviceInfo);
        if (deviceInfo != null) {
            twsInfo = deviceInfo.getTwsInfo();
            twsAppUpgrade = deviceInfo.getTwsAppUpgrade();
        }
    }
}
