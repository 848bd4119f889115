/*
 * Groups the integer codes and string keys shared by this library into nested holder classes and
 * interfaces, each naming one set of states, types, flags or map keys. Nothing here holds state or
 * runs logic except UsingState.isUsing. Every field is a compile-time constant, so Java copies its
 * value into each class that reads it, and a changed value reaches callers only when they are
 * recompiled. Two numbering styles are mixed. DiscoveryType, ConnectType, DeviceType, SwitchType,
 * CapabilityDef and DatabaseOp mostly give each member its own bit so members can be OR'ed into a
 * mask, while the state, source and business sets are plain numbers compared with ==.
 */
package com.vivo.cowork.constant;

public class Constants {

    /**
     * DEVICE_FOUND and DEVICE_LOST also supply DiscoveryState.FOUND and LOST, and DEVICE_FOUND
     * supplies DeviceSource.SCAN, so renumbering either one moves those nested constants with it.
     */
    public static final int DEVICE_FOUND = 1;
    public static final int DEVICE_LOST = 2;

    // the max length in bytes permitted to send/callback by binder
    public static final int MAX_BYTES_LENGTH_PERMIT_BY_BINDER = 50 * 1024;

    /**
     * BACKGROUND is 0, the default of an unassigned int field, so a field that was never set reads
     * as BACKGROUND rather than UNKNOWN (-1).
     */
    public static class ProcessState {
        public static final int UNKNOWN = -1;
        public static final int BACKGROUND = 0;
        public static final int FOREGROUND = 1;
        public static final int CREATED = 2;
        public static final int DIED = 3;
    }

    /**
     * There is no member with value 0, so a zero value matches none of the named safety states.
     */
    public static class ConnSafetyState {
        public static final int UNKNOWN = -1;
        public static final int SAFETY = 1;
        public static final int SAFETY_VERIFYING = 2;
        public static final int UNSAFETY = 3;
    }

    /**
     * Values 1 to 4 are sequential plain numbers, not bits, so two pair states cannot be combined
     * in one int.
     */
    public static class ConnPairState {
        public static final int UNKNOWN = -1;
        public static final int PAIRED = 1;
        public static final int PAIRING = 2;
        public static final int UNPAIRED = 3;
        public static final int UNPAIRING = 4;
    }

    /**
     * The failure results (5 to 7) and BIND_UPDATE (8) share one numbering with the other bind
     * states, so a value holds exactly one of them and is compared with ==.
     */
    public static class BindState {
        public static final int UNKNOWN = -1;
        public static final int BOUND = 1;
        public static final int BINDING = 2;
        public static final int UNBOUND = 3;
        public static final int UNBINDING = 4;
        public static final int BIND_FAILURE = 5;
        public static final int UNBIND_FAILURE = 6;
        public static final int SWITCH_BIND_FAILURE = 7;
        public static final int BIND_UPDATE = 8;
    }

