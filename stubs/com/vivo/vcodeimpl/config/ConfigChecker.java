/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.config.ConfigChecker: whether a module's config
 * lets it report, and whether an event may be reported now.
 */
package com.vivo.vcodeimpl.config;

import android.content.Context;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

public final class ConfigChecker {
    private ConfigChecker() {
    }

    /** A module reports only with a config that is still valid. */
    public static boolean isModuleEnabled(ModuleConfig config) {
        return config != null && config.isValid();
    }

    /** An event may be reported while the tracker is on and its id is legal. */
    public static boolean isEventAllowed(Context context, String moduleId, String eventId) {
        return context != null && TrackerConfigImpl.getInstance().isTrackerEnabled()
                && RuleUtil.isLegalModuleId(moduleId) && RuleUtil.isLegalEventId(eventId);
    }
}
