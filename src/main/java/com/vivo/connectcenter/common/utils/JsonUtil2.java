/*
 * Holds shared Gson instances built once when the class loads. One writes null fields. The other
 * two keep only fields whose names are on a fixed list, giving compact summaries of basic items
 * and of devices.
 */
package com.vivo.connectcenter.common.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Shared Gson instances.
 */
public final class JsonUtil2 {
    /**
     * Writes null-valued fields as JSON null instead of omitting them; the two filtered instances
     * below do not set this, so they leave null fields out.
     */
    public static final Gson gson = new GsonBuilder().serializeNulls().create();

    /** Serializes only the listed basic fields. */
    public static final Gson gsonWithBasicFields = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Matches on the field name alone, in any class, so a nested object's fields survive
            // only if their names are listed too; for example, a field named model is written here
            // but dropped by the device instance.
            return !"id".equals(f.getName()) && !"name".equals(f.getName()) && !"deviceType".equals(f.getName())
                    && !"itemType".equals(f.getName()) && !"model".equals(f.getName()) && !"ext".equals(f.getName())
                    && !"manufacturer".equals(f.getName()) && !"pkgName".equals(f.getName())
                    && !"secondaryType".equals(f.getName()) && !"earphoneType".equals(f.getName())
                    && !"tertiaryType".equals(f.getName()) && !"loadType".equals(f.getName())
                    && !"addState".equals(f.getName());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();


    /** Serializes only the listed device fields. */
    public static final Gson gsonWithDeviceFields = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Differs from the basic list: it keeps deviceUsingState but drops model, ext,
            // manufacturer and addState.
            return !"id".equals(f.getName()) && !"name".equals(f.getName()) && !"deviceType".equals(f.getName())
                    && !"itemType".equals(f.getName()) && !"pkgName".equals(f.getName())
                    && !"deviceUsingState".equals(f.getName()) && !"secondaryType".equals(f.getName())
                    && !"tertiaryType".equals(f.getName()) && !"earphoneType".equals(f.getName()) && !"loadType".equals(f.getName());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    public static Gson getGson() {
        return gson;
    }
}
