/*
 * Central table of int codes, bit flags and string keys shared across the proxy layer, covering
 * discovery, connection, device, switch, capability, business, database and state values. The
 * nested classes and interfaces only group values and hold no state. The one method,
 * UsingState.isUsing, is a pure check. Some groups are distinct single-bit flags that can be ORed
 * into masks, and others are plain sequential ids. A few groups reuse the same number for
 * different meanings, so read each value together with its group.
 */
package com.vivo.proxy.constant;

public class DdsConstants {

    /**
     * DEVICE_FOUND and DEVICE_LOST have the same values as DiscoveryState.FOUND and LOST (1 and
     * 2), but they are separate constants.
     */
    public static final int DEVICE_FOUND = 1;
    public static final int DEVICE_LOST = 2;
    /**
     * A compile-time constant expression evaluating to 51200 bytes.
     */
    public static final int MAX_BYTES_LENGTH_PERMIT_BY_BINDER = 50 * 1024;

    /**
     * DIALOG_UNKNOWN is 0, the default of an int field, so a status that was never set reads as
     * unknown.
     */
    public static class DialogStatus {
        public static final int DIALOG_UNKNOWN = 0;
        public static final int DIALOG_CONFIRM = 1;
        public static final int DIALOG_CANCEL = 2;
    }

    /**
     * UNKNOWN is 0 here and listed last, while success is 1 and failure is 2.
     */
    public static class AuthorStatus {
        public static final int AUTHOR_SUCCESS = 1;
        public static final int AUTHOR_FAIL = 2;
        public static final int AUTHOR_UNKNOWN = 0;
    }

    /**
     * TYPE_UNKNOWN is -1 rather than 0, so an int left at its default 0 matches none of these
     * types.
     */
    public static class AuthorType {
        public static final int TYPE_UNKNOWN = -1;
        public static final int TYPE_CONN_BASE = 1;
        public static final int TYPE_DUAL_MACHINE = 2;
    }

    /**
     * Two value sets share one class: the CODE_* results (0, -1, -2) and the remaining values -1
     * to 3. UNKNOWN and CODE_FAILURE are both -1, and CODE_SUCCESS (0) matches nothing in the
     * other set, so a bare int cannot show which set it came from. Keep the set with the value.
     */
    public static class VdfsKillCode {
        public static final int CODE_SUCCESS = 0;
        public static final int CODE_FAILURE = -1;
        public static final int CODE_UNKNOWN = -2;
        public static final int UNKNOWN = -1;
        public static final int CLOSE_ACROSS_DEVICE = 1;
        public static final int LOGOUT_ACCOUNT = 2;
        public static final int NOT_FOUNT_DEVICE_OVER_2_MINUTE = 3;
    }


    /**
     * Each value is one distinct bit from 0x001 to 0x4000 (15 bits), so one mask can hold several
     * capabilities. For example, CAP_MIC | CAP_SPEAKER is 0x040 | 0x080 = 0x0C0, and (mask &
     * CAP_MIC) != 0 tests for one of them. The next free bit is 0x8000.
     */
    public static class CapabilityDef {
        public static final int CAP_DISTRIBUTED = 0x001;
        public static final int CAP_MOUSE = 0x002;
        public static final int CAP_KEYBOARD = 0x004;
        public static final int CAP_CLIPBOARD = 0x008;
        public static final int CAP_DISPLAY = 0x010;
        public static final int CAP_CAMERA = 0x020;
        public static final int CAP_MIC = 0x040;
        public static final int CAP_SPEAKER = 0x080;
        public static final int CAP_VIBRATE = 0x100;
        public static final int CAP_SENSOR = 0x200;
        public static final int CAP_NOTIFICATION = 0x400;
        public static final int CAP_PHONE_FOLD = 0x800;
        public static final int CAP_PHONE_FLIP = 0x1000;
        public static final int CAP_AWC_SHARE = 0x2000;
        public static final int CAP_COMMUNICATION_SHARE = 0x4000;
    }

    /**
     * UNKNOWN (-1) is separate from DISABLE (0), so an int left at its default reads as disabled,
     * not unknown.
     */
    public static class CapacityState {
        public static final int UNKNOWN = -1;
        public static final int DISABLE  = 0;
        public static final int ENABLE  = 1;
    }

