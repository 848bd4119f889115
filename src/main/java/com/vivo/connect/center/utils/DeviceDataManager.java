/*
 * Static lookup tables filled once at class load; the ring and find start keys share one label,
 * and both stop keys share another.
 */
package com.vivo.connect.center.utils;

import java.util.HashMap;

public final class DeviceDataManager {

    public static final HashMap ringLabels = new HashMap();
    public static final HashMap otherLabels = new HashMap();

    static {
        ringLabels.put("key_start_ring", "播放声音");
        ringLabels.put("key_stop_ring", "停止播放");
        ringLabels.put("key_start_find", "播放声音");
        ringLabels.put("key_stop_find", "停止播放");
    }
}
