package com.vivo.vdfs.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.vivo.vdfs.IDistributedBinderPool;
import com.vivo.vdfs.IInstantMessage;
import com.vivo.vdfs.data.bean.ImmDataBean;

/**
 * Binder interface that the app's immediate-data proxy offers the device service: the service
 * registers its channel and binder pool, hands over requests and responses, and asks for the
 * process id.
 */
public interface IVdfsManager extends IInterface {
    /**
     * The same descriptor is written as the interface token by every Proxy call and checked by
     * Stub before a call is run, so both ends must use this exact string.
     */
    String DESCRIPTOR = "com.vivo.vdfs.service.IVdfsManager";

    void registerVdfsManager(IInstantMessage message) throws RemoteException;

    void onRespondImmData(ImmDataBean bean) throws RemoteException;

    void onRespondReceived(ImmDataBean bean) throws RemoteException;

    void onRequestImmData(ImmDataBean bean) throws RemoteException;

    void registerBinderPoolProxy(IDistributedBinderPool pool) throws RemoteException;

    int getPid() throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IVdfsManager {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void registerVdfsManager(IInstantMessage message) {
        }

        @Override
        public void onRespondImmData(ImmDataBean bean) {
        }

        @Override
        public void onRespondReceived(ImmDataBean bean) {
        }

        @Override
        public void onRequestImmData(ImmDataBean bean) {
        }

        @Override
        public void registerBinderPoolProxy(IDistributedBinderPool pool) {
        }

        @Override
        public int getPid() {
            // The default pid is 0.
            return 0;
        }
    }

    /**
     * Nullable Parcelables travel behind an int marker: 1 when an object follows, 0 for null.
     */
    class _Parcel {
        /**
         * The order of reads must match writeTypedObject: first the marker int, then the object's
         * fields only when the marker is non-zero.
         */
        static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value, int flags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    abstract class Stub extends Binder implements IVdfsManager {
        /**
         * These codes are the wire contract between both ends. Reordering or renumbering them
         * makes a peer built with the other numbering run the wrong method.
         */
        static final int TRANSACTION_registerVdfsManager = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onRespondImmData = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onRespondReceived = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onRequestImmData = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_registerBinderPoolProxy = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getPid = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object, so asInterface
            // returns it directly in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IVdfsManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Non-null only when the binder is a local Stub with this descriptor; a remote binder
            // gets wrapped in a Proxy.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVdfsManager) {
                return (IVdfsManager) iin;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only call codes carry an interface token. System codes such as INTERFACE_TRANSACTION
            // are handled without one. A token that does not match makes enforceInterface throw.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerVdfsManager: {
                    // A null binder from the caller arrives here as a null listener.
                    IInstantMessage _message = IInstantMessage.Stub.asInterface(data.readStrongBinder());
                    registerVdfsManager(_message);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRespondImmData: {
                    // A bean sent as null (marker 0) reaches the method as null.
                    ImmDataBean _bean = _Parcel.readTypedObject(data, ImmDataBean.CREATOR);
                    onRespondImmData(_bean);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRespondReceived: {
                    ImmDataBean _bean = _Parcel.readTypedObject(data, ImmDataBean.CREATOR);
                    onRespondReceived(_bean);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRequestImmData: {
                    ImmDataBean _bean = _Parcel.readTypedObject(data, ImmDataBean.CREATOR);
                    onRequestImmData(_bean);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerBinderPoolProxy: {
                    IDistributedBinderPool _pool = IDistributedBinderPool.Stub.asInterface(data.readStrongBinder());
                    registerBinderPoolProxy(_pool);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPid: {
                    int result = getPid();
                    // The exception header goes before the result, because Proxy.getPid reads
                    // readException first and then the int.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    // Other codes go to Binder's own handling, which returns false for codes it
                    // does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side for a binder in another process. Each call packs the arguments, blocks in
         * transact and rethrows a remote exception.
         */
        static class Proxy implements IVdfsManager {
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
            public void registerVdfsManager(IInstantMessage message) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, also when transact
                // or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder.
                    _data.writeStrongBinder(message != null ? message.asBinder() : null);
                    // Flags 0 makes a two-way call: the thread waits until the remote onTransact
                    // has filled the reply.
                    mRemote.transact(Stub.TRANSACTION_registerVdfsManager, _data, _reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRespondImmData(ImmDataBean bean) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, bean, 0);
                    mRemote.transact(Stub.TRANSACTION_onRespondImmData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRespondReceived(ImmDataBean bean) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, bean, 0);
                    mRemote.transact(Stub.TRANSACTION_onRespondReceived, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRequestImmData(ImmDataBean bean) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, bean, 0);
                    mRemote.transact(Stub.TRANSACTION_onRequestImmData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerBinderPoolProxy(IDistributedBinderPool pool) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(pool != null ? pool.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerBinderPoolProxy, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getPid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPid, _data, _reply, 0);
                    _reply.readException();
                    // Read after the exception header, in the order Stub writes them.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
