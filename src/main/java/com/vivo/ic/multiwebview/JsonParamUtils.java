package com.vivo.ic.multiwebview;

import org.json.JSONObject;

/**
 * Reads optional parameters of a page's bridge call.
 */
public final class JsonParamUtils {
    /** The key's value as text, or null when the object lacks the key or holds JSON null. */
    public static String optString(String key, JSONObject object) {
        if (object == null || key == null || !object.has(key) || object.isNull(key)) {
            return null;
        }
        // A value that is not a string comes back as its text, e.g. 3 as "3".
        return object.optString(key);
    }
}
