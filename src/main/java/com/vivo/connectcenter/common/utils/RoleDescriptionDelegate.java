/*
 * Accessibility delegate that stores a role description string and writes it onto the host's node
 * each time the node info is initialized, after the base delegate's defaults.
 */
package com.vivo.connectcenter.common.utils;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * 类描述：Role description delegate.
 */
public final class RoleDescriptionDelegate extends AccessibilityDelegateCompat {
    /**
     * Fixed at construction and handed to setRoleDescription unchanged, null included.
     */
    public final String roleDescription;

    public RoleDescriptionDelegate(String roleDescription) {
        super();
        this.roleDescription = roleDescription;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host,
            AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setRoleDescription(roleDescription);
    }
}
