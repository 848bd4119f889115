/*
 * Opens the connect center's main screen for a card's device. The click is reported first. When
 * the health-app lock check reports locked, the prepared intent is handed to the card's
 * second-window callback. Otherwise a connect request is made, and its result launches the main
 * activity.
 */
package com.vivo.connect.center.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.pridera.DataReportHelper;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.MainActivity;
import com.vivo.connect.center.plugins.IResult;
import com.vivo.connect.center.utils.IntentUtils;
import com.vivo.connectcenter.common.utils.HealthAppPackage;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class ToMainClickListener implements View.OnClickListener {

    public final CommonDeviceCardView card;

    public ToMainClickListener(final CommonDeviceCardView card) {
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        // The intent carries the device id and a "from" value of 1, and targets the main activity
        // by explicit package and class name.
        Intent intent = new Intent();
        intent.putExtra("device_id", card.deviceInfo.getId());
        intent.putExtra("from", 1);
        intent.setClassName("com.vivo.connbase.connectcenter", MainActivity.class.getName());
        // 上报跳转主页面
        DataReportHelper.reportDeviceAdd(3, card.deviceInfo,
                card.context.getString(R.string.vcode_fun_skip_connectcenter_main_page));
        if (HealthAppPackage.isLocked(card.context)) {
            LogUtils2.warn(card.commonTag, "toMain isLock");
            // In the locked state with no second-window callback set, the tap does nothing beyond
            // the report.
            if (card.secondWindowCallback != null) {
                card.secondWindowCallback.onOpenIntent(intent);
            }
        } else {
            // The result callback ignores resultCode and bundle and builds a fresh intent. It adds
            // the device id only when non-empty, and does not carry the "from" extra.
            card.requestConnect(false, intent, new IResult() {
                @Override
                public final void onResult(final int resultCode, final Bundle bundle) {
                    Context context = card.context;
                    String deviceId = card.deviceInfo.getId();
                    if (context != null) {
                        Intent intent = new Intent(context, MainActivity.class);
                        if (!TextUtils.isEmpty(deviceId)) {
                            intent.putExtra("device_id", deviceId);
                        }
                        IntentUtils.startActivitySafely(context, intent);
                    }
                }
            });
        }
    }
}
