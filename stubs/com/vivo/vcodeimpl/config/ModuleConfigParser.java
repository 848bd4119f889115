/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.config.ModuleConfigParser: a module config to
 * and from its JSON form ("mid", "mvs", "ctime", "ptime", "report", "events" (absent when
 * the module has no event data), and "invalid" in the stored form).
 */
package com.vivo.vcodeimpl.config;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ModuleConfigParser {
    private ModuleConfigParser() {
    }

    /**
     * Reads a config; null when it has no module id. The invalid flag is read only from the
     * stored form (fromStore), a server reply always gives a valid config.
     */
    public static ModuleConfig fromJson(JSONObject json, boolean fromStore) {
        String mid = json.optString("mid");
        if (TextUtils.isEmpty(mid)) {
            return null;
        }
        ModuleConfig config = new ModuleConfig(mid);
        config.setVersion(json.optString("mvs", null));
        config.setCtime(json.optLong("ctime"));
        config.setPtime(json.optLong("ptime"));
        if (fromStore) {
            config.setInvalid(json.optBoolean("invalid"));
        }
        JSONObject report = json.optJSONObject("report");
        if (report != null) {
            ModuleConfig.ReportConfig defaults = new ModuleConfig.ReportConfig();
            config.setReportConfig(new ModuleConfig.ReportConfig(
                    report.optInt("trigger", defaults.getTriggerSize()),
                    report.optInt("retry", defaults.getMaxRetryTimes()),
                    report.optInt("max", defaults.getMaxStoreCount())));
        }
        JSONArray events = json.optJSONArray("events");
        if (events != null) {
            Map<String, ModuleConfig.EventConfig> map = new HashMap<>();
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.optJSONObject(i);
                if (event != null && !TextUtils.isEmpty(event.optString("eid"))) {
                    map.put(event.optString("eid"), new ModuleConfig.EventConfig(
                            event.optBoolean("enable", true), event.optInt("delay")));
                }
            }
            config.setEvents(map);
        } else {
            config.setEvents(null);
        }
        return config;
    }

    /** The stored form of a config; null when it cannot be written. */
    public static JSONObject toJson(ModuleConfig config) {
        try {
            JSONObject json = new JSONObject();
            json.put("mid", config.getModuleId());
            json.put("mvs", config.getVersion());
            json.put("ctime", config.getCtime());
            json.put("ptime", config.getPtime());
            json.put("invalid", !config.isValid());
            ModuleConfig.ReportConfig reportConfig = config.getReportConfig();
            if (reportConfig != null) {
                JSONObject report = new JSONObject();
                report.put("trigger", reportConfig.getTriggerSize());
                report.put("retry", reportConfig.getMaxRetryTimes());
                report.put("max", reportConfig.getMaxStoreCount());
                json.put("report", report);
            }
            Map<String, ModuleConfig.EventConfig> events = config.getEvents();
            if (events != null) {
                JSONArray array = new JSONArray();
                for (Map.Entry<String, ModuleConfig.EventConfig> entry : events.entrySet()) {
                    JSONObject event = new JSONObject();
                    event.put("eid", entry.getKey());
                    event.put("enable", entry.getValue().isEnabled());
                    event.put("delay", entry.getValue().getDelayHours());
                    array.put(event);
                }
                json.put("events", array);
            }
            return json;
        } catch (JSONException e) {
            return null;
        }
    }
}
