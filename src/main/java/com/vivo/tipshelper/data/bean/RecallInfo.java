/*
 * A serializable bean carrying recall data: a recall flag plus a target app package, a third-party
 * app id and a third-party parameter, exposed through plain getters and setters.
 */
package com.vivo.tipshelper.data.bean;

import java.io.Serializable;

public class RecallInfo implements Serializable {
    /**
     * Defaults to 0 when never set, while the three String fields start as null.
     */
    private int recallFlag = 0;
    private String appPackage;
    private String thirdAppId;
    private String thirdParam;

    public String getAppPackage() {
        return appPackage;
    }

    public int getRecallFlag() {
        return recallFlag;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public String getThirdParam() {
        return thirdParam;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setRecallFlag(int recallFlag) {
        this.recallFlag = recallFlag;
    }

    public void setThirdAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
    }

    public void setThirdParam(String thirdParam) {
        this.thirdParam = thirdParam;
    }

    @Override
    public String toString() {
        // Prints the flag, then param, package and id; the strings are quoted, so a null shows as
        // 'null' inside the quotes.
        return "RecallInfo{" +
            "recallFlag=" + recallFlag +
            ", thirdParam='" + thirdParam + '\'' +
            ", appPackage='" + appPackage + '\'' +
            ", thirdAppId='" + thirdAppId + '\'' +
            '}';
    }
}
