package com.evmerel.account.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder callback that the account service's connect interface calls for a registered callback
 * type, with the account information it reports.
 */
public interface IAccountCallBack extends IInterface {
    /**
     * Both ends must use this exact string. Proxy writes it as the token, and Stub checks it and
     * also registers it for local lookup.
     */
    String DESCRIPTOR = "com.evmerel.account.aidl.IAccountCallBack";

    void onAccountResult(String callBackType, Bundle result) throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IAccountCallBack {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onAccountResult(String callBackType, Bundle result) {
        }
    }

    /**
     * Nullable Parcelables travel behind an int marker: 1 when an object follows, 0 for null.
     */
    class _Parcel {
        /**
         * Reads must follow the write order. The marker int is consumed before the object, and 0
         * yields null without touching the creator.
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

    abstract class Stub extends Binder implements IAccountCallBack {
        static final int TRANSACTION_onAccountResult = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so
            // asInterface returns it directly in-process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IAccountCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the same process the call goes straight to the object without parceling, so the
            // Bundle is the caller's own instance.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IAccountCallBack) {
                return (IAccountCallBack) iin;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only call codes carry a token. INTERFACE_TRANSACTION and other system codes are
            // handled without the check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onAccountResult: {
                    // Reads in Proxy's write order: the type string, then the marker, then the
                    // optional Bundle.
                    String _callBackType = data.readString();
                    Bundle _result = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    onAccountResult(_callBackType, _result);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IAccountCallBack {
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
            public void onAccountResult(String callBackType, Bundle result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callBackType);
                    _Parcel.writeTypedObject(_data, result, 0);
                    // Flags 0 makes the call synchronous, so it blocks until the remote
                    // onAccountResult returns.
                    mRemote.transact(Stub.TRANSACTION_onAccountResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycled in finally so the parcels go back to the pool even when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
