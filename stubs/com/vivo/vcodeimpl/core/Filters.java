/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.core.Filters: which modules the tracker
 * serves, their types (from ModuleManager) and the flag a module's config time is kept under.
 */
package com.vivo.vcodeimpl.core;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcodecommon.RuleUtil;

public final class Filters {
    private static final String[] TYPE_NAMES = {"none", "app", "sdk", "fnk", "app-list", "sdk-list"};

    private Filters() {
    }

    /** The module's type, 0 when the module is unknown. */
    public static int getModuleType(String moduleId) {
        ModuleInfo info = ModuleManager.getModuleInfo(moduleId);
        return info == null ? 0 : info.getType();
    }

    public static String getTypeName(int type) {
        return type >= 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : "unknown";
    }

    /** A module whose id the tracker does not accept is filtered out. */
    public static boolean isFiltered(String moduleId) {
        return !RuleUtil.isLegalModuleId(moduleId);
    }

    /**
     * The flag of the module: the first id of its group, or of the group of its type when type is
     * not 0 and the module has none; "unknown" when there is none.
     */
    public static String getModuleFlag(String moduleId, int type) {
        String group = ModuleManager.getIdGroup(moduleId);
        if (group == null && type != 0) {
            group = getTypeName(type);
        }
        return group == null ? "unknown" : group;
    }

    /** Whether all modules of a type keep one update time; they keep one each here. */
    public static boolean useSharedUpdateTimeKey() {
        return false;
    }
}
