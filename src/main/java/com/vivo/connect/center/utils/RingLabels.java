package com.vivo.connect.center.utils;

import java.util.HashMap;

/**
 * Fixed report names (in Chinese, as the usage reports carry them) of the find / ring options,
 * keyed by option key. Keys not listed take the name that the service's package gives.
 */
public final class RingLabels {
    /**
     * A lookup hits only when the key equals the option string exactly, such as the key_start_ring
     * that the earbuds card sends.
     */
    public static final HashMap<String, String> ZH_LABELS = new HashMap<>();

    static {
        ZH_LABELS.put("key_start_find", "开始查找");
        ZH_LABELS.put("key_stop_find", "停止查找");
        ZH_LABELS.put("key_start_ring", "开始响铃");
        ZH_LABELS.put("key_stop_ring", "停止响铃");
    }

    private RingLabels() {
    }
}
