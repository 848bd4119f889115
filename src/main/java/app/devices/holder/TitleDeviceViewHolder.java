/*
 * Device-list title holder that uses the title spacing as its top padding. Its static
 * lastClickTime is the shared timestamp that ThrottledClickListener checks clicks against.
 */
package app.devices.holder;

import android.view.View;

import com.vivo.connbase.connectcenter.R;

public final class TitleDeviceViewHolder extends BaseDeviceViewHolder {
    public static final int DEFAULT_STATE = 0;
    public static long lastClickTime;

    public TitleDeviceViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setupLayout() {
        topSpacing = itemView.getResources().getDimensionPixelSize(R.dimen.device_card_title_item_space);
    }

}
