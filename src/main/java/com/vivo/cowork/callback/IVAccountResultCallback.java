/*
 * Binder interface that delivers an account-info string across processes with a blocking, two-way
 * call. Proxy writes the token and string, transacts with flag 0 and waits, then readException
 * rethrows any exception the stub reported. Stub checks the token, calls the abstract
 * onAccountInfoResult and writes a no-exception marker. asInterface returns the local object
 * in-process or a Proxy otherwise; Default does nothing.
 */
package com.vivo.cowork.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IVAccountResultCallback extends IInterface {
    public static final String DESCRIPTOR = "com.vivo.cowork.callback.IVAccountResultCallback";

    void onAccountInfoResult(String accountInfo) throws RemoteException;

    public static abstract class Stub extends Binder implements IVAccountResultCallback {
        /**
         * Sole method code; Proxy and Stub must agree on it.
         */
        static final int TRANSACTION_onAccountInfoResult = 1;

        public Stub() {
            attachInterface(this, IVAccountResultCallback.DESCRIPTOR);
        }

        public static IVAccountResultCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(IVAccountResultCallback.DESCRIPTOR);
            if (iin == null || !(iin instanceof IVAccountResultCallback)) {
                return new Proxy(obj);
            }
            return (IVAccountResultCallback) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= 1 && code <= LAST_CALL_TRANSACTION) {
                // A parcel written with another descriptor makes enforceInterface throw before
                // dispatch.
                data.enforceInterface(IVAccountResultCallback.DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(IVAccountResultCallback.DESCRIPTOR);
                return true;
            } else if (code != TRANSACTION_onAccountInfoResult) {
                return super.onTransact(code, data, reply, flags);
            } else {
                onAccountInfoResult(data.readString());
                // The proxy reads this marker back through readException, so the two must stay
                // paired.
                reply.writeNoException();
                return true;
            }
        }

        public static class Proxy implements IVAccountResultCallback {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IVAccountResultCallback.DESCRIPTOR;
            }

            @Override // com.vivo.cowork.callback.IVAccountResultCallback
            public void onAccountInfoResult(String accountInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IVAccountResultCallback.DESCRIPTOR);
                    data.writeString(accountInfo);
                    // Flag 0 makes the call synchronous: the calling thread blocks until the
                    // stub's onAccountInfoResult returns.
                    this.mRemote.transact(Stub.TRANSACTION_onAccountInfoResult, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both pooled parcels go back to the pool whether or not transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation whose asBinder returns null.
     */
    public static class Default implements IVAccountResultCallback {
        @Override // com.vivo.cowork.callback.IVAccountResultCallback
        public void onAccountInfoResult(String accountInfo) {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }
}
