/*
 * Binder callback that records the print spooler's authorization: result code 0 stores 1 in the
 * service's moduleAuthStatus and any other code stores 0. checkAuthAndCallback then runs. The
 * update is posted to the main handler, so the shared map is changed on that thread, not the
 * binder thread.
 */
package com.vivo.connect.center.secondwindow;

import android.os.Bundle;

import app.secondwindow.ipc.ClientCallback;
import com.vivo.connectcenter.common.utils.LogUtils2;

/**
 * @Description print回调
 */
public final class ModuleAuthBinder extends ClientCallback.Stub {

    public final SecondWindowService service;

    public ModuleAuthBinder(SecondWindowService service) {
        this.service = service;
        // Registers this stub under the descriptor, so a local queryLocalInterface for that
        // descriptor returns this object.
        attachInterface(this, "com.vivo.connectcenter.ICallback");
    }

    @Override
    public final void onCallback(final int resultCode, Bundle result) {
        LogUtils2.info("SecondWindowService", "getModuleAuth print onCallback code = " + resultCode + ",result = " + result);
        service.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (resultCode == 0) {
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
