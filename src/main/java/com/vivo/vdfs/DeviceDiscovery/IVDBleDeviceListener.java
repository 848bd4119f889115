package com.vivo.vdfs.DeviceDiscovery;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder listener of the 1.x device service for BLE links: connect results, disconnects, received
 * data and send results.
 */
public interface IVDBleDeviceListener extends IInterface {
    String DESCRIPTOR = "com.vivo.vdfs.DeviceDiscovery.IVDBleDeviceListener";

    void onConnect(String deviceId, int result, VDDeviceInfo remoteDevice) throws RemoteException;

    void onDisconnect(String deviceId) throws RemoteException;

    void onReceive(String deviceId, String data) throws RemoteException;

    void onSendStatus(String deviceId, int result) throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IVDBleDeviceListener {
        @Override
        public IBinder asBinder() {
            // No binder. Passing this to a register call sends a null binder, which the service
            // reads as a null listener.
            return null;
        }

        @Override
        public void onConnect(String deviceId, int result, VDDeviceInfo remoteDevice) {
        }

        @Override
        public void onDisconnect(String deviceId) {
        }

        @Override
        public void onReceive(String deviceId, String data) {
        }

        @Override
        public void onSendStatus(String deviceId, int result) {
        }
    }

    /**
     * Nullable Parcelables travel behind an int marker: 1 when an object follows, 0 for null.
     */
    class _Parcel {
        /**
         * The marker int is read first. This must pair with writeTypedObject, or every field after
         * it is read at a shifted offset.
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

    abstract class Stub extends Binder implements IVDBleDeviceListener {
        /**
         * These codes are the wire contract between the processes. Each code is the method's
         * position in declaration order, so both sides must add, remove or reorder methods
         * together, or calls reach the wrong method.
         */
        static final int TRANSACTION_onConnect = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onDisconnect = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onReceive = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onSendStatus = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it and
            // same-process callers skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IVDBleDeviceListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVDBleDeviceListener) {
                return (IVDBleDeviceListener) iin;
            }
            // For a remote binder, every call from here on goes through Parcels.
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes carry an interface token. System codes such as
            // INTERFACE_TRANSACTION come without one, and a token other than DESCRIPTOR makes
            // enforceInterface throw.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onConnect: {
                    // Fields are read in exactly the order Proxy writes them: id, result, then the
                    // marked device.
                    String _deviceId = data.readString();
                    int _result = data.readInt();
                    VDDeviceInfo _remoteDevice = _Parcel.readTypedObject(data, VDDeviceInfo.CREATOR);
                    onConnect(_deviceId, _result, _remoteDevice);
                    // Writes the success header that Proxy's readException checks for.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDisconnect: {
                    String _deviceId = data.readString();
                    onDisconnect(_deviceId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onReceive: {
                    String _deviceId = data.readString();
                    String _data = data.readString();
                    onReceive(_deviceId, _data);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSendStatus: {
                    String _deviceId = data.readString();
                    int _result = data.readInt();
                    onSendStatus(_deviceId, _result);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Binder handles the remaining system codes and returns false for unknown
                    // ones.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IVDBleDeviceListener {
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
            public void onConnect(String deviceId, int result, VDDeviceInfo remoteDevice) throws RemoteException {
                // Both Parcels come from a pool. The finally block recycles them even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeInt(result);
                    _Parcel.writeTypedObject(_data, remoteDevice, 0);
                    // Flags 0 make this a two-way call: it blocks until the listener's onConnect
                    // has returned in the other process.
                    mRemote.transact(Stub.TRANSACTION_onConnect, _data, _reply, 0);
                    // Rethrows an exception that the other side reported in the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDisconnect(String deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    mRemote.transact(Stub.TRANSACTION_onDisconnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onReceive(String deviceId, String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeString(data);
                    mRemote.transact(Stub.TRANSACTION_onReceive, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSendStatus(String deviceId, int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeInt(result);
                    mRemote.transact(Stub.TRANSACTION_onSendStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
