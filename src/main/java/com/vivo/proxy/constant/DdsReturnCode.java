/*
 * Integer result codes for the proxy's SDK wrappers. Zero means success and every failure is
 * negative, grouped by magnitude: -1 to -12 for general call and service failures, -100 for an
 * unknown reason, -400 to -478 for device, connection, P2P/UDP and ConnBase link failures, -700 to
 * -703 for bind and unbind, and -10001 for send timeout. Callers compare results with SUCCESS.
 * DdsFileManager, for example, passes on a non-zero result from its method check unchanged, and
 * itself returns ERROR_CODE_FAILED or ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD.
 */
package com.vivo.proxy.constant;

/**
 * Holds only public static final int constants, which Java inlines into callers as compile-time
 * constants, so changing a number here needs every user recompiled. Values are not declared in
 * numeric order (-400 comes after -411, and -420 to -432 come after -10001), so search the whole
 * class for a clash before adding a code.
 */
public class DdsReturnCode {
    /**
     * 成功
     */
    public static final int SUCCESS = 0;
    /**
     * 失败
     */
    public static final int ERROR_CODE_FAILED = -1;
    /**
     * 入参校验不通过
     */
    public static final int ERROR_CODE_INVALID_ARGUMENT = -2;
    /**
     * 远程通信异常
     */
    public static final int ERROR_CODE_REMOTE_EXCEPTION = -3;
    /**
     * ddsServer版本异常
     */
    public static final int ERROR_CODE_CONNECTED_FAILED_VERSION_EXCEPTION = -4;
    /**
     * ddsServer查询版本号异常
     */
    public static final int ERROR_CODE_CONNECTED_FAILED_QUERY_VERSION_EXCEPTION = -5;
    /**
     * 超过发送速率
     */
    public static final int ERROR_CODE_SEND_BUDGET_NOT_ENOUGH = -6;
    /**
     * 未连接到dds server
     */
    public static final int ERROR_CODE_NOT_CONNECTED_TO_SERVER = -7;
    /**
     * 已超过最大发送大小
     */
    public static final int ERROR_CODE_EXCEED_MAX_SEND_SIZE = -8;
    /**
     * 业务层未连接到设备
     */
    public static final int ERROR_CODE_NOT_CONNECTED_TO_DEVICE = -9;
    /**
     * 未连接到daemon进程
     */
    public static final int ERROR_CODE_NOT_CONNECTED_VDFS_SERVICE = -10;
    /**
     * 当前版本不支持本方法
     */
    public static final int ERROR_CODE_NOT_SUPPORT_SERVICE = -11;
    /**
     * 接口不支持
     */
    public static final int ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD = -12;
    /**
     * 未知原因
     */
    public static final int CODE_UNKNOWN_REASON = -100;
    /**
     * deviceId无效
     */
    public static final int CODE_INVALID_DEVICE_ID = -401;
    /**
     * packageName无效
     */
    public static final int CODE_INVALID_PACKAGE_NAME = -402;
    /**
     * connectType无效
     */
    public static final int CODE_INVALID_CONNECT_TYPE = -403;
    /**
     * 未查询到设备
     */
    public static final int CODE_DEVICE_NOT_FOUND = -404;
    /**
     * ip无效
     */
    public static final int CODE_INVALID_IP = -405;
    /**
     * 设备信息无效
     */
    public static final int CODE_INVALID_DEVICE_INFO = -406;
    /**
     * 传入参数无效
     */
    public static final int CODE_INVALID_DATA = -407;
    /**
     * 存在P2P绑定设备
     */
    public static final int CODE_OTHER_P2P_CONNECTED = -408;
    /**
     * 未匹配到对应链接
     */
    public static final int CODE_CONN_NOT_FOUND = -409;
    /**
     * 没有查询到绑定设备
     */
    public static final int CODE_CONNECT_CONN_NOT_FOUND = -410;
    /**
     * 配对连接超时
     */
    public static final int CODE_CONNECT_TIMEOUT = -411;

