/*
 * Decodes incoming binder transactions for the second-window service and turns each one into work
 * posted to the service's mainHandler. Code 1 carries an action string and an optional Bundle.
 * Code 2 adds a client callback binder, and code 3 registers a SecondWindowCallback that is handed
 * to CreateUiRunnable. Each branch checks the caller's pid and uid through PermissionHelper, then
 * reaches the service through the SecondWindowBinder subclass's serviceRef before posting. Codes
 * it does not handle fall through to Binder's default handling.
 */
package app.secondwindow.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.vivo.connect.center.secondwindow.SecondWindowService;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.secondwindow.CreateUiRunnable;
import app.secondwindow.DispatchRunnable;
import app.secondwindow.PermissionHelper;

/**
 * Concrete instances must be SecondWindowService.SecondWindowBinder, because every branch casts
 * this to that type to reach serviceRef.
 */
public abstract class SecondWindowStub extends Binder implements IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }
    
    @Override
    public final boolean onTransact(int transactCode, Parcel datain, Parcel replyout, int flags) throws RemoteException {
        // Only user-defined codes carry the interface token, and a mismatched token makes
        // enforceInterface throw, so a caller using another descriptor is rejected before any
        // argument is read. System codes such as INTERFACE_TRANSACTION lie outside this range and
        // skip the check.
        if (transactCode >= IBinder.FIRST_CALL_TRANSACTION && transactCode <= IBinder.LAST_CALL_TRANSACTION) {
            datain.enforceInterface("com.vivo.connectcenter.ISecondWindowService");
        }
        // Answers descriptor queries with the same string enforced above, so a client can confirm
        // which interface it reached.
        if (transactCode == INTERFACE_TRANSACTION) {
            replyout.writeString("com.vivo.connectcenter.ISecondWindowService");
            return true;
        }
        switch (transactCode) {
            case 1: {
                // Arguments must be read in the order the caller wrote them: the action string,
                // then an int flag, then the Bundle only if the flag is nonzero. For example, a
                // flag of 0 leaves args null and consumes no Bundle bytes.
                String action = datain.readString();
                Bundle args = null;
                int _arg1 = 0;
                _arg1 = datain.readInt();
                if ((_arg1 != 0)) {
                    args = Bundle.CREATOR.createFromParcel(datain);
                }
                SecondWindowService.SecondWindowBinder secondWindowBinder = (SecondWindowService.SecondWindowBinder) this;
                LogUtils2.info("SecondWindowService", "SecondWindow request,action:" + action);
                int callerPid = Binder.getCallingPid();
                int callerUid = Binder.getCallingUid();
                // Binder.getCallingPid and getCallingUid only describe the caller on the binder
                // thread during this transaction, so identity is checked here and not inside the
                // posted runnable.
                if (!PermissionHelper.checkPermission(callerPid, callerUid)) {
                    LogUtils2.warn("SecondWindowService", "SecondWindow request,permission deny");
                } else {
                    // A null or empty action is logged and dropped, and no error reaches the
                    // caller.
                    if (TextUtils.isEmpty(action)) {
                        LogUtils2.warn("SecondWindowService", "SecondWindow request,action is null");
                    } else {
                        SecondWindowService secondWindowService =
                                secondWindowBinder.serviceRef.get();
                        if (secondWindowService != null) {
                            // The work runs later via mainHandler, and the null last argument
                            // marks this plain request as having no client callback.
                            secondWindowService.mainHandler.post(
                                    new DispatchRunnable(secondWindowService, action, args, null));
                        } else {
                            LogUtils2.warn("SecondWindowService",
                                    "SecondWindow request,secondWindowService is null");
                        }
                    }
                }
                // Every branch reports success, including permission denial, a missing action and
                // a missing service, so the caller cannot tell a dropped request from a handled
                // one.
                replyout.writeNoException();
                return true;
            }
            case 2: {
                String action = datain.readString();
                Bundle args = null;
                int _arg1 = 0;
                _arg1 = datain.readInt();
                if ((_arg1 != 0)) {
                    args = Bundle.CREATOR.createFromParcel(datain);
                }
                ClientCallback clientCb = null;
                // The callback binder follows the Bundle in the parcel. A null binder leaves
                // clientCb null, so DispatchRunnable receives null just as in code 1.
                IBinder binder = datain.readStrongBinder();
                if (binder != null) {
                    // queryLocalInterface returns the callback object itself when the caller lives
                    // in this process. Otherwise the binder is wrapped in a
                    // ClientCallback.Stub.Proxy that holds it as remote.
                    IInterface iin = binder.queryLocalInterface("com.vivo.connectcenter.ICallback");
                    if (iin != null && iin instanceof ClientCallback) {
                        clientCb = (ClientCallback) iin;
                    } else {
                        ClientCallback.Stub.Proxy proxy = new ClientCallback.Stub.Proxy();
                        clientCb = proxy;
                        proxy.remote = binder;
                    }
                }
                SecondWindowService.SecondWindowBinder secondWindowBinder = (SecondWindowService.SecondWindowBinder) this;
                int callerPid = Binder.getCallingPid();
                int callerUid = Binder.getCallingUid();
                if (!PermissionHelper.checkPermission(callerPid, callerUid)) {
                    LogUtils2.warn("SecondWindowService",
                            "SecondWindow requestAndCallback,permission deny");
                } else {
                    if (TextUtils.isEmpty(action)) {
                        LogUtils2.warn("SecondWindowService",
                                "SecondWindow requestAndCallback,action is null");
                    } else {
                        SecondWindowService secondWindowService =
                                secondWindowBinder.serviceRef.get();
                        if (secondWindowService != null) {
                            secondWindowService.mainHandler.post(
                                    new DispatchRunnable(secondWindowService, action, args,
                                            clientCb));
                        } else {
                            LogUtils2.warn("SecondWindowService",
                                    "SecondWindow requestAndCallback,secondWindowService is null");
                        }
                    }
                }
                replyout.writeNoException();
                return true;
            }
            case 3: {
                SecondWindowCallback callback = null;
                IBinder binder = datain.readStrongBinder();
                if (binder != null) {
                    // Uses the same local-or-proxy resolution as code 2, but under the
                    // ISecondWindowCallback descriptor and with SecondWindowCallbackProxy as the
                    // wrapper.
                    IInterface iin = binder.queryLocalInterface("com.vivo.connectcenter.ISecondWindowCallback");
                    if (iin != null && iin instanceof SecondWindowCallback) {
                        callback = (SecondWindowCallback) iin;
                    } else {
                        SecondWindowCallbackProxy proxy = new SecondWindowCallbackProxy();
                        callback = proxy;
                        proxy.remote = binder;
                    }
                }
                SecondWindowService.SecondWindowBinder secondWindowBinder = (SecondWindowService.SecondWindowBinder) this;
                // The callback is logged before the permission check, so denied attempts also
                // appear in the log.
                LogUtils2.info("SecondWindowService", "SecondWindow setCallback:" + callback);
                int callerPid = Binder.getCallingPid();
                int callerUid = Binder.getCallingUid();
                if (!PermissionHelper.checkPermission(callerPid, callerUid)) {
                    LogUtils2.warn("SecondWindowService", "SecondWindow setCallback,permission deny");
                } else {
                    SecondWindowService secondWindowService = secondWindowBinder.serviceRef.get();
                    if (secondWindowService != null) {
                        // A null callback is still posted, so CreateUiRunnable receives null when
                        // the caller sent no binder.
                        secondWindowService.mainHandler.post(
                                new CreateUiRunnable(secondWindowService, callback));
                    } else {
                        LogUtils2.warn("SecondWindowService",
                                "SecondWindow setCallback,secondWindowService is null");
                    }
                }
                replyout.writeNoException();
                return true;
            }
        }
        // Unrecognised codes go to Binder.onTransact, which handles the remaining system codes and
        // returns false for the rest.
        return super.onTransact(transactCode, datain, replyout, flags);
    }
}
