/*
 * Stand-in for the tracking SDK's com.vivo.vcodecommon.PCConnUtil: tells a connected PC debugging
 * tool what became of an event (by record id). No PC tool is connected here: the reports are
 * kept in memory, the latest per record id.
 */
package com.vivo.vcodecommon;

import java.util.HashMap;
import java.util.Map;

public final class PCConnUtil {
    private static final Map<String, Integer> STATES = new HashMap<>();

    private PCConnUtil() {
    }

    public static synchronized void eventReport(String rid, int state, String message) {
        if (rid != null) {
            STATES.put(rid, state);
        }
    }
}
