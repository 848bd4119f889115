/*
 * Click listener that delegates each click to NoDeviceFragment.finishOnBlankClick with its
 * fragment, sharing that path with ReconnectClickListener.
 */
package app.devicelist;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final NoDeviceFragment fragment;
    
    public RetryClickListener(NoDeviceFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        NoDeviceFragment.finishOnBlankClick(fragment);
    }
}
