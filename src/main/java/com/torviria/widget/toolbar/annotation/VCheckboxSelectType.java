package com.torviria.widget.toolbar.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标题栏多选框的选择状态 (VToolbarCheckBox.setVCheckBoxSelectType), the check status values of
 * VCheckBox; -1 means not set yet.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface VCheckboxSelectType {
}
