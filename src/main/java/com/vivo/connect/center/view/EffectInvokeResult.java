/*
 * Handles an IResult by building an InvokeService dispatch request for the card's TWS device under
 * the twsconn_deepx_effect service. It serializes the request to JSON with Gson and sends it
 * through DeviceControlManager. The incoming code and bundle are never read, so any result starts
 * the dispatch. The function's loading indicator is shown just before dispatch and hidden in the
 * dispatch callback, whatever code that callback receives.
 */
package com.vivo.connect.center.view;

import android.os.Bundle;

import com.google.gson.Gson;
import com.vivo.connect.center.model.ConnectionDispatchBean;
import com.vivo.connect.center.model.DispatchBean;
import com.vivo.connect.center.plugins.IResult;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IResultCallback;

import app.devicecontrol.DeviceControlManager;

public final class EffectInvokeResult implements IResult {
    public final ActiveFunction function;
    public final TwsDeviceCardView cardView;

    public EffectInvokeResult(TwsDeviceCardView cardView, ActiveFunction activeFunction) {
        this.cardView = cardView;
        this.function = activeFunction;
    }

    @Override
    public void onResult(int code, Bundle bundle) {
        DispatchBean dispatchBean = new DispatchBean();
        dispatchBean.setEvent("InvokeService");
        dispatchBean.setServiceId("twsconn_deepx_effect");
        dispatchBean.setDeviceId(cardView.twsDevice.getId());
        dispatchBean.setConnDeviceId(cardView.twsDevice.getId());
        dispatchBean.setOption("");
        dispatchBean.setState(1);
        // The wrapper repeats the device id and service id already set on the inner bean, and the
        // same device id fills both the device and the connected-device fields.
        ConnectionDispatchBean connectionDispatchBean = new ConnectionDispatchBean(cardView.twsDevice.getId(), "twsconn_deepx_effect", dispatchBean);
        String json = new Gson().toJson(connectionDispatchBean);
        cardView.showFunctionLoading(this.function);
        // The callback only logs and hides loading, so a failed dispatch looks the same on the
        // card as a successful one.
        DeviceControlManager.INSTANCE.dispatchService(json, new IResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                LogUtils2.info(EffectInvokeResult.this.cardView.twsLogTag, " code = " + code + " s = " + msg);
                EffectInvokeResult.this.cardView.hideFunctionLoading(EffectInvokeResult.this.function);
            }
        });
    }
}
