/*
 * Sets or clears the light status bar flag on an activity's decor view, keeping its other system
 * UI visibility flags, and ignores a null activity.
 */
package app.immersive;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/** 状态栏工具类 */
public final class StatusBarUtil {

  /** 设置亮色状态栏 */
  public static void setLightStatusBar(Activity activity, boolean isLight) {
    if (activity == null) {
      return;
    }
    Window window = activity.getWindow();
    // Reading the current flags first means only the light-status-bar bit changes when they are
    // written back.
    int flag = window.getDecorView().getSystemUiVisibility();
    if (isLight) {
      flag = flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // 添加 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
      flag = flag & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // 移除 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
    window.getDecorView().setSystemUiVisibility(flag);
  }
}
