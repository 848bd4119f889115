/*
 * Receives a height value from the screen activity and sets it as the minimum height of the
 * searching row's root view, so the row takes at least that much space.
 */
package app.devices.holder;

import android.view.View;

import com.vivo.connect.center.ScreenActivity;

public final class SearchingHeightListener implements ScreenActivity.ResultListener{
    
    public final SearchingViewHolder mHolder;
    
    public SearchingHeightListener(final SearchingViewHolder holder) {
        mHolder = holder;
    }

    @Override
    public final void onResult(int value) {
        final View root = mHolder.itemView;
        root.setMinimumHeight(value);
        
    }

}
