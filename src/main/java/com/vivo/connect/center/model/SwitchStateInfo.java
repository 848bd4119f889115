package com.vivo.connect.center.model;

import android.text.TextUtils;

/**
 * A switch that a function asked to turn on, kept per function key until the result is known.
 * Two entries are the same switch when their ids are equal.
 */
public class SwitchStateInfo {
    private final String id;
    private final String name;
    private boolean enableState;

    public SwitchStateInfo(String id, String name, boolean enableState) {
        this.id = id;
        this.name = name;
        this.enableState = enableState;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isEnableState() {
        return enableState;
    }

    /**
     * The state takes no part in equals or hashCode, so changing it does not move an entry in a
     * hash set.
     */
    public void setEnableState(boolean enableState) {
        this.enableState = enableState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SwitchStateInfo)) {
            return false;
        }
        // Only the id counts: entries with the same id but a different name or state are equal.
        // Two null ids are also equal.
        return TextUtils.equals(id, ((SwitchStateInfo) o).id);
    }

    @Override
    public int hashCode() {
        // The hash comes from the id alone, matching equals, and is 0 for a null id.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "SwitchStateInfo{id='" + id + "', name='" + name + "', enableState=" + enableState + '}';
    }
}
