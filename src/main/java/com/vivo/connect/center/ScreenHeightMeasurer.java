/*
 * Works out how much vertical space is left for the search area of the screen activity and passes
 * it to a result listener. run adds the measured heights and margins of the toolbar, head image,
 * title view and recycler view margins, adds the heights of the device rows that have holders, and
 * subtracts all of that and the navigation bar height from the display's real height. The result
 * never drops below a minimum from a dimension resource, with a separate value for tablets. Before
 * layout, measured heights read as zero and holders as null, so the free space only comes out
 * accurate once the views have been laid out.
 */
package com.vivo.connect.center;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.utils.ScreenUtils;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.devices.holder.NoDeviceViewHolder;
import app.devices.holder.ScreenCannotSearchViewHolder;
import app.devices.holder.SearchingViewHolder;

import device.list.BaseRecyclerViewAdapter;

public final class ScreenHeightMeasurer implements Runnable {
    private static final String TAG = "ScreenActivity";

    public final ScreenActivity screenActivity;
    /**
     * Receives the final height once per run.
     */
    public final ScreenActivity.ResultListener screenAdapter;

    public ScreenHeightMeasurer(ScreenActivity activity, ScreenActivity.ResultListener adapter) {
        screenActivity = activity;
        screenAdapter = adapter;
    }

    @Override
    public void run() {
        // Only logs the component sizes; it has no effect on the result.
        getViewHeight();
        // The pad minimum is used on tablets; the float dimension is truncated by the int cast.
        int minHeight = (int) ( screenActivity.getResources().getDimension(
                DeviceUtils.isTablet() ? R.dimen.screen_item_search_min_height_pad : R.dimen.screen_item_search_min_height));
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) (screenActivity.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay()
                .getRealMetrics(metrics);
        int outsideViewHeight = getOutsideViewHeight(screenActivity);
        int itemHeight = getItemHeight(screenActivity);
        // Example: 2400 - 600 - 900 - 100 = 800, above a 500 minimum, so 800 is reported; with
        // 1700 of rows the free space is 0 and the minimum of 500 is reported.
        int freeSpaceHeight = metrics.heightPixels - outsideViewHeight - itemHeight - ScreenUtils.getNavBarHeight(screenActivity);
        LogUtils2.debug(TAG , "minHeight = " + minHeight + ", freeSpaceHeight = " + freeSpaceHeight + ", outsideViewHeight = " + outsideViewHeight + ", itemHeight = " + itemHeight);
        screenAdapter.onResult(Math.max(freeSpaceHeight, minHeight));
    }

    /**
     * Walks every adapter position; positions without a holder are skipped, and searching,
     * no-device and cannot-search holders add nothing. Every other row adds top margin, measured
     * height and bottom margin; the casts need margin layout params and throw otherwise.
     */
    private int getItemHeight(ScreenActivity activity){
        int cumulativeHeight = 0;
        for (int i = 0 ; i < BaseRecyclerViewAdapter.safeSize(activity.adapter.items); i++) {
            RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(i);
            if(holder == null){
                continue;
            }
            // 忽略不需要计算高度的Holder
            if(!(holder instanceof SearchingViewHolder)){
                if(!(holder instanceof NoDeviceViewHolder) && !(holder instanceof ScreenCannotSearchViewHolder)) {
                    cumulativeHeight += ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).topMargin;
                    cumulativeHeight += holder.itemView.getMeasuredHeight();
                    cumulativeHeight += ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).bottomMargin;
                    LogUtils2.debug(TAG , "itemHeight = " + holder.itemView.getMeasuredHeight() + ", top = " + ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).topMargin + ", bottom = " +((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).bottomMargin);
                }
            }
        }
        return cumulativeHeight;
    }

    /**
     * Sums the fixed views above the list and the list's own margins. The title view's bottom
     * margin is added in the head-image group as well as the title group, so it counts twice in
     * the total.
     */
    private int getOutsideViewHeight(ScreenActivity activity){
        int h = 0;
        h += activity.toolbar.getMeasuredHeight();
        h += ((ViewGroup.MarginLayoutParams)activity.toolbar.getLayoutParams()).topMargin;
        h += ((ViewGroup.MarginLayoutParams)activity.toolbar.getLayoutParams()).bottomMargin;

        h += activity.headImage.getMeasuredHeight();
        h += ((ViewGroup.MarginLayoutParams)activity.headImage.getLayoutParams()).topMargin;
        h += ((ViewGroup.MarginLayoutParams)activity.titleView.getLayoutParams()).bottomMargin;

        h += activity.titleView.getMeasuredHeight();
        h += ((ViewGroup.MarginLayoutParams)activity.titleView.getLayoutParams()).topMargin;
        h += ((ViewGroup.MarginLayoutParams)activity.titleView.getLayoutParams()).bottomMargin;

        h += ((ViewGroup.MarginLayoutParams)activity.recyclerView.getLayoutParams()).topMargin;
        h += ((ViewGroup.MarginLayoutParams)activity.recyclerView.getLayoutParams()).bottomMargin;
        return h;
    }

    /**
     * Reads the same sizes and margins as getOutsideViewHeight, taking the head image's bottom
     * value from the title view, and only writes them to the debug log.
     */
    private void getViewHeight(){
        int toolbarHeight = screenActivity.toolbar.getMeasuredHeight();
        int toolbarTopMargin = ((ViewGroup.MarginLayoutParams)screenActivity.toolbar.getLayoutParams()).topMargin;
        int toolbarBottomMargin = ((ViewGroup.MarginLayoutParams)screenActivity.toolbar.getLayoutParams()).bottomMargin;

        int imageViewHeight = screenActivity.headImage.getMeasuredHeight();
        int iconTopMargin = ((ViewGroup.MarginLayoutParams)screenActivity.headImage.getLayoutParams()).topMargin;
        int iconBottomMargin = ((ViewGroup.MarginLayoutParams)screenActivity.titleView.getLayoutParams()).bottomMargin;

        int titleViewHeight = screenActivity.titleView.getMeasuredHeight();
        int titleTopMargin = ((ViewGroup.MarginLayoutParams)screenActivity.titleView.getLayoutParams()).topMargin;
        int titleBottomMargin = ((ViewGroup.MarginLayoutParams)screenActivity.titleView.getLayoutParams()).bottomMargin;

        int recyclerTopMargin = ((ViewGroup.MarginLayoutParams)screenActivity.recyclerView.getLayoutParams()).topMargin;
        int recyclerBottomMargin = ((ViewGroup.MarginLayoutParams)screenActivity.recyclerView.getLayoutParams()).bottomMargin;
        LogUtils2.debug(TAG , "[getViewHeight] title view height = " + toolbarHeight + " top = " + toolbarTopMargin + ", bottom = " + toolbarBottomMargin +
                "; head iv height = " + imageViewHeight + " top = " + iconTopMargin + " bottom = " + iconBottomMargin +
                "; head text height = " + titleViewHeight + " top = " + titleTopMargin + " bottom = " + titleBottomMargin + 
                "; recyclerview top = " + recyclerTopMargin + " bottom = " + recyclerBottomMargin);
    }
}
