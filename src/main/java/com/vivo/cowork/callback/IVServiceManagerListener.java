package com.vivo.cowork.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.vivo.cowork.servicemanager.BindDevice;
import com.vivo.cowork.servicemanager.ServiceInfo;

import java.util.List;

/**
 * Binder listener for changes the device service reports: services, bindings, properties,
 * authorisation and device order.
 */
public interface IVServiceManagerListener extends IInterface {
    /**
     * Must equal the descriptor on the remote end. The proxy writes it as the interface token, and
     * onTransact rejects any call whose token differs.
     */
    String DESCRIPTOR = "com.vivo.cowork.callback.IVServiceManagerListener";

    void onAuthorizationChange(String deviceId, int state) throws RemoteException;

    void onDeviceOrderChange(List<String> list) throws RemoteException;

    void onServiceStateChange(int operateType, String deviceId, List<ServiceInfo> list) throws RemoteException;

    void onBindDeviceStateChange(int operateType, int status, BindDevice bindDevice) throws RemoteException;

    void onDevicePropertyChange(String deviceId, String property) throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IVServiceManagerListener {
        @Override
        public IBinder asBinder() {
            // With a null binder, a proxy that is handed this object writes a null binder, and the
            // receiving side gets null from asInterface.
            return null;
        }

        @Override
        public void onAuthorizationChange(String deviceId, int state) {
        }

        @Override
        public void onDeviceOrderChange(List<String> list) {
        }

        @Override
        public void onServiceStateChange(int operateType, String deviceId, List<ServiceInfo> list) {
        }

        @Override
        public void onBindDeviceStateChange(int operateType, int status, BindDevice bindDevice) {
        }

        @Override
        public void onDevicePropertyChange(String deviceId, String property) {
        }
    }

    /**
     * Nullable Parcelables travel behind an int marker: 1 when an object follows, 0 for null.
     */
    class _Parcel {
        static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            // Any nonzero marker counts as "object follows"; only 0 yields null. The reader must
            // consume exactly the marker that writeTypedObject wrote.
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

    abstract class Stub extends Binder implements IVServiceManagerListener {
        /**
         * These codes are the wire contract with the remote side. Each method's code is its
         * position after FIRST_CALL_TRANSACTION, so inserting or reordering methods shifts the
         * codes and makes an older peer run the wrong method.
         */
        static final int TRANSACTION_onAuthorizationChange = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onDeviceOrderChange = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onServiceStateChange = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onBindDeviceStateChange = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onDevicePropertyChange = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface find this object, so
            // asInterface returns it directly to callers in the same process instead of wrapping
            // it in a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IVServiceManagerListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVServiceManagerListener) {
                return (IVServiceManagerListener) iin;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes in the user call range carry an interface token. System codes such as
            // INTERFACE_TRANSACTION arrive without one and must skip the check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Each case reads its arguments in exactly the order the matching Proxy method
                // wrote them. Changing one side alone misaligns every later field.
                case TRANSACTION_onAuthorizationChange: {
                    String _deviceId = data.readString();
                    int _state = data.readInt();
                    onAuthorizationChange(_deviceId, _state);
                    // The status is written before any result, because the proxy calls
                    // readException before it reads anything else from the reply.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDeviceOrderChange: {
                    // A null list written by writeStringList comes back as null, not as an empty
                    // list, so the receiving code must handle null.
                    List<String> _list = data.createStringArrayList();
                    onDeviceOrderChange(_list);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onServiceStateChange: {
                    int _operateType = data.readInt();
                    String _deviceId = data.readString();
                    List<ServiceInfo> _list = data.createTypedArrayList(ServiceInfo.CREATOR);
                    onServiceStateChange(_operateType, _deviceId, _list);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onBindDeviceStateChange: {
                    int _operateType = data.readInt();
                    int _status = data.readInt();
                    // A null BindDevice crosses as the 0 marker and arrives as null.
                    BindDevice _bindDevice = _Parcel.readTypedObject(data, BindDevice.CREATOR);
                    onBindDeviceStateChange(_operateType, _status, _bindDevice);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDevicePropertyChange: {
                    String _deviceId = data.readString();
                    String _property = data.readString();
                    onDevicePropertyChange(_deviceId, _property);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not handled here go to Binder's own handling of system transactions.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IVServiceManagerListener {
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
            public void onAuthorizationChange(String deviceId, int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeInt(state);
                    // Flags 0 make this a two-way call: the caller blocks until the listener
                    // returns, so a slow listener holds up the side that reports the change.
                    mRemote.transact(Stub.TRANSACTION_onAuthorizationChange, _data, _reply, 0);
                    // Rethrows an exception the remote side reported, instead of returning as if
                    // the call had succeeded.
                    _reply.readException();
                } finally {
                    // Runs on success and on failure alike, so both parcels taken from the pool
                    // are always given back.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDeviceOrderChange(List<String> list) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(list);
                    mRemote.transact(Stub.TRANSACTION_onDeviceOrderChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onServiceStateChange(int operateType, String deviceId, List<ServiceInfo> list) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(operateType);
                    _data.writeString(deviceId);
                    _data.writeTypedList(list);
                    mRemote.transact(Stub.TRANSACTION_onServiceStateChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onBindDeviceStateChange(int operateType, int status, BindDevice bindDevice) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(operateType);
                    _data.writeInt(status);
                    _Parcel.writeTypedObject(_data, bindDevice, 0);
                    mRemote.transact(Stub.TRANSACTION_onBindDeviceStateChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDevicePropertyChange(String deviceId, String property) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeString(property);
                    mRemote.transact(Stub.TRANSACTION_onDevicePropertyChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