    /**
     * Plain ordinals, not bits. UNKNOWN is -1, so an int left at its default 0 reads as
     * BACKGROUND.
     */
    public static class ProcessState {
        public static final int UNKNOWN = -1;
        public static final int BACKGROUND = 0;
        public static final int FOREGROUND = 1;
        public static final int CREATED = 2;
        public static final int DIED = 3;
    }

    /**
     * UNKNOWN is 0 here, so an int that was never assigned reads as UNKNOWN.
     */
    public static class UsingState {
        public static final int UNKNOWN = 0;
        public static final int USING = 1;
        public static final int STOP_USE = 2;

        /**
         * Returns true only for USING (1). UNKNOWN, STOP_USE and any out-of-range value all give
         * false.
         */
        public static boolean isUsing(int state) {
            return state == USING;
        }
    }

    /**
     * Five consecutive ints from 0 to 4, so a level can index an array of length 5 directly.
     */
    public static class MsgPriorityLevel {
        public static final int LEVEL_0 = 0;
        public static final int LEVEL_1 = 1;
        public static final int LEVEL_2 = 2;
        public static final int LEVEL_3 = 3;
        public static final int LEVEL_4 = 4;
    }

    /**
     * The SOURCE_* values are sequential ids from 1 to 6, not bits. The KEY_* strings are separate
     * lookup names, and nothing in this class ties a key to a source.
     */
    public static class Properties {
        public static final int SOURCE_VDFS = 1;
        public static final int SOURCE_SYSTEM_PROPERTIES = 2;
        public static final int SOURCE_SETTINGS_SECURE = 3;
        public static final int SOURCE_SETTINGS_SYSTEM = 4;
        public static final int SOURCE_SETTINGS_GLOBAL = 5;
        public static final int SOURCE_CONN_CENTER_SWITCH = 6;

        public static final String KEY_COWORK_DEV_ID = "cowork_dev_id";
        public static final String KEY_CONNBASE_DEV_ID = "cowork_connbase_dev_id";
        public static final String KEY_CONNCENTER_DEV_ID = "cowork_conncenter_dev_id";
        public static final String KEY_ACCOUNT_ID = "cowork_account_id";
        public static final String KEY_IP = "vdfs_ip";
        public static final String KEY_P2P_IP = "vdfs_p2p_ip";
        public static final String KEY_BLE_MAC = "cowork_ble_mac";
        public static final String KEY_BR_MAC = "cowork_br_mac";
        public static final String KEY_LOCAL_P2P_IP = "vdfs_local_p2p_ip";
        public static final String KEY_MANUFACTURER = "cowork_manufacturer";
        public static final String KEY_PRODUCT_MODEL = "cowork_product_model";
        public static final String KEY_PRODUCT_SERIES = "cowork_product_series";
        public static final String KEY_SYSTEM_VERSION = "cowork_system_version";
        public static final String KEY_ROM_VERSION = "cowork_rom_version";
        public static final String KEY_ANDROID_VERSION = "cowork_android_version";
        public static final String KEY_DEV_SCREEN_WIDTH = "cowork_dev_scr_width";
        public static final String KEY_DEV_SCREEN_HEIGHT = "cowork_dev_scr_height";
        public static final String KEY_REMOTE_VDFS_VERSION = "vdfs_remote_version";
        public static final String KEY_COWORK_VERSION = "cowork_version";
        public static final String KEY_CONNBASE_VERSION = "connbase_version";
        public static final String KEY_REMOTE_ANDROID_VERSION = "remote_android_version";
        public static final String KEY_HARDWARE = "cowork_hardware";
    }

    /**
     * Every value in this class is a distinct single bit, from P2P (0x1) up to CONNBASE_HFP
     * (0x10000000), so several types can be ORed into one mask. Declaration order is not bit
     * order: the lowest bits are declared at the end of the class.
     */
    public static class ConnectType {
        /**
         * 任意有效连接 (不包含基础服务连接)
         */
        public static final int AUTO = 0x00010000;
        /**
         * 云端连接
         */
        public static final int CLOUD = 0x00000040;
        /**
         * 基础服务连接，通道连接类型
         */
        public static final int BASECONN_TUNNEL = 0x00000100;
        /**
         * 系统P2P连接
         */
        public static final int CONNBASE_P2P = 0x01000000;
        /**
         * 系统BLE连接
         */
        public static final int CONNBASE_BLE = 0x02000000;
        /**
         * 系统BR连接
         */
        public static final int CONNBASE_BR = 0x04000000;

