package com.vivo.cowork.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback carrying one result of a device-service request: a code (0 for success) and a
 * message or JSON payload.
 */
public interface IVResultCallback extends IInterface {
    /**
     * Every call's token is checked against this string, so both ends must use the same value.
     */
    String DESCRIPTOR = "com.vivo.cowork.callback.IVResultCallback";

    void onResult(int code, String msg) throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IVResultCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onResult(int code, String msg) {
        }
    }

    abstract class Stub extends Binder implements IVResultCallback {
        /**
         * This is the only code so far. A second method would take FIRST_CALL_TRANSACTION + 1, and
         * this number must not change.
         */
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IVResultCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVResultCallback) {
                return (IVResultCallback) iin;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only application call codes carry the interface token. System codes such as
            // INTERFACE_TRANSACTION do not.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onResult: {
                    // Code is read before msg, the order Proxy writes them. msg arrives as null
                    // when null was sent.
                    int _code = data.readInt();
                    String _msg = data.readString();
                    onResult(_code, _msg);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IVResultCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onResult(int code, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeString(msg);
                    // The call is synchronous, so the caller waits until onResult returns in the
                    // receiving process.
                    mRemote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0);
                    // This rethrows, on the calling side, any exception the receiver wrote into
                    // the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
