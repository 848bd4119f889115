/*
 * Handles the result of a TV connect request for one device row. It cancels the holder's operation
 * timeout, asks the activity to reset its search-busy state after 350 ms, logs the outcome, then
 * switches to the UI thread. There it drops the result if the row now shows different data. Code 3
 * re-arms a 36-second timeout; any other nonzero code shows a cast-failure toast and rebinds the
 * row. A zero code leaves the row as it is.
 */
package app.devices.holder;

import android.os.Handler;

import accessibility.LogMessageUtils;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.ScreenTvInfo;
import com.vivo.connect.center.utils.ToastUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IResultCallback;

public final class ConnectTvCallback implements IResultCallback{
    public final ScreenDeviceViewHolder mHolder;

    /**
     * Device this connect request was made for; it is compared with the row's current tag so that
     * a late result for a rebound row is ignored.
     */
    public final ScreenTvInfo mTvInfo;
    
    public ConnectTvCallback(final ScreenDeviceViewHolder holder, final ScreenTvInfo tvInfo) {
        mHolder = holder;
        mTvInfo = tvInfo;
    }

    @Override
    public final void onResult(int code, final String result) {
        final ScreenDeviceViewHolder holder = mHolder;
        // A result arrived, so the pending timeout is cancelled first; the code-3 branch below may
        // post it again.
        holder.handler.removeCallbacks(holder.timeoutRunnable);
        holder.activity.resetSearchBusyAfterDelay(350);

        LogUtils2.info("ScreenDeviceViewHolder", "connectTv, onResult, code = " + code + ", result = " + result);
        holder.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The row's tag holds the device it shows now, which can differ from mTvInfo if
                // the holder was bound to other data meanwhile.
                ScreenTvInfo curData = (ScreenTvInfo) holder.itemView.getTag();
                if (ScreenDeviceViewHolder.isDataChanged(holder, mTvInfo, curData)) return;

                if (code != 0) {
                    LogUtils2.error("ScreenDeviceViewHolder", LogMessageUtils.appendInt("connectTv, onResult, error code = ", code, ", result = ").append(result).toString());
                    if (code == 3) {
                        // still connecting: restart the timeout
                        Handler handler = holder.handler;
                        OperateTimeoutRunnable runnable = holder.timeoutRunnable;
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 36000L);
                    } else {
                        ToastUtils.showToastRes(holder.context, R.string.cast_fail);
                        // Rebinding with the current data redraws the row from that data after the
                        // failure.
                        holder.bindData(curData, holder.adapter);
                    }
                }

            }
        });
    }
}