    /**
     * 已经连接设备
     */
    public static final int CODE_ALREADY_CONNECTED = -400;
    /**
     * 任务正在执行
     */
    public static final int CODE_TASK_RUNNING = -450;
    /**
     * 连接数过多
     */
    public static final int CODE_OVER_CONNECTION_LIMIT = -460;
    /**
     * tcp连接失败
     */
    public static final int CODE_SHADOW_CONNECTION_FAIL = -461;
    /**
     * 打洞确认失败
     */
    public static final int CODE_CONFIRM_FAIL = -462;
    /**
     * 连接时，创建UDP失败
     */
    public static final int CODE_CREATE_UDP_FAIL = -463;
    /**
     * 断开过程创建UDP失败
     */
    public static final int CODE_DISCONNECT_UDP_FAIL = -464;
    /**
     * 无效的IP
     */
    public static final int CODE_INVALID_P2P_IP = -465;
    /**
     * UDP未创建或已关闭
     */
    public static final int CODE_UDP_NOT_EXISTED = -466;
    /**
     * UDP已创建
     */
    public static final int CODE_UDP_EXISTED = -467;
    /**
     * 应用不支持跨端协同
     */
    public static final int CODE_COWORK_UNSUPPORTED = -468;

    /**
     * 连接超时
     */
    public static final int CODE_CONNBASE_CONNECTION_TIMEOUT = -470;
    /**
     * 握手失败
     */
    public static final int CODE_CONNBASE_HANDSHAKE_FAIL = -471;
    /**
     * 创建链接池失败
     */
    public static final int CODE_CONNBASE_CONNECTION_FAILURE = -472;
    /**
     * 设置链接状态给前端错误
     */
    public static final int CODE_CONNBASE_CONNECTION_RESULT_FAILURE = -473;
    /**
     * 断开链接
     */
    public static final int CODE_CONNBASE_CONNECTION_DISC = -474;
    /**
     * 服务被杀死
     */
    public static final int CODE_CONNBASE_PROC_DIED = -475;
    /**
     * 安全连接校验超时
     */
    public static final int CODE_CONNBASE_SAFETY_VERIFY_TIMEOUT = -476;
    /**
     * 安全连接降级
     */
    public static final int CODE_CONNBASE_SAFETY_DOWNGRADE = -477;

    /**
     * 配对超时
     */
    public static final int CODE_CONNBASE_PAIR_TIMEOUT = -478;

    /**
     * 设备正在绑定中
     */
    public static final int CODE_DEVICE_BINDING = -700;

    /**
     * 设备绑定过程超时
     */
    public static final int CODE_DEVICE_BIND_TIMEOUT = -701;

    /**
     * 设备正在解绑中
     */
    public static final int CODE_DEVICE_UNBINDING = -702;

    /**
     * 设备解绑过程超时
     */
    public static final int CODE_DEVICE_UNBIND_TIMEOUT = -703;


    /**
     * The only five-digit code, well clear of every other range, so it cannot be mistaken for one
     * of the -4xx connection codes.
     */
    public static final int CODE_SEND_TIMEOUT = -10001;
    /**
     * -420 to -432 fill the gap between -411 and -450 and give the reason a link cannot be built.
     * From -421 through -430 they come in local/peer pairs: the odd magnitude is the local device
     * and the next even one is the peer, e.g. -427 local Wi-Fi off and -428 peer Wi-Fi off.
     */
    public static final int CODE_VDDEVICE_NOT_FOUND = -420;//没有查询到VDD device

    public static final int CODE_LOCAL_SCREEN_OFF = -421;//本地设备熄屏
    public static final int CODE_PEER_SCREEN_OFF = -422;//对端设备熄屏
    public static final int CODE_LOCAL_ACCOUNT_LOGOUT = -423;//本地设备未登录云空间账号
    public static final int CODE_PEER_ACCOUNT_LOGOUT = -424;//对端设备未登录云空间账号
    public static final int CODE_LOCAL_ACROSS_DEVICE_SWITCH_OFF = -425;//本地未开启了跨端连接功能设置
    public static final int CODE_PEER_ACROSS_DEVICE_SWITCH_OFF = -426;//对端未开启了跨端连接功能设置

    public static final int CODE_LOCAL_WIFI_OFF = -427;//本地未开启wifi
    public static final int CODE_PEER_WIFI_OFF = -428;//对端未开启wifi
    public static final int CODE_LOCAL_BLUETOOTH_OFF = -429;//本地未开启蓝牙
    public static final int CODE_PEER_BLUETOOTH_OFF = -430;//对端未开启蓝牙
    /**
     * -431 and -432 break the pairing: -431 has no peer counterpart, and -432 reports a connection
     * already in progress rather than a switch or screen state.
     */
    public static final int CODE_LOCAL_ENVIRONMENT_NOT_SUPPORTED = -431;//本地当前环境无法建链
    public static final int CODE_CONNECTING = -432;//正在连接

}
