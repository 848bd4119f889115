package app.secondwindow.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface "com.vivo.connectcenter.ICallback": a client of the second window service gets
 * the result of one request (a code and a bundle) through it.
 */
public interface ClientCallback extends IInterface {

    void onCallback(int code, Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements ClientCallback {
        public static final String DESCRIPTOR = "com.vivo.connectcenter.ICallback";
        public static final int TRANSACTION_onCallback = IBinder.FIRST_CALL_TRANSACTION;

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is answered before any token check, so a caller can learn the
            // descriptor without sending one.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_onCallback) {
                // Throws SecurityException unless the parcel starts with DESCRIPTOR, which is the
                // token Proxy writes first.
                data.enforceInterface(DESCRIPTOR);
                int resultCode = data.readInt();
                // The int is a null marker: 0 means no bundle, anything else means a Bundle
                // follows. Proxy writes 1 or 0.
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                onCallback(resultCode, bundle);
                reply.writeNoException();
                return true;
            }
            // Codes other than these two fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Writes the call to a remote ICallback binder, in the order Stub.onTransact reads it.
         */
        public static class Proxy implements ClientCallback {
            /**
             * Must be set before onCallback is called, since the call uses it without a check.
             */
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onCallback(int code, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes the call synchronous. readException then rethrows an exception
                    // that the remote side reported.
                    this.remote.transact(TRANSACTION_onCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled in finally so both parcels return to the pool even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
