/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.core.ModuleConfigManager: the module
 * configurations known, by module id; none is fetched here, so a module has one only after put.
 */
package com.vivo.vcodeimpl.core;

import com.vivo.vcodeimpl.config.ModuleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ModuleConfigManager {
    private static final Map<String, ModuleConfig> CONFIGS = new HashMap<>();

    private ModuleConfigManager() {
    }

    public static synchronized ModuleConfig getConfig(String moduleId) {
        return CONFIGS.get(moduleId);
    }

    public static synchronized List<ModuleConfig> getConfigs() {
        return new ArrayList<>(CONFIGS.values());
    }

    public static synchronized void put(ModuleConfig config) {
        CONFIGS.put(config.getModuleId(), config);
    }
}
