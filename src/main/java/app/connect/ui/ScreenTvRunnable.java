/*
 * When run, tells the captured ScreenActivity to refresh its item view for the captured TV info;
 * both are fixed at construction, so each update needs a new runnable.
 */
package app.connect.ui;

import com.vivo.connect.center.ScreenActivity;
import com.vivo.connect.center.model.ScreenTvInfo;

/**
 * 在ScreenActivity中更新电视信息
 */
public final class ScreenTvRunnable implements Runnable {
  public final ScreenActivity activity;
  public final ScreenTvInfo tvInfo;

  public ScreenTvRunnable(ScreenActivity activity, ScreenTvInfo tvInfo) {
    this.activity = activity;
    this.tvInfo = tvInfo;
  }

  @Override
  public void run() {
    int i = ScreenActivity.zero;
    activity.updateItemViewHolder(tvInfo);
  }
}
