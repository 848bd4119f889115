/*
 * Makes a RelativeLayout act as a Checkable row by passing checked state through to one child: the
 * VRadioButtonTextView with id android.R.id.text1, captured as children are added. Until such a
 * child is added, isChecked returns false and setChecked and toggle do nothing.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
    private static final String TAG = "CheckableRelativeLayout";
    private VRadioButtonTextView mRb;

    public CheckableRelativeLayout(Context context) {
        this(context, null);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isChecked() {
        return mRb != null && mRb.isChecked();
    }

    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Both the id and the type must match, and if several children match, the last one added
        // is the one used.
        if (child.getId() == android.R.id.text1 && (child instanceof VRadioButtonTextView)) {
            mRb = (VRadioButtonTextView) child;
        }
    }

    public void setChecked(boolean checked) {
        if (mRb != null) {
            mRb.setChecked(checked);
        }
    }

    public void toggle() {
        if (mRb != null) {
            setChecked(!mRb.isChecked());
        }
    }
}
