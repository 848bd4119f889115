/*
 * Handles the result of a TV connect or cast request. It logs and reports the result, hides the
 * loading indicator, cancels the casting timeout and re-enables the device's functions. When
 * opening A2DP failed, it maps the error code to a connect state and clears the using state. Then,
 * on the card's handler, it pushes the device to DeviceDataManager and redraws the card. When
 * opening A2DP succeeded and the detail view is not showing, it hands a click task to the
 * second-window callback.
 */
package com.vivo.connect.center.view;

import com.vivo.connect.center.utils.LiveScreenUtils;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.cowork.callback.IResultCallback;

import app.devicecard.TvCardCallback;
import app.connect.ui.DeviceDataManager;
import app.secondwindow.A2dpDialogCallback;
import app.secondwindow.ViewClickTask;
import com.vivo.connectcenter.common.utils.LogUtils2;

/**
 * 连接结果回调监听
 */
public final class TvConnectResultCallback implements IResultCallback {
    public final boolean openA2dp;
    public final ActiveFunction function;
    public final String deviceId;
    public final TvDeviceCardView cardView;

    public TvConnectResultCallback(TvDeviceCardView cardView, boolean bl, ActiveFunction activeFunction, String string) {
        this.cardView = cardView;
        this.openA2dp = bl;
        this.function = activeFunction;
        this.deviceId = string;
    }

    @Override
    public void onResult(int code, String msg) {
        StringBuilder builder = new StringBuilder("code: ").append(code).append(", msg:").append(msg).append(" start ");
        LogUtils2.info(cardView.logTag, builder.append(this.openA2dp).toString());
        // The reported type is 1 for an A2DP open and 2 otherwise, and the connected flag is
        // simply code == 0.
        int type = this.openA2dp ? 1 : 2;
        boolean isConnected = code == 0;
        cardView.reportFunctionResult(1, code, msg, this.function, type, isConnected);
        cardView.hideFunctionLoading(this.function);
        // Clearing the flag and removing the pending runnable together keep the casting timeout
        // from firing after a result has arrived.
        cardView.castingTimeoutActive = false;
        cardView.handler.removeCallbacks(cardView.castingTimeoutRunnable);
        cardView.setActiveFunctionEnable(this.deviceId, true);
        if (code != 0 && this.openA2dp) {
            // Captured before the state changes below, so the posted task can compare the old and
            // new connect states.
            final int previousState = cardView.getDeviceConnectState();
            cardView.deviceInfo.setUsingState(0);
            // Codes 1, 5 and 8 give state 8, code 2 gives 6 and code 6 gives 0. Any other failure
            // code, such as -1, keeps the current connect state but still clears the using state.
            if (code == 1) {
                cardView.deviceInfo.setConnectState(8);
            } else if (code == 2) {
                cardView.deviceInfo.setConnectState(6);
            } else if (code == 5) {
                cardView.deviceInfo.setConnectState(8);
            } else if (code == 6) {
                cardView.deviceInfo.setConnectState(0);
            } else if (code == 8) {
                cardView.deviceInfo.setConnectState(8);
            }
            cardView.handler.post(new Runnable() {
                @Override
                public void run() {
                    DeviceDataManager.InstanceHolder.INSTANCE.updateDevice(cardView.deviceInfo);
                    int connectState = cardView.deviceInfo.getConnectState();
                    // For example, a previous state of 8 with code 1 stays 8, so needsRefresh is
                    // true. A previous state of 8 with code 6 becomes 0, so it is false.
                    cardView.needsRefresh = previousState == connectState;
                    cardView.deviceInfo.setShouldAnim(true);
                    cardView.setData(cardView.deviceInfo);
                    // Only code -1 also binds the live screen service, after the card has been
                    // redrawn.
                    if (code == -1) LiveScreenUtils.bindLiveScreenService(cardView.getContext(), new TvCardCallback(cardView));
                }
            });
        } else if (this.openA2dp && !cardView.isDetailShowing()) {
            // This branch is reached only with code 0. The listener must be an A2dpDialogCallback,
            // because the cast below throws otherwise, and the click task is posted on that
            // callback's outer card container.
            BaseDeviceCardView.SecondWindowCallback listener = cardView.secondWindowCallback;
            if (listener != null) {
                A2dpDialogCallback callback = (A2dpDialogCallback) listener;
                callback.outer.cardContainer.post(new ViewClickTask(callback));
            }
        }
    }
}
