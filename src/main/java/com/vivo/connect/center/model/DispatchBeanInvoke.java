/*
 * DispatchBean extended with a package name and an isForceRing integer.
 */
package com.vivo.connect.center.model;

import com.google.gson.annotations.SerializedName;

public class DispatchBeanInvoke extends DispatchBean {
    /**
     * Has no SerializedName, so Gson's default naming uses the field name itself as the key.
     */
    private int isForceRing;
    @SerializedName("packageName")
    private String packageName;

    public int getIsForceRing() {
        return this.isForceRing;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setIsForceRing(int isForceRing) {
        this.isForceRing = isForceRing;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
