package com.vivo.cowork.pool;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder pool of the device service: queryBinder(n) hands out the binder of one manager
 * (0 device manager, 1 file manager, 2 instant data, 3 self kill, 4 service manager, 5 audio).
 */
public interface IVDistributedBinderPool extends IInterface {
    /**
     * Interface token checked by enforceInterface. It must be identical in the service and the
     * client.
     */
    String DESCRIPTOR = "com.vivo.cowork.pool.IVDistributedBinderPool";

    /**
     * Returns a raw binder. The caller wraps it with the asInterface of the manager it asked for.
     */
    IBinder queryBinder(int binderType) throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IVDistributedBinderPool {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public IBinder queryBinder(int binderType) {
            return null;
        }
    }

    abstract class Stub extends Binder implements IVDistributedBinderPool {
        /**
         * The only call code. Any other code falls through to Binder.
         */
        static final int TRANSACTION_queryBinder = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IVDistributedBinderPool asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVDistributedBinderPool) {
                return (IVDistributedBinderPool) iin;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only call codes carry the interface token, so only they are checked.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_queryBinder: {
                    int _binderType = data.readInt();
                    IBinder result = queryBinder(_binderType);
                    reply.writeNoException();
                    // A null result is written as a null binder, and Proxy.queryBinder reads it
                    // back as null.
                    reply.writeStrongBinder(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IVDistributedBinderPool {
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
            public IBinder queryBinder(int binderType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(binderType);
                    // Two-way call (flags 0): it blocks until the service has returned the binder.
                    mRemote.transact(Stub.TRANSACTION_queryBinder, _data, _reply, 0);
                    _reply.readException();
                    // Read after readException, because the reply starts with the exception
                    // header.
                    return _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
