/*
 * Device holder that overrides setupLayout to use the smaller title-item spacing as its top
 * padding instead of the default card spacing.
 */
package app.devices.holder;

import android.view.View;

import com.vivo.connbase.connectcenter.R;

public final class CompactDeviceViewHolder extends BaseDeviceViewHolder {
    public static final int DEFAULT_KIND = 0;


    public CompactDeviceViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setupLayout() {
        topSpacing = itemView.getResources().getDimensionPixelSize(R.dimen.device_card_title_item_space);
    }
}
