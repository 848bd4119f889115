/*
 * On click, looks up the screen's nested scroll view by id and smoothly scrolls it back to the
 * top-left origin.
 */
package app.connect.ui;

import android.view.View;

import com.torviria.widget.scrollbar.VFastNestedScrollView;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.ScreenActivity;

/**
 * 回到顶部
 */
public final class ScrollToTopListener implements View.OnClickListener {
  public final ScreenActivity activity;

  public ScrollToTopListener(ScreenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The view is looked up on every click instead of cached, so the view the activity holds at
    // that moment is used.
    VFastNestedScrollView scrollView = activity.findViewById(R.id.screen_scrollview);
    scrollView.smoothScrollTo(0, 0);
  }
}
