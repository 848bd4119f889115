/*
 * Turns integer codes into readable labels for logging. Three static lookup tables are filled once
 * at class load, and the getters append the code to the name they look up.
 * describeUsingStateChange uses a fixed if-chain instead of a table, and maskDeviceName shortens
 * long device names.
 */
package com.vivo.connect.center.utils;

import android.text.TextUtils;


import java.util.HashMap;

public final class ConnectStateUtils {
    /**
     * Holds codes 0 to 8, nine entries. Each name ends in a space so that appending the code reads
     * cleanly.
     */
    public static final HashMap connectStateNames = new HashMap();
    /**
     * Holds thirteen entries, codes 0 through 11 and 13; code 12 has no entry.
     */
    public static final HashMap deviceTypeNames = new HashMap();
    /**
     * Keyed by plugin ids 1 to 7 and assigned inside the static block rather than at its
     * declaration.
     */
    public static final HashMap pluginNames;

    static {
        HashMap hashMap = new HashMap();
        pluginNames = new HashMap();
        connectStateNames.put(0, "CONNECT_STATE_NOT_FOUND ");
        connectStateNames.put(1, "CONNECT_STATE_SEARCHING ");
        connectStateNames.put(2, "CONNECT_STATE_SEARCH_FAILED ");
        connectStateNames.put(3, "CONNECT_STATE_NOT_CONNECTED ");
        connectStateNames.put(4, "CONNECT_STATE_CONNECTING ");
        connectStateNames.put(5, "CONNECT_STATE_CONNECT_FAILED ");
        connectStateNames.put(6, "CONNECT_STATE_CONNECTED ");
        connectStateNames.put(7, "CONNECT_STATE_USING ");
        connectStateNames.put(8, "CONNECT_STATE_CASTING_FAILED ");
        deviceTypeNames.put(0, "DEVICE_TYPE_OTHER ");
        deviceTypeNames.put(1, "DEVICE_TYPE_TV ");
        deviceTypeNames.put(2, "DEVICE_TYPE_PAD ");
        deviceTypeNames.put(3, "DEVICE_TYPE_PC ");
        deviceTypeNames.put(4, "DEVICE_TYPE_WATCH ");
        deviceTypeNames.put(5, "DEVICE_TYPE_HEADSET ");
        deviceTypeNames.put(6, "DEVICE_TYPE_CAR ");
        deviceTypeNames.put(7, "DEVICE_TYPE_PHONE ");
        deviceTypeNames.put(8, "DEVICE_TYPE_VIRTUAL_PAD ");
        deviceTypeNames.put(9, "DEVICE_TYPE_VIRTUAL_PHONE ");
        deviceTypeNames.put(10, "DEVICE_TYPE_IOT ");
        deviceTypeNames.put(11, "DEVICE_TYPE_CAR_KEY ");
        deviceTypeNames.put(13, "DEVICE_TYPE_IPHONE ");
        hashMap.put(0, "USING 0");
        hashMap.put(1, "CONNECTING 1");
        hashMap.put(2, "BOUND 2");
        pluginNames.put(1, "ControlCenter");
        pluginNames.put(2, "GlobalSearch");
        pluginNames.put(3, "JoviVoice");
        pluginNames.put(4, "Setting-DevConnectivity");
        pluginNames.put(5, "UsingGuide");
        pluginNames.put(6, "SettingCommShare");
        pluginNames.put(7, "SettingCommShare");
    }

    /**
     * Codes 0 to 4 get a fixed label followed by the code. Anything else, negatives included,
     * falls through, so 9 gives "other change 9".
     */
    public static String describeUsingStateChange(int changeType) {
        if (changeType == 0) {
            return "USING_STATE_CHANGE 0";
        }
        if (changeType == 1) {
            return "CONNECTED_CHANGE 1";
        }
        if (changeType == 2) {
            return "BOUND_DEVICE_CHANGE 2";
        }
        if (changeType == 3) {
            return "DISCOVERY_CHANGE 3";
        }
        if (changeType == 4) {
            return "DEVICE_NAME_CHANGE 4";
        }
        return "other change " + changeType;
    }

    public static String getConnectStateName(int connectState) {
        String name = (String) connectStateNames.get(Integer.valueOf(connectState));
        // Concatenation turns a missing entry into the text "null", so 9 yields "null9" while 6
        // yields "CONNECT_STATE_CONNECTED 6".
        return name + connectState;
    }

    public static String getDeviceTypeName(int deviceType) {
        String name = (String) deviceTypeNames.get(Integer.valueOf(deviceType));
        // Follows the same pattern: 13 gives "DEVICE_TYPE_IPHONE 13", and the unmapped 12 gives
        // "null12".
        return name + deviceType;
    }

    public static String maskDeviceName(String name) {
        // Null, empty and names of up to 16 characters come back unchanged.
        if (TextUtils.isEmpty(name) || name.length() <= 16) {
            return name;
        }
        // Keeps characters 0 to 14 and adds two asterisks, so a 20-character name becomes 17
        // characters long.
        return TextUtils.substring(name, 0, 15) + "**";
    }
}
