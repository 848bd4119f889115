/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.config.ConfigManager: the module configs
 * (kept by ModuleConfigManager), the event configs within them, the storage check before files
 * are kept, and the server addresses. The SDK's own server is not part of this build: its base
 * address is read from the system property "debug.vcode.server" (none by default, so requests
 * fail at once and nothing reaches the network).
 */
package com.vivo.vcodeimpl.config;

import android.content.Context;
import android.os.SystemProperties;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.core.ModuleConfigManager;
import com.vivo.vcodeimpl.core.ModuleManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConfigManager {
    /** Files are kept only while this much storage is free. */
    public static final long MIN_FREE_BYTES = 300L * 1024 * 1024;
    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    private static String serverUrl() {
        return SystemProperties.get("debug.vcode.server", "");
    }

    /** Where single-module configs are asked for. */
    public static String getConfigUrl() {
        return serverUrl() + "/config";
    }

    /** Where the configs of a module list (types 3 to 5) are asked for. */
    public static String getListConfigUrl() {
        return serverUrl() + "/config/list";
    }

    public static String getFileUploadUrl() {
        return serverUrl() + "/file/upload";
    }

    /** Headers that name the calling app to the server. */
    public static Map<String, String> getAuthParams() {
        Map<String, String> params = new HashMap<>();
        Context context = TrackerConfigImpl.getInstance().getContext();
        if (context != null) {
            params.put("pkg", context.getPackageName());
        }
        String moduleId = TrackerConfigImpl.getInstance().getModuleId();
        if (moduleId != null) {
            params.put("mid", moduleId);
        }
        return params;
    }

    public ModuleConfig getModuleConfig(String moduleId) {
        return ModuleConfigManager.getConfig(moduleId);
    }

    /** The configs kept for the modules of the same type as this one. */
    public List<ModuleConfig> getModuleConfigs(String moduleId) {
        ModuleInfo info = ModuleManager.getModuleInfo(moduleId);
        if (info == null) {
            return Collections.emptyList();
        }
        List<ModuleConfig> result = new ArrayList<>();
        for (ModuleConfig config : ModuleConfigManager.getConfigs()) {
            ModuleInfo other = ModuleManager.getModuleInfo(config.getModuleId());
            if (other != null && other.getType() == info.getType()) {
                result.add(config);
            }
        }
        return result;
    }

    public ModuleConfig.EventConfig getEventConfig(String moduleId, String eventId) {
        ModuleConfig config = getModuleConfig(moduleId);
        return config == null ? null : config.getEventConfig(eventId);
    }

    public boolean hasEnoughSpace() {
        Context context = TrackerConfigImpl.getInstance().getContext();
        File dir = context != null ? context.getFilesDir() : null;
        return dir != null && dir.getUsableSpace() >= MIN_FREE_BYTES;
    }
}
