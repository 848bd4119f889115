/*
 * An accessibility delegate that reports its host view as neither clickable nor checkable,
 * optionally strips the click action, and attaches a custom role description; TalkBackManager
 * creates one for each view it configures.
 */
package com.vivo.tipshelper.util;

import android.text.TextUtils;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Talkback无障碍辅助设置
 */
class TalkBackDelegate extends AccessibilityDelegateCompat {

    /**TalkBackManager**/
    final TalkBackManager talkBackManager;

    /**Talkback无障碍报读内容**/
    final String roleDescription;
    final boolean clickDisabled;

    /**
     * 无障碍报读设置
     */
    public TalkBackDelegate(TalkBackManager talkBackManager, boolean clickDisabled, String roleDescription) {
        this.talkBackManager = talkBackManager;
        this.clickDisabled = clickDisabled;
        this.roleDescription = roleDescription;
    }


    /**
     * 无障碍设置 不可点击  描述自定义
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // Super runs first so that the settings below override the defaults it fills in.
        super.onInitializeAccessibilityNodeInfo(host, info);
        // 不可点击
        info.setClickable(false);
        // 不可勾选
        info.setCheckable(false);
        // 是否移除点击操作
        if (clickDisabled) {
            // This removes the click action itself, not just the clickable flag, so no click is
            // offered for the node.
            info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
        }
        // Null or empty text leaves the extras untouched, and the default role stays.
        if (!TextUtils.isEmpty(roleDescription)) {
            // 报读自定义内容
            info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", roleDescription);
        }
    }
}
