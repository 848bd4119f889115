/*
 * Mutable holder for one dialog list row: icon, title, optional subtitle and its colour resource,
 * an accessibility description, and a checked flag that the adapter flips on clicks.
 */
package com.torviria.widget.dialog;

import android.graphics.drawable.Drawable;

public class MultiTypeData {
    private Drawable icon;
    private String title;
    private String subTitle;
    /**
     * When set, it replaces the title and subtitle as the whole accessibility description.
     */
    private String contentDesc;
    private boolean checked;
    /**
     * Colour resource id for the subtitle; 0, the default, means no colour is applied.
     */
    private int subTitleColorResId;

    public MultiTypeData() {
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getSubTitleColorResId() {
        return subTitleColorResId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSubTitleColorResId(int subTitleColorResId) {
        this.subTitleColorResId = subTitleColorResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
