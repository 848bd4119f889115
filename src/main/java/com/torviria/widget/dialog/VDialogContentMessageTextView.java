package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 弹框正文: the dialog's main message text (message1 / message2 layouts).
 */
public class VDialogContentMessageTextView extends VCustomTextView {
    public VDialogContentMessageTextView(Context context) {
        this(context, null);
    }

    public VDialogContentMessageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDialogContentMessageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Behaves exactly as VCustomTextView. Every constructor funnels into this one, with 0 as the
     * default style attribute and style resource.
     */
    public VDialogContentMessageTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
