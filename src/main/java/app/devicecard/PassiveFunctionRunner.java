/*
 * Runnable that reports a passive function as completed with code 0, an empty message and success
 * true. It uses the same card call as PassiveResultCallback, but with 2 as the first argument
 * instead of 1.
 */
package app.devicecard;

import com.vivo.connect.center.view.CommonDeviceCardView;
import com.vivo.connectcenter.common.bean.PassiveFunction;

public final class PassiveFunctionRunner implements Runnable {
    public final CommonDeviceCardView cardView;
    public final PassiveFunction function;

    public PassiveFunctionRunner(CommonDeviceCardView commonDeviceCardView, PassiveFunction passiveFunction) {
        this.cardView = commonDeviceCardView;
        this.function = passiveFunction;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.cardView.reportFunctionResult(2, 0, "", this.function, 3, true);
    }
}
