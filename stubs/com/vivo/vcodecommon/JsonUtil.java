/*
 * Stand-in for the tracking SDK's com.vivo.vcodecommon.JsonUtil: the JSON text of its request
 * bodies, null values left out, and string maps to and from JSON objects.
 */
package com.vivo.vcodecommon;

import com.google.gson.Gson;
import com.vivo.vcodeimpl.net.PostEventDataDto;
import com.vivo.vcodeimpl.net.RequestConfigDto;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String postEventDataDto2json(PostEventDataDto dto) {
        return GSON.toJson(dto);
    }

    public static String requestConfigDto2json(RequestConfigDto dto) {
        return GSON.toJson(dto);
    }

    public static JSONObject toJson(Map<String, String> map) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                // A null key cannot be stored; the entry is left out.
            }
        }
        return json;
    }

    /** The string map of a JSON object text; null when the text is no JSON object. */
    public static Map<String, String> fromJson(String text) {
        try {
            JSONObject json = new JSONObject(text);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
            return map;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
