package com.vivo.vdfs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder pool of the 1.x device service: queryBinder(n) hands out 0 the device manager, 1 the file
 * manager, 2 the instant-message channel; the versions describe the service.
 */
public interface IDistributedBinderPool extends IInterface {
    String DESCRIPTOR = "com.vivo.vdfs.IDistributedBinderPool";

    IBinder queryBinder(int binderType) throws RemoteException;

    int getDDSVersion() throws RemoteException;

    int getFSVersion() throws RemoteException;

    int getVersionCode() throws RemoteException;

    String getVersionName() throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IDistributedBinderPool {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public IBinder queryBinder(int binderType) {
            return null;
        }

        @Override
        public int getDDSVersion() {
            return 0;
        }

        @Override
        public int getFSVersion() {
            return 0;
        }

        @Override
        public int getVersionCode() {
            return 0;
        }

        @Override
        public String getVersionName() {
            return null;
        }
    }

    abstract class Stub extends Binder implements IDistributedBinderPool {
        /**
         * Codes follow the method order from FIRST_CALL_TRANSACTION and must match the numbering
         * the service uses. Inserting or reordering a method sends calls to the wrong handler.
         */
        static final int TRANSACTION_queryBinder = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getDDSVersion = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getFSVersion = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getVersionCode = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getVersionName = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object under DESCRIPTOR. In the same process, queryLocalInterface
            // then returns it, and asInterface skips the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IDistributedBinderPool asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from another process yields null here, or a local object of another
            // interface, so the Proxy is built.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDistributedBinderPool) {
                return (IDistributedBinderPool) iin;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes carry the interface token written by the Proxy. System codes
            // such as INTERFACE_TRANSACTION have none, so checking them would reject valid
            // requests. A token that does not match makes enforceInterface throw.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                // Answers descriptor queries from the framework with this interface's name.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_queryBinder: {
                    int _binderType = data.readInt();
                    IBinder result = queryBinder(_binderType);
                    // The no-exception header must come before the result. The Proxy's
                    // readException consumes it before reading the value.
                    reply.writeNoException();
                    // A null result travels as a null binder, and readStrongBinder on the caller's
                    // side returns null.
                    reply.writeStrongBinder(result);
                    return true;
                }
                case TRANSACTION_getDDSVersion: {
                    int result = getDDSVersion();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getFSVersion: {
                    int result = getFSVersion();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getVersionCode: {
                    int result = getVersionCode();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getVersionName: {
                    String result = getVersionName();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                default:
                    // Unknown codes go to Binder, which handles the system transactions and
                    // returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side of the pool. Each call blocks the calling thread until the service replies,
         * because the flags passed to transact are 0 rather than FLAG_ONEWAY.
         */
        static class Proxy implements IDistributedBinderPool {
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
                // Both parcels come from the shared pool and are recycled in the finally block,
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must come first; the service checks it with enforceInterface
                    // before reading any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(binderType);
                    mRemote.transact(Stub.TRANSACTION_queryBinder, _data, _reply, 0);
                    // Rethrows an exception the service wrote in place of a result. It must run
                    // before the value is read, or the header would be taken as the result.
                    _reply.readException();
                    return _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getDDSVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDDSVersion, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getFSVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getFSVersion, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getVersionCode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getVersionCode, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getVersionName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getVersionName, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
