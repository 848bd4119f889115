/*
 * Runnable that records one use of an active function on an iPhone card. It first reports an
 * operation with code 1 and the function's Chinese report name, then reports the function's result
 * with the fixed arguments shown.
 */
package app.devicecard;

import com.vivo.connect.center.view.IPhoneDeviceCardView;
import com.vivo.connectcenter.common.bean.ActiveFunction;

public final class CardFunctionRunnable implements Runnable {
    public final IPhoneDeviceCardView card;
    public final ActiveFunction function;

    public CardFunctionRunnable(IPhoneDeviceCardView card, ActiveFunction function) {
        this.card = card;
        this.function = function;
    }

    @Override
    public final void run() {
        this.card.reportOperate(1, this.function.getReportDataNameZH());
        this.card.reportFunctionResult(2, 0, "", this.function, 1, true);
    }
}
