package com.vivo.tipshelper.data.bean;

/**
 * Where a tips page's "try it" button leads: the intent (action, category, package, component,
 * extra URI) and how it is started (type), the permission it needs and whether the jump is
 * offered at all.
 */
public class IntentInfo {
    private String action;
    private String category;
    private String packageName;
    private String componentName;
    /**
     * Only stored; nothing in this class checks that the permission is held.
     */
    private String permission;
    private String intentUri;
    private String fileUri;
    /**
     * Free text, with no check against known values.
     */
    private String type;
    /**
     * Defaults to false, so the jump is not offered unless this is set true.
     */
    private boolean available;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getIntentUri() {
        return intentUri;
    }

    public void setIntentUri(String intentUri) {
        this.intentUri = intentUri;
    }

    /** The file a gallery-edit jump opens. */
    public String getFileUri() {
        return fileUri;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
