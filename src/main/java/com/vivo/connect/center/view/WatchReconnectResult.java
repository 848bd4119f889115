/*
 * When a watch card's reconnect request returns, shows a confirm dialog whatever the result. The
 * dialog names the card's current device as disconnected and the given device as the one to
 * connect. Choosing continue shows the loading indicator, dismisses the dialog and calls
 * connectWatch. The dialog is registered through DialogHelper.trackDialog under the card's current
 * device id.
 */
package com.vivo.connect.center.view;

import android.content.DialogInterface;
import android.os.Bundle;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.plugins.IResult;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.bean.BaseDevice;

import app.devicepanel.DialogHelper;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class WatchReconnectResult implements IResult {
    public final BaseDevice device;
    public final ActiveFunction function;
    public final WatchDeviceCardView cardView;

    public WatchReconnectResult(WatchDeviceCardView waView, BaseDevice baseDevice, ActiveFunction activeFunction) {
        this.cardView = waView;
        this.device = baseDevice;
        this.function = activeFunction;
    }

    @Override
    public void onResult(int result, Bundle bundle) {
        LogUtils2.info("WatchDeviceCardView", " result = " + result);
        // The two names come from different objects: the card's current device info for the
        // disconnected message and the constructor's device for the connect message.
        String disconnectedMsg = cardView.context.getString(R.string.watch_disconnect, cardView.deviceInfo.getName());
        String messageWatch = cardView.context.getString(R.string.watch_connect, this.device.getName());
        DialogHelper.trackDialog(DialogHelper.showConfirmDialog(cardView.context, disconnectedMsg, messageWatch, R.string.continue_connect, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Loading is shown before dismiss and connectWatch, so the indicator is already up
                // when the connection starts.
                WatchReconnectResult.this.cardView.showFunctionLoading(WatchReconnectResult.this.function);
                dialogInterface.dismiss();
                WatchReconnectResult.this.cardView.connectWatch(WatchReconnectResult.this.function);
            }
        }, new DismissOnClickListener()), cardView.deviceInfo.getId());
    }
}
