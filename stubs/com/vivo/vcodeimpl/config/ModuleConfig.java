/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.config.ModuleConfig: the server configuration
 * of one module (whether it reports, its report limits and its events). Only the named members are
 * here; the configuration is never fetched (no network), so a module has the defaults.
 */
package com.vivo.vcodeimpl.config;

import java.util.HashMap;
import java.util.Map;

public class ModuleConfig {
    private final String moduleId;
    private final ReportConfig reportConfig = new ReportConfig();
    private final Map<String, EventConfig> events = new HashMap<>();

    public ModuleConfig(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public ReportConfig getReportConfig() {
        return reportConfig;
    }

    public synchronized EventConfig getEventConfig(String eventId) {
        return events.get(eventId);
    }

    /** How many stored events trigger an upload, and how often a failed upload is retried. */
    public static class ReportConfig {
        private int triggerSize = 10;
        private int maxRetryTimes = 3;

        public int getTriggerSize() {
            return triggerSize;
        }

        public int getMaxRetryTimes() {
            return maxRetryTimes;
        }
    }

    /** Whether an event is reported, and how many hours it may wait. */
    public static class EventConfig {
        private boolean enabled = true;
        private int delayHours;

        public boolean isEnabled() {
            return enabled;
        }

        public int getDelayHours() {
            return delayHours;
        }
    }
}
