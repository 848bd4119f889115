/*
 * Runnable that reports a tap on an active function through the listener's card. It first reports
 * the operation under the function's Chinese report name, then reports a result for the same
 * function.
 */
package app.devicecard;

import com.vivo.connect.center.view.ActiveFunctionClickListener;
import com.vivo.connectcenter.common.bean.ActiveFunction;

public final class ActiveFunctionRunner implements Runnable {
    public final ActiveFunctionClickListener listener;
    public final ActiveFunction function;

    public ActiveFunctionRunner(ActiveFunctionClickListener activeFunctionClickListener, ActiveFunction activeFunction) {
        this.listener = activeFunctionClickListener;
        this.function = activeFunction;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.listener.card.reportOperate(1, this.function.getReportDataNameZH());
        // The result call passes code 0, an empty message and true, so each run reports this
        // function as succeeded.
        this.listener.card.reportFunctionResult(2, 0, "", this.function, 1, true);
    }
}
