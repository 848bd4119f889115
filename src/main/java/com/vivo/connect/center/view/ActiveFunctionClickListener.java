/*
 * Handles a tap on one of a device card's active-function items and routes it to one of several
 * outcomes. Debounced clicks are dropped, and the add-device item becomes a bus event. Otherwise
 * the tap time is recorded and an external listener gets first refusal. After that the function is
 * reported as blocked, opened as a link, or dispatched as a service request. For a service request
 * the card also shows a provisional in-use state and reports the operation.
 */
package com.vivo.connect.center.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.connect.ui.DeviceDataManager;
import app.devicecard.ActiveFunctionRunner;
import com.vivo.connect.center.rx.RxBus;
import com.vivo.connect.center.rx.event.AddDeviceEvent;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.utils.LogUtils2;
import device.list.BaseRecyclerViewAdapter;

/**
 * 卡片功能item点击回调
 */
public final class ActiveFunctionClickListener implements BaseRecyclerViewAdapter.ItemClickListener<ActiveFunction> {

    public final CommonDeviceCardView card;

    public ActiveFunctionClickListener(final CommonDeviceCardView card) {
        this.card = card;
    }

    @SuppressLint("SecDev_Intent_01")
    @Override
    public final void onItemClick(View view, int position, ActiveFunction activeFunction) {
        LogUtils2.debug(card.commonTag, "onActiveFunctionClick, position:" + position + ", activeFunction:" + activeFunction);
        // Taps arriving while the card's debounce check fails are dropped before anything is
        // recorded or reported.
        if (!card.shouldHandleClick()) {
            LogUtils2.warn(card.commonTag, "click too fast");
            return;
        }
        String id = activeFunction.getId();
        // These four ids get extra handling on the card, but the switch has no return, so they
        // still go through the shared path below.
        switch (id) {
            case "vdfs_comm_share":
            case "upnpserver_screen_mirroring":
            case "pcsuite_ext_screen":
            case "pcsuite_screen_mirroring":
                card.handleActiveFunction(activeFunction);
                break;
            default:
                break;
        }
        // The add-device item only posts an event carrying the card's device and load type; it
        // skips event-time recording and every later step.
        if (TextUtils.equals(id, "id_add_device")) {
            RxBus.getInstance().post(new AddDeviceEvent(card.deviceInfo, card.loadType));
            return;
        }
        DeviceDataManager instances = DeviceDataManager.InstanceHolder.INSTANCE;
        instances.recordEventTime(card.deviceInfo.getId(), id);

        // Event time is recorded before this, so a listener that returns true to consume the click
        // still leaves the tap recorded.
        if (card.activeClickListener != null && card.activeClickListener.onActiveFunctionClick(position, activeFunction)) {
            return;
        }

        // A blocked function is reported with fixed codes, and the method returns without
        // dispatching anything.
        boolean handled = card.shouldBlockFunction(activeFunction);
        if (handled) {
            card.reportOperate(1, activeFunction.getReportDataNameZH());
            card.reportFunctionResult(
                    3,
                    0,
                    "",
                    activeFunction,
                    1,
                    false
            );
            return;
        }

        // Link functions are launched by parsing the function's action data as the intent URI; no
        // service request is sent for them.
        if (activeFunction.isLinkAction()) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(activeFunction.getActionData()));
            ActiveFunctionRunner callback = new ActiveFunctionRunner(this, activeFunction);
            card.startIntent(intent, callback);
            return;
        }

        String actionKey = DeviceDataManager.getSwitchActionKey(card.deviceInfo, id);
        int actionType = 1;
        // The action type is 2 when the resolved key starts with "key_stop", else 1; the same
        // value goes to the result callback and to the click report.
        if (actionKey.startsWith("key_stop")) {
            actionType = 2;
        }

        ActiveFunctionResultCallback callback = new ActiveFunctionResultCallback(this, activeFunction, actionType);
        DeviceDataManager.dispatchServiceData(card.deviceInfo, id, actionKey, callback);

        // In-use is checked after dispatch, and the card is redrawn in using state 2 only when all
        // three conditions hold: not already in use, connect state 6, and a non-empty action key.
        // The redraw skips remeasuring.
        boolean alreadyHandled = DeviceDataManager.isServiceInUse(card.deviceInfo, id);
        if (!alreadyHandled && card.getDeviceConnectState() == 6 && !TextUtils.isEmpty(actionKey)) {
            card.deviceInfo.setUsingState(2);
            card.deviceInfo.setShouldAnim(true);
            card.dontMeasure = true;
            card.setData(card.deviceInfo);
        }
        // 上报点击
        card.reportOperate(actionType, activeFunction.getReportDataNameZH());
    }
}
