/*
 * Each time window insets are applied, keeps a view's bottom padding in step with the navigation
 * bar inset. When isNavBarUpside is true, it also sets the navigation bar colour by navigation
 * mode. Gesture mode gets the colour resource passed in; otherwise the bar turns transparent and
 * the home indicator follows the dark-mode setting. The insets are returned unchanged, so dispatch
 * carries on past this view.
 */
package com.vivo.connect.center.utils;

import android.app.Activity;
import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import com.evmerel.account.base.R;
import com.vivo.connectcenter.common.utils.LogUtils2;
import androidx.core.content.ContextCompat;


/**
 * 底部虚拟按钮的监听，适配 Android 11.0 及以上
 */
public final class NavBarInsetsListener implements View.OnApplyWindowInsetsListener {
    /**
     * May be null: the colour branches below and the home indicator step then leave the window
     * alone.
     */
    public final Activity activity;
    public final View view;
    /**
     * A colour resource id resolved with ContextCompat.getColor, not a packed colour value.
     */
    public final int navBarColor;

    public NavBarInsetsListener(Activity activity, View view, int navBarColor) {
        this.activity = activity;
        this.view = view;
        this.navBarColor = navBarColor;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        Insets insetsTypes = insets.getInsets(WindowInsets.Type.navigationBars());
        LogUtils2.debug("ScreenUtils", "[onApplyWindowInsets] bottom=" + insetsTypes.bottom);
        // Only the bottom padding changes; left, top and right keep their current values. A null
        // activity is fine here, because isTaskBarVisible then returns false.
        if (ScreenUtils.isGestureNavMode() || ScreenUtils.isTaskBarVisible(activity)) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insetsTypes.bottom);
        } else {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), 0);
        }

        if (ScreenUtils.isNavBarUpside()) {
            if (ScreenUtils.isGestureNavMode()) {
                if (activity != null) {
                    int color = ContextCompat.getColor(activity, navBarColor);
                    activity.getWindow().setNavigationBarColor(color);
                }
            } else {
                if (activity != null) {
                    int color = ContextCompat.getColor(activity, R.color.transparent);
                    activity.getWindow().setNavigationBarColor(color);
                }
                ScreenUtils.setHomeIndicatorDark(activity, activity != null ? activity.getWindow() : null);
            }
        }
        return insets;
    }
}
