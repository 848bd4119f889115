package com.vivo.cowork.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder listener for instant data: send results, received bundles, and received data whose
 * body comes inline or through a pipe.
 */
public interface IVInstantDataListener extends IInterface {
    /**
     * The proxy writes this token and the stub verifies it; both sides must use the same string.
     */
    String DESCRIPTOR = "com.vivo.cowork.callback.IVInstantDataListener";

    void onSendResult(String deviceId, int reason, Bundle data) throws RemoteException;

    void onRec(String srcDeviceId, Bundle result) throws RemoteException;

    /**
     * Either the Bundle or pfd may be null; each travels behind its own marker.
     */
    void onRecData(String srcDeviceId, Bundle result, ParcelFileDescriptor pfd) throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IVInstantDataListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onSendResult(String deviceId, int reason, Bundle data) {
        }

        @Override
        public void onRec(String srcDeviceId, Bundle result) {
        }

        @Override
        public void onRecData(String srcDeviceId, Bundle result, ParcelFileDescriptor pfd) {
        }
    }

    /**
     * Nullable Parcelables travel behind an int marker: 1 when an object follows, 0 for null.
     */
    class _Parcel {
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

    abstract class Stub extends Binder implements IVInstantDataListener {
        /**
         * Codes come from declaration order starting at FIRST_CALL_TRANSACTION. Changing the order
         * breaks peers built with the old order.
         */
        static final int TRANSACTION_onSendResult = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onRec = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onRecData = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // This lets same-process callers receive this object directly, so Bundle and
            // descriptor objects are passed by reference, not parceled.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IVInstantDataListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVInstantDataListener) {
                return (IVInstantDataListener) iin;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only method codes are checked for the token; system codes arrive without one.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSendResult: {
                    String _deviceId = data.readString();
                    int _reason = data.readInt();
                    // Here _data is the received Bundle, while data is the incoming Parcel.
                    Bundle _data = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    onSendResult(_deviceId, _reason, _data);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRec: {
                    String _srcDeviceId = data.readString();
                    Bundle _result = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    onRec(_srcDeviceId, _result);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRecData: {
                    String _srcDeviceId = data.readString();
                    Bundle _result = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    // The descriptor is read after the Bundle, matching the proxy. In another
                    // process the listener gets a descriptor of its own, which stays open until
                    // closed.
                    ParcelFileDescriptor _pfd = _Parcel.readTypedObject(data, ParcelFileDescriptor.CREATOR);
                    onRecData(_srcDeviceId, _result, _pfd);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IVInstantDataListener {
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
            public void onSendResult(String deviceId, int reason, Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeInt(reason);
                    _Parcel.writeTypedObject(_data, data, 0);
                    // Flags 0 make the call two-way, so the sender blocks until onSendResult
                    // returns.
                    mRemote.transact(Stub.TRANSACTION_onSendResult, _data, _reply, 0);
                    // This rethrows any exception written back by the listener's side.
                    _reply.readException();
                } finally {
                    // Both parcels return to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRec(String srcDeviceId, Bundle result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(srcDeviceId);
                    _Parcel.writeTypedObject(_data, result, 0);
                    mRemote.transact(Stub.TRANSACTION_onRec, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRecData(String srcDeviceId, Bundle result, ParcelFileDescriptor pfd) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(srcDeviceId);
                    _Parcel.writeTypedObject(_data, result, 0);
                    // Flags 0 are not PARCELABLE_WRITE_RETURN_VALUE, so writing does not close
                    // pfd; the caller keeps its descriptor and is still the one to close it.
                    _Parcel.writeTypedObject(_data, pfd, 0);
                    mRemote.transact(Stub.TRANSACTION_onRecData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
