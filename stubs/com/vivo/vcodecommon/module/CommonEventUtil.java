/*
 * Stand-in for the tracking SDK's com.vivo.vcodecommon.module.CommonEventUtil: the ids of the
 * events every module reports (first launch, account), made from the module id.
 */
package com.vivo.vcodecommon.module;

public final class CommonEventUtil {
    private CommonEventUtil() {
    }

    public static String getFirstLaunchEventId(String moduleId) {
        return moduleId + "|first_launch";
    }

    public static String getAccountEventId(String moduleId) {
        return moduleId + "|account";
    }
}
