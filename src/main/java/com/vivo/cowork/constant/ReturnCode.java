/*
 * Defines integer result codes. SUCCESS is 0 and every other code is negative, so a sign check
 * separates success from failure, and each value is distinct. The codes fall into bands: -1 to -12
 * for general errors, -100 for an unknown reason, -400 to -478 for device, connection and link
 * errors, -700 to -703 for bind and unbind, and -10001 for a send timeout.
 */
package com.vivo.cowork.constant;

public class ReturnCode {
    public static final int SUCCESS = 0;

    public static final int CODE_UNKNOWN_REASON = -100;
    public static final int CODE_INVALID_DEVICE_ID = -401;
    public static final int CODE_INVALID_PACKAGE_NAME = -402;
    public static final int CODE_INVALID_CONNECT_TYPE = -403;
    public static final int CODE_DEVICE_NOT_FOUND = -404;
    public static final int CODE_INVALID_IP = -405;
    public static final int CODE_INVALID_DEVICE_INFO = -406;
    public static final int CODE_INVALID_DATA = -407;
    public static final int CODE_OTHER_P2P_CONNECTED = -408;
    public static final int CODE_CONN_NOT_FOUND = -409;
    public static final int CODE_CONNECT_CONN_NOT_FOUND = -410;
    public static final int CODE_CONNECT_TIMEOUT = -411;
    /**
     * CODE_SEND_TIMEOUT (-10001) lies far outside the band it is declared among, and
     * CODE_ALREADY_CONNECTED (-400) and CODE_CONNECTING (-432) follow it out of numeric order.
     */
    public static final int CODE_SEND_TIMEOUT = -10001;
    public static final int CODE_ALREADY_CONNECTED = -400;
    public static final int CODE_CONNECTING = -432;

    public static final int CODE_VDDEVICE_NOT_FOUND = -420;
    public static final int CODE_LOCAL_SCREEN_OFF = -421;
    public static final int CODE_PEER_SCREEN_OFF = -422;
    public static final int CODE_LOCAL_ACCOUNT_LOGOUT = -423;
    public static final int CODE_PEER_ACCOUNT_LOGOUT = -424;
    public static final int CODE_LOCAL_ACROSS_DEVICE_SWITCH_OFF = -425;
    public static final int CODE_PEER_ACROSS_DEVICE_SWITCH_OFF = -426;
    public static final int CODE_LOCAL_WIFI_OFF = -427;
    public static final int CODE_PEER_WIFI_OFF = -428;
    public static final int CODE_LOCAL_BLUETOOTH_OFF = -429;
    public static final int CODE_PEER_BLUETOOTH_OFF = -430;
    public static final int CODE_LOCAL_ENVIRONMENT_NOT_SUPPORTED = -431;

    /**
     * Declaration order does not follow the numbers here or further down (-460, -462, -450; -464,
     * -466 to -468, -463, -465, -461). Check the whole class for a free value before adding a
     * code.
     */
    public static final int CODE_OVER_CONNECTION_LIMIT = -460;
    public static final int CODE_CONFIRM_FAIL = -462;
    public static final int CODE_TASK_RUNNING = -450;

    /**
     * ERROR_CODE_FAILED (-1) has the same value as Constants.VdfsKillCode.CODE_FAILURE and
     * UNKNOWN, so a -1 alone does not show which set produced it.
     */
    public static final int ERROR_CODE_FAILED = -1;
    public static final int ERROR_CODE_INVALID_ARGUMENT = -2;
    public static final int ERROR_CODE_REMOTE_EXCEPTION = -3;
    // 所连接设备版本过低，不支持跨设备
    public static final int ERROR_CODE_CONNECTED_FAILED_VERSION_EXCEPTION = -4;
    public static final int ERROR_CODE_CONNECTED_FAILED_QUERY_VERSION_EXCEPTION = -5;
    // 发送审核类同步流量不够
    public static final int ERROR_CODE_SEND_BUDGET_NOT_ENOUGH = -6;
    // 未连接云端服务器,判断上一次通过该接口发送的数据是否能够发送成功
    public static final int ERROR_CODE_NOT_CONNECTED_TO_SERVER = -7;
    // 单次发送数据大小超过
    public static final int ERROR_CODE_EXCEED_MAX_SEND_SIZE = -8;
    // 未连接到设备
    public static final int ERROR_CODE_NOT_CONNECTED_TO_DEVICE = -9;
    public static final int ERROR_CODE_NOT_CONNECTED_VDFS_SERVICE = -10;
    public static final int ERROR_CODE_NOT_SUPPORT_SERVICE = -11;

    public static final int ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD = -12;

    public static final int CODE_DISCONNECT_UDP_FAIL = -464;

    public static final int CODE_UDP_NOT_EXISTED = -466;
    public static final int CODE_UDP_EXISTED = -467;
    public static final int CODE_COWORK_UNSUPPORTED = -468;

    public static final int CODE_CREATE_UDP_FAIL = -463;
    public static final int CODE_INVALID_P2P_IP = -465;
    public static final int CODE_SHADOW_CONNECTION_FAIL = -461;

    public static final int CODE_CONNBASE_CONNECTION_TIMEOUT = -470;
    public static final int CODE_CONNBASE_HANDSHAKE_FAIL = -471;
    public static final int CODE_CONNBASE_CONNECTION_FAILURE = -472;
    public static final int CODE_CONNBASE_CONNECTION_RESULT_FAILURE = -473;
    public static final int CODE_CONNBASE_CONNECTION_DISC = -474;
    public static final int CODE_CONNBASE_PROC_DIED = -475;
    public static final int CODE_CONNBASE_SAFETY_VERIFY_TIMEOUT = -476;
    public static final int CODE_CONNBASE_SAFETY_DOWNGRADE = -477;
    public static final int CODE_CONNBASE_PAIR_TIMEOUT = -478;

    /**
     * Bind and unbind codes sit in their own band from -700 to -703, apart from the connection
     * codes above.
     */
    public static final int CODE_DEVICE_BINDING = -700;
    public static final int CODE_DEVICE_BIND_TIMEOUT = -701;
    public static final int CODE_DEVICE_UNBINDING = -702;
    public static final int CODE_DEVICE_UNBIND_TIMEOUT = -703;
}
