package com.vivo.tipshelper.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * System bar handling of the tips pages: a transparent status bar the page draws under, status
 * bar icons that follow night mode, and the navigation bar colour.
 */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    /** Called before the content is set: the window draws the bar backgrounds itself. */
    public static void initWindow(Activity activity) {
        Window window = activity.getWindow();
        // A translucent status bar draws its own scrim, so this flag must be cleared before
        // setStatusBarColor has any effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without this flag the window ignores setStatusBarColor and setNavigationBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Dark status bar icons by day, light ones at night. */
    public static void applyStatusBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Only the light-status bit changes. Layout flags set by setLayoutFullscreen are read back
        // and kept.
        int flags = decorView.getSystemUiVisibility();
        if (UIUtil.isNightMode(activity)) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }

    /** Lays the content out under the status bar (or back below it). */
    public static void setLayoutFullscreen(Activity activity, boolean fullscreen) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // LAYOUT_STABLE keeps the reported insets the same when the bars show or hide, so the
        // content does not jump.
        if (fullscreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static int getStatusBarHeight(Context context) {
        return ThemeUtils.getStatusBarHeight(context);
    }
}
