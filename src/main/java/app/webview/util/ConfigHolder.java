/*
 * Declares a private static concurrent String-to-String map and an integer default constant.
 */
package app.webview.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class ConfigHolder {
    private static final ConcurrentMap<String, String> map = new ConcurrentHashMap<>();
    public static final int DEFAULT_VALUE = 0x00000000; // 0x00000000
}
