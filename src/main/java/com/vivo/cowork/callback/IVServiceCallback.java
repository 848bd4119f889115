package com.vivo.cowork.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.vivo.cowork.servicemanager.ServiceInfo;

import java.util.List;

/**
 * Binder callback that answers a service-list query for one device.
 */
public interface IVServiceCallback extends IInterface {
    /**
     * Every call's token is checked against this string, so both ends must use the same value.
     */
    String DESCRIPTOR = "com.vivo.cowork.callback.IVServiceCallback";

    void onServiceRequestCallback(String deviceId, List<ServiceInfo> list) throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IVServiceCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onServiceRequestCallback(String deviceId, List<ServiceInfo> list) {
        }
    }

    abstract class Stub extends Binder implements IVServiceCallback {
        /**
         * The code is positional, so both ends must agree on it. A new method takes the next
         * number.
         */
        static final int TRANSACTION_onServiceRequestCallback = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IVServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVServiceCallback) {
                return (IVServiceCallback) iin;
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
                // Only application call codes carry the interface token. System codes skip the
                // check.
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onServiceRequestCallback: {
                    // The device id is read before the list, mirroring Proxy. Swapping them would
                    // misread both.
                    String _deviceId = data.readString();
                    // A list sent as null arrives as null rather than empty.
                    List<ServiceInfo> _list = data.createTypedArrayList(ServiceInfo.CREATOR);
                    onServiceRequestCallback(_deviceId, _list);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IVServiceCallback {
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
            public void onServiceRequestCallback(String deviceId, List<ServiceInfo> list) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    // ServiceInfo.writeToParcel and ServiceInfo.CREATOR must read and write the
                    // same fields in the same order.
                    _data.writeTypedList(list);
                    // The call is synchronous: the caller waits until onServiceRequestCallback
                    // returns.
                    mRemote.transact(Stub.TRANSACTION_onServiceRequestCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
