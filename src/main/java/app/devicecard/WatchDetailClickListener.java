/*
 * Click listener for the watch card's detail view; it calls the card's findWatch on every click
 * and ignores which view was clicked.
 */
package app.devicecard;

import android.view.View;

import com.vivo.connect.center.view.WatchDeviceCardView;

public final class WatchDetailClickListener implements View.OnClickListener {
    public final WatchDeviceCardView cardView;

    public WatchDetailClickListener(WatchDeviceCardView watchDeviceCardView) {
        this.cardView = watchDeviceCardView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.cardView.findWatch();
    }
}
