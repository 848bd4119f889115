package com.vivo.cowork.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder listener for the state of the devices the device service knows: discovery, connection,
 * binding, switches and names. DeviceManager turns each call into the app-side
 * IDeviceStateChangeListener call with its bean.
 */
public interface IVDeviceStateChangeListener extends IInterface {
    /**
     * The proxy writes this token first, and the stub checks it before reading any argument. Both
     * processes must hold the same string.
     */
    String DESCRIPTOR = "com.vivo.cowork.callback.IVDeviceStateChangeListener";

    void onDiscoveryStateChanged(int state, String bleDeviceId, String devVaid, int devType, String devName, boolean sameAccount) throws RemoteException;

    void onConnectStateChanged(String deviceId, int connectType, int connectState, int statusCode, String connExtraInfo) throws RemoteException;

    void onBindStateChanged(String deviceId, int bindState, String boundDeviceId, int statusCode) throws RemoteException;

    void onSwitchStateChanged(String deviceId, int switchType, int switchState) throws RemoteException;

    void onDeviceNameChanged(String deviceId, String deviceName) throws RemoteException;

    void onLocalSwitchStateChanged(int switchType, int switchState) throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IVDeviceStateChangeListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onDiscoveryStateChanged(int state, String bleDeviceId, String devVaid, int devType, String devName, boolean sameAccount) {
        }

        @Override
        public void onConnectStateChanged(String deviceId, int connectType, int connectState, int statusCode, String connExtraInfo) {
        }

        @Override
        public void onBindStateChanged(String deviceId, int bindState, String boundDeviceId, int statusCode) {
        }

        @Override
        public void onSwitchStateChanged(String deviceId, int switchType, int switchState) {
        }

        @Override
        public void onDeviceNameChanged(String deviceId, String deviceName) {
        }

        @Override
        public void onLocalSwitchStateChanged(int switchType, int switchState) {
        }
    }

    abstract class Stub extends Binder implements IVDeviceStateChangeListener {
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION. Inserting or reordering a
         * method shifts every later code, and a peer built with the other order would then
         * dispatch to the wrong method.
         */
        static final int TRANSACTION_onDiscoveryStateChanged = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onConnectStateChanged = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onBindStateChanged = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onSwitchStateChanged = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onDeviceNameChanged = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onLocalSwitchStateChanged = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            // This lets asInterface hand out this object itself to callers in the same process,
            // bypassing the Parcel path below.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IVDeviceStateChangeListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVDeviceStateChangeListener) {
                return (IVDeviceStateChangeListener) iin;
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
                // Codes outside the call range, such as INTERFACE_TRANSACTION, carry no token and
                // skip this check.
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // This answers a descriptor query from the other side with no further data.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onDiscoveryStateChanged: {
                    int _state = data.readInt();
                    String _bleDeviceId = data.readString();
                    String _devVaid = data.readString();
                    int _devType = data.readInt();
                    String _devName = data.readString();
                    // The boolean travels as an int. The proxy writes 1 or 0, and any nonzero
                    // value reads as true.
                    boolean _sameAccount = data.readInt() != 0;
                    onDiscoveryStateChanged(_state, _bleDeviceId, _devVaid, _devType, _devName, _sameAccount);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onConnectStateChanged: {
                    // Strings may be null: writeString and readString carry null through.
                    String _deviceId = data.readString();
                    int _connectType = data.readInt();
                    int _connectState = data.readInt();
                    int _statusCode = data.readInt();
                    // connExtraInfo is read last because the proxy writes it last. Every read here
                    // must mirror the proxy's write order, or later fields land at the wrong
                    // offsets.
                    String _connExtraInfo = data.readString();
                    onConnectStateChanged(_deviceId, _connectType, _connectState, _statusCode, _connExtraInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onBindStateChanged: {
                    String _deviceId = data.readString();
                    int _bindState = data.readInt();
                    // boundDeviceId sits between the two ints. Moving this read without moving the
                    // matching write misreads statusCode as well.
                    String _boundDeviceId = data.readString();
                    int _statusCode = data.readInt();
                    onBindStateChanged(_deviceId, _bindState, _boundDeviceId, _statusCode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSwitchStateChanged: {
                    String _deviceId = data.readString();
                    int _switchType = data.readInt();
                    int _switchState = data.readInt();
                    onSwitchStateChanged(_deviceId, _switchType, _switchState);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDeviceNameChanged: {
                    String _deviceId = data.readString();
                    String _deviceName = data.readString();
                    onDeviceNameChanged(_deviceId, _deviceName);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onLocalSwitchStateChanged: {
                    int _switchType = data.readInt();
                    int _switchState = data.readInt();
                    onLocalSwitchStateChanged(_switchType, _switchState);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder, which handles its own system codes and otherwise
                    // returns false.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IVDeviceStateChangeListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * This returns the local constant; it does not ask the remote object which interface
             * it implements.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onDiscoveryStateChanged(int state, String bleDeviceId, String devVaid, int devType, String devName, boolean sameAccount) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must come before the arguments, because enforceInterface consumes
                    // it before the stub reads them.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    _data.writeString(bleDeviceId);
                    _data.writeString(devVaid);
                    _data.writeInt(devType);
                    _data.writeString(devName);
                    // sameAccount is encoded as 1 or 0 to match the stub's nonzero test.
                    _data.writeInt(sameAccount ? 1 : 0);
                    // Flags 0 make the call two-way, so a slow listener holds up the thread that
                    // reports the change.
                    mRemote.transact(Stub.TRANSACTION_onDiscoveryStateChanged, _data, _reply, 0);
                    // This rethrows any exception the listener side wrote into the reply.
                    _reply.readException();
                } finally {
                    // The parcels go back to the pool in finally, so a RemoteException from
                    // transact does not leak them.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onConnectStateChanged(String deviceId, int connectType, int connectState, int statusCode, String connExtraInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeInt(connectType);
                    _data.writeInt(connectState);
                    _data.writeInt(statusCode);
                    _data.writeString(connExtraInfo);
                    mRemote.transact(Stub.TRANSACTION_onConnectStateChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onBindStateChanged(String deviceId, int bindState, String boundDeviceId, int statusCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeInt(bindState);
                    _data.writeString(boundDeviceId);
                    _data.writeInt(statusCode);
                    mRemote.transact(Stub.TRANSACTION_onBindStateChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSwitchStateChanged(String deviceId, int switchType, int switchState) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeInt(switchType);
                    _data.writeInt(switchState);
                    mRemote.transact(Stub.TRANSACTION_onSwitchStateChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDeviceNameChanged(String deviceId, String deviceName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeString(deviceName);
                    mRemote.transact(Stub.TRANSACTION_onDeviceNameChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onLocalSwitchStateChanged(int switchType, int switchState) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(switchType);
                    _data.writeInt(switchState);
                    mRemote.transact(Stub.TRANSACTION_onLocalSwitchStateChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
