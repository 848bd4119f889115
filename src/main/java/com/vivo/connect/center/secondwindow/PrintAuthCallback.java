/*
 * Result callback that stores the print spooler's authorization in moduleAuthStatus on the main
 * handler, 1 for a true data value and 0 for false, then calls checkAuthAndCallback.
 */
package com.vivo.connect.center.secondwindow;

import widget.callback.ResultCallback;
import com.vivo.connectcenter.common.utils.LogUtils2;
import app.connect.CallbackResult;

/**
 * @Description print授权回调
 */
public final class PrintAuthCallback implements ResultCallback<Boolean> {

    public final SecondWindowService service;

    public PrintAuthCallback(SecondWindowService service) {
        this.service = service;
    }

    @Override
    public final void onResult(final CallbackResult callResult) {
        service.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the data flag decides here; isSuccess is not consulted, unlike in
                // UpnpAuthCallback.
                if ((Boolean) callResult.data) {
                    service.moduleAuthStatus.put("com.android.printspooler", 1);
                } else {
                    service.moduleAuthStatus.put("com.android.printspooler", 0);
                }
                LogUtils2.info("SecondWindowService", "getModuleAuth end print");
                service.checkAuthAndCallback();
            }
        });
    }
}
