/*
 * Deserializes JSON with a plain Gson, then runs the subclass hook onDeserialized on the result.
 * An exception from the hook is logged and the object is still returned.
 */
package com.vivo.tipshelper.util;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.vivo.tipshelper.util.common.SLog;

import java.lang.reflect.Type;

abstract class AbstractGsonDeserializer<T> implements JsonDeserializer<T> {

    /**
     * A Gson with no adapters registered is used instead of the context, so parsing does not route
     * back into this deserializer.
     */
    private static final Gson gson = new Gson();

    @Override
    public T deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        T tipsCacheItem = gson.fromJson(json, type);

        try {
            onDeserialized(tipsCacheItem);
        } catch (Exception e) {
            SLog.e("AbstractJsonDeserialize", "deserialize:", e);
        }

        return tipsCacheItem;
    }

    public abstract void onDeserialized(T t);
}
