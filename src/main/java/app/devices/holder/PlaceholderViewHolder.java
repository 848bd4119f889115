/*
 * Holder that only wraps the given item view. It binds no data and adds no behaviour.
 */
package app.devices.holder;

import android.view.View;

import device.list.BaseViewHolder;

public final class PlaceholderViewHolder extends BaseViewHolder {
    public static final int DEFAULT_COUNT = 0;

    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }
}
