/*
 * Holds two static tables filled once at class load: a list of three domain names and a map from
 * characters to their percent-escapes.
 */
package com.vivo.connect.center.utils;

import java.util.ArrayList;
import java.util.HashMap;

public final class UrlUtils {
    public static final HashMap<Character, String> urlEscapeMap = new HashMap<>();
    public static final ArrayList trustedDomains = new ArrayList<>();

    static {
        trustedDomains.add("vendor-cn.example");
        trustedDomains.add("pc.vendor.example");
        trustedDomains.add("pc.vendor-global.example");
        // Each escape is % followed by the character's hex ASCII code, so a space becomes %20 and
        // % itself becomes %25.
        urlEscapeMap.put('|', "%7C");
        urlEscapeMap.put('>', "%3E");
        urlEscapeMap.put('<', "%3C");
        urlEscapeMap.put('%', "%25");
        urlEscapeMap.put('{', "%7B");
        urlEscapeMap.put('}', "%7D");
        urlEscapeMap.put('^', "%5E");
        urlEscapeMap.put('`', "%60");
        urlEscapeMap.put(' ', "%20");
    }
}