        /**
         * 系统热点连接
         */
        public static final int SYSTEM_AP = 0x00800000;

        /**
         * ANCS and HFP continue the CONNBASE_* bit run after P2P, BLE and BR: 0x01000000,
         * 0x02000000, 0x04000000, 0x08000000, 0x10000000.
         */
        public static final int CONNBASE_ANCS = 0x08000000;

        public static final int CONNBASE_HFP = 0x10000000;

        /**
         * SCREEN_MIRROR takes bit 0x20, between PC (0x10) and CLOUD (0x40).
         */
        public static final int SCREEN_MIRROR = 0x00000020;

        public static final int COWORK_BLE = 0x00000200;

        /**
         * These low bits differ from DiscoveryType: BR is 0x04 here but 0x02 there, and WLAN is
         * 0x02 here but 0x01 there. Never pass a value from one class where the other is expected.
         */
        public static final int BR = 0x00000004;

        public static final int PC = 0x00000010;

        public static final int WLAN = 0x00000002;

        public static final int BLE = 0x00000008;

        public static final int P2P = 0x00000001;

        /**
         * Written as 0x0080. It is bit 0x80 here, but DiscoveryType.UDP_BASE_P2P is 0x40.
         */
        public static final int UDP_BASE_P2P = 0x0080;
    }

    /**
     * Distinct single bits from 0x001 to 0x00200000, usable together in one switch mask. The bits
     * are not in declaration order: SWITCH_AUTO_CONNECT_COMM_SHARE (0x200000) is listed before
     * SWITCH_CALL (0x80000), SWITCH_DATA (0x100000) and SWITCH_SMS (0x40000). Every bit up to
     * 0x200000 is taken, so the next free one is 0x400000.
     */
    public static class SwitchType {
        public static final int SWITCH_ACROSS = 0x001;
        public static final int SWITCH_ACCOUNT = 0x002;
        public static final int SWITCH_BLUETOOTH = 0x004;
        public static final int SWITCH_WIFI = 0x008;
        public static final int SWITCH_BBKLOG = 0x010;
        public static final int SWITCH_SCREEN = 0x020;
        public static final int SWITCH_FILE_MANAGER = 0x040;
        public static final int SWITCH_GALLERY = 0x080;
        public static final int SWITCH_ANYWHERE = 0x100;
        public static final int SWITCH_CLIPBOARD = 0x200;
        public static final int SWITCH_WIFI_CONNECTED = 0x400;
        public static final int SWITCH_AP = 0x800;
        public static final int SWITCH_AP_OPENING = 0x1000;
        /* 互传开关 */
        public static final int SWITCH_HANDOFF = 0x2000;
        public static final int SWITCH_SCREEN_MIRROR = 0x00004000;
        public static final int SWITCH_ANYWHERE_SHARE = 0x00008000;
        public static final int SWITCH_MULTI_LINK = 0x00010000;
        public static final int SWITCH_WIFI_NETWORK_ENABLE = 0x00020000;
        public static final int SWITCH_AUTO_CONNECT_COMM_SHARE = 0x00200000;
        //电话
        public static final int SWITCH_CALL = 0x00080000;
        public static final int SWITCH_DATA = 0x00100000;
        public static final int SWITCH_SMS = 0x00040000;
    }

    /**
     * ON is 1 and OFF is 2, not 0, so a 0/1 boolean-style test does not fit these values. UNKNOWN
     * is -1.
     */
    public static class SwitchStatus {
        public static final int SWITCH_STATUS_UNKNOWN = -1;
        public static final int SWITCH_STATUS_ON = 1;
        public static final int SWITCH_STATUS_OFF = 2;
    }

    /**
     * Sequential table ids from 1 to 4, not bits. PKG_INFO (3) equals PUBLIC | PRIVATE, so tables
     * must not be ORed into a mask.
     */
    public static class DatabaseTable {
        public static final int PUBLIC = 1;
        public static final int PRIVATE = 2;
        public static final int PKG_INFO = 3;
        public static final int DATA_BUFFER = 4;
    }

