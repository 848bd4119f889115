/*
 * Wraps a check box view behind a factory: both static createCheckBox methods return a
 * VCustomCheckBox. The base constructors store the context and build mView through the overridable
 * initCheckBox. In this base the type-taking initCheckBox ignores the type and falls back to a
 * plain CheckBox.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

public class CustomCheckBox {
    public Context mContext;
    public View mView;

    public final static int TYPE_ALL_NONE = 0;

    public static CustomCheckBox createCheckBox(Context context) {
        return new VCustomCheckBox(context);
    }

    public CustomCheckBox(Context context) {
        mContext = context;
        // initCheckBox runs inside the constructor, so a subclass override executes before that
        // subclass's own field initializers have run.
        mView = initCheckBox(mContext);
    }

    public View initCheckBox(Context context) {
        return new CheckBox(context);
    }

    public static CustomCheckBox createCheckBox(Context context, int type) {
        return new VCustomCheckBox(context, type);
    }

    public CustomCheckBox(Context context, int checkBoxType) {
        mContext = context;
        mView = initCheckBox(mContext, checkBoxType);
    }

    public View initCheckBox(Context context, int checkBoxType) {
        return initCheckBox(context);
    }

    public boolean isShowSysCheckBox(CheckBox checkBox) {
        boolean ret = false;
        if (checkBox instanceof VDialogCustomCheckBox) {
            VDialogCustomCheckBox checkbox = (VDialogCustomCheckBox) checkBox;
            ret = checkbox.isShowSysCheckBox();
        }
        return ret;
    }

    public View getView() {
        return mView;
    }
}
