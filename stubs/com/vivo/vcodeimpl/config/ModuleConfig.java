/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.config.ModuleConfig: the server configuration
 * of one module (whether it reports, its report limits and its events). Only the named members are
 * here; a module that no config reached has the defaults.
 */
package com.vivo.vcodeimpl.config;

import java.util.HashMap;
import java.util.Map;

public class ModuleConfig {
    private final String moduleId;
    private ReportConfig reportConfig = new ReportConfig();
    private Map<String, EventConfig> events = new HashMap<>();
    private String version;
    private long ctime;
    private long ptime;
    private boolean invalid;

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
        return events == null ? null : events.get(eventId);
    }

    public void setReportConfig(ReportConfig reportConfig) {
        this.reportConfig = reportConfig;
    }

    /** The configs of the module's events, by event id; null when the server sent none. */
    public synchronized Map<String, EventConfig> getEvents() {
        return events;
    }

    public synchronized void setEvents(Map<String, EventConfig> events) {
        this.events = events;
    }

    /** The module version the config was fetched for. */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /** Server time of the events part of the config. */
    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    /** Server time of the module part of the config. */
    public long getPtime() {
        return ptime;
    }

    public void setPtime(long ptime) {
        this.ptime = ptime;
    }

    public boolean isValid() {
        return !invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    /** How many stored events trigger an upload, and how often a failed upload is retried. */
    public static class ReportConfig {
        private int triggerSize = 10;
        private int maxRetryTimes = 3;
        private int maxStoreCount = 1000;

        public ReportConfig() {
        }

        public ReportConfig(int triggerSize, int maxRetryTimes, int maxStoreCount) {
            this.triggerSize = triggerSize;
            this.maxRetryTimes = maxRetryTimes;
            this.maxStoreCount = maxStoreCount;
        }

        /** How many rows a module may keep before the oldest are dropped. */
        public int getMaxStoreCount() {
            return maxStoreCount;
        }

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

        public EventConfig() {
        }

        public EventConfig(boolean enabled, int delayHours) {
            this.enabled = enabled;
            this.delayHours = delayHours;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public int getDelayHours() {
            return delayHours;
        }
    }
}