    /**
     * Unlike DatabaseTable, these are single bits. INSERT | UPDATE gives 0x03, so one mask can
     * carry several operations.
     */
    public static class DatabaseOp {
        public static final int INSERT = 0x01;
        public static final int UPDATE = 0x02;
        public static final int DELETE = 0x04;
        public static final int QUERY = 0x08;
    }

    /**
     * String keys, implicitly public static final as interface members. CODE and BASE_CONNECT_TYPE
     * are deprecated here, and ConnOption declares the same two strings, "code" and
     * "base_connect_type".
     */
    public interface ImmParam {
        @Deprecated
        String CODE = "code";
        String PARAMS = "params";
        String CMD = "cmd";
        String VDFS_DATA_CHANNEL = "vdfs_data_channel";
        String ACTION = "cowork_action";
        String CONNECT_TYPE = "connectType";

        String DATA = "data";
        String WHAT = "what";
        /**
         * 以下为 dds item 用到的 字段
         */
        String DATA_ID = "cowork_data_id";
        String DEVICE_ID = "deviceId";
        String BUSINESS_ID = "business";
        String PIPE_CHANGE = "PIPE_CHANGE";
        String DATA_PENETRATE = "data_penetrate";
        String CONNECT_STATUS = "connectStatus";
        String DATA_TYPE = "dataType";
        @Deprecated
        String BASE_CONNECT_TYPE = "base_connect_type";
        String DATA_FROM = "from";
        String IS_NEED_PEER_RESP = "is_need_peer_resp";
        String PRIORITY = "priority";
        String RESPONSE = "response";
        /**
         * MODULE_TO and MODULE_FROM are the keys "toPkg" and "fromPkg", while DATA_FROM is the
         * separate key "from".
         */
        String MODULE_TO = "toPkg";
        String MODULE_FROM = "fromPkg";
        String TRAFFIC_CONTROL = "control";
        String SEQ = "seq";
        String ID = "id";
        String IS_NEED_SEND_RESULT = "is_need_send_result";
        String RECV = "recv";
        /**
         * PKG_NAME here is "pkgName", whereas ConnOption.PKG_NAME is "pkg_name". The two keys are
         * not interchangeable.
         */
        String PKG_NAME = "pkgName";
        String BODY = "body";
        String SEQ_NUM = "seqNum";
        /**
         * Unlike most keys here, BODY_LENGTH and PIPE_CHANGE use upper-case strings. String
         * lookups are case-sensitive.
         */
        String BODY_LENGTH = "BODY_LENGTH";
        /**
         * The constant is named DATE_EXPIRE, but its string is "date_expired".
         */
        String DATE_EXPIRE = "date_expired";
        String DATE_MODIFIED = "date_modified";
        String DECRYPT = "decrypt";
    }

    /**
     * Option keys in snake case. CODE and BASE_CONNECT_TYPE share their strings with the
     * deprecated ImmParam keys.
     */
    public interface ConnOption {
        String CODE = "code";
        String PKG_NAME = "pkg_name";
        String BASE_CONNECT_TYPE = "base_connect_type";
        String IS_UNBIND = "is_unbind";
        String IS_BIND = "is_bind";
        String CONN_TYPE = "connect_type";
        String CONN_SECURITY = "conn_security";
        String FORCE_DISCONNECT = "force_disconnect";
        String NO_FILTER = "no_filter";
        String CONN_PAIR = "conn_pair";
    }

