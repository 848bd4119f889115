/*
 * Tags business log lines with a category prefix and a numeric code, plus a source, device type
 * and stage that callers set through the chained setters before calling logFormat. Each constant
 * is one shared instance, so these mutable fields are shared by every caller that uses the same
 * constant. logFormat joins them into one string and then clears source and device type, except on
 * TWS and COMM_SHARE, where they are kept.
 */
package com.vivo.connectcenter.common.bizLog;

import android.text.TextUtils;

import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;

//业务日志的类型定义
public enum BizLogType {
    COMMON("#BizCommon", 0),

    /**
     * 请求前缀
     */
    SCAN_DEVICE("#BizScanDevice", 10018),                //扫描设备
    BIND_DEVICE("#BizBindDevice", 1002),            //绑定
    UNBIND_DEVICE("#BizUnbindDevice", 1003),      //取消绑定
    GET_MEMORY_LIST("#BizGetMemoryList", 1000),     //获取服务列表
    REQUEST_SERVER_LIST("#BizRequestSvrList", 1000),
    /**
     * 观察者的前缀
     */
    INIT_OBSERVER("#BizInitObserver", 10000),         //初始化observer
    SORT_DEVICE("#BizSortDevice", 10001),                            //排序
    SERVER_LIST_CHANGE("#BizSvrListChange", 1001),
    DEVICE_UPDATE("#BizDeviceUpdate", 10022),                          //设备更新回调

    /**
     * 上报的前缀
     */
    FAILED_OPERATE_RETRY("#BizFailedOperateRetry", 10009),//操作失败，准备触发retry机制
    REPORT_BUSINESS("#BizReport", 10004),
    REPORT_CONNECTION("#BizReportConnect", 1102),   //上报连接状态
    REPORT_CONNECT_CHANGE("#BizConnectChange", 10007),
    REPORT_AUTH_CHANGE("#BizReportAuth", 10005),
    REPORT_USING("#BizReportUsing", 10006),         //上报是否正在使用状态

    /**
     * 服务相关前缀
     */
    SUPPORT_SERVICE("#BizSupportService", 10008),
    NOTIFY_STATE_CHANGE("#BizNotifyState", 10006),
    SWITCH_STATE_CHANGE("#BizSwitchStateChange", 10014),//打印开关的建状态日志
    NOTIFY_PACKAGE_CHANGE("#BizNotifyPackageChange", 10016),
    APP_AUTH("#BizAppAuth", 10013),
    GET_CONNECTION("#BizGetMemoryConnect", 10003),                 //从内存中获取连接结果

    GET_PROPERTY("#BizGetProperty", 10020),
    SERVICE_DISPATCH("#BizServiceDispatch", 10021),


    /**
     * The three-argument form presets the device type; logFormat never clears source or device
     * type for these two constants, so both persist until a setter replaces them.
     */
    TWS("HEADSET", "#BizTWS", 10017),
    COMM_SHARE("PAD", "#BizCommShare", 2010),

    UPDATE_UI_LIST("#BizUIList", 10022), //更新list
    UPDATE_UI_CARD("#BizUICard", 10022), //更新card，结合判断操作
    UPDATE_UI_ORDER("#BizUIOrder", 10022), //更新card顺序
    UI_DATA("#BizUIData", 10022),   //UI显示数据
    UI_SCAN("#BizUIScan", 10018),       //当前扫描数据
    UI_PLUGIN("#BizUIPlugin", 10023);   //透传plugin更新指令

    private static final String FORMAT_DEFAULT_LOG_WITH_DEVICE_TYPE = "%s[%s%s](%s)";
    private final String bizType;
    private final int code;
    /**
     * source, stage and deviceType are per-constant state shared across callers; deviceType starts
     * null for constants built with the two-argument constructor, and string concatenation in
     * logFormat renders a null as the text null.
     */
    private String source;
    private String stage;
    private String deviceType;

    BizLogType(String bizType, int code) {
        this.bizType = bizType;
        this.code = code;
    }

    BizLogType(String deviceType, String bizType, int code) {
        this.deviceType = deviceType;
        this.bizType = bizType;
        this.code = code;
    }

    /**
     * Codes are not unique: 10022 is shared by DEVICE_UPDATE and four UI constants, 1000 by
     * GET_MEMORY_LIST and REQUEST_SERVER_LIST, and 10006 by REPORT_USING and NOTIFY_STATE_CHANGE,
     * so a code alone cannot identify a constant.
     */
    public int getCode() {
        return code;
    }

    public String getStage() {
        return stage;
    }

    /**
     * Builds source[deviceType bizType](stage); for example
     * SCAN_DEVICE.setSource("UI").setDeviceType("PAD").setStage("s1").logFormat() gives
     * "UI[PAD#BizScanDevice](s1)", after which source and deviceType are empty and stage is still
     * "s1" for the next call.
     */
    public String logFormat() {
        // Null or empty values become empty strings so the brackets and parentheses still appear
        // in the output.
        if (TextUtils.isEmpty(stage)) {
            stage = "";
        }
        if (TextUtils.isEmpty(source)) {
            source = "";
        }
        String format;
        try {
            format = source + "[" + deviceType + bizType + "](" + stage + ")";
            // TWS和COMM_SHARE保留构造时设置的设备类型
            if (!TextUtils.equals(bizType, TWS.bizType) && !TextUtils.equals(bizType, BizLogType.COMM_SHARE.bizType)) {
                // Clearing after formatting keeps one caller's source and device type out of the
                // next log line built from this shared constant; stage is not cleared here.
                source = "";
                deviceType = "";
            }
        } catch (Exception e) {
            LogUtils2.errorWithException("logFormat", "logFormat error!", e);
            // The fallback keeps at least the bracketed category prefix.
            format = "[" + bizType + "]";
        }
        return format;
    }

    public BizLogType setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public BizLogType setDeviceType(int protocol) {
        this.deviceType = DeviceUtils.getDeviceTypeName(protocol);
        return this;
    }

    public BizLogType setSource(String source) {
        // String.valueOf turns a null argument into the text null, which the emptiness check in
        // logFormat does not blank out; setStage behaves the same way.
        this.source = String.valueOf(source);
        return this;
    }

    public BizLogType setStage(String stage) {
        this.stage = String.valueOf(stage);
        return this;
    }
}
