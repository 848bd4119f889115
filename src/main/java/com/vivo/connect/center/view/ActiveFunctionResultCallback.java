/*
 * Receives the outcome of a function request sent by the card's active-function click handler. It
 * resets the function's state on the card and re-enables the function. It then redraws the card
 * and reports the result, marking success only when the code is 0.
 */
package com.vivo.connect.center.view;

import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IResultCallback;

/**
 * 功能请求的结果回调
 */
public final class ActiveFunctionResultCallback implements IResultCallback {

    public final ActiveFunctionClickListener listener;
    public final ActiveFunction function;
    public final int actionType;

    /**
     * 结果回调, code为0表示调用接口成功
     **/
    public ActiveFunctionResultCallback(final ActiveFunctionClickListener listener, final ActiveFunction function, final int actionType) {
        this.listener = listener;
        this.function = function;
        this.actionType = actionType;
    }

    @Override
    public final void onResult(int code, String msg) {
        LogUtils2.info(listener.card.commonTag, "onResult, code:" + code + ", msg:" + msg);
        // 获取到结果后，需要更新状态
        listener.card.resetFunctionState(function);
        listener.card.handler.post(new Runnable() {
            @Override
            public final void run() {
                // The function is re-enabled here so that the redraw that follows shows it
                // tappable again.
                function.setEnable(true);
                listener.card.dontMeasure = true;
                listener.card.setData(listener.card.deviceInfo);
            }
        });
        // 不管成功还是失败，都上报
        listener.card.reportFunctionResult(1, code, msg, function, actionType, code == 0);
    }
}
