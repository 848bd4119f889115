/*
 * Sizes and styles the blurred navigation view and the fragment container. It first sets the nav
 * view's height to the app bar's measured height, so it must run after the app bar has been laid
 * out. Each view then gets setMaterial(0, 1) by reflection, and the further material calls are
 * made only when that call returns true.
 */
package app.connect.ui;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.connect.center.MainActivity;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.ReflectUtils;
import com.vivo.connectcenter.common.utils.ViewMaterialUtils;

public final class NavBarMaterialRunnable implements Runnable {
    public final MainActivity activity;

    public NavBarMaterialRunnable(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        MainActivity act = this.activity;

        float height = act.layoutCoordinator.getAppBarLayout().getMeasuredHeight();
        ViewGroup.LayoutParams params = act.blurNavView.getLayoutParams();
        params.height = (int) height;
        act.blurNavView.setLayoutParams(params);

        View navView = act.blurNavView;
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        if (navView != null) {
            // Each view has its own try block, so a reflection failure on the nav view is logged
            // and the container is still styled.
            try {
                Boolean result = (Boolean) ReflectUtils.invokeMethod(navView, "setMaterial", 0, 1);
                // A false return means the view does not take the material calls, so only a log
                // line is written.
                if (!result) {
                    LogUtils2.info("ViewMaterialUtils", "is not supports");
                } else {
                    ReflectUtils.invokeMethod(navView, "setMaterialCustomized",
                            (float) 0.15, (float) 0.0, Color.rgb(0, 0, 0), (float) 0.0, 0,
                            Color.rgb(0, 0, 0), (float) 0.0, 0, Color.rgb(0, 0, 0), (float) 0.0,
                            0, (float) 1.0, 0);

                    ReflectUtils.invokeMethod(navView, "setMaterialGradientLevel",
                            2, 1, -1, false, true);
                }
            } catch (Exception e) {
                LogUtils2.errorWithException("ViewMaterialUtils", "setNavMaterialCustomized error: ", e);
            }
        }

        View containerView = act.fragmentContainer;
        if (containerView != null) {
            try {
                Boolean result = (Boolean) ReflectUtils.invokeMethod(containerView, "setMaterial", 0, 1);
                if (!result) {
                    LogUtils2.info("ViewMaterialUtils", "is not supports");
                } else {
                    // The start value is 0 times height, so the gradient runs from 0 to the app
                    // bar's height; for example, a 168-pixel bar gives a gradient from 0 to 168.
                    float bottomPadding = 0.0f * height;
                    ReflectUtils.invokeMethod(containerView, "setMaterialGradientHeight", bottomPadding, height);
                }
            } catch (Exception e) {
                LogUtils2.errorWithException("ViewMaterialUtils", "setNavMaterialCustomized error: ", e);
            }
        }
    }
}
