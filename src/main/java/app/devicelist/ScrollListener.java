/*
 * Scroll listener for the device list that passes each scroll change to the fragment's blur
 * helper.
 */
package app.devicelist;

import androidx.core.widget.NestedScrollView;

import com.torviria.core.blur.NestedScrollViewScrollBlur;
import com.torviria.widget.toolbar.VToolbar;

public final class ScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final DeviceFragment fragment;

    public ScrollListener(DeviceFragment deviceFragment) {
        this.fragment = deviceFragment;
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        DeviceFragment deviceFragment = this.fragment;
        // All four objects must exist; before that, scrolls are ignored.
        if (deviceFragment.activity != null && deviceFragment.activity.toolbar != null && deviceFragment.scrollView != null && deviceFragment.blurHelper != null) {
            NestedScrollViewScrollBlur scrollBlur = deviceFragment.blurHelper;
            NestedScrollView scrollView = deviceFragment.scrollView;
            VToolbar vToolbar = deviceFragment.activity.toolbar;
            // The fragment is passed as the ScrollBlurCallback, and BaseFragment implements that
            // interface by applying the top alpha to the activity's blur layout.
            scrollBlur.onScrollBoundsChanged(scrollView, 0, 0, vToolbar, null, deviceFragment);
        }
    }
}
