package com.vivo.connectcenter.common.utils;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.widget.button.VButton;

/**
 * 类描述：Accessibility helper.
 */
public final class AccessibilityHelper {
    /**
     * 方法描述：hide the view form accessibility service
     *
     * @param view view
     */
    public static void hideFromAccessibility(View view) {
        if (view != null) {
            // Only this view is marked not important; its children are left as they are.
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    /**
     * 方法描述：set role description of view for accessibility service
     *
     * @param view view
     */
    public static void setButtonRoleDescription(VButton view, String roleDescription) {
        if (view != null) {
            // Replaces any accessibility delegate already set on the view.
            ViewCompat.setAccessibilityDelegate(view, new RoleDescriptionDelegate(roleDescription));

        }
    }

    /**
     * 方法描述：set disable click function for accessibility service
     *
     * @param view view
     */
    public static void disableClickAccessibility(View view) {
        if (view != null) {
            // Also replaces any existing delegate, so a role description set earlier is lost.
            ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host,
                        AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setClickable(false);
                    // Removing the action as well as clearing clickable keeps services from
                    // offering a click.
                    info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                }
            });
        }
    }
}
