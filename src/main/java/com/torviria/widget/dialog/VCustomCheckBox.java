package com.torviria.widget.dialog;

import android.content.Context;
import android.view.View;

/**
 * The dialog's check box factory: builds VDialogCustomCheckBox views.
 */
public class VCustomCheckBox extends CustomCheckBox {
    public VCustomCheckBox(Context context) {
        super(context);
    }

    public VCustomCheckBox(Context context, int checkBoxType) {
        super(context, checkBoxType);
    }

    /**
     * Both factory hooks return the dialog's own check box, so a dialog check box follows the
     * global theme's dialog text colour whichever constructor built it.
     */
    @Override
    public View initCheckBox(Context context) {
        return new VDialogCustomCheckBox(context);
    }

    @Override
    public View initCheckBox(Context context, int checkBoxType) {
        return new VDialogCustomCheckBox(context, checkBoxType);
    }
}
