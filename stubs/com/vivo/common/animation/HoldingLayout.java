package com.vivo.common.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the vendor ROM framework's com.vivo.common.animation.HoldingLayout, the container
 * that holds a page's header and content (VHoldingLayout extends it). Without the ROM it is a
 * plain frame layout that lays its children out as inflated.
 */
public class HoldingLayout extends FrameLayout {
    public HoldingLayout(Context context) {
        super(context);
    }

    public HoldingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoldingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
