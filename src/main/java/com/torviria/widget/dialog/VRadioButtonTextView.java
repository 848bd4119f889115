package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * 单选列表项文本: the text of a single-choice row with the radio mark at its end
 * (CheckableRelativeLayout hands its checked state to it).
 */
public class VRadioButtonTextView extends CheckedTextView {
    public VRadioButtonTextView(Context context) {
        this(context, null);
    }

    public VRadioButtonTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkedTextViewStyle);
    }

    public VRadioButtonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The theme's single-choice indicator is used only when the style gave no check mark, so a
        // styled mark is kept.
        if (getCheckMarkDrawable() == null) {
            android.content.res.TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listChoiceIndicatorSingle});
            setCheckMarkDrawable(a.getDrawable(0));
            a.recycle();
        }
    }
}
