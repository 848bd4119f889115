/*
 * Callback for the outcome of a passive function: it logs the code and message, then reports both
 * for that function through the card.
 */
package app.devicecard;

import com.vivo.connect.center.view.CommonDeviceCardView;
import com.vivo.connectcenter.common.bean.PassiveFunction;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IResultCallback;

public final class PassiveResultCallback implements IResultCallback {
    public final CommonDeviceCardView cardView;
    public final PassiveFunction function;

    public PassiveResultCallback(CommonDeviceCardView commonDeviceCardView, PassiveFunction passiveFunction) {
        this.cardView = commonDeviceCardView;
        this.function = passiveFunction;
    }

    @Override // com.vivo.cowork.callback.IResultCallback
    public final void onResult(int code, String msg) {
        LogUtils2.info(this.cardView.logTag, "onResult, code:" + code + ", msg:" + msg);
        // Success depends on the code alone: code 0 reports true, and any other code, such as 5,
        // reports false along with its message.
        this.cardView.reportFunctionResult(1, code, msg, this.function, 3, code == 0);
    }
}
