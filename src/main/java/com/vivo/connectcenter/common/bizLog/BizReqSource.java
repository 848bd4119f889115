/*
 * Labels where a business request came from, pairing a numeric state with a short text label used
 * in logs. States run from 1 to 16 in declaration order, one per constant, so unlike BizLogType
 * codes each one identifies a single constant. Both values are fixed at construction and are read
 * through the two getters.
 */
package com.vivo.connectcenter.common.bizLog;

public enum BizReqSource {

    CONNBASE_START(1, "ConnStart"),   //connect base启动
    LOGIN(2, "Login"),   //connect base 登录成功
    BLUE_SWITCH_STATE(3, "BLUE_SWITCH_STATE"),
    NET_CHANGE(4, "NetChange"),   //网络变换时触发事件
    CONNECT_CENTER(5, "CONNECT_CENTER"),  //连接中心
    PUSH(6, "vPUSH"),  //自连推送
    PCSUITE_IN_FOCUS(7, "PcSuiteInFocus"),  //电脑套件埋点消息
    DEVICE_NAME_CHANGE(8, "DevNameChange"),  //设备名变更时刷新
    SETTING_REQUEST(9, "SettingRequest"),  //设置界面刷新时请求
    REQUEST_FROM_UI(10, "ReqBundleFromUI"),  //界面触发请求
    DUAL_REQ_FROM_Biz(11, "DualReqFromConn"),  //双推请求
    CONNECT_NONE_DEVICE(12, "ConnectButNoneDev"),  //连接成功但是没有设备
    REQ_MEMORY_BELOW_15(13, "ReqBelow15"),
    REQ_AFTER_BIND(14, "ReqAfterBind"),
    REQ_AFTER_UNBIND(15, "ReqAfterUnbind"),
    REQ_AFTER_REPORT(16, "ReqAfterReport"); //上报了包名后的刷新

    private final int state;
    private final String source;

    BizReqSource(int state, String source) {
        this.state = state;
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public int getState() {
        return state;
    }
}
