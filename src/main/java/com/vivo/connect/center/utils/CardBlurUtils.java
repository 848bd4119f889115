/*
 * Drives a material blur on a VCommonLayoutCoordinator from a progress value between 0 and 1, and
 * installs a touch listener that turns short, nearly still touches into clicks. The last applied
 * progress is stored in one static field shared by every call, so small steps are skipped. Each
 * blur setting runs in its own try block, so a failure in one does not stop the others.
 */
package com.vivo.connect.center.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewConfiguration;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.ReflectUtils;

/**
 * 主要功能：卡片模糊辅助类
 */
public final class CardBlurUtils {

    /**
     * Last progress that was actually applied. It starts at 0 and is shared across all views.
     */
    public static float sBlurProgress;

    /**
     * 主要功能：按进度更新模糊半径、缩放和压暗效果
     *
     * @param progress 模糊处理进度，取值 0 到 1
     * @param view     需要模糊处理的 view
     */
    public static void applyBlurProgress(float progress, VCommonLayoutCoordinator view) {
        if (view == null || progress < 0.0f || progress > 1.0f) {
            return;
        }

        // Example: after 0.50, a new value of 0.51 is skipped and 0.53 is applied. The values 0
        // and 1 are always applied, so the effect reaches its exact end states.
        float lastBlurProgress = sBlurProgress;
        // 进度变化很小且不是起止点时不更新
        if (!((lastBlurProgress - progress) > 0.02)
                && !((progress - lastBlurProgress) > 0.02)
                && progress != 1.0
                && progress != 0.0f) {
            return;
        }
        sBlurProgress = progress;

        // At progress 1 the radius ratio is 0.8, the scale is 0.9 and the darken percent is 0.14.
        // At progress 0 the scale returns to 1 and the other two return to 0.
        float blurRadiusRatio = 0.8f * progress;
        try {
            VBlurUtils.setMaterialBlurRadius(view, blurRadiusRatio);
        } catch (Exception e) {
            LogUtils2.errorWithException("CC_ViewUtils", "updateBlurViewConfigNew setMaterialBlurRadius ex", e);
        }

        try {
            float blurScaleRatio = 1 - 0.1f * progress;
            // The method is looked up by name at run time, so if it is missing from the view's
            // class the failure is caught and logged below.
            ReflectUtils.invokeMethod(view, "setMaterialScale", blurScaleRatio);
        } catch (Exception e) {
            LogUtils2.errorWithException("CC_ViewUtils", "updateBlurViewConfigNew setMaterialScale ex", e);
        }

        try {
            float blurDarkRatio = 0.14f * progress;
            int nighMode = view.getResources().getConfiguration().uiMode;
            VBlurUtils.setMaterialDarkenPercent(view, blurDarkRatio);
        } catch (Exception e) {
            LogUtils2.errorWithException("CC_ViewUtils", "updateBlurViewConfigNew setMaterialDarkenPercent ex", e);
        }
    }

    /**
     * 设置点击事件监听，解决点和滑动的冲突
     *
     * @param context app context
     * @param view    点击view
     */
    public static void setTapClickListener(Context context, View view) {
        if (view == null || context == null) {
            return;
        }
        // The scaled touch slop depends on screen density and sets the largest movement that still
        // counts as a tap.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        int slop = configuration.getScaledTouchSlop();
        view.setOnTouchListener(new TapClickListener(slop));
    }
}
