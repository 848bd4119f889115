/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.core.ModuleManager: the modules known to the
 * tracker (the app's own module, from TrackerConfigImpl) and the id groups
 * that the module-id request hands back (each id mapped to the first id of its group).
 */
package com.vivo.vcodeimpl.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.util.HashMap;
import java.util.Map;

public final class ModuleManager {
    /** Type of the app's own module. */
    public static final int TYPE_APP = 1;
    private static final Map<String, ModuleInfo> MODULES = new HashMap<>();
    private static final Map<String, String> ID_GROUPS = new HashMap<>();
    private static final Map<String, String> PENDING_GROUPS = new HashMap<>();

    private ModuleManager() {
    }

    /** The module with that id; null when it is not the app's own (the only one known here). */
    public static synchronized ModuleInfo getModuleInfo(String moduleId) {
        if (TextUtils.isEmpty(moduleId)) {
            return null;
        }
        ModuleInfo info = MODULES.get(moduleId);
        if (info != null) {
            return info;
        }
        TrackerConfigImpl tracker = TrackerConfigImpl.getInstance();
        Context context = tracker.getContext();
        if (context == null || !moduleId.equals(tracker.getModuleId())) {
            return null;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info = new ModuleInfo(moduleId, String.valueOf(pi.getLongVersionCode()), pi.versionName,
                    context.getPackageName(), TYPE_APP);
        } catch (Exception e) {
            return null;
        }
        MODULES.put(moduleId, info);
        return info;
    }

    /** Keeps a batch of id-to-group entries until onIdsSaved makes them current. */
    public static synchronized void saveIdMapping(Map<String, String> mapping) {
        PENDING_GROUPS.putAll(mapping);
    }

    /** The whole reply has been read: its groups replace the earlier ones. */
    public static synchronized void onIdsSaved() {
        ID_GROUPS.clear();
        ID_GROUPS.putAll(PENDING_GROUPS);
        PENDING_GROUPS.clear();
    }

    /** The first id of the id's group; null when the id is in no group. */
    public static synchronized String getIdGroup(String id) {
        return ID_GROUPS.get(id);
    }
}
