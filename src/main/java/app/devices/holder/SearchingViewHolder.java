/*
 * Row for the searching state; it adds only a view type of 0 to the base holder.
 */
package app.devices.holder;

import android.view.View;

import device.list.BaseViewHolder;

public final class SearchingViewHolder extends BaseViewHolder {

    public static final int VIEW_TYPE = 0;

    public SearchingViewHolder(View view) {
        super(view);
    }
}
