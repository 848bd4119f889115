package com.vivo.smarttextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the vendor ROM's {@code com.vivo.smarttextview.SmartTextView} (a system text view
 * with smart text recognition, not shipped with the app): here a plain {@link TextView}.
 */
public class SmartTextView extends TextView {
    public SmartTextView(Context context) {
        super(context);
    }

    public SmartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
