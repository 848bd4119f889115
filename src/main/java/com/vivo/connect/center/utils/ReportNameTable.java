package com.vivo.connect.center.utils;

import java.util.HashMap;

/**
 * Fixed report names (in Chinese, as the usage reports carry them) of the services whose names
 * do not come from their packages, keyed by service id. Services not listed take the name that
 * their package gives.
 */
public final class ReportNameTable {
    /**
     * Filled once in the static block. A lookup of an unlisted id returns null, which means the
     * package's name is used.
     */
    public static final HashMap<String, String> SERVICE_NAMES_ZH = new HashMap<>();

    static {
        SERVICE_NAMES_ZH.put("id_open_bluetooth", "打开蓝牙");
        SERVICE_NAMES_ZH.put("id_open_wifi", "打开WLAN");
        SERVICE_NAMES_ZH.put("id_open_nfc", "打开NFC");
        SERVICE_NAMES_ZH.put("id_close_ap", "关闭热点");
        SERVICE_NAMES_ZH.put("id_open_wifi_close_ap", "打开WLAN并关闭热点");
    }

    private ReportNameTable() {
    }
}
