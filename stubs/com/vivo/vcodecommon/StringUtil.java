/*
 * Stand-in for the tracking SDK's com.vivo.vcodecommon.StringUtil: joins its parts as text (null
 * parts as "null").
 */
package com.vivo.vcodecommon;

public final class StringUtil {
    private StringUtil() {
    }

    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
