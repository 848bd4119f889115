/*
 * Accessibility delegate that makes its host view report itself as clickable and offer the click
 * action, on top of the node data the base delegate fills in.
 */
package com.vivo.connectcenter.common.utils;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * 类描述：Clickable accessibility delegate.
 */
public final class ClickableAccessibilityDelegate extends AccessibilityDelegateCompat {
    @Override
    public void onInitializeAccessibilityNodeInfo(View host,
            AccessibilityNodeInfoCompat info) {
        // The base call fills in the default node first; the two changes below are layered over
        // it.
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClickable(true);
        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
    }
}
