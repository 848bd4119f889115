package com.torviria.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

/**
 * The dialog's radio button factory (list items of MultiTypeAdapter): builds
 * VDialogCustomRadioButton views.
 */
public class CustomRadioButton {
    public Context mContext;
    public View mView;

    public static CustomRadioButton createRadioButton(Context context) {
        return new CustomRadioButton(context);
    }

    /**
     * initRadioButton runs from this constructor, before any subclass field initializers, so an
     * override must not rely on its own fields. The view is built once and getView always returns
     * it.
     */
    public CustomRadioButton(Context context) {
        mContext = context;
        mView = initRadioButton(context);
    }

    public View initRadioButton(Context context) {
        return new VDialogCustomRadioButton(context);
    }

    /**
     * Returns false for any RadioButton that is not a VDialogCustomRadioButton.
     */
    public boolean isShowSysRadioBtn(RadioButton radioButton) {
        if (radioButton instanceof VDialogCustomRadioButton) {
            return ((VDialogCustomRadioButton) radioButton).isShowSysRadioBtn();
        }
        return false;
    }

    public View getView() {
        return mView;
    }
}
