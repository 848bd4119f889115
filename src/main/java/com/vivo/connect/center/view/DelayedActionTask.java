/*
 * Runnable posted by ActionClickListener that calls CommonDeviceCardView.performActiveFunction
 * with that listener's card, anchor view, device and function.
 */
package com.vivo.connect.center.view;

public final class DelayedActionTask implements Runnable {
    public final ActionClickListener listener;

    public DelayedActionTask(ActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        CommonDeviceCardView.performActiveFunction(listener.cardView, listener.anchorView, listener.deviceInfo, listener.function);
    }
}
