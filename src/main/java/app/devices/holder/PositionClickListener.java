/*
 * Click listener for an active-function row. It reports the clicked view, the holder's layout
 * position and its ActiveFunction to the item listener. Both values are read at click time, so a
 * rebound holder reports its new data. Nothing happens if no listener was given.
 */
package app.devices.holder;

import android.view.View;

import device.list.BaseRecyclerViewAdapter;

public final class PositionClickListener implements View.OnClickListener {
    public final ActiveFunctionViewHolder holder;
    public final BaseRecyclerViewAdapter.ItemClickListener clickCallback;

    public PositionClickListener(ActiveFunctionViewHolder holder,
                                  BaseRecyclerViewAdapter.ItemClickListener clickCallback) {
        this.holder = holder;
        this.clickCallback = clickCallback;
    }

    @Override
    public final void onClick(View view) {
        BaseRecyclerViewAdapter.ItemClickListener callback = clickCallback;
        if (callback != null) {
            callback.onItemClick(view, holder.getLayoutPosition(), holder.activeFunction);
        }
    }
}
