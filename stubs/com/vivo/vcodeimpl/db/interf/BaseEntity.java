/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.db.interf.BaseEntity: one stored event row
 * (row id, module, event, record id, event time, delay) whose type names its table.
 */
package com.vivo.vcodeimpl.db.interf;

public abstract class BaseEntity {
    public int id;
    public String moduleId;
    public String eventId;
    public String rid;
    public long eventTime;
    public int delayTime;

    public abstract String getType();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }
}
