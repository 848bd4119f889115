package com.vivo.cowork.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder listener for the process state of watched packages, here and on connected devices.
 */
public interface IVProcessStateListener extends IInterface {
    /**
     * The descriptor is sent as the interface token of every call and checked on receipt. Both
     * processes must use the same string, or each call is rejected.
     */
    String DESCRIPTOR = "com.vivo.cowork.callback.IVProcessStateListener";

    void onLocalProcessStateChanged(String packageName, int state) throws RemoteException;

    void onPeerProcessStateChanged(String deviceId, String packageName, int state) throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IVProcessStateListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onLocalProcessStateChanged(String packageName, int state) {
        }

        @Override
        public void onPeerProcessStateChanged(String deviceId, String packageName, int state) {
        }
    }

    abstract class Stub extends Binder implements IVProcessStateListener {
        /**
         * Codes are positional and both ends must agree on them. A new method goes at the end, and
         * existing numbers never change.
         */
        static final int TRANSACTION_onLocalProcessStateChanged = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onPeerProcessStateChanged = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registering under DESCRIPTOR lets asInterface in the same process find this object,
            // so calls there skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IVProcessStateListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVProcessStateListener) {
                return (IVProcessStateListener) iin;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only application call codes carry the interface token. System codes such as
            // INTERFACE_TRANSACTION arrive without one.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onLocalProcessStateChanged: {
                    // Fields are read in exactly the order Proxy writes them: package name, then
                    // state.
                    String _packageName = data.readString();
                    int _state = data.readInt();
                    onLocalProcessStateChanged(_packageName, _state);
                    // An empty reply header tells the caller's readException that the call
                    // succeeded.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPeerProcessStateChanged: {
                    String _deviceId = data.readString();
                    String _packageName = data.readString();
                    int _state = data.readInt();
                    onPeerProcessStateChanged(_deviceId, _packageName, _state);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IVProcessStateListener {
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
            public void onLocalProcessStateChanged(String packageName, int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(state);
                    // Flags 0 makes the call synchronous, so this thread blocks until the
                    // listener's method returns.
                    mRemote.transact(Stub.TRANSACTION_onLocalProcessStateChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPeerProcessStateChanged(String deviceId, String packageName, int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeString(packageName);
                    _data.writeInt(state);
                    mRemote.transact(Stub.TRANSACTION_onPeerProcessStateChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
