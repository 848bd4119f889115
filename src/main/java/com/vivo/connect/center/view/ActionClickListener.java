/*
 * Dialog button handler that calls SystemFunctionHelper.closeWifiAp and then posts a
 * DelayedActionTask on the card's handler. When that task runs 300 ms later, it performs the
 * card's active function with the four fields stored here.
 */
package com.vivo.connect.center.view;

import android.content.DialogInterface;
import android.view.View;

import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.devicepanel.SystemFunctionHelper;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final DeviceInfo deviceInfo;
    public final ActiveFunction function;
    public final CommonDeviceCardView cardView;
    public final View anchorView;

    public ActionClickListener(CommonDeviceCardView cardView, View view, DeviceInfo info, ActiveFunction activeFunction) {
        this.cardView = cardView;
        this.anchorView = view;
        this.deviceInfo = info;
        this.function = activeFunction;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LogUtils2.info(cardView.logTag, "onClick");
        SystemFunctionHelper.closeWifiAp(cardView.context);
        // The 300 ms delay puts the function call after closeWifiAp. The task reads this
        // listener's fields when it runs, not at click time.
        cardView.handler.postDelayed(new DelayedActionTask(this), (long) 300);
    }
}
