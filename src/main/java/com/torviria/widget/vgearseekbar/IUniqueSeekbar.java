/*
 * Subclasses ProgressBar without adding behaviour, and each constructor passes its arguments
 * unchanged to the matching ProgressBar constructor.
 */
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Because it extends ProgressBar rather than SeekBar, it gets no thumb or drag handling from the
 * platform.
 */
public class IUniqueSeekbar extends ProgressBar {

    public IUniqueSeekbar(Context context) {
        super(context);
    }

    public IUniqueSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IUniqueSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IUniqueSeekbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
