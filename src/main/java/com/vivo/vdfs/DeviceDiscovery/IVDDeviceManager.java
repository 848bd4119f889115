package com.vivo.vdfs.DeviceDiscovery;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the 1.x device service's device manager (queryBinder(0)): devices, discovery,
 * BLE links and their listeners.
 */
public interface IVDDeviceManager extends IInterface {
    String DESCRIPTOR = "com.vivo.vdfs.DeviceDiscovery.IVDDeviceManager";

    List<VDDeviceInfo> getAllVDDevices() throws RemoteException;

    VDDeviceInfo getVDLocalDevice() throws RemoteException;

    void registerDeviceChangeListener(IVDDeviceChangeListener listener) throws RemoteException;

    void unregisterDeviceChangeListener(IVDDeviceChangeListener listener) throws RemoteException;

    void startDiscovery() throws RemoteException;

    void stopDiscovery() throws RemoteException;

    void updateAppProcessState(int processState) throws RemoteException;

    void connectToVDFS(String deviceId) throws RemoteException;

    void registerBleDeviceListener(IVDBleDeviceListener listener) throws RemoteException;

    void unregisterBleDeviceListener(IVDBleDeviceListener listener) throws RemoteException;

    void connectBleDevice(String deviceId, String macAddress, boolean isFirstConn) throws RemoteException;

    void disconnectBleDevice(String deviceId) throws RemoteException;

