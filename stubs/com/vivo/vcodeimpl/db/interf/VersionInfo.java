/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.db.interf.VersionInfo: a module's version name
 * and code as the SDK stores them.
 */
package com.vivo.vcodeimpl.db.interf;

public class VersionInfo {
    private final String versionName;
    private final String versionCode;

    public VersionInfo(String versionName, String versionCode) {
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
