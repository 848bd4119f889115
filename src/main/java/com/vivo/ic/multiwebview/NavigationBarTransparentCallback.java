package com.vivo.ic.multiwebview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

public final class NavigationBarTransparentCallback implements Callback {
    public final CommonWebView webView;

    public NavigationBarTransparentCallback(CommonWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onCallBack(String jsonData, String callbackStr) {
        final Activity activity = webView.getActivity();
        if (activity == null) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return; // APIs 30+
        try {
            final Window window = activity.getWindow();
            // Removing only navigationBars from the fit-insets mask lets the window extend under
            // the bar while status bar and other insets still apply.
            window.getAttributes().setFitInsetsTypes(
                    window.getAttributes().getFitInsetsTypes()
                            & ~WindowInsets.Type.navigationBars());
            int flag = window.getDecorView().getSystemUiVisibility();
            // The light flag requests dark navigation icons so they remain visible over light page
            // content behind the now transparent bar.
            flag |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.getDecorView().setSystemUiVisibility(flag);
            window.setNavigationBarColor(Color.TRANSPARENT);
            // Without this, the system may draw its own contrast scrim and the bar would not look
            // transparent.
            window.setNavigationBarContrastEnforced(false);
        } catch (Throwable t) {
        }
    }
}
