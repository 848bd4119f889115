package com.vivo.cowork.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder listener told when the link to the cloud server changes.
 */
public interface IVCloudServerStateListener extends IInterface {
    /**
     * The proxy sends this string as the interface token, and onTransact checks it with
     * enforceInterface. Both processes must use the same string, or every method call is rejected.
     */
    String DESCRIPTOR = "com.vivo.cowork.callback.IVCloudServerStateListener";

    void onServerStatus(int reason, Bundle status) throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IVCloudServerStateListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onServerStatus(int reason, Bundle status) {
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

    abstract class Stub extends Binder implements IVCloudServerStateListener {
        /**
         * This code is the only thing that identifies the method in a transaction. Both sides must
         * be built with the same value.
         */
        static final int TRANSACTION_onServerStatus = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object. Callers in the
            // same process then get it directly, and their arguments are passed by reference
            // rather than parceled.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IVCloudServerStateListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVCloudServerStateListener) {
                return (IVCloudServerStateListener) iin;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                // Only method codes carry an interface token. System codes such as
                // INTERFACE_TRANSACTION arrive without one, so checking them would fail.
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onServerStatus: {
                    int _reason = data.readInt();
                    // Reads must follow the proxy's write order: the reason int first, then the
                    // marker and the Bundle.
                    Bundle _status = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    onServerStatus(_reason, _status);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IVCloudServerStateListener {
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
            public void onServerStatus(int reason, Bundle status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(reason);
                    _Parcel.writeTypedObject(_data, status, 0);
                    // Flags 0 make this a two-way call, so the caller blocks until the listener's
                    // method has returned.
                    mRemote.transact(Stub.TRANSACTION_onServerStatus, _data, _reply, 0);
                    // If the remote side wrote an exception into the reply in place of its
                    // no-exception marker, this rethrows it in the caller.
                    _reply.readException();
                } finally {
                    // Both parcels come from a pool and are returned to it even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
