/*
 * Handles a page request to show an opaque white navigation bar with content laid out above it,
 * replacing any layout-under-bar setup. It reaches the host Activity through the web view and
 * quietly does nothing when there is none, the platform is older than API 21, or a window call
 * throws.
 */
package com.vivo.ic.multiwebview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

public final class NavigationBarLightCallback implements Callback {
    public final CommonWebView webView;

    public NavigationBarLightCallback(CommonWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onCallBack(String jsonData, String callbackStr) {
        final Activity activity = webView.getActivity();
        if (activity == null) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return; // APIs 21+
        try {
            final Window window = activity.getWindow();
            int flag = window.getDecorView().getSystemUiVisibility();
            // Clearing only the hide-navigation layout bit keeps all other visibility flags while
            // making layout stop extending under the navigation bar.
            flag &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.getDecorView().setSystemUiVisibility(flag);
            window.setNavigationBarColor(Color.WHITE);
        } catch (Throwable t) {
        }
    }
}
