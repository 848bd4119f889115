/*
 * Receives a height value from the screen activity and sets it as the minimum height of the
 * no-device row's root view, so the row takes at least that much space.
 */
package app.devices.holder;

import android.view.View;

import com.vivo.connect.center.ScreenActivity;

public final class NoDeviceHeightListener implements  ScreenActivity.ResultListener{
    public final NoDeviceViewHolder mHolder;
    
    public NoDeviceHeightListener(final NoDeviceViewHolder holder) {
        mHolder = holder;
    }

    @Override
    public final void onResult(int value) {
        final View root = mHolder.itemView;
        root.setMinimumHeight(value);
        
    }
}
