/*
 * Stand-in for the tracking SDK's com.vivo.vcodecommon.RuleUtil: log tags and the validity rules of
 * module ids ("A797"), event ids ("A797|10008"), file uris and data sizes.
 */
package com.vivo.vcodecommon;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class RuleUtil {
    private static final String TAG_PREFIX = "VCode/";
    private static final Pattern MODULE_ID = Pattern.compile("[A-Za-z0-9_]{1,16}");
    private static final Pattern EVENT_ID = Pattern.compile("[A-Za-z0-9_|.\\-]{1,63}");
    /** Largest data event body: 5 MB. */
    private static final int MAX_FILE_SIZE = 5 * 1024 * 1024;

    private RuleUtil() {
    }

    public static String genTag(String name) {
        return TAG_PREFIX + name;
    }

    public static boolean isLegalModuleId(String moduleId) {
        return moduleId != null && MODULE_ID.matcher(moduleId).matches();
    }

    public static boolean isLegalEventId(String eventId) {
        return eventId != null && EVENT_ID.matcher(eventId).matches();
    }

    public static boolean isLegalFileUri(String uri) {
        return !TextUtils.isEmpty(uri) && (uri.startsWith("file://") || uri.startsWith("content://") || uri.startsWith("/"));
    }

    public static boolean isLegalFileSize(int size) {
        return size > 0 && size <= MAX_FILE_SIZE;
    }
}
