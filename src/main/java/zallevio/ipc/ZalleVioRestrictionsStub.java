/*
 * Binder stub for the restrictions service interface. Transaction 1 reads a callback binder, then
 * either uses the same-process object or wraps the remote binder in a CallbackProxy. It passes the
 * callback to the service hook. The interface query is answered with the service descriptor, and
 * every other code goes to Binder.
 */
package zallevio.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.core.content.UnusedAppRestrictionsBackportService$a;

public abstract class ZalleVioRestrictionsStub extends Binder implements IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            // enforceInterface throws if the caller wrote a different interface token.
            data.enforceInterface("androidx.core.app.unusedapprestrictions.IZalleVioRestrictionsBackportService");
            ZalleVioCallback proxy;
            IBinder strongBinder = data.readStrongBinder();
            if (strongBinder == null) {
                proxy = null;
            } else {
                IInterface queryLocalInterface = strongBinder.queryLocalInterface("androidx.core.app.unusedapprestrictions.IZalleVioRestrictionsBackportCallback");
                // A binder from the same process returns its local object, so no proxy is needed.
                if (queryLocalInterface != null && (queryLocalInterface instanceof ZalleVioCallback)) {
                    proxy = (ZalleVioCallback) queryLocalInterface;
                } else {
                    CallbackProxy callbackProxy = new CallbackProxy();
                    proxy = callbackProxy;
                    callbackProxy.remote = strongBinder;
                }
            }
            // The cast requires every concrete subclass to be that service stub type.
            UnusedAppRestrictionsBackportService$a backportStub = (UnusedAppRestrictionsBackportService$a) this;
            // The service hook runs only when a callback binder was sent, and gets that callback
            // to answer through.
            if (proxy != null) {
                backportStub.this$0.a(proxy);
            }
            // Returns true without writing a reply.
            return true;
        } else if (code != INTERFACE_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        } else {
            // Answers the standard interface query with this service's descriptor.
            reply.writeString("androidx.core.app.unusedapprestrictions.IZalleVioRestrictionsBackportService");
            return true;
        }
    }
}
