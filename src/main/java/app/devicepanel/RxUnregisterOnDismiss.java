/*
 * On dialog dismissal, unregisters the stored subscriber from the RxBus singleton, so the
 * BleSwitchUpdater it was built with stops receiving BLE events.
 */
package app.devicepanel;

import android.content.DialogInterface;

import com.vivo.connect.center.rx.RxBus;

/**
 * 弹窗关闭时注销 RxBus 订阅。
 */
public final class RxUnregisterOnDismiss implements DialogInterface.OnDismissListener {
    public final Object subscriber;

    public RxUnregisterOnDismiss(BleSwitchUpdater updater) {
        this.subscriber = updater;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        RxBus.getInstance().unregister(subscriber);
    }
}
