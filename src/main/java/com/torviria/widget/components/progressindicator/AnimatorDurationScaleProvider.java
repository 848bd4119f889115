package com.torviria.widget.components.progressindicator;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Provides animation scale for animator.
 */
public class AnimatorDurationScaleProvider {
    /**
     * Static, so the fallback is shared by every instance. It is used only when the global setting
     * is absent.
     */
    private static float defaultSystemAnimatorDurationScale = 1;

    /**
     * Sets the default value for getSystemAnimatorDurationScale when the default Settings provider
     * is used.
     */
    public static void setDefaultSystemAnimatorDurationScale(
            float defaultSystemAnimatorDurationScale) {
        AnimatorDurationScaleProvider.defaultSystemAnimatorDurationScale =
                defaultSystemAnimatorDurationScale;
    }
    /**
     * 获取系统动画时长
     * @param contentResolver 用于读取系统设置
     * @return 系统动画时长
     */
    public float getSystemAnimatorDurationScale(ContentResolver contentResolver) {
        // Reads Settings.Global.ANIMATOR_DURATION_SCALE. A value of 0 means the user has turned
        // animations off.
        return Settings.Global.getFloat(contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                defaultSystemAnimatorDurationScale);
    }
}
