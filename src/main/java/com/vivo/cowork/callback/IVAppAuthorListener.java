package com.vivo.cowork.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder listener for this app's authorisation and privacy state at the device service, and for
 * the results of the dialogs that ask for them.
 */
public interface IVAppAuthorListener extends IInterface {
    /**
     * The interface token: Proxy writes it and Stub enforces it, so both processes must use this
     * exact string.
     */
    String DESCRIPTOR = "com.vivo.cowork.callback.IVAppAuthorListener";

    void onAppAuthorStatus(int status) throws RemoteException;

    void onAppPrivacyStatus(int status, int type) throws RemoteException;

    void onAuthorDialogStatus(int status) throws RemoteException;

    void onPrivacyDialogStatus(int status, int type) throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IVAppAuthorListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onAppAuthorStatus(int status) {
        }

        @Override
        public void onAppPrivacyStatus(int status, int type) {
        }

        @Override
        public void onAuthorDialogStatus(int status) {
        }

        @Override
        public void onPrivacyDialogStatus(int status, int type) {
        }
    }

    abstract class Stub extends Binder implements IVAppAuthorListener {
        /**
         * Codes follow method order: author status, privacy status, author dialog, privacy dialog.
         * Both processes must share this numbering, or calls reach the wrong method.
         */
        static final int TRANSACTION_onAppAuthorStatus = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onAppPrivacyStatus = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onAuthorDialogStatus = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onPrivacyDialogStatus = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registers this object so queryLocalInterface finds it and same-process callers
            // bypass parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IVAppAuthorListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A local Stub is returned as is, so its methods run directly on the caller's thread,
            // with no parcel.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVAppAuthorListener) {
                return (IVAppAuthorListener) iin;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user transaction codes carry the interface token; system codes such as
            // INTERFACE_TRANSACTION do not.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onAppAuthorStatus: {
                    int _status = data.readInt();
                    onAppAuthorStatus(_status);
                    // Written even with no return value, so the Proxy's readException sees
                    // success.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAppPrivacyStatus: {
                    // Status is read before type, mirroring the Proxy's write order; swapping
                    // either side mixes up the two values.
                    int _status = data.readInt();
                    int _type = data.readInt();
                    onAppPrivacyStatus(_status, _type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAuthorDialogStatus: {
                    int _status = data.readInt();
                    onAuthorDialogStatus(_status);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPrivacyDialogStatus: {
                    // Status then type, in the same order onPrivacyDialogStatus writes them.
                    int _status = data.readInt();
                    int _type = data.readInt();
                    onPrivacyDialogStatus(_status, _type);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder, which answers system codes and returns false for
                    // the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IVAppAuthorListener {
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
            public void onAppAuthorStatus(int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Token first, then the arguments, in the order the Stub reads them.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    // Flag 0 makes the call synchronous; the caller waits for the remote listener
                    // to return.
                    mRemote.transact(Stub.TRANSACTION_onAppAuthorStatus, _data, _reply, 0);
                    // Rethrows an exception that the remote side reported in the reply.
                    _reply.readException();
                } finally {
                    // Parcels come from a pool and are returned even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onAppPrivacyStatus(int status, int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Status before type; the Stub reads them in this order.
                    _data.writeInt(status);
                    _data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_onAppPrivacyStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onAuthorDialogStatus(int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    mRemote.transact(Stub.TRANSACTION_onAuthorDialogStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPrivacyDialogStatus(int status, int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    _data.writeInt(type);
                    // A synchronous call; the caller blocks until the dialog result has been
                    // handled remotely.
                    mRemote.transact(Stub.TRANSACTION_onPrivacyDialogStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
