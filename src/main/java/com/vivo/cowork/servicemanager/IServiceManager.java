package com.vivo.cowork.servicemanager;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.vivo.cowork.callback.IVAccountResultCallback;
import com.vivo.cowork.callback.IVBindDeviceCallback;
import com.vivo.cowork.callback.IVBundleMessageCallback;
import com.vivo.cowork.callback.IVResultCallback;
import com.vivo.cowork.callback.IVScanDeviceCallback;
import com.vivo.cowork.callback.IVServiceCallback;
import com.vivo.cowork.callback.IVServiceDispatchCallback;
import com.vivo.cowork.callback.IVServiceManagerListener;

import java.util.List;

/**
 * Binder interface of the device service's service manager: bound devices, binding, scanning,
 * service lists, dispatching, switches, account state and listeners.
 */
public interface IServiceManager extends IInterface {
    /**
     * Interface token written by every Proxy call and checked by enforceInterface in Stub. The
     * service and the client must use exactly this string.
     */
    String DESCRIPTOR = "com.vivo.cowork.servicemanager.IServiceManager";

    /**
     * Callbacks travel as binders. The result reaches the caller through the callback, and the
     * void return only means the service method has returned.
     */
    void bundleTransmit(String action, Bundle bundle, IVBundleMessageCallback callback) throws RemoteException;

    void reportBusinessInfo(String deviceId, String json, IVResultCallback callback) throws RemoteException;

    void setSwitch(String deviceId, String serviceId, boolean state, IVResultCallback callback) throws RemoteException;

    String onGetPropertyInfo(String deviceId) throws RemoteException;

    /**
     * Null comes back as null, and an empty list comes back as an empty list.
     */
    List<String> getSupportServiceOptionByDevice(String deviceId, String serviceId) throws RemoteException;

    List<String> getSupportServiceByDevice(String deviceId) throws RemoteException;

    void registerServiceDispatchCallback(int business, IVServiceDispatchCallback callback) throws RemoteException;

    void unregisterServiceDispatchCallback(int business, IVServiceDispatchCallback callback) throws RemoteException;

    String getBleDeviceIdByConnId(String connId) throws RemoteException;

    String getConCenterDeviceId(String bleId) throws RemoteException;

    void getAccountResult(IVAccountResultCallback callback) throws RemoteException;

    /**
     * The boolean travels as an int, 1 or 0.
     */
    boolean getVivoAccountLoginState() throws RemoteException;

    void bindDevice(String deviceId, IVResultCallback callback) throws RemoteException;

    void unbindDevice(String deviceId, IVResultCallback callback) throws RemoteException;

    void startScan(IVScanDeviceCallback callback) throws RemoteException;

    void stopScan(IVResultCallback callback) throws RemoteException;

    void getBindingDeviceList(IVBindDeviceCallback callback) throws RemoteException;

    void getBindingDeviceById(String deviceId, IVBindDeviceCallback callback) throws RemoteException;

    void getDeviceServiceList(String deviceId, IVServiceCallback callback) throws RemoteException;

    void dispatchService(String jsonStr, IVResultCallback callback) throws RemoteException;

    /**
     * The int result is read only after the exception header, so a failed call throws rather than
     * returning a code.
     */
    int registerServiceManagerListener(int business, IVServiceManagerListener listener) throws RemoteException;

    int unregisterServiceManagerListener(int business, IVServiceManagerListener listener) throws RemoteException;

    /**
     * The params bundle may be null; it is sent behind a 0 marker.
     */
    int startScanDevice(String deviceType, Bundle params, IVScanDeviceCallback callback) throws RemoteException;

