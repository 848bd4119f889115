/*
 * Prepares and finishes the toolbar blur animation. At start, it picks the first alpha (0 when
 * fading in, 1 when fading out), which matches what BlurAnimatorUpdateListener gives at fraction 0
 * for the same flag. It then configures the layout coordinator's blur material and applies that
 * alpha to the fragment container and the toolbar. At end, a fade-in is settled at full toolbar
 * alpha with blur alpha 0, and the optional endAction runs for either direction.
 */
package app.connect.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import accessibility.LogMessageUtils;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VNightModeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.vivo.connect.center.MainActivity;
import com.vivo.connect.center.utils.CardBlurUtils;
import com.vivo.connect.center.utils.PerfBooster;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.ReflectUtils;

import java.lang.reflect.Method;

public final class ToolbarBlurAnimatorListener extends AnimatorListenerAdapter {
    public final boolean fadeIn;
    public final Runnable endAction;
    public final MainActivity activity;

    public ToolbarBlurAnimatorListener(MainActivity act, boolean fadeIn, Runnable endAction) {
        this.activity = act;
        this.fadeIn = fadeIn;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        LogUtils2.info("MainActivity", "onAnimationEnd");
        // A fade-out gets no reset here, so the views keep the alpha they already had.
        if (this.fadeIn) {
            MainActivity act = this.activity;
            act.toolbar.setVToolbarBlureAlpha(0.0F);
            act.toolbar.setAlpha(1.0F);
        }
        if (this.endAction != null) {
            // endAction runs after the fade-in reset, so it sees the toolbar at full alpha.
            this.endAction.run();
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        LogUtils2.info("MainActivity", "onAnimationStart");

        float alpha = this.fadeIn ? 0.0F : 1.0F;
        MainActivity act = this.activity;
        VCommonLayoutCoordinator co = act.layoutCoordinator;

        // With alpha fixed at 0 or 1, the range check always passes, so only a null coordinator
        // skips the blur setup; the view alphas below are still set.
        if (co != null && alpha >= 0.0F && alpha <= 1.0F) {
            // Each material step sits in its own try block, so a failing call is logged and the
            // remaining steps still run.
            try {
                VBlurUtils.setMaterial(co, -1, 2);
            } catch (Exception e) {
                LogUtils2.errorWithException("CC_ViewUtils", "updateBlurViewConfigNew setMaterial ex", e);
            }
            CardBlurUtils.applyBlurProgress(alpha, co);

            try {
                VBlurUtils.setMaterialForceUpdateBg(co, false);
            } catch (Exception e) {
                LogUtils2.errorWithException("CC_ViewUtils", "updateBlurViewConfigNew setMaterialForceUpdateBg ex", e);
            }

            try {
                VNightModeUtils.isNightMode(co.getContext());
                ReflectUtils.invokeMethod(co, "setMaterialMaskFusion",
                        (float) 35.0,
                        Color.rgb(187, 187, 187),
                        (float) 0.99, 9,
                        Color.rgb(32, 32, 32),
                        (float) 0.99, 10,
                        Color.rgb(193, 193, 193),
                        (float) 0.62, 11,
                        (float) 1.0, 0);
            } catch (Exception e) {
                LogUtils2.errorWithException("CC_ViewUtils", "updateBlurViewConfigNew setMaterialMaskFusion ex", e);
            }

            try {
                VBlurUtils.setMaterialFPS(co, 30);
                VReflectionUtils.invokeMethod(co, "setMaterialGlobalRecordingFrameRate",
                        new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(30)});
            } catch (Exception e) {
                LogUtils2.errorWithException("CC_ViewUtils", "updateBlurViewConfigNew setMaterialFPS ex", e);
            }

            // The boost is taken only where the device supports it and it is not blocked for this
            // context. It also needs the PerfBooster to have resolved its manager and acquire
            // method; otherwise nothing is acquired.
            if (DeviceUtils.isPerfBoostSupported() && !DeviceUtils.isPerfBoostBlocked(co.getContext())) {
                // takes a 10 s performance lock while the blur starts
                PerfBooster booster = PerfBooster.sInstance;
                int[] perfParams = {1115701248, 7};
                Object boostFramework = booster.mPerfManager;
                if (boostFramework != null) {
                    Method acquireMethod = booster.mMethodAcquire;
                    if (acquireMethod != null) {
                        try {
                            LogUtils2.debug("BoostFrameworkVivo", "perfLockAcquire");
                            acquireMethod.invoke(boostFramework, 10000, perfParams);
                        } catch (Exception e) {
                            LogMessageUtils.logExceptionInfo("perfLockAcquire method invoke failed!", e, "BoostFrameworkVivo");
                        }
                    }
                }
            }
            LogUtils2.info("CC_ViewUtils", "updateBlurViewConfigNew done");
        }

        // These lines run outside the coordinator check, so the views get their start alpha even
        // when no blur is configured.
        act.fragmentContainer.setAlpha(alpha);
        act.toolbar.setAlpha(alpha);
    }
}
