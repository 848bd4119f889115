package com.vivo.vdfs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.vivo.vdfs.data.bean.ImmDataBean;

/**
 * Binder channel of the 1.x device service for immediate data: requests, responses and BLE data;
 * each call answers the service's code (-1 when it fails).
 */
public interface IInstantMessage extends IInterface {
    String DESCRIPTOR = "com.vivo.vdfs.IInstantMessage";

    /**
     * The bean may be null; it crosses the binder as a 0 marker and arrives as null.
     */
    int requestImmData(ImmDataBean bean) throws RemoteException;

    int respondImmData(ImmDataBean bean) throws RemoteException;

    int respondBleData(ImmDataBean bean) throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IInstantMessage {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int requestImmData(ImmDataBean bean) {
            return 0;
        }

        @Override
        public int respondImmData(ImmDataBean bean) {
            return 0;
        }

        @Override
        public int respondBleData(ImmDataBean bean) {
            return 0;
        }
    }

    /**
     * Nullable Parcelables travel behind an int marker: 1 when an object follows, 0 for null.
     */
    class _Parcel {
        /**
         * A marker of 0 means nothing else was written for this object, so no fields are read. Any
         * nonzero marker is taken as an object that follows.
         */
        static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        /**
         * Always writes the marker, 1 or 0, before the fields. The reader treats the first int as
         * the marker, so the two methods must stay paired.
         */
        static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value, int flags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    abstract class Stub extends Binder implements IInstantMessage {
        /**
         * Codes follow the method order, as in the service's numbering. Adding a method at the end
         * keeps the existing codes unchanged.
         */
        static final int TRANSACTION_requestImmData = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_respondImmData = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_respondBleData = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IInstantMessage asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IInstantMessage) {
                return (IInstantMessage) iin;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token check applies only to user call codes; system transactions carry no token.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_requestImmData: {
                    // Null when the caller passed a null bean, so implementations must accept
                    // null.
                    ImmDataBean _bean = _Parcel.readTypedObject(data, ImmDataBean.CREATOR);
                    int result = requestImmData(_bean);
                    // The no-exception header goes before the result code, matching the Proxy's
                    // readException.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_respondImmData: {
                    ImmDataBean _bean = _Parcel.readTypedObject(data, ImmDataBean.CREATOR);
                    int result = respondImmData(_bean);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_respondBleData: {
                    ImmDataBean _bean = _Parcel.readTypedObject(data, ImmDataBean.CREATOR);
                    int result = respondBleData(_bean);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    // Binder's default answers the system codes and returns false for unknown
                    // ones.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side of the channel. Each call blocks until the service returns its code.
         */
        static class Proxy implements IInstantMessage {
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
            public int requestImmData(ImmDataBean bean) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The flags are 0 because the bean is only sent and nothing is written back
                    // into it.
                    _Parcel.writeTypedObject(_data, bean, 0);
                    mRemote.transact(Stub.TRANSACTION_requestImmData, _data, _reply, 0);
                    // Rethrows an exception sent by the service before the result code is read.
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    // Recycled in finally, so the pooled parcels go back even when the call
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int respondImmData(ImmDataBean bean) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, bean, 0);
                    mRemote.transact(Stub.TRANSACTION_respondImmData, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int respondBleData(ImmDataBean bean) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, bean, 0);
                    mRemote.transact(Stub.TRANSACTION_respondBleData, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
