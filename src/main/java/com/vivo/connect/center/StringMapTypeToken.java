/*
 * Gives Gson the Map<String, String> type that CCDataProvider parses event params into.
 */
package com.vivo.connect.center;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class StringMapTypeToken extends TypeToken<Map<String, String>> {
}