    /**
     * Sequential ids from 0x001 to 0x015, plus 127 and -1, not bits. BUSINESS_DISTRIBUTED (3)
     * equals ANYWHERE | CLIPBOARD, so compare a business value with ==, never with a mask.
     */
    public static class BusinessType {
        public static final int BUSINESS_ANYWHERE = 0x001;
        public static final int BUSINESS_CLIPBOARD = 0x002;
        public static final int BUSINESS_DISTRIBUTED = 0x003;
        public static final int BUSINESS_CONNECT_CENTER = 0x004;
        public static final int BUSINESS_CONNECT_CENTER_UI = 0x005;
        public static final int BUSINESS_PCSUITE = 0x006;
        public static final int BUSINESS_COMMUNICATION_SHARE = 0x007;
        public static final int BUSINESS_VDFS_DATA_SERVER = 0x008;
        public static final int BUSINESS_VDFS_AUDIO_SERVER = 0x009;
        public static final int BUSINESS_FILEMANAGER = 0x00a;
        public static final int BUSINESS_GALLERY = 0x00b;
        public static final int BUSINESS_HANDOFF = 0x00c;
        public static final int BUSINESS_VDFS_HEALTH = 0x00d;
        public static final int BUSINESS_GLOBAL_SEARCH = 0x00e;
        public static final int BUSINESS_XR_ASSISTANT = 0x00f;
        public static final int BUSINESS_VDFS_FILE_SERVER = 0x010;
        public static final int BUSINESS_EASY_SHARE = 0x011;
        public static final int BUSINESS_VIVO_SHARE = 0x012;
        public static final int BUSINESS_FIND_PHONE = 0x013;
        public static final int BUSINESS_MMS_SERVER = 0x014;
        public static final int BUSINESS_TELECOM = 0x015;
        /**
         * UNKNOWN is -1 and COWORK_DEMO sits apart at 127. The next sequential id after
         * BUSINESS_TELECOM is 0x016.
         */
        public static final int BUSINESS_UNKNOWN = -0x01;
        public static final int BUSINESS_COWORK_DEMO = 127;
    }

    public static class DeviceNameForm {
        /*完整名称*/
        public static final int COMPLETE = 0x01;
        /*截断名称*/
        public static final int TRUNCATED = 0x02;
        public static final int UNKNOWN = -0x01;
    }

    public static class DeviceSource {
        public static final int UNKNOWN = -1;
        public static final int SCAN = 0x01;
        public static final int SERVER = 0x02;
    }

    /**
     * Apart from UNKNOWN_DEV_TYPE, each value is one bit from 0x01 to 0x800, so several types fit
     * one mask. UNKNOWN (0x01) is a real bit, while UNKNOWN_DEV_TYPE is -1 with every bit set, so
     * mask & UNKNOWN_DEV_TYPE is non-zero for any non-zero mask.
     */
    public static class DeviceType {
        public static final int UNKNOWN_DEV_TYPE = -0x01;
        public static final int UNKNOWN = 0x01;
        public static final int TV = 0x02;
        /**
         * CAMERA, VOICEBOX and WATCH are written in decimal (4, 8, 16), but they follow the same
         * bit sequence as the hex values around them.
         */
        public static final int CAMERA = 4;
        public static final int VOICEBOX = 8;
        public static final int WATCH = 16;
        public static final int PHONE = 0x20;
        public static final int COMPUTER = 0x40;
        public static final int CAR_MACHINE = 0x80;
        public static final int PAD = 0x100;
        public static final int IPHONE = 0x200;
        public static final int IPAD = 0x400;
        public static final int IWATCH = 0x800;
    }

    /**
     * Single bits using all eight bits of a byte, 0x01 to 0x80, so a combined mask fits in one
     * byte and another type would need 0x100.
     */
    public static class DiscoveryType {
        public static final int WLAN = 0x01;
        public static final int BR = 0x02;
        public static final int BLE = 0x04;
        public static final int NFC = 0x08;
        public static final int CLOUD = 0x10;
        public static final int P2P = 0x20;
        public static final int UDP_BASE_P2P = 0x40;
        public static final int UDP_BASE_WLAN = 0x80;
    }

    /**
     * UPDATE (3) is not a single bit, so these are mutually exclusive states, not flags.
     */
    public static class DiscoveryState {
        public static final int UNKNOWN = -0x01;
        public static final int FOUND = 0x01;
        public static final int LOST = 0x02;
        public static final int UPDATE = 0x03;
    }

    /**
     * Values start at 101, so they do not overlap the small codes 1 to 3 of groups such as
     * DiscoveryState. UNKNOWN is -1.
     */
    public static class ConnectState {
        public static final int UNKNOWN = -1;
        public static final int CONNECTED = 101;
        public static final int TIMEOUT_DISCONNECT = 102;
        public static final int DISCONNECT = 103;
        public static final int CONNECT_FAILURE = 104;
        public static final int FAKE_DISCONNECT = 105;
        public static final int CONNECTING = 106;
    }

    /**
     * Ordinals from 1 to 4, not bits, with -1 for unknown. UNPAIRING (4) follows UNPAIRED (3)
     * rather than sitting next to PAIRING (2).
     */
    public static class ConnPairState {
        public static final int UNKNOWN = -1;
        /*已配对*/
        public static final int PAIRED = 0x01;
        public static final int PAIRING = 0x02;
        public static final int UNPAIRED = 0x03;
        /*取消配对流程中*/
        public static final int UNPAIRING = 0x04;
    }