    void sendData(String deviceId, String data) throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IVDDeviceManager {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public List<VDDeviceInfo> getAllVDDevices() {
            // Returns null, not an empty list, as a remote service can too, so callers must handle
            // a null list.
            return null;
        }

        @Override
        public VDDeviceInfo getVDLocalDevice() {
            return null;
        }

        @Override
        public void registerDeviceChangeListener(IVDDeviceChangeListener listener) {
        }

        @Override
        public void unregisterDeviceChangeListener(IVDDeviceChangeListener listener) {
        }

        @Override
        public void startDiscovery() {
        }

        @Override
        public void stopDiscovery() {
        }

        @Override
        public void updateAppProcessState(int processState) {
        }

        @Override
        public void connectToVDFS(String deviceId) {
        }

        @Override
        public void registerBleDeviceListener(IVDBleDeviceListener listener) {
        }

        @Override
        public void unregisterBleDeviceListener(IVDBleDeviceListener listener) {
        }

        @Override
        public void connectBleDevice(String deviceId, String macAddress, boolean isFirstConn) {
        }

        @Override
        public void disconnectBleDevice(String deviceId) {
        }

        @Override
        public void sendData(String deviceId, String data) {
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

    abstract class Stub extends Binder implements IVDDeviceManager {
        /**
         * Codes are positions in declaration order and form the wire contract with the service.
         * Inserting a method anywhere except the end shifts every later code and misroutes calls
         * on the side that was not updated.
         */
        static final int TRANSACTION_getAllVDDevices = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getVDLocalDevice = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerDeviceChangeListener = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unregisterDeviceChangeListener = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_startDiscovery = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_stopDiscovery = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_updateAppProcessState = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_connectToVDFS = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_registerBleDeviceListener = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_unregisterBleDeviceListener = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_connectBleDevice = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_disconnectBleDevice = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_sendData = IBinder.FIRST_CALL_TRANSACTION + 12;

        public Stub() {
            // Registering under DESCRIPTOR lets a caller in the service's process get this object
            // back from asInterface and skip the Parcels.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IVDDeviceManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVDDeviceManager) {
                return (IVDDeviceManager) iin;
            }
            // Each call wraps a remote binder in a fresh Proxy. Two results are never ==, even for
            // the same binder.
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                // Only user call codes carry an interface token. A token other than DESCRIPTOR
                // makes enforceInterface throw, and the call never reaches the method.
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Descriptor queries from the binder framework arrive without a token, so they
                    // are answered before any method dispatch.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getAllVDDevices: {
                    // The header goes first and the result after it, because Proxy reads them in
                    // that order.
                    List<VDDeviceInfo> result = getAllVDDevices();
                    reply.writeNoException();
                    // A null list is written as length -1, and Proxy's createTypedArrayList turns
                    // it back into null rather than an empty list.
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getVDLocalDevice: {
                    VDDeviceInfo result = getVDLocalDevice();
                    reply.writeNoException();
                    // A null local device is written as marker 0 and read back as null.
                    _Parcel.writeTypedObject(reply, result, 0);
                    return true;
                }
                case TRANSACTION_registerDeviceChangeListener: {
                    // A remote listener gets a new Proxy on every call, so the object passed to
                    // unregister is never the one passed to register. Listeners must be matched by
                    // asBinder(), not by reference.
                    IVDDeviceChangeListener _listener = IVDDeviceChangeListener.Stub.asInterface(data.readStrongBinder());
                    registerDeviceChangeListener(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterDeviceChangeListener: {
                    // A new Proxy for the same remote binder, so it only matches the registered
                    // listener through asBinder().
                    IVDDeviceChangeListener _listener = IVDDeviceChangeListener.Stub.asInterface(data.readStrongBinder());
                    unregisterDeviceChangeListener(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startDiscovery: {
                    startDiscovery();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopDiscovery: {
                    stopDiscovery();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateAppProcessState: {
                    // The int is passed through unchanged. Nothing here checks its range.
                    int _processState = data.readInt();
                    updateAppProcessState(_processState);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_connectToVDFS: {
                    String _deviceId = data.readString();
                    connectToVDFS(_deviceId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerBleDeviceListener: {
                    IVDBleDeviceListener _listener = IVDBleDeviceListener.Stub.asInterface(data.readStrongBinder());
                    registerBleDeviceListener(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterBleDeviceListener: {
                    IVDBleDeviceListener _listener = IVDBleDeviceListener.Stub.asInterface(data.readStrongBinder());
                    unregisterBleDeviceListener(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_connectBleDevice: {
                    String _deviceId = data.readString();
                    String _macAddress = data.readString();
                    // A boolean crosses as an int: any nonzero value reads as true, matching
                    // Proxy's 1 or 0.
                    boolean _isFirstConn = data.readInt() != 0;
                    connectBleDevice(_deviceId, _macAddress, _isFirstConn);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disconnectBleDevice: {
                    String _deviceId = data.readString();
                    disconnectBleDevice(_deviceId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendData: {
                    String _deviceId = data.readString();
                    String _data = data.readString();
                    sendData(_deviceId, _data);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder, which handles system codes and returns false for
                    // the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IVDDeviceManager {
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
            public List<VDDeviceInfo> getAllVDDevices() throws RemoteException {
                // Parcels come from a pool. The finally block recycles both even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a two-way call: the caller blocks until the service has
                    // built the list.
                    mRemote.transact(Stub.TRANSACTION_getAllVDDevices, _data, _reply, 0);
                    // Must run before the result is read. It rethrows a reported exception instead
                    // of parsing the result.
                    _reply.readException();
                    // May return null when the service replied with a null list.
                    return _reply.createTypedArrayList(VDDeviceInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public VDDeviceInfo getVDLocalDevice() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getVDLocalDevice, _data, _reply, 0);
                    _reply.readException();
                    // A zero marker gives null, so callers must handle a missing local device.
                    return _Parcel.readTypedObject(_reply, VDDeviceInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerDeviceChangeListener(IVDDeviceChangeListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder. Stub.asInterface then hands the
                    // service null.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerDeviceChangeListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterDeviceChangeListener(IVDDeviceChangeListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterDeviceChangeListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startDiscovery() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_startDiscovery, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopDiscovery() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopDiscovery, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateAppProcessState(int processState) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(processState);
                    mRemote.transact(Stub.TRANSACTION_updateAppProcessState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void connectToVDFS(String deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    mRemote.transact(Stub.TRANSACTION_connectToVDFS, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerBleDeviceListener(IVDBleDeviceListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The listener's binder is what crosses the boundary. A Default instance has
                    // none and arrives as null.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerBleDeviceListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterBleDeviceListener(IVDBleDeviceListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterBleDeviceListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void connectBleDevice(String deviceId, String macAddress, boolean isFirstConn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeString(macAddress);
                    // Written as 1 or 0. Stub treats any nonzero int as true.
                    _data.writeInt(isFirstConn ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_connectBleDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void disconnectBleDevice(String deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    mRemote.transact(Stub.TRANSACTION_disconnectBleDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendData(String deviceId, String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeString(data);
                    // Blocks until the service's sendData returns. Whether the data was delivered
                    // is reported later through onSendStatus.
                    mRemote.transact(Stub.TRANSACTION_sendData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