    /**
     * Connection states start at 101 rather than 1, so they do not coincide with the 1-based codes
     * of the other state sets; only UNKNOWN (-1) is shared with them.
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

    public static class DiscoveryState {
        public static final int UNKNOWN = -1;
        /**
         * FOUND and LOST take 1 and 2 from the outer constants, and UPDATE continues the sequence
         * at 3.
         */
        public static final int FOUND = DEVICE_FOUND;
        public static final int LOST = DEVICE_LOST;
        public static final int UPDATE = 3;
    }

    /**
     * Each channel is one bit from 1 to 128, so several fit in one int. For example, WLAN | BLE is
     * 1 | 4 = 5, and (mask & BLE) != 0 tests for BLE.
     */
    public static class DiscoveryType {
        public static final int WLAN = 1;
        public static final int BR = 1 << 1;
        public static final int BLE = 1 << 2;
        public static final int NFC = 1 << 3;
        public static final int CLOUD = 1 << 4;
        public static final int P2P = 1 << 5;
        public static final int UDP_BASE_P2P = 1 << 6;
        public static final int UDP_BASE_WLAN = 1 << 7;
    }

    /**
     * Bits are not contiguous: bits 0 to 9, then AUTO at bit 16, SYSTEM_AP at bit 23 and the
     * CONNBASE group at bits 24 to 28. The bit order differs from DiscoveryType, where P2P is 32
     * and WLAN is 1, while here they are 1 and 2, so a value cannot move between the two sets
     * unchanged.
     */
    public static class ConnectType {
        public static final int P2P = 1;
        public static final int WLAN = 1 << 1;
        public static final int BR = 1 << 2;
        public static final int BLE = 1 << 3;
        public static final int PC = 1 << 4;
        public static final int SCREEN_MIRROR = 1 << 5;
        public static final int CLOUD = 1 << 6;
        public static final int UDP_BASE_P2P = 1 << 7;
        public static final int BASECONN_TUNNEL = 1 << 8;
        public static final int COWORK_BLE = 1 << 9;
        public static final int AUTO = 1 << 16;
        public static final int CONNBASE_P2P = 1 << 24;
        public static final int CONNBASE_BLE = 1 << 25;
        public static final int CONNBASE_BR = 1 << 26;
        public static final int CONNBASE_ANCS = 1 << 27;
        public static final int CONNBASE_HFP = 1 << 28;
        /**
         * SYSTEM_AP is declared last but holds bit 23, below the CONNBASE bits. When adding a
         * flag, pick an unused bit such as 10 to 15, 17 to 22, 29 or 30, because bit 31 would make
         * the int negative.
         */
        public static final int SYSTEM_AP = 1 << 23;
    }

    /**
     * CAMERA (4) is declared out of order after WATCH. A mask such as TV | PHONE is 2 | 32 = 34.
     */
    public static class DeviceType {
        /**
         * UNKNOWN here is a real bit (1) that can sit in a mask beside other types, unlike
         * UNKNOWN_DEV_TYPE below.
         */
        public static final int UNKNOWN = 1;
        public static final int TV = 1 << 1;
        public static final int VOICEBOX = 1 << 3;
        public static final int WATCH = 1 << 4;
        public static final int CAMERA = 1 << 2;
        public static final int PHONE = 1 << 5;
        public static final int COMPUTER = 1 << 6;
        public static final int CAR_MACHINE = 1 << 7;
        public static final int PAD = 1 << 8;
        public static final int IPHONE = 1 << 9;
        public static final int IPAD = 1 << 10;
        public static final int IWATCH = 1 << 11;
        /**
         * -1 has every bit set, so a test such as (type & TV) != 0 succeeds for it against any
         * flag. Check for it with == before treating a value as a mask.
         */
        public static final int UNKNOWN_DEV_TYPE = -1;
    }

    /**
     * SCAN (1) and SERVER (2) equal DiscoveryState FOUND and LOST numerically, so the int alone
     * does not tell which set it came from.
     */
    public static class DeviceSource {
        public static final int UNKNOWN = -1;
        public static final int SCAN = DEVICE_FOUND;
        public static final int SERVER = 2;
    }

    public static class DeviceNameForm {
        public static final int UNKNOWN = -1;
        public static final int COMPLETE = 1;
        public static final int TRUNCATED = 2;
    }

    /**
     * Unlike most state sets here, UNKNOWN is 0, so an int field left at its default reads as
     * UNKNOWN.
     */
    public static class UsingState {
        public static final int UNKNOWN = 0;
        public static final int USING = 1;
        public static final int STOP_USE = 2;

        /**
         * Returns true only for USING (1). UNKNOWN (0), STOP_USE (2) and any other int, such as
         * -1, give false.
         */
        public static boolean isUsing(int isUsing) {
            return isUsing == USING;
        }
    }

    /**
     * The failure results 5 and 6 are separate values, not flags added to DECLARED or UNDECLARED,
     * and UNKNOWN is the int default 0.
     */
    public static class ConnUseState {
        public static final int UNKNOWN = 0;
        public static final int DECLARED = 1;
        public static final int UNDECLARED = 2;
        public static final int DECLARING = 3;
        public static final int UNDECLARING = 4;
        public static final int DECLARED_FAILED = 5;
        public static final int UNDECLARED_FAILED = 6;
    }
    /**
     * The first three keys carry a "cowork_sdk_" prefix that the like-named Properties keys lack,
     * so AdvertiseParams.KEY_CONNBASE_DEV_ID and Properties.KEY_CONNBASE_DEV_ID are different
     * strings and the nested class name must be kept when referring to them.
     */
    public static class AdvertiseParams {

        public static final String KEY_CONNBASE_DEV_ID = "cowork_sdk_connbase_dev_id";
        public static final String KEY_PHYSICAL_DEV_ID = "cowork_sdk_physical_dev_id";
        public static final String KEY_DEVICE_TYPE = "cowork_sdk_device_type";

        public static final String KEY_PAGING_FLAG = "paging_flag";

        /**
         * The two values are separate bits, so both together are 0x1 | 0x2 = 3, and each is tested
         * with &.
         */
        public static final int VALUE_DUAL_CONNECT = 0x1;
        public static final int VALUE_IWATCH_CONNECT = 0x1 << 1;
    }

    public static class ExtraParams {
        public static final String KEY_REAL_CONNECT_STATUS = "vdfs_real_connect_state";
    }

    public static class Properties {
        // 1 for vdfs process, 2 for get property by android.os.SystemProperites.get, 3 for get property by android.provider.Settings$Secure.getString
        public static final int SOURCE_VDFS = 1;
        /**
         * Sources 4 to 6 continue the numbering explained above; each source is a distinct plain
         * number, not a bit.
         */
        public static final int SOURCE_SYSTEM_PROPERTIES = 2;
        public static final int SOURCE_SETTINGS_SECURE = 3;
        public static final int SOURCE_SETTINGS_SYSTEM = 4;
        public static final int SOURCE_SETTINGS_GLOBAL = 5;
        public static final int SOURCE_CONN_CENTER_SWITCH = 6;

        public static final String KEY_COWORK_DEV_ID = "cowork_dev_id";
        public static final String KEY_ACCOUNT_ID = "cowork_account_id";
        public static final String KEY_COWORK_VERSION = "cowork_version";
        public static final String KEY_CONNBASE_DEV_ID = "cowork_connbase_dev_id";
        public static final String KEY_IP = "vdfs_ip";
        public static final String KEY_CONNBASE_VERSION = "connbase_version";
        public static final String KEY_REMOTE_VDFS_VERSION = "vdfs_remote_version";
        public static final String KEY_REMOTE_ANDROID_VERSION = "remote_android_version";
        public static final String KEY_P2P_IP = "vdfs_p2p_ip";
        public static final String KEY_LOCAL_P2P_IP = "vdfs_local_p2p_ip";
        public static final String KEY_PRODUCT_MODEL = "cowork_product_model";
        public static final String KEY_PRODUCT_SERIES = "cowork_product_series";
        public static final String KEY_CONNCENTER_DEV_ID = "cowork_conncenter_dev_id";
        public static final String KEY_BR_MAC = "cowork_br_mac";
        public static final String KEY_BLE_MAC = "cowork_ble_mac";
        public static final String KEY_ANDROID_VERSION = "cowork_android_version";
        public static final String KEY_ROM_VERSION = "cowork_rom_version";
        public static final String KEY_SYSTEM_VERSION = "cowork_system_version";
        public static final String KEY_DEV_SCREEN_WIDTH = "cowork_dev_scr_width";
        public static final String KEY_DEV_SCREEN_HEIGHT = "cowork_dev_scr_height";
        public static final String KEY_MANUFACTURER = "cowork_manufacturer";
        public static final String KEY_HARDWARE = "cowork_hardware";
    }

    public static class CloudServerState {
        public static final String RECONNECT_COUNT = "RECONNECT_COUNT";
    }

    public static class TrafficLimit {
        public static final String TOTAL = "TOTAL";
        public static final String USED = "USED";
        public static final String ONCE = "ONCE";
    }

    /**
     * Table ids 1 to 4 are plain numbers, while the DatabaseOp values below are bits. Operations
     * can therefore be OR'ed, for example INSERT | UPDATE = 3, but table ids cannot.
     */
    public static class DatabaseTable {
        public static final int PUBLIC = 1;
        public static final int PRIVATE = 2;
        public static final int PKG_INFO = 3;
        public static final int DATA_BUFFER = 4;
    }

    public static class DatabaseOp {
        public static final int INSERT = 1;
        public static final int UPDATE = 1 << 1;
        public static final int DELETE = 1 << 2;
        public static final int QUERY = 1 << 3;
    }

    /**
     * Five levels, 0 to 4. LEVEL_0 is also the default of an unset int.
     */
    public static class MsgPriorityLevel {
        public static final int LEVEL_0 = 0;
        public static final int LEVEL_1 = 1;
        public static final int LEVEL_2 = 2;
        public static final int LEVEL_3 = 3;
        public static final int LEVEL_4 = 4;
    }

    /**
     * One bit each, covering bits 0 to 21 with no gaps. For example, SWITCH_WIFI |
     * SWITCH_BLUETOOTH = 8 | 4 = 12.
     */
    public static class SwitchType {
        public static final int SWITCH_ACROSS = 1;
        public static final int SWITCH_ACCOUNT = 1 << 1;
        public static final int SWITCH_BLUETOOTH = 1 << 2;
        public static final int SWITCH_WIFI = 1 << 3;
        public static final int SWITCH_BBKLOG = 1 << 4;
        public static final int SWITCH_SCREEN = 1 << 5;
        public static final int SWITCH_FILE_MANAGER = 1 << 6;
        public static final int SWITCH_GALLERY = 1 << 7;
        public static final int SWITCH_CLIPBOARD = 1 << 9;
        public static final int SWITCH_WIFI_CONNECTED = 1 << 10;
        public static final int SWITCH_AP = 1 << 11;
        public static final int SWITCH_AP_OPENING = 1 << 12;
        public static final int SWITCH_HANDOFF = 1 << 13;
        public static final int SWITCH_SCREEN_MIRROR = 1 << 14;
        public static final int SWITCH_ANYWHERE_SHARE = 1 << 15;
        /**
         * SWITCH_ANYWHERE is declared after bit 15 but holds bit 8, filling the slot between
         * SWITCH_GALLERY (bit 7) and SWITCH_CLIPBOARD (bit 9).
         */
        public static final int SWITCH_ANYWHERE = 1 << 8;
        public static final int SWITCH_MULTI_LINK = 1 << 16;
        public static final int SWITCH_WIFI_NETWORK_ENABLE = 1 << 17;
        public static final int SWITCH_SMS = 1 << 18;
        public static final int SWITCH_CALL = 1 << 19;
        public static final int SWITCH_DATA = 1 << 20;
        public static final int SWITCH_AUTO_CONNECT_COMM_SHARE = 1 << 21;
    }

    /**
     * ON is 1 and OFF is 2, so 0 is neither. These status values are separate from the SwitchType
     * bits they accompany.
     */
    public static class SwitchStatus {
        public static final int SWITCH_STATUS_UNKNOWN = -1;
        public static final int SWITCH_STATUS_ON = 1;
        public static final int SWITCH_STATUS_OFF = 2;
    }

    /**
     * One bit each, from bit 0 to bit 14. For example, CAP_DISPLAY | CAP_CAMERA = 16 | 32 = 48.
     */
    public static class CapabilityDef {
        public static final int CAP_DISTRIBUTED = 1;
        public static final int CAP_MOUSE = 1 << 1;
        public static final int CAP_KEYBOARD = 1 << 2;
        public static final int CAP_CLIPBOARD = 1 << 3;
        public static final int CAP_DISPLAY = 1 << 4;
        public static final int CAP_CAMERA = 1 << 5;
        public static final int CAP_MIC = 1 << 6;
        public static final int CAP_SPEAKER = 1 << 7;
        public static final int CAP_VIBRATE = 1 << 8;
        public static final int CAP_SENSOR = 1 << 9;
        public static final int CAP_NOTIFICATION = 1 << 10;
        public static final int CAP_PHONE_FOLD = 1 << 11;
        public static final int CAP_PHONE_FLIP = 1 << 12;
        public static final int CAP_AWC_SHARE = 1 << 13;
        public static final int CAP_COMMUNICATION_SHARE = 1 << 14;
    }

    /**
     * DISABLE is 0, so an unset int field reads as DISABLE, not UNKNOWN.
     */
    public static class CapacityState {
        public static final int UNKNOWN = -1;
        public static final int DISABLE = 0;
        public static final int ENABLE = 1;
    }

    /**
     * One class holds two groups: kill reasons (UNKNOWN and 1 to 3) and result codes (CODE_UNKNOWN
     * -2, CODE_FAILURE -1, CODE_SUCCESS 0). UNKNOWN and CODE_FAILURE are both -1, so a bare -1 is
     * ambiguous unless the group is known.
     */
    public static class VdfsKillCode {
        public static final int UNKNOWN = -1;
        // 关闭跨设备时自杀
        public static final int CLOSE_ACROSS_DEVICE = 1;
        // 登出账号时自杀
        public static final int LOGOUT_ACCOUNT = 2;
        // App开启设备发现进程时，到计时器设定时间内手机未找到手表，则自杀正在存在的设备发现进程
        public static final int NOT_FOUNT_DEVICE_OVER_2_MINUTE = 3;

        public static final int CODE_UNKNOWN = -2;
        public static final int CODE_FAILURE = -1;
        public static final int CODE_SUCCESS = 0;
    }

    public static class AuthorType {
        public static final int TYPE_UNKNOWN = -1;
        public static final int TYPE_CONN_BASE = 1;
        public static final int TYPE_DUAL_MACHINE = 2;
    }

    /**
     * As in UsingState, the unknown value is 0, so an unset int field reads as AUTHOR_UNKNOWN;
     * DialogStatus below follows the same scheme.
     */
    public static class AuthorStatus {
        public static final int AUTHOR_UNKNOWN = 0;
        public static final int AUTHOR_SUCCESS = 1;
        public static final int AUTHOR_FAIL = 2;
    }

    public static class DialogStatus {
        public static final int DIALOG_UNKNOWN = 0;
        public static final int DIALOG_CONFIRM = 1;
        public static final int DIALOG_CANCEL = 2;
    }

    /**
     * Declared final, unlike the other holders, so it cannot be subclassed.
     */
    public static final class BizGroup {
        public static final int UNKNOWN = 0;
        public static final int DUAL = 1;
    }

    /**
     * Ids are consecutive numbers from 1 to 0x15 (21), not bit flags. BUSINESS_DISTRIBUTED (3)
     * equals BUSINESS_ANYWHERE | BUSINESS_CLIPBOARD, so ids must be compared with == and never
     * tested with &.
     */
    public static class BusinessType {
        public static final int BUSINESS_UNKNOWN = -1;
        public static final int BUSINESS_ANYWHERE = 0x00000001;
        public static final int BUSINESS_CLIPBOARD = 0x00000002;
        public static final int BUSINESS_DISTRIBUTED = 0x00000003;
        public static final int BUSINESS_CONNECT_CENTER = 0x00000004;
        public static final int BUSINESS_CONNECT_CENTER_UI = 0x00000005;
        public static final int BUSINESS_PCSUITE = 0x00000006;
        public static final int BUSINESS_COMMUNICATION_SHARE = 0x00000007;
        public static final int BUSINESS_VDFS_DATA_SERVER = 0x00000008;
        public static final int BUSINESS_VDFS_AUDIO_SERVER = 0x00000009;
        public static final int BUSINESS_FILEMANAGER = 0x0000000A;
        public static final int BUSINESS_GALLERY = 0x0000000B;
        public static final int BUSINESS_HANDOFF = 0x0000000C;
        public static final int BUSINESS_VDFS_HEALTH = 0x0000000D;
        public static final int BUSINESS_GLOBAL_SEARCH = 0x0000000E;
        public static final int BUSINESS_XR_ASSISTANT = 0x0000000F;
        public static final int BUSINESS_VDFS_FILE_SERVER = 0x00000010;
        public static final int BUSINESS_EASY_SHARE = 0x00000011;
        public static final int BUSINESS_VIVO_SHARE = 0x00000012;
        public static final int BUSINESS_FIND_PHONE = 0x00000013;
        public static final int BUSINESS_MMS_SERVER = 0x00000014;
        public static final int BUSINESS_TELECOM = 0x00000015;
        /**
         * This id sits apart at 0x7F (127), leaving 22 to 126 unassigned.
         */
        public static final int BUSINESS_COWORK_DEMO = 0x0000007F;
    }

    /**
     * As an interface, its fields are implicitly public static final, so the explicit modifiers
     * change nothing. Key spellings mix styles ("fromPkg", "is_need_peer_resp", "BODY_LENGTH"), so
     * each string must be matched exactly.
     */
    public interface ImmParam {
        public static final String MODULE_FROM = "fromPkg";
        public static final String MODULE_TO = "toPkg";
        public static final String DATA_FROM = "from";
        public static final String BUSINESS_ID = "business";
        public static final String DATA = "data";
        public static final String CMD = "cmd";
        public static final String SEQ = "seq";
        public static final String IS_NEED_PEER_RESP = "is_need_peer_resp";
        public static final String RESPONSE = "response";
        public static final String IS_NEED_SEND_RESULT = "is_need_send_result";
        public static final String DATA_PENETRATE = "data_penetrate";
        public static final String PARAMS = "params";
        public static final String ID = "id";
        public static final String RECV = "recv";
        public static final String TRAFFIC_CONTROL = "control";
        public static final String VDFS_DATA_CHANNEL = "vdfs_data_channel";
        public static final String DEVICE_ID = "deviceId";
        public static final String CONNECT_STATUS = "connectStatus";
        public static final String PIPE_CHANGE = "PIPE_CHANGE";
        @Deprecated
        public static final String CODE = "code";
        public static final String WHAT = "what";
        @Deprecated
        public static final String BASE_CONNECT_TYPE = "base_connect_type";
        /**
         * "connectType" differs from ConnOption.CONN_TYPE ("connect_type"), so the two keys are
         * not interchangeable.
         */
        public static final String CONNECT_TYPE = "connectType";
        public static final String BODY = "body";
        public static final String BODY_LENGTH = "BODY_LENGTH";
        public static final String DATA_ID = "cowork_data_id";
        public static final String DATA_TYPE = "dataType";
        public static final String PRIORITY = "priority";
        public static final String DATE_EXPIRE = "date_expired";
        public static final String DATE_MODIFIED = "date_modified";
        /**
         * "pkgName" differs from ConnOption.PKG_NAME ("pkg_name").
         */
        public static final String PKG_NAME = "pkgName";
        public static final String SEQ_NUM = "seqNum";
        // 数据是否已解密，-1 表示未加密
        public static final String DECRYPT = "decrypt";
        public static final String ACTION = "cowork_action";
    }
    /**
     * The bare declarations are constants because interface fields are implicitly public static
     * final. All keys here are in snake_case.
     */
    public interface ConnOption {
        String CONN_TYPE = "connect_type";
        String BASE_CONNECT_TYPE = "base_connect_type";
        String PKG_NAME = "pkg_name";
        String CODE = "code";
        String IS_BIND = "is_bind";
        String IS_UNBIND = "is_unbind";
        String FORCE_DISCONNECT = "force_disconnect";
        String NO_FILTER = "no_filter";
        String CONN_SECURITY = "conn_security";
        String CONN_PAIR = "conn_pair";
    }

    /**
     * STATE_FAIL is 0, so an unset int reads as a failure, followed by RETRY (1) and OK (2).
     */
    public interface CloudConnectState {
        int STATE_FAIL = 0;
        int STATE_RETRY = 1;
        int STATE_OK = 2;
    }

}
