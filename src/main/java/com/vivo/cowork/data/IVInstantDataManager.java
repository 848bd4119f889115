package com.vivo.cowork.data;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

import com.vivo.cowork.callback.IVAccountTrafficListener;
import com.vivo.cowork.callback.IVCloudServerStateListener;
import com.vivo.cowork.callback.IVInstantDataListener;

/**
 * Binder interface of the device service's instant-data manager: listeners, sending, traffic
 * and cloud state.
 */
public interface IVInstantDataManager extends IInterface {
    /**
     * Must be identical on client and service. Every user call carries it as an interface token,
     * and onTransact checks that token.
     */
    String DESCRIPTOR = "com.vivo.cowork.data.IVInstantDataManager";

    boolean isCloudServerConnected() throws RemoteException;

    void queryTraffic(int business) throws RemoteException;

    int registerInstantDataListener(int business, IVInstantDataListener listener) throws RemoteException;

    int unregisterInstantDataListener(int business, IVInstantDataListener listener) throws RemoteException;

    int registerTrafficListener(int business, IVAccountTrafficListener listener) throws RemoteException;

    int unregisterTrafficListener(int business, IVAccountTrafficListener listener) throws RemoteException;

    int registerCloudServerStateListener(int business, IVCloudServerStateListener listener) throws RemoteException;

    int unregisterCloudServerStateListener(int business, IVCloudServerStateListener listener) throws RemoteException;

    int send(int business, String localDeviceId, int distributedDeviceId, Bundle bundle) throws RemoteException;

    int sendData(int business, String deviceId, Bundle bundle) throws RemoteException;

    int sendDataByByte(int business, String destDeviceId, Bundle bundle, ParcelFileDescriptor pfd) throws RemoteException;

    void sendDataByConnBase(String deviceId, String connData) throws RemoteException;

    int wakeUp(int business, String destDeviceId, String wakeUpInfo) throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IVInstantDataManager {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public boolean isCloudServerConnected() {
            // A Default reports no connection and 0 from every int call. Every call is dropped,
            // but callers cannot tell that from the returned status.
            return false;
        }

        @Override
        public void queryTraffic(int business) {
        }

        @Override
        public int registerInstantDataListener(int business, IVInstantDataListener listener) {
            return 0;
        }

        @Override
        public int unregisterInstantDataListener(int business, IVInstantDataListener listener) {
            return 0;
        }

        @Override
        public int registerTrafficListener(int business, IVAccountTrafficListener listener) {
            return 0;
        }

        @Override
        public int unregisterTrafficListener(int business, IVAccountTrafficListener listener) {
            return 0;
        }

        @Override
        public int registerCloudServerStateListener(int business, IVCloudServerStateListener listener) {
            return 0;
        }

        @Override
        public int unregisterCloudServerStateListener(int business, IVCloudServerStateListener listener) {
            return 0;
        }

        @Override
        public int send(int business, String localDeviceId, int distributedDeviceId, Bundle bundle) {
            return 0;
        }

        @Override
        public int sendData(int business, String deviceId, Bundle bundle) {
            return 0;
        }

        @Override
        public int sendDataByByte(int business, String destDeviceId, Bundle bundle, ParcelFileDescriptor pfd) {
            return 0;
        }

        @Override
        public void sendDataByConnBase(String deviceId, String connData) {
        }

        @Override
        public int wakeUp(int business, String destDeviceId, String wakeUpInfo) {
            return 0;
        }
    }