    /**
     * Ordinals from 1 to 3 with -1 for unknown. SAFETY_VERIFYING (2) sits between SAFETY (1) and
     * UNSAFETY (3).
     */
    public static class ConnSafetyState {
        public static final int UNKNOWN = -1;
        public static final int SAFETY = 0x01;
        public static final int SAFETY_VERIFYING = 0x02;
        public static final int UNSAFETY = 0x03;
    }

    /**
     * Unlike the other groups, this class is final. UNKNOWN is 0, so an int group left at its
     * default reads as UNKNOWN.
     */
    public static final class BizGroup {
        /**
         * 协同设备组
         */
        public static final int DUAL = 0x01;

        public static final int UNKNOWN = 0x00;
    }

    /**
     * Ordinals from 1 to 8 with -1 for unknown, not bits. The failure codes BIND_FAILURE,
     * UNBIND_FAILURE and SWITCH_BIND_FAILURE take 5 to 7, and BIND_UPDATE comes last at 8.
     */
    public static class BindState {
        public static final int UNKNOWN = -0x01;
        public static final int BOUND = 0x01;
        /**
         * 绑定请求已下发,未绑定结果
         */
        public static final int BINDING = 0x02;
        public static final int UNBOUND = 0x03;
        /**
         * 解绑请求已下发,未解绑结果
         */
        public static final int UNBINDING= 0x04;
        public static final int BIND_FAILURE = 0x05;
        public static final int UNBIND_FAILURE = 0x06;
        public static final int SWITCH_BIND_FAILURE = 0x07;
        /**
         * 已绑定,信息更新
         */
        public static final int BIND_UPDATE = 0x08;
    }

    public static class ExtraParams {
        /** 基础连接，vdfs真实链接状态 */
        public static final String KEY_REAL_CONNECT_STATUS = "vdfs_real_connect_state";
    }

    /**
     * The KEY_* strings are lookup names and the VALUE_* ints are values (DUAL 1, IWATCH 2).
     * KEY_PAGING_FLAG lacks the "cowork_sdk_" prefix that the other keys share.
     */
    public static class AdvertiseParams {
        public static final String KEY_DEVICE_TYPE = "cowork_sdk_device_type";
        public static final String KEY_CONNBASE_DEV_ID = "cowork_sdk_connbase_dev_id";
        public static final String KEY_PHYSICAL_DEV_ID = "cowork_sdk_physical_dev_id";
        public static final String KEY_PAGING_FLAG = "paging_flag";

        public static final int VALUE_DUAL_CONNECT = 1;
        public static final int VALUE_IWATCH_CONNECT = 2;
    }

    /**
     * UNKNOWN is 0 here, unlike -1 in BindState and ConnPairState, so an int that was never
     * assigned reads as UNKNOWN.
     */
    public static class ConnUseState {
        public static final int UNKNOWN = 0x00;
        public static final int DECLARED = 0x01;
        public static final int UNDECLARED = 0x02;
        /** 绑定声明中 */
        public static final int DECLARING = 0x03;
        /** 解绑声明中 */
        public static final int UNDECLARING = 0x04;
        /** 绑定声明失败 */
        public static final int DECLARED_FAILED = 0x05;
        /** 解绑声明失败 */
        public static final int UNDECLARED_FAILED = 0x06;

    }

    /**
     * 对云端连接状态的查询统计结果
     */
    public interface CloudConnectState {
        /**
         * 云端连接不可用
         */
        int STATE_FAIL = 0;
        /**
         * 云端连接可用，但是必须重连
         */
        int STATE_RETRY = 1;
        /**
         * 云端连接可用
         */
        int STATE_OK = 2;
    }

    /**
     * Holds a string key, not a count value; its string equals the constant's own name.
     */
    public static class CloudServerState {
        public static final String RECONNECT_COUNT = "RECONNECT_COUNT";
    }

    /**
     * Three upper-case string keys, each equal to its own constant name.
     */
    public static class TrafficLimit {
        public static final String TOTAL = "TOTAL";
        public static final String USED = "USED";
        public static final String ONCE = "ONCE";
    }
}
