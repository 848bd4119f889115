/*
 * Stand-in for the tracking SDK's com.vivo.vcode.bean.ModuleInfo: a module that reports events (id,
 * version, package and type).
 */
package com.vivo.vcode.bean;

public class ModuleInfo {
    private final String mModuleId;
    private final String mVersionCode;
    private final String mVersionName;
    private final String mPackageName;
    private final int mType;

    public ModuleInfo(String moduleId, String versionCode, String versionName, String packageName, int type) {
        mModuleId = moduleId;
        mVersionCode = versionCode;
        mVersionName = versionName;
        mPackageName = packageName;
        mType = type;
    }

    public String getModuleId() {
        return mModuleId;
    }

    public String getVersionCode() {
        return mVersionCode;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public int getType() {
        return mType;
    }
}