    /**
     * Nullable Parcelables travel behind an int marker: 1 when an object follows, 0 for null.
     */
    class _Parcel {
        /**
         * Any nonzero marker means an object follows; 0 means null. Reads must mirror
         * writeTypedObject exactly, or later fields shift.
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

    abstract class Stub extends Binder implements IVInstantDataManager {
        /**
         * The wire contract with the service. Codes follow method order from
         * FIRST_CALL_TRANSACTION, so inserting a method in the middle renumbers every later call
         * for peers built against the old order.
         */
        static final int TRANSACTION_isCloudServerConnected = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_queryTraffic = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerInstantDataListener = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unregisterInstantDataListener = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_registerTrafficListener = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_unregisterTrafficListener = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_registerCloudServerStateListener = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_unregisterCloudServerStateListener = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_send = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_sendData = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_sendDataByByte = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_sendDataByConnBase = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_wakeUp = IBinder.FIRST_CALL_TRANSACTION + 12;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IVInstantDataManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVInstantDataManager) {
                return (IVInstantDataManager) iin;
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
                // Only user call codes carry the interface token. System codes such as
                // INTERFACE_TRANSACTION must not be checked.
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isCloudServerConnected: {
                    boolean result = isCloudServerConnected();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 or 0. The proxy treats any nonzero value as
                    // true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_queryTraffic: {
                    int _business = data.readInt();
                    queryTraffic(_business);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerInstantDataListener: {
                    int _business = data.readInt();
                    // The listener arrives as a binder. A null binder gives a null listener; a
                    // binder from another process gives a new Proxy; a binder from this process
                    // gives the local object.
                    IVInstantDataListener _listener = IVInstantDataListener.Stub.asInterface(data.readStrongBinder());
                    int result = registerInstantDataListener(_business, _listener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_unregisterInstantDataListener: {
                    int _business = data.readInt();
                    // Each call wraps a remote listener in a fresh Proxy, and Proxy does not
                    // override equals. Matching this against a registered listener therefore has
                    // to compare asBinder() values, not the listener objects.
                    IVInstantDataListener _listener = IVInstantDataListener.Stub.asInterface(data.readStrongBinder());
                    int result = unregisterInstantDataListener(_business, _listener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_registerTrafficListener: {
                    int _business = data.readInt();
                    IVAccountTrafficListener _listener = IVAccountTrafficListener.Stub.asInterface(data.readStrongBinder());
                    int result = registerTrafficListener(_business, _listener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_unregisterTrafficListener: {
                    int _business = data.readInt();
                    IVAccountTrafficListener _listener = IVAccountTrafficListener.Stub.asInterface(data.readStrongBinder());
                    int result = unregisterTrafficListener(_business, _listener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_registerCloudServerStateListener: {
                    int _business = data.readInt();
                    IVCloudServerStateListener _listener = IVCloudServerStateListener.Stub.asInterface(data.readStrongBinder());
                    int result = registerCloudServerStateListener(_business, _listener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_unregisterCloudServerStateListener: {
                    int _business = data.readInt();
                    IVCloudServerStateListener _listener = IVCloudServerStateListener.Stub.asInterface(data.readStrongBinder());
                    int result = unregisterCloudServerStateListener(_business, _listener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_send: {
                    int _business = data.readInt();
                    String _localDeviceId = data.readString();
                    int _distributedDeviceId = data.readInt();
                    // A null Bundle crosses as the 0 marker and reaches send as null.
                    Bundle _bundle = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    int result = send(_business, _localDeviceId, _distributedDeviceId, _bundle);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_sendData: {
                    int _business = data.readInt();
                    String _deviceId = data.readString();
                    Bundle _bundle = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    int result = sendData(_business, _deviceId, _bundle);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_sendDataByByte: {
                    int _business = data.readInt();
                    String _destDeviceId = data.readString();
                    Bundle _bundle = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    // The Bundle comes first, then the file descriptor, each behind its own
                    // marker. The proxy writes them in this same order.
                    ParcelFileDescriptor _pfd = _Parcel.readTypedObject(data, ParcelFileDescriptor.CREATOR);
                    int result = sendDataByByte(_business, _destDeviceId, _bundle, _pfd);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_sendDataByConnBase: {
                    String _deviceId = data.readString();
                    String _connData = data.readString();
                    // No result is written after the status, and the proxy reads none.
                    sendDataByConnBase(_deviceId, _connData);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wakeUp: {
                    int _business = data.readInt();
                    String _destDeviceId = data.readString();
                    String _wakeUpInfo = data.readString();
                    int result = wakeUp(_business, _destDeviceId, _wakeUpInfo);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IVInstantDataManager {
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
            public boolean isCloudServerConnected() throws RemoteException {
                // Both parcels come from a pool and are recycled in finally, whether the call
                // returns or throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a two-way call, so the caller's thread blocks until the
                    // service answers.
                    mRemote.transact(Stub.TRANSACTION_isCloudServerConnected, _data, _reply, 0);
                    // Rethrows an exception the service reported before any result is read.
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void queryTraffic(int business) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    mRemote.transact(Stub.TRANSACTION_queryTraffic, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int registerInstantDataListener(int business, IVInstantDataListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    // A null listener is sent as a null binder, and the service receives null from
                    // asInterface.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerInstantDataListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int unregisterInstantDataListener(int business, IVInstantDataListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterInstantDataListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int registerTrafficListener(int business, IVAccountTrafficListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerTrafficListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int unregisterTrafficListener(int business, IVAccountTrafficListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterTrafficListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int registerCloudServerStateListener(int business, IVCloudServerStateListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerCloudServerStateListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int unregisterCloudServerStateListener(int business, IVCloudServerStateListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterCloudServerStateListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int send(int business, String localDeviceId, int distributedDeviceId, Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(localDeviceId);
                    _data.writeInt(distributedDeviceId);
                    // Flags 0 write the Bundle as an ordinary argument rather than as a return
                    // value.
                    _Parcel.writeTypedObject(_data, bundle, 0);
                    mRemote.transact(Stub.TRANSACTION_send, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int sendData(int business, String deviceId, Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(deviceId);
                    _Parcel.writeTypedObject(_data, bundle, 0);
                    mRemote.transact(Stub.TRANSACTION_sendData, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int sendDataByByte(int business, String destDeviceId, Bundle bundle, ParcelFileDescriptor pfd) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(destDeviceId);
                    _Parcel.writeTypedObject(_data, bundle, 0);
                    // Flags 0 leave the caller's descriptor open after writing, so the caller
                    // still owns it and must close it.
                    _Parcel.writeTypedObject(_data, pfd, 0);
                    mRemote.transact(Stub.TRANSACTION_sendDataByByte, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendDataByConnBase(String deviceId, String connData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeString(connData);
                    mRemote.transact(Stub.TRANSACTION_sendDataByConnBase, _data, _reply, 0);
                    // Even with no result, the status is read, so a failure on the service side
                    // still reaches the caller as an exception.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int wakeUp(int business, String destDeviceId, String wakeUpInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(destDeviceId);
                    _data.writeString(wakeUpInfo);
                    // The two strings follow the business id in this exact order, matching the
                    // reads in onTransact.
                    mRemote.transact(Stub.TRANSACTION_wakeUp, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
