/*
 * Stand-in for the tracking SDK's com.vivo.vcodecommon.JsonUtil: the JSON text of its request
 * bodies, null values left out.
 */
package com.vivo.vcodecommon;

import com.google.gson.Gson;
import com.vivo.vcodeimpl.net.PostEventDataDto;
import com.vivo.vcodeimpl.net.RequestConfigDto;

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
}