    int stopScanDevice(String deviceType, Bundle params, IVResultCallback callback) throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IServiceManager {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void bundleTransmit(String action, Bundle bundle, IVBundleMessageCallback callback) {
        }

        @Override
        public void reportBusinessInfo(String deviceId, String json, IVResultCallback callback) {
        }

        @Override
        public void setSwitch(String deviceId, String serviceId, boolean state, IVResultCallback callback) {
        }

        @Override
        public String onGetPropertyInfo(String deviceId) {
            return null;
        }

        @Override
        public List<String> getSupportServiceOptionByDevice(String deviceId, String serviceId) {
            return null;
        }

        @Override
        public List<String> getSupportServiceByDevice(String deviceId) {
            return null;
        }

        @Override
        public void registerServiceDispatchCallback(int business, IVServiceDispatchCallback callback) {
        }

        @Override
        public void unregisterServiceDispatchCallback(int business, IVServiceDispatchCallback callback) {
        }

        @Override
        public String getBleDeviceIdByConnId(String connId) {
            return null;
        }

        @Override
        public String getConCenterDeviceId(String bleId) {
            return null;
        }

        @Override
        public void getAccountResult(IVAccountResultCallback callback) {
        }

        @Override
        public boolean getVivoAccountLoginState() {
            return false;
        }

        @Override
        public void bindDevice(String deviceId, IVResultCallback callback) {
        }

        @Override
        public void unbindDevice(String deviceId, IVResultCallback callback) {
        }

        @Override
        public void startScan(IVScanDeviceCallback callback) {
        }

        @Override
        public void stopScan(IVResultCallback callback) {
        }

        @Override
        public void getBindingDeviceList(IVBindDeviceCallback callback) {
        }

        @Override
        public void getBindingDeviceById(String deviceId, IVBindDeviceCallback callback) {
        }

        @Override
        public void getDeviceServiceList(String deviceId, IVServiceCallback callback) {
        }

        @Override
        public void dispatchService(String jsonStr, IVResultCallback callback) {
        }

        @Override
        public int registerServiceManagerListener(int business, IVServiceManagerListener listener) {
            return 0;
        }

        @Override
        public int unregisterServiceManagerListener(int business, IVServiceManagerListener listener) {
            return 0;
        }

        @Override
        public int startScanDevice(String deviceType, Bundle params, IVScanDeviceCallback callback) {
            return 0;
        }

        @Override
        public int stopScanDevice(String deviceType, Bundle params, IVResultCallback callback) {
            return 0;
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

    /**
     * Base class for the service implementation. The twenty-four codes below,
     * FIRST_CALL_TRANSACTION + 0 to + 23, are the wire contract with every client.
     */
    abstract class Stub extends Binder implements IServiceManager {
        /**
         * Codes follow declaration order. Inserting or reordering one makes an older client call
         * the wrong method, so new methods go after + 23.
         */
        static final int TRANSACTION_bundleTransmit = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_reportBusinessInfo = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setSwitch = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onGetPropertyInfo = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getSupportServiceOptionByDevice = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getSupportServiceByDevice = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_registerServiceDispatchCallback = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_unregisterServiceDispatchCallback = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getBleDeviceIdByConnId = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getConCenterDeviceId = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getAccountResult = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getVivoAccountLoginState = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_bindDevice = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_unbindDevice = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_startScan = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_stopScan = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getBindingDeviceList = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_getBindingDeviceById = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_getDeviceServiceList = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_dispatchService = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_registerServiceManagerListener = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_unregisterServiceManagerListener = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_startScanDevice = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_stopScanDevice = IBinder.FIRST_CALL_TRANSACTION + 23;

        /**
         * Registers this object under DESCRIPTOR, so asInterface returns it directly inside the
         * same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IServiceManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IServiceManager) {
                return (IServiceManager) iin;
            }
            // A new Proxy is made on every call. Two proxies for the same service are different
            // objects, so compare them through asBinder().
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only call codes carry the interface token. INTERFACE_TRANSACTION and other system
            // codes are not checked.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Reads must mirror Proxy.bundleTransmit: string, then bundle marker and bundle,
                // then binder.
                case TRANSACTION_bundleTransmit: {
                    String _action = data.readString();
                    // Null when the caller sent no bundle (marker 0).
                    Bundle _bundle = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    // A null binder gives a null callback. A binder from this same process gives
                    // back the original object.
                    IVBundleMessageCallback _callback = IVBundleMessageCallback.Stub.asInterface(data.readStrongBinder());
                    bundleTransmit(_action, _bundle, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportBusinessInfo: {
                    String _deviceId = data.readString();
                    String _json = data.readString();
                    IVResultCallback _callback = IVResultCallback.Stub.asInterface(data.readStrongBinder());
                    // Each argument is handed over as read, including null strings.
                    reportBusinessInfo(_deviceId, _json, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSwitch: {
                    String _deviceId = data.readString();
                    String _serviceId = data.readString();
                    // Any nonzero int counts as true. Proxy.setSwitch writes 1 or 0.
                    boolean _state = data.readInt() != 0;
                    IVResultCallback _callback = IVResultCallback.Stub.asInterface(data.readStrongBinder());
                    setSwitch(_deviceId, _serviceId, _state, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onGetPropertyInfo: {
                    String _deviceId = data.readString();
                    // The result may be null; writeString carries null across.
                    String result = onGetPropertyInfo(_deviceId);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getSupportServiceOptionByDevice: {
                    String _deviceId = data.readString();
                    String _serviceId = data.readString();
                    // A null list is written with length -1 and read back as null by
                    // createStringArrayList.
                    List<String> result = getSupportServiceOptionByDevice(_deviceId, _serviceId);
                    reply.writeNoException();
                    reply.writeStringList(result);
                    return true;
                }
                case TRANSACTION_getSupportServiceByDevice: {
                    String _deviceId = data.readString();
                    List<String> result = getSupportServiceByDevice(_deviceId);
                    reply.writeNoException();
                    reply.writeStringList(result);
                    return true;
                }
                case TRANSACTION_registerServiceDispatchCallback: {
                    int _business = data.readInt();
                    // The callback arrives as a fresh Proxy on each call.
                    IVServiceDispatchCallback _callback = IVServiceDispatchCallback.Stub.asInterface(data.readStrongBinder());
                    registerServiceDispatchCallback(_business, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterServiceDispatchCallback: {
                    int _business = data.readInt();
                    // This Proxy is not the object passed at registration. An implementation has
                    // to match callbacks by asBinder(), not by reference.
                    IVServiceDispatchCallback _callback = IVServiceDispatchCallback.Stub.asInterface(data.readStrongBinder());
                    unregisterServiceDispatchCallback(_business, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getBleDeviceIdByConnId: {
                    String _connId = data.readString();
                    String result = getBleDeviceIdByConnId(_connId);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getConCenterDeviceId: {
                    String _bleId = data.readString();
                    String result = getConCenterDeviceId(_bleId);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getAccountResult: {
                    // The only argument is the callback binder. The account result goes back
                    // through it.
                    IVAccountResultCallback _callback = IVAccountResultCallback.Stub.asInterface(data.readStrongBinder());
                    getAccountResult(_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getVivoAccountLoginState: {
                    // Takes no arguments; only the interface token precedes the call.
                    boolean result = getVivoAccountLoginState();
                    reply.writeNoException();
                    // Written as 1 or 0. Proxy.getVivoAccountLoginState reads any nonzero as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_bindDevice: {
                    String _deviceId = data.readString();
                    IVResultCallback _callback = IVResultCallback.Stub.asInterface(data.readStrongBinder());
                    bindDevice(_deviceId, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unbindDevice: {
                    String _deviceId = data.readString();
                    IVResultCallback _callback = IVResultCallback.Stub.asInterface(data.readStrongBinder());
                    unbindDevice(_deviceId, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startScan: {
                    // A null callback is passed on as null.
                    IVScanDeviceCallback _callback = IVScanDeviceCallback.Stub.asInterface(data.readStrongBinder());
                    startScan(_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopScan: {
                    IVResultCallback _callback = IVResultCallback.Stub.asInterface(data.readStrongBinder());
                    stopScan(_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getBindingDeviceList: {
                    IVBindDeviceCallback _callback = IVBindDeviceCallback.Stub.asInterface(data.readStrongBinder());
                    getBindingDeviceList(_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getBindingDeviceById: {
                    String _deviceId = data.readString();
                    IVBindDeviceCallback _callback = IVBindDeviceCallback.Stub.asInterface(data.readStrongBinder());
                    getBindingDeviceById(_deviceId, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDeviceServiceList: {
                    String _deviceId = data.readString();
                    IVServiceCallback _callback = IVServiceCallback.Stub.asInterface(data.readStrongBinder());
                    getDeviceServiceList(_deviceId, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dispatchService: {
                    String _jsonStr = data.readString();
                    IVResultCallback _callback = IVResultCallback.Stub.asInterface(data.readStrongBinder());
                    dispatchService(_jsonStr, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerServiceManagerListener: {
                    int _business = data.readInt();
                    IVServiceManagerListener _listener = IVServiceManagerListener.Stub.asInterface(data.readStrongBinder());
                    // The listener is a fresh Proxy here too, so pairing with unregister must go
                    // by asBinder().
                    int result = registerServiceManagerListener(_business, _listener);
                    reply.writeNoException();
                    // The result follows the exception header, which is the order Proxy reads it
                    // in.
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_unregisterServiceManagerListener: {
                    int _business = data.readInt();
                    IVServiceManagerListener _listener = IVServiceManagerListener.Stub.asInterface(data.readStrongBinder());
                    int result = unregisterServiceManagerListener(_business, _listener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_startScanDevice: {
                    String _deviceType = data.readString();
                    // Null when the caller sent no params (marker 0).
                    Bundle _params = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    IVScanDeviceCallback _callback = IVScanDeviceCallback.Stub.asInterface(data.readStrongBinder());
                    int result = startScanDevice(_deviceType, _params, _callback);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_stopScanDevice: {
                    String _deviceType = data.readString();
                    Bundle _params = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    IVResultCallback _callback = IVResultCallback.Stub.asInterface(data.readStrongBinder());
                    // Argument order is string, bundle marker and bundle, then binder, the same as
                    // in Proxy.stopScanDevice.
                    int result = stopScanDevice(_deviceType, _params, _callback);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    // Codes not in this table go to Binder, which handles the system codes and
                    // returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side of the service manager. Every call is two-way (flags 0) and blocks the
         * calling thread until the service method returns.
         */
        static class Proxy implements IServiceManager {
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
            public void bundleTransmit(String action, Bundle bundle, IVBundleMessageCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(action);
                    _Parcel.writeTypedObject(_data, bundle, 0);
                    // A null callback is sent as a null binder, and the service then receives a
                    // null callback.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Blocks until the service method returns. transact throws RemoteException
                    // when the service process is gone.
                    mRemote.transact(Stub.TRANSACTION_bundleTransmit, _data, _reply, 0);
                    // Rethrows an exception that the service side reported in the reply.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both pooled parcels even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reportBusinessInfo(String deviceId, String json, IVResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The write order must match the reads in Stub: deviceId, json, callback.
                    _data.writeString(deviceId);
                    _data.writeString(json);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_reportBusinessInfo, _data, _reply, 0);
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
                    // The boolean is sent as an int, 1 for true and 0 for false.
                    _data.writeInt(state ? 1 : 0);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_setSwitch, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String onGetPropertyInfo(String deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    mRemote.transact(Stub.TRANSACTION_onGetPropertyInfo, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException, because the reply starts with the exception
                    // header.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<String> getSupportServiceOptionByDevice(String deviceId, String serviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeString(serviceId);
                    mRemote.transact(Stub.TRANSACTION_getSupportServiceOptionByDevice, _data, _reply, 0);
                    _reply.readException();
                    // Null when the service returned a null list.
                    return _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<String> getSupportServiceByDevice(String deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    mRemote.transact(Stub.TRANSACTION_getSupportServiceByDevice, _data, _reply, 0);
                    _reply.readException();
                    // Null when the service returned a null list, and an empty list when it
                    // returned an empty one.
                    return _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerServiceDispatchCallback(int business, IVServiceDispatchCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    // The service receives a fresh Proxy, so unregisterServiceDispatchCallback
                    // must be given a callback with the same binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerServiceDispatchCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterServiceDispatchCallback(int business, IVServiceDispatchCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    // Passing the same callback object yields the same binder, which lets the
                    // service find the registration.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterServiceDispatchCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getBleDeviceIdByConnId(String connId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(connId);
                    mRemote.transact(Stub.TRANSACTION_getBleDeviceIdByConnId, _data, _reply, 0);
                    _reply.readException();
                    // May be null; readString returns null for a null string.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getConCenterDeviceId(String bleId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(bleId);
                    mRemote.transact(Stub.TRANSACTION_getConCenterDeviceId, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getAccountResult(IVAccountResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The account result arrives later through this callback, not as the return of
                    // this call.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getAccountResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean getVivoAccountLoginState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Even a call without arguments starts with the interface token, or
                    // enforceInterface rejects it.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getVivoAccountLoginState, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int is true. Stub writes 1 or 0.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void bindDevice(String deviceId, IVResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    // The result of the bind comes back through the callback. This call only
                    // returns once the service method has returned.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_bindDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unbindDevice(String deviceId, IVResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unbindDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startScan(IVScanDeviceCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Found devices are reported through this callback. Stopping goes through
                    // stopScan with its own result callback.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_startScan, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopScan(IVResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_stopScan, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getBindingDeviceList(IVBindDeviceCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getBindingDeviceList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getBindingDeviceById(String deviceId, IVBindDeviceCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getBindingDeviceById, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getDeviceServiceList(String deviceId, IVServiceCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getDeviceServiceList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dispatchService(String jsonStr, IVResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(jsonStr);
                    // The JSON text is sent as it is, and a null string arrives as null.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_dispatchService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int registerServiceManagerListener(int business, IVServiceManagerListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    // The service receives a fresh Proxy. Unregistering later must pass a listener
                    // with the same binder so the service can match it.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerServiceManagerListener, _data, _reply, 0);
                    _reply.readException();
                    // The int result follows the exception header in the reply.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int unregisterServiceManagerListener(int business, IVServiceManagerListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterServiceManagerListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int startScanDevice(String deviceType, Bundle params, IVScanDeviceCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceType);
                    // A null params bundle is sent as marker 0 and read back as null.
                    _Parcel.writeTypedObject(_data, params, 0);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_startScanDevice, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException, so a failure on the service side throws
                    // instead of returning a code.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int stopScanDevice(String deviceType, Bundle params, IVResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceType);
                    // Marker 1 followed by the bundle, or marker 0 for null, as Stub reads it.
                    _Parcel.writeTypedObject(_data, params, 0);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_stopScanDevice, _data, _reply, 0);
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
