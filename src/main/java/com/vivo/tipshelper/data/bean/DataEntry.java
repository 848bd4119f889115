package com.vivo.tipshelper.data.bean;

/**
 * One app of the server's app package list.
 */
public class DataEntry {
    /**
     * The fields are 0 or null until their setters run. Nothing here checks the values.
     */
    private int id;
    private String appName;
    private String appPackage;
    private int independentApp;
    private int specialTag;

    public void setId(int id) {
        this.id = id;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public int getIndependentApp() {
        return independentApp;
    }

    public void setIndependentApp(int independentApp) {
        this.independentApp = independentApp;
    }

    public int getSpecialTag() {
        return specialTag;
    }

    public void setSpecialTag(int specialTag) {
        this.specialTag = specialTag;
    }
}
