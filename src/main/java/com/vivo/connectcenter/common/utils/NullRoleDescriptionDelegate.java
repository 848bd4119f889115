/*
 * Accessibility delegate that keeps the base node data but sets the role description to null each
 * time the node info is built.
 */
package com.vivo.connectcenter.common.utils;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * 类描述：Null role description delegate.
 */
public final class NullRoleDescriptionDelegate extends AccessibilityDelegateCompat {
    @Override
    public void onInitializeAccessibilityNodeInfo(View host,
            AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setRoleDescription(null);
    }
}
