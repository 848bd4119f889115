package com.vivo.cowork.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which the device service asks the app to run a service or set a switch;
 * the app answers over the IVResultCallback it is handed.
 */
public interface IVServiceDispatchCallback extends IInterface {
    /**
     * Every call's token is checked against this string, so both ends must use the same value.
     */
    String DESCRIPTOR = "com.vivo.cowork.callback.IVServiceDispatchCallback";

    void dispatchService(String jsonStr, IVResultCallback callback) throws RemoteException;

    void setSwitch(String deviceId, String serviceId, boolean state, IVResultCallback callback) throws RemoteException;

    /**
     * This is the only call here that returns data. The other two report back through the
     * IVResultCallback they are given.
     */
    int getServiceState(String deviceId, String serviceId) throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IVServiceDispatchCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void dispatchService(String jsonStr, IVResultCallback callback) {
        }

        @Override
        public void setSwitch(String deviceId, String serviceId, boolean state, IVResultCallback callback) {
        }

        @Override
        public int getServiceState(String deviceId, String serviceId) {
            return 0;
        }
    }

    abstract class Stub extends Binder implements IVServiceDispatchCallback {
        /**
         * Codes are positional and must match on both sides. New methods go after getServiceState,
         * and existing numbers never change.
         */
        static final int TRANSACTION_dispatchService = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setSwitch = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getServiceState = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IVServiceDispatchCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVServiceDispatchCallback) {
                return (IVServiceDispatchCallback) iin;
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
                // Only application call codes carry the interface token. System codes such as
                // INTERFACE_TRANSACTION do not.
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_dispatchService: {
                    String _jsonStr = data.readString();
                    // A null binder arrives as a null callback, so dispatchService can be handed
                    // no way to reply.
                    IVResultCallback _callback = IVResultCallback.Stub.asInterface(data.readStrongBinder());
                    dispatchService(_jsonStr, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSwitch: {
                    String _deviceId = data.readString();
                    String _serviceId = data.readString();
                    // Any non-zero int reads as true. Proxy writes 1 for true and 0 for false.
                    boolean _state = data.readInt() != 0;
                    IVResultCallback _callback = IVResultCallback.Stub.asInterface(data.readStrongBinder());
                    setSwitch(_deviceId, _serviceId, _state, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getServiceState: {
                    String _deviceId = data.readString();
                    String _serviceId = data.readString();
                    int result = getServiceState(_deviceId, _serviceId);
                    // The no-exception header must come before the result, because Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IVServiceDispatchCallback {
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
            public void dispatchService(String jsonStr, IVResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(jsonStr);
                    // Only the binder is sent. The receiver gets a Proxy to it, or this very
                    // object when both sides share a process.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_dispatchService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setSwitch(String deviceId, String serviceId, boolean state, IVResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeString(serviceId);
                    _data.writeInt(state ? 1 : 0);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // This returns once the remote setSwitch returns. The result itself arrives
                    // through the callback, whose timing the implementation decides.
                    mRemote.transact(Stub.TRANSACTION_setSwitch, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getServiceState(String deviceId, String serviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeString(serviceId);
                    mRemote.transact(Stub.TRANSACTION_getServiceState, _data, _reply, 0);
                    _reply.readException();
                    // Reading the int only after readException means a remote failure surfaces as
                    // an exception, not as a number.
                    return _reply.readInt();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
