package com.vivo.cowork.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder listener told when the account's data traffic reaches a limit.
 */
public interface IVAccountTrafficListener extends IInterface {
    /**
     * The interface token: Proxy writes it and Stub enforces it, so both processes must use this
     * exact string.
     */
    String DESCRIPTOR = "com.vivo.cowork.callback.IVAccountTrafficListener";

    void onTrafficLimit(int reason, Bundle trafficLimits) throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IVAccountTrafficListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onTrafficLimit(int reason, Bundle trafficLimits) {
        }
    }

    /**
     * Nullable Parcelables travel behind an int marker: 1 when an object follows, 0 for null.
     */
    class _Parcel {
        /**
         * Reads the int marker first. This must mirror writeTypedObject, or every later field in
         * the parcel is misread.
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

    abstract class Stub extends Binder implements IVAccountTrafficListener {
        /**
         * Codes follow method order. Both processes must agree on this numbering, or calls reach
         * the wrong method.
         */
        static final int TRANSACTION_onTrafficLimit = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Registers this object so queryLocalInterface finds it and same-process callers
            // bypass parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IVAccountTrafficListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVAccountTrafficListener) {
                return (IVAccountTrafficListener) iin;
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
                case TRANSACTION_onTrafficLimit: {
                    int _reason = data.readInt();
                    // The bundle is null when the sender passed null, so onTrafficLimit must
                    // accept null.
                    Bundle _trafficLimits = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    onTrafficLimit(_reason, _trafficLimits);
                    // Written even with no return value, so the Proxy's readException sees
                    // success.
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IVAccountTrafficListener {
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
            public void onTrafficLimit(int reason, Bundle trafficLimits) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The write order must match the reads in onTransact: token, reason, then the
                    // marked bundle.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(reason);
                    _Parcel.writeTypedObject(_data, trafficLimits, 0);
                    // Flag 0 makes the call synchronous; it blocks until the remote onTransact
                    // returns.
                    mRemote.transact(Stub.TRANSACTION_onTrafficLimit, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Parcels come from a pool and are returned even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
