package com.vivo.cowork.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.vivo.cowork.device.DeviceInfo;

/**
 * Binder listener for discovery, connection, capability and switch changes of single devices,
 * and for the local device's switches.
 */
public interface IVDeviceStatusListener extends IInterface {
    /**
     * The proxy sends this token and the stub checks it; both sides must use the same string.
     */
    String DESCRIPTOR = "com.vivo.cowork.callback.IVDeviceStatusListener";

    void onDiscoveryChange(DeviceInfo deviceInfo, int type, int state) throws RemoteException;

    void onConnectChange(DeviceInfo deviceInfo, int type, int state) throws RemoteException;

    void onCapabilityChange(DeviceInfo deviceInfo, int key, int state) throws RemoteException;

    void onSwitchChange(String deviceId, int type, int state) throws RemoteException;

    void onConnectFailure(DeviceInfo deviceInfo, int errorCode) throws RemoteException;

    void onLocalSwitchChange(int type, int state) throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IVDeviceStatusListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onDiscoveryChange(DeviceInfo deviceInfo, int type, int state) {
        }

        @Override
        public void onConnectChange(DeviceInfo deviceInfo, int type, int state) {
        }

        @Override
        public void onCapabilityChange(DeviceInfo deviceInfo, int key, int state) {
        }

        @Override
        public void onSwitchChange(String deviceId, int type, int state) {
        }

        @Override
        public void onConnectFailure(DeviceInfo deviceInfo, int errorCode) {
        }

        @Override
        public void onLocalSwitchChange(int type, int state) {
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

    abstract class Stub extends Binder implements IVDeviceStatusListener {
        /**
         * Each code is its method's position from FIRST_CALL_TRANSACTION. Reordering the methods
         * changes the codes, and peers disagree on which method a code means.
         */
        static final int TRANSACTION_onDiscoveryChange = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onConnectChange = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onCapabilityChange = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onSwitchChange = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onConnectFailure = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onLocalSwitchChange = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            // This makes queryLocalInterface return this object. Same-process callers then pass
            // their DeviceInfo instances by reference, with no copy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IVDeviceStatusListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVDeviceStatusListener) {
                return (IVDeviceStatusListener) iin;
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
                // This check applies only to method codes; system codes arrive without a token.
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onDiscoveryChange: {
                    // A 0 marker yields null, so implementations must accept a null deviceInfo.
                    // DeviceInfo.CREATOR must consume exactly what DeviceInfo.writeToParcel wrote,
                    // or type and state are read from the wrong position.
                    DeviceInfo _deviceInfo = _Parcel.readTypedObject(data, DeviceInfo.CREATOR);
                    int _type = data.readInt();
                    int _state = data.readInt();
                    onDiscoveryChange(_deviceInfo, _type, _state);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onConnectChange: {
                    DeviceInfo _deviceInfo = _Parcel.readTypedObject(data, DeviceInfo.CREATOR);
                    int _type = data.readInt();
                    int _state = data.readInt();
                    onConnectChange(_deviceInfo, _type, _state);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCapabilityChange: {
                    DeviceInfo _deviceInfo = _Parcel.readTypedObject(data, DeviceInfo.CREATOR);
                    int _key = data.readInt();
                    int _state = data.readInt();
                    onCapabilityChange(_deviceInfo, _key, _state);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSwitchChange: {
                    // The device arrives as a String id with no marker, unlike the
                    // DeviceInfo-based methods.
                    String _deviceId = data.readString();
                    int _type = data.readInt();
                    int _state = data.readInt();
                    onSwitchChange(_deviceId, _type, _state);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onConnectFailure: {
                    DeviceInfo _deviceInfo = _Parcel.readTypedObject(data, DeviceInfo.CREATOR);
                    // errorCode follows the DeviceInfo, in the same order the proxy writes it.
                    int _errorCode = data.readInt();
                    onConnectFailure(_deviceInfo, _errorCode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onLocalSwitchChange: {
                    // The local device's switch has no device field, only type and state.
                    int _type = data.readInt();
                    int _state = data.readInt();
                    onLocalSwitchChange(_type, _state);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Binder handles unknown codes, returning false for any code it does not own.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IVDeviceStatusListener {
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
            public void onDiscoveryChange(DeviceInfo deviceInfo, int type, int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 write the DeviceInfo as a plain argument, not as a return value.
                    _Parcel.writeTypedObject(_data, deviceInfo, 0);
                    _data.writeInt(type);
                    _data.writeInt(state);
                    // This is a two-way call, so the caller waits for the listener to return
                    // before the next event can be sent from this thread.
                    mRemote.transact(Stub.TRANSACTION_onDiscoveryChange, _data, _reply, 0);
                    // This rethrows an exception the listener's side wrote instead of the
                    // no-exception marker.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even if transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onConnectChange(DeviceInfo deviceInfo, int type, int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, deviceInfo, 0);
                    _data.writeInt(type);
                    _data.writeInt(state);
                    mRemote.transact(Stub.TRANSACTION_onConnectChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCapabilityChange(DeviceInfo deviceInfo, int key, int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, deviceInfo, 0);
                    _data.writeInt(key);
                    _data.writeInt(state);
                    mRemote.transact(Stub.TRANSACTION_onCapabilityChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSwitchChange(String deviceId, int type, int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeInt(type);
                    _data.writeInt(state);
                    mRemote.transact(Stub.TRANSACTION_onSwitchChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onConnectFailure(DeviceInfo deviceInfo, int errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the marker, the DeviceInfo and errorCode are written; the stub reads
                    // these in the same order.
                    _Parcel.writeTypedObject(_data, deviceInfo, 0);
                    _data.writeInt(errorCode);
                    mRemote.transact(Stub.TRANSACTION_onConnectFailure, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onLocalSwitchChange(int type, int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(state);
                    mRemote.transact(Stub.TRANSACTION_onLocalSwitchChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
