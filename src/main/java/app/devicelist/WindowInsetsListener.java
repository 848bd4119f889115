/*
 * On each application of window insets, recomputes the error box width and the header padding. It
 * also clears hasPendingRefresh so ButtonMarginLayoutListener recalculates the scroll tip margin
 * on its next run.
 */
package app.devicelist;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final NoDeviceFragment fragment;
    
    public WindowInsetsListener(NoDeviceFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        if (fragment.activity != null && !fragment.activity.isFinishing() 
            && fragment.scrollSubLayout != null) {
            fragment.hasPendingRefresh = false;
            fragment.adjustContentWidth(fragment.errorBox);
            fragment.updateHeaderTopPadding();
        }
        // The insets are returned as received, not consumed.
        return insets;
    }
}
