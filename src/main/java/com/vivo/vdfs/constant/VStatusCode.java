/*
 * Integer status codes for advertising, connection setup, authorization, transfer and P2P, with
 * each phase numbered in its own hundred and 0 for success, plus a lookup that turns a few codes
 * into name strings. The constants are compile-time values, so a switch such as the one below can
 * use them as case labels.
 */
package com.vivo.vdfs.constant;

/**
 * 错误码
 *
 */
public class VStatusCode {

    //广播报错码从100开始;
    public static final int STATUS_ADVERTISING_FAILED = 101;
    public static final int STATUS_SCANNING_FAILED = 102;
    public static final int STATUS_BLUETOOTH_DISABLED = 103;
    public static final int STATUS_ADVERTISING_EXIST = 104;
    public static final int STATUS_ADD_SESSION_ERROR = 105;
    public static final int STATUS_SCAN_REQUEST_EXIST = 106;

    /**
     * Declared among the advertising codes, yet its value 403 falls in the 400 block with the
     * authorization codes.
     */
    public static final int BIND_ERROR_STATUS = 403;  //绑定服务出错

    //连接建立阶段错误码从200开始
    public static final int STATUS_ALREADY_CONNECTED = 201;
    /**
     * Connection-setup codes run without gaps from 201 to 223; the two codes below resume at 233.
     */
    public static final int STATUS_CONN_SESSION_EXIST = 202;
    public static final int STATUS_CONN_NOT_ESTABLISHED = 203;
    public static final int STATUS_AUTH_REMOTE_REJECTED = 204;
    public static final int STATUS_AUTH_LOCAL_REJECTED = 205;
    public static final int STATUS_CANNOT_FOUND_DEVICE = 206;
    public static final int STATUS_INVALID_DEVICE = 207;
    public static final int STATUS_CONNECT_TIMEOUT = 208;
    public static final int STATUS_AUTH_REMOTE_TIMEOUT = 209;
    public static final int STATUS_GATT_UNKNOWN_ERR = 210;
    public static final int STATUS_CANNOT_FOUND_SERVICE = 211;
    public static final int STATUS_REQUEST_ERROR = 212;
    public static final int STATUS_GATT_SERVER_NOT_OPEN = 213;
    public static final int STATUS_NOT_FIND_CHARACTERISTIC = 214;
    public static final int STATUS_NOTIFY_CHANGE_ERROR = 215;
    public static final int STATUS_SWITCH_LAYER_FAILED = 216;
    public static final int STATUS_AUTH_LOCAL_TIMEOUT = 217;
    public static final int STATUS_LOCAL_WIFI_DISABLE = 218;
    public static final int STATUS_REMOTE_WIFI_DISABLE = 219;
    public static final int STATUS_LOCAL_BT_DISABLE = 220;
    public static final int STATUS_SWITCH_LAYER_TIMEOUT = 221;
    public static final int STATUS_LOCAL_CIPHER_NOT_READY = 222;
    public static final int STATUS_REMOTE_CIPHER_NOT_READY = 223;


    public static final int STATUS_CONNECT_ERROR = 233;
    public static final int STATUS_UNKNOWN_ERROR = 234;
    /**
     * Success is the only code here below 101, so any nonzero value from this class marks a
     * failure or a state.
     */
    public static final int STATUS_SUCCESS = 0;
    //鉴权阶段错误码从400开始
    public static final int STATUS_APP_NOT_AUTHORIZATION = 401;
    public static final int STATUS_PARAMETER_AUTHORIZATION = 402;
    //传输错误码从300开始
    public static final int STATUS_TRANSFERRING = 301;
    /**
     * Transfer codes fill 301 to 313 without gaps.
     */
    public static final int STATUS_TRANSFER_FAILED = 302;
    public static final int STATUS_TRANSFER_CANCEL = 303;
    public static final int STATUS_LOW_SPEED_CHANNEL_NOT_BUILD = 304;
    public static final int STATUS_HIGH_SPEED_CHANNEL_NOT_BUILD = 305;
    public static final int STATUS_PAYLOAD_TYPE_WRONG = 306;
    public static final int STATUS_BYTES_EXCEED_MAX_LENGTH = 307;
    public static final int STATUS_LOW_SPEED_CHANNEL_NOT_SUPPORT = 308; // 不支持使用低速通道
    public static final int STATUS_CHANNEL_IS_SWITCHING = 309; // 传输过程中通道正在切换,不允许传输

    public static final int STATUS_TRNASFER_NULL_SECRET_KEY = 310; // 密钥不存在，无法加密
    public static final int STATUS_TRNASFER_ENCRYPT_FAILED = 311; // 加密失败
    public static final int STATUS_TRNASFER_DECRYPT_FAILED = 312; // 解密失败
    public static final int STATUS_TRANSFER_DELETE_ERROR = 313;
    //p2p错误码从500开始
    public static final int STATUS_P2P_NOT_CREATE = 500;
    /**
     * The P2P block starts at 500 itself and mixes progress states such as CREATING, CREATED and
     * CONNECTING with failures, so a code here does not by itself mean an error.
     */
    public static final int STATUS_P2P_CREATING = 501;
    public static final int STATUS_P2P_CREATED = 502;
    public static final int STATUS_P2P_CREATE_FAIL = 503;
    public static final int STATUS_P2P_ACCEPT_FAIL = 504;
    public static final int STATUS_P2P_DISCONNECTED = 505;
    public static final int STATUS_P2P_CONNECTING = 506;
    public static final int STATUS_P2P_DISBANDED = 507;

    /**
     * Names only eight codes; every other value, for example 206 or 501, yields "UNKNOWN STATUS",
     * so the result cannot tell those codes apart.
     */
    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case STATUS_ADVERTISING_FAILED: return "STATUS_ADVERTISING_FAILED";
            case STATUS_SCANNING_FAILED: return "STATUS_SCANNING_FAILED";
            // Code 204 is reported as STATUS_CONNECTION_REJECTED, a string that differs from the
            // constant's own name.
            case STATUS_AUTH_REMOTE_REJECTED: return "STATUS_CONNECTION_REJECTED";
            case STATUS_TRANSFERRING: return "STATUS_TRANSFERRING";
            case STATUS_TRANSFER_FAILED: return "STATUS_TRANSFER_FAILED";
            case STATUS_TRANSFER_CANCEL: return "STATUS_TRANSFER_CANCEL";
            case STATUS_CONNECT_ERROR: return "STATUS_CONNECT_ERROR";
            case STATUS_SUCCESS: return "STATUS_SUCCESS";
            default:
                return "UNKNOWN STATUS";
        }
    }

}
