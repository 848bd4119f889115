/*
 * Seekbar subclass of VigourSeekbar whose constructors chain to the four-argument form with null
 * attributes and zero styles. Its only override makes isShowProgress unconditional.
 */
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 功能描述： 始终显示进度的 Seekbar
 */

public class VProgressSeekbar extends VigourSeekbar {
    public VProgressSeekbar(Context context) {
        this(context, null);
    }

    public VProgressSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VProgressSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VProgressSeekbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean isShowProgress() {
        // No locale or system check, unlike VGearSeekbar, so the result is true for every context.
        return true;
    }
}
