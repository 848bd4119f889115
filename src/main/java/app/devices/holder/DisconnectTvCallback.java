/*
 * Handles the result of a TV disconnect request for one device row, in the same shape as the
 * connect callback. It cancels the holder's timeout, schedules the activity's search-busy reset
 * after 350 ms, logs the outcome, and on the UI thread ignores the result if the row was rebound
 * to other data. A nonzero code is logged as an error and the row is rebound from its current
 * data, with no retry case and no toast.
 */
package app.devices.holder;

import com.vivo.connect.center.model.ScreenTvInfo;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IResultCallback;

public final class DisconnectTvCallback implements IResultCallback{
    public final ScreenDeviceViewHolder mHolder;

    public final ScreenTvInfo mTvInfo;
    
    public DisconnectTvCallback(final ScreenDeviceViewHolder holder, final ScreenTvInfo tvInfo) {
        mHolder = holder;
        mTvInfo = tvInfo;
    }

    @Override
    public final void onResult(int code, final String result) {
        final ScreenDeviceViewHolder holder = mHolder;
        // Cancelled for every code, errors included, so the timeout cannot fire once a result has
        // come back.
        holder.handler.removeCallbacks(holder.timeoutRunnable);
        holder.activity.resetSearchBusyAfterDelay(350);

        LogUtils2.info("ScreenDeviceViewHolder",
                "disConnectTv, code = " + code
                + ", result = " + result
        );
        holder.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ScreenTvInfo curData = (ScreenTvInfo) holder.itemView.getTag();
                if (ScreenDeviceViewHolder.isDataChanged(holder, mTvInfo, curData)) {
                    return;
                }

                if (code != 0) {
                    LogUtils2.error("ScreenDeviceViewHolder",
                            "disConnectTv, error code = " + code
                            + ", result = " + result
                    );
                    holder.bindData(curData, holder.adapter);
                }

            }
        });

    }
}
