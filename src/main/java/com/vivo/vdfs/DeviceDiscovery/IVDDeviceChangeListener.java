package com.vivo.vdfs.DeviceDiscovery;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder listener of the 1.x device service: devices going online or offline and P2P devices
 * found or lost.
 */
public interface IVDDeviceChangeListener extends IInterface {
    String DESCRIPTOR = "com.vivo.vdfs.DeviceDiscovery.IVDDeviceChangeListener";

    void onVDDeviceOnline(VDDeviceInfo device) throws RemoteException;

    void onVDDeviceOffline(VDDeviceInfo device) throws RemoteException;

    void onFoundP2PDevice(VDDeviceInfo device) throws RemoteException;

    void onLostP2PDevice(VDDeviceInfo device) throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IVDDeviceChangeListener {
        @Override
        public IBinder asBinder() {
            // No binder, so registering this object sends null and the service gets a null
            // listener.
            return null;
        }

        @Override
        public void onVDDeviceOnline(VDDeviceInfo device) {
        }

        @Override
        public void onVDDeviceOffline(VDDeviceInfo device) {
        }

        @Override
        public void onFoundP2PDevice(VDDeviceInfo device) {
        }

        @Override
        public void onLostP2PDevice(VDDeviceInfo device) {
        }
    }

    /**
     * Nullable Parcelables travel behind an int marker: 1 when an object follows, 0 for null.
     */
    class _Parcel {
        static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            // A zero marker means no object follows. This is how a null device crosses the process
            // boundary.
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

    abstract class Stub extends Binder implements IVDDeviceChangeListener {
        /**
         * Transaction codes follow declaration order and must match the service's copy exactly.
         * Changing the order on one side only makes online events arrive as offline ones, and so
         * on.
         */
        static final int TRANSACTION_onVDDeviceOnline = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onVDDeviceOffline = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onFoundP2PDevice = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onLostP2PDevice = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Attaching under DESCRIPTOR lets a listener in the service's own process be called
            // directly, without parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IVDDeviceChangeListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVDDeviceChangeListener) {
                return (IVDDeviceChangeListener) iin;
            }
            // For a remote binder, a new Proxy is made on every call, so two results for the same
            // binder are different objects.
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token check applies only to user call codes, because system transactions carry
            // no interface token.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onVDDeviceOnline: {
                    // The device arrives behind its null marker, so each callback may receive
                    // null.
                    VDDeviceInfo _device = _Parcel.readTypedObject(data, VDDeviceInfo.CREATOR);
                    onVDDeviceOnline(_device);
                    // Callbacks are two-way, so the reply header lets the sender's readException
                    // surface a failure.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onVDDeviceOffline: {
                    VDDeviceInfo _device = _Parcel.readTypedObject(data, VDDeviceInfo.CREATOR);
                    onVDDeviceOffline(_device);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFoundP2PDevice: {
                    VDDeviceInfo _device = _Parcel.readTypedObject(data, VDDeviceInfo.CREATOR);
                    onFoundP2PDevice(_device);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onLostP2PDevice: {
                    VDDeviceInfo _device = _Parcel.readTypedObject(data, VDDeviceInfo.CREATOR);
                    onLostP2PDevice(_device);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Binder handles system codes and returns false for codes it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IVDDeviceChangeListener {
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
            public void onVDDeviceOnline(VDDeviceInfo device) throws RemoteException {
                // Pooled Parcels are released in finally whether or not the call fails.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, device, 0);
                    // Flags 0 make the sender block until this callback returns here. A slow
                    // handler delays the service's notifying thread.
                    mRemote.transact(Stub.TRANSACTION_onVDDeviceOnline, _data, _reply, 0);
                    // Rethrows an exception written by the listener's side.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onVDDeviceOffline(VDDeviceInfo device) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, device, 0);
                    mRemote.transact(Stub.TRANSACTION_onVDDeviceOffline, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFoundP2PDevice(VDDeviceInfo device) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, device, 0);
                    mRemote.transact(Stub.TRANSACTION_onFoundP2PDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onLostP2PDevice(VDDeviceInfo device) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, device, 0);
                    mRemote.transact(Stub.TRANSACTION_onLostP2PDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
