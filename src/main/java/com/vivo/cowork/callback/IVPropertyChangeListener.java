package com.vivo.cowork.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder listener for property changes of this device and of connected devices.
 */
public interface IVPropertyChangeListener extends IInterface {
    /**
     * Every incoming call's token is checked against this string, so both ends must hold the same
     * value.
     */
    String DESCRIPTOR = "com.vivo.cowork.callback.IVPropertyChangeListener";

    void onLocalPropertyChanged(int business, Bundle properties) throws RemoteException;

    void onPeerPropertyChanged(String deviceId, int business, Bundle properties) throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IVPropertyChangeListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onLocalPropertyChanged(int business, Bundle properties) {
        }

        @Override
        public void onPeerPropertyChanged(String deviceId, int business, Bundle properties) {
        }
    }

    /**
     * Nullable Parcelables travel behind an int marker: 1 when an object follows, 0 for null.
     */
    class _Parcel {
        /**
         * A 0 marker yields null and consumes nothing further, so a null Bundle reaches the
         * listener as null.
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
                // The object's fields follow the 1 marker directly, and readTypedObject relies on
                // that order.
                value.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    abstract class Stub extends Binder implements IVPropertyChangeListener {
        /**
         * Codes are positional and must match on both sides. New methods take the next number, and
         * existing ones never change.
         */
        static final int TRANSACTION_onLocalPropertyChanged = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onPeerPropertyChanged = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IVPropertyChangeListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVPropertyChangeListener) {
                return (IVPropertyChangeListener) iin;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only application call codes carry the interface token. System codes skip the check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onLocalPropertyChanged: {
                    // The order is business, then the marked Bundle, matching what Proxy writes
                    // for a local change.
                    int _business = data.readInt();
                    Bundle _properties = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    onLocalPropertyChanged(_business, _properties);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPeerPropertyChanged: {
                    // Peer calls put the device id first. Reading it anywhere else would shift
                    // every later field.
                    String _deviceId = data.readString();
                    int _business = data.readInt();
                    Bundle _properties = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    onPeerPropertyChanged(_deviceId, _business, _properties);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IVPropertyChangeListener {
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
            public void onLocalPropertyChanged(int business, Bundle properties) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    // A null Bundle is allowed and goes out as the 0 marker alone.
                    _Parcel.writeTypedObject(_data, properties, 0);
                    // The call is synchronous: the sender waits until the listener's method
                    // returns.
                    mRemote.transact(Stub.TRANSACTION_onLocalPropertyChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even if transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPeerPropertyChanged(String deviceId, int business, Bundle properties) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeInt(business);
                    _Parcel.writeTypedObject(_data, properties, 0);
                    mRemote.transact(Stub.TRANSACTION_onPeerPropertyChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
