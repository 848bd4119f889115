/*
 * Result callback that records the UPnP server's authorization on the main handler, then calls
 * checkAuthAndCallback. The print callbacks write to the same moduleAuthStatus map.
 */
package com.vivo.connect.center.secondwindow;

import widget.callback.ResultCallback;
import com.vivo.connectcenter.common.utils.LogUtils2;
import app.connect.CallbackResult;
import upnp.UpnpWrapper;

/**
 * @Description 授权回调
 */
public final class UpnpAuthCallback implements ResultCallback<Boolean> {
    public final SecondWindowService service;

    public UpnpAuthCallback(SecondWindowService service) {
        this.service = service;
    }

    @Override
    public final void onResult(final CallbackResult callResult) {
        LogUtils2.info("SecondWindowService", "getModuleAuth upnp callResult:" + callResult);
        service.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Needs both a successful result and a true data value, and data is not read when
                // the result failed. Success also marks UpnpWrapper authorized, while failure
                // leaves that flag as it was.
                if (callResult.isSuccess() && (Boolean) callResult.data) {
                    service.moduleAuthStatus.put("com.vivo.upnpserver", 1);
                    UpnpWrapper.instance.authorized = true;
                } else {
                    service.moduleAuthStatus.put("com.vivo.upnpserver", 0);
                }
                LogUtils2.info("SecondWindowService", "getModuleAuth end upnp");
                service.checkAuthAndCallback();
            }
        });
    }
}
