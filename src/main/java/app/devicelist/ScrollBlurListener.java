/*
 * Forwards scroll changes to the fragment's blur helper so the activity's blur layout can follow
 * the fragment's scroll view.
 */
package app.devicelist;

import android.view.View;

import com.vivo.connect.center.MainActivity;

public final class ScrollBlurListener implements View.OnScrollChangeListener {
    public final NoDeviceFragment fragment;
    
    public ScrollBlurListener(NoDeviceFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        MainActivity activity = fragment.activity;
        // If any of these is missing the update is skipped; the helper gets the scroll view itself
        // and zero offsets rather than scrollX and scrollY.
        if (activity != null && activity.blurLayout != null 
            && fragment.scrollView != null && fragment.blurHelper != null) {
            fragment.blurHelper.onScrollBoundsChanged(fragment.scrollView, 0, 0, activity.blurLayout, null, fragment);
        }
    }
}
