/*
 * Keeps the scroll tip at least 30dp below the guide view. After each layout change of the watched
 * view, a deferred task measures the gap between that view's top and the guide view's bottom and
 * writes it as the tip's top margin. The fragment's hasPendingRefresh flag allows one adjustment
 * until WindowInsetsListener clears it.
 */
package app.devicelist;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.connect.center.utils.ScreenUtils;

public final class ButtonMarginLayoutListener implements View.OnLayoutChangeListener {
    public final NoDeviceFragment fragment;
    
    public ButtonMarginLayoutListener(NoDeviceFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Posting defers the measurement until the current layout pass ends, so the screen
        // locations reflect the new layout.
        fragment.scrollSubLayout.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.hasPendingRefresh) {
                    return;
                }
                if (fragment.activity == null || fragment.activity.isFinishing()) {
                    return;
                }
                
                int[] windowLocation = new int[2];
                int[] viewLocation = new int[2];
                // -1 marks that no guide view was measured, which skips the margin update below.
                int bottomMargin = -1;
                
                // Gap below the guide view, at least 30dp
                if (fragment.guideTvView != null) {
                    v.getLocationOnScreen(windowLocation);
                    fragment.guideTvView.getLocationOnScreen(viewLocation);
                    // Example: v at screen y 1200 and a guide view at y 900 with height 200 give
                    // 1200 - 1100 = 100 px.
                    int offset = windowLocation[1] - (viewLocation[1] + fragment.guideTvView.getHeight());
                    bottomMargin = offset;
                    int minMargin = ScreenUtils.dpToPx(30);
                    if (offset < minMargin) {
                        bottomMargin = minMargin;
                    }
                }
                
                if (fragment.guideMoreScrollTip != null && bottomMargin != -1) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) 
                        fragment.guideMoreScrollTip.getLayoutParams();
                    mlp.topMargin = bottomMargin;
                    fragment.guideMoreScrollTip.setLayoutParams(mlp);
                }
                
                // The flag is set even when no margin was written, so later layout changes do
                // nothing until the flag is cleared.
                fragment.hasPendingRefresh = true;
            }
        });
    }
}
