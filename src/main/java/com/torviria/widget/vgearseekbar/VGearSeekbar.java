/*
 * Gear seekbar whose constructors all chain to the four-argument form with null attributes and
 * zero style defaults. Whether it shows progress is decided by two VSeekbarUtil checks.
 */
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.util.AttributeSet;

public class VGearSeekbar extends VAbsSeekbar {
    public VGearSeekbar(Context context) {
        this(context, null);
    }

    public VGearSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VGearSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VGearSeekbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 仅在海外且非VOS6时显示进度
     */
    @Override
    public boolean isShowProgress() {
        // isOverSeas is a static field, while the VOS6 check uses this view's context.
        return VSeekbarUtil.isOverSeas && !VSeekbarUtil.isOverseasVos6(getContext());
    }
}
