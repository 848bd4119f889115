package com.torviria.resmap.attr;

import android.view.View;
import android.widget.TextView;

/**
 * BaseViewAttr plus the text colour resource of a TextView.
 */
public class TextViewAttr extends BaseViewAttr {
    protected int mTextColorActiveMode = ViewAttrConstant.ACTIVE_ALL;
    private int mTextColorRes;

    public void setTextColorActiveMode(int activeMode) {
        mTextColorActiveMode = activeMode;
    }

    public void setTextColorRes(int textColorRes) {
        mTextColorRes = textColorRes;
    }

    @Override
    public void onConfigurationChanged(View view, int changes) {
        // Padding first, under its own mode.
        super.onConfigurationChanged(view, changes);
        // The colour has its own mode. An id of 0 means the colour was literal or unset, and it is
        // left alone.
        if ((mTextColorActiveMode & changes) != 0 && mTextColorRes != 0 && view instanceof TextView) {
            ((TextView) view).setTextColor(view.getResources().getColorStateList(mTextColorRes, view.getContext().getTheme()));
        }
    }
}
