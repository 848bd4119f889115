/*
 * Click listener that hands every click to NoDeviceFragment.finishOnBlankClick for its fragment,
 * the same path RetryClickListener uses.
 */
package app.devicelist;

import android.view.View;

public final class ReconnectClickListener implements View.OnClickListener {
    public final NoDeviceFragment fragment;
    
    public ReconnectClickListener(NoDeviceFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        NoDeviceFragment.finishOnBlankClick(fragment);
    }
}
