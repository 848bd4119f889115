package com.vivo.cowork.device;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.vivo.cowork.callback.IVAppAuthorListener;
import com.vivo.cowork.callback.IVDeviceStateChangeListener;
import com.vivo.cowork.callback.IVDeviceStatusListener;
import com.vivo.cowork.callback.IVProcessStateListener;
import com.vivo.cowork.callback.IVPropertyChangeListener;
import com.vivo.cowork.sdk.BusinessInfo;

import java.util.List;

/**
 * Binder interface of the device service's device manager (queryBinder(0)): connecting,
 * disconnecting, binding and discovering devices, their lists, connections, switches, capacities
 * and properties, advertising, and the listeners of device state, discovery, process state,
 * properties and this app's authorisation. Beans without a parcel form (DeviceInfoV2, the
 * Cowork*Info beans) travel as their JSON text.
 */
public interface IVDeviceManager extends IInterface {
    /**
     * Token written at the head of every request, checked by enforceInterface in onTransact, and
     * also the name the Stub registers itself under. Both processes must use the same string; if
     * one side changes it, every call fails the check.
     */
    String DESCRIPTOR = "com.vivo.cowork.device.IVDeviceManager";

    /**
     * extras may be null: it travels behind the _Parcel marker and arrives as null. deviceId may
     * also be null, because writeString and readString keep a null string as null.
     */
    int connectDevice(int business, String deviceId, int flags, Bundle extras) throws RemoteException;

    int disconnectDevice(int business, String deviceId, int flags, Bundle extras) throws RemoteException;

    /**
     * Unlike the neighbouring connection calls, this takes no business value. Its wire order is
     * deviceId, connectType, reason.
     */
    int disConnectPC(String deviceId, int connectType, int reason) throws RemoteException;

    int bindDevice(int business, String deviceId, Bundle extras) throws RemoteException;

    int unbindDevice(int business, String deviceId, Bundle extras) throws RemoteException;

    int registerDeviceStateChangeListener(int business, IVDeviceStateChangeListener listener) throws RemoteException;

    int unregisterDeviceStateChangeListener(int business, IVDeviceStateChangeListener listener) throws RemoteException;

    int registerAuthor(int business, IVAppAuthorListener listener) throws RemoteException;

    int unregisterAuthor(int business, IVAppAuthorListener listener) throws RemoteException;

    int checkAuthor(int business) throws RemoteException;

    int checkPrivacyStatus(int business, int privacyType) throws RemoteException;

    int openAuthorDialog(int business) throws RemoteException;

    int openPrivacyDialog(int business, int privacyType) throws RemoteException;

    /**
     * The listener goes across as a binder alongside the two int type values. A null listener is
     * sent as a null binder.
     */
    int startDiscovery(int business, int deviceTypes, int discoveryTypes, IVDeviceStatusListener listener) throws RemoteException;

    int stopDiscovery(int business, IVDeviceStatusListener listener) throws RemoteException;

    /**
     * BusinessInfo is sent as a Parcelable behind the null marker, not as separate fields.
     */
    void forceDiscovery(BusinessInfo businessInfo) throws RemoteException;

    int refreshDeviceList(int business) throws RemoteException;

    int registerDeviceStatusListener(int business, IVDeviceStatusListener listener) throws RemoteException;

    int unregisterDeviceStatusListener(int business, IVDeviceStatusListener listener) throws RemoteException;

    /**
     * packageNames may be null or empty. Both survive the trip unchanged, since createStringArray
     * distinguishes the two.
     */
    int registerProcessStateListener(int business, String[] packageNames, IVProcessStateListener listener) throws RemoteException;

    int unregisterProcessStateListener(int business, IVProcessStateListener listener) throws RemoteException;

    int registerPropertyChangeListener(int business, IVPropertyChangeListener listener) throws RemoteException;

    int unregisterPropertyChangeListener(int business, IVPropertyChangeListener listener) throws RemoteException;

    /**
     * Returns nothing, but the call is two-way, so the caller waits until the serving side has
     * processed the state.
     */
    void updateAppProcessState(int state) throws RemoteException;

    int checkDeviceStatus(int business, String deviceId, int statusType) throws RemoteException;

    int stopCheckDeviceStatus(int business, String deviceId, int statusType) throws RemoteException;

    /**
     * Returns null, an empty list or a list of DeviceInfo built by DeviceInfo.CREATOR. Null is
     * preserved across the binder.
     */
    List<DeviceInfo> getAllDeviceList(int capability) throws RemoteException;

    List<DeviceInfo> getAllDeviceListByBiz(int business, Bundle extras) throws RemoteException;

    List<DeviceInfo> getConnectedOrFoundList() throws RemoteException;

    List<DeviceInfo> getAllConnbaseDeviceList() throws RemoteException;

    /**
     * The DeviceInfo result may be null, which the null marker carries across unchanged.
     */
    DeviceInfo getConnbaseDevice(int business, String deviceId, Bundle extras) throws RemoteException;

    String getConnbaseConnectInfo(String deviceId) throws RemoteException;

    String getAllDeviceInfo(int business) throws RemoteException;

    String getDeviceInfoById(int business, String deviceId) throws RemoteException;

    DeviceInfo getLocalDevice() throws RemoteException;

    String getLocalP2pIp() throws RemoteException;

    String getBindInfo(int business, String deviceId) throws RemoteException;

    String getCapacityInfo(int business, String deviceId) throws RemoteException;

    String getLocalCapacityInfo(int business) throws RemoteException;

    String getConnInfo(int business, String deviceId, int connectType, Bundle extras) throws RemoteException;

    String getConnInfoList(int business, String deviceId, Bundle extras) throws RemoteException;

    int getConnPairState(int business, String deviceId, int connectType) throws RemoteException;

    int getConnSafetyState(int business, String deviceId, int connectType) throws RemoteException;

    String getConnUseInfo(int business, String deviceId, int connectType) throws RemoteException;

    int setConnUseState(int business, String deviceId, int connectType, int state, Bundle extras) throws RemoteException;

    int setChannelUsingState(int business, String deviceId, int channelType, int state, Bundle extras) throws RemoteException;

    int stopUseAllChannel(int business, String deviceId, Bundle extras) throws RemoteException;

    String getSwitchInfo(int business, String deviceId) throws RemoteException;

    String getLocalSwitchInfo(int business) throws RemoteException;

    /**
     * The boolean result crosses as an int, and the Proxy reads any nonzero value as true.
     */
    boolean getSwitchStatus(int switchType) throws RemoteException;

    boolean getScreenMirrorStatus(String deviceId) throws RemoteException;

    /**
     * propertyNames may be null. The result Bundle may also be null, which the marker carries
     * across.
     */
    Bundle getLocalProperties(int business, String[] propertyNames) throws RemoteException;

    /**
     * Argument order on the wire is deviceId, business, then propertyNames, and the Proxy and Stub
     * must both keep it.
     */
    Bundle getRemoteProperties(String deviceId, int business, String[] propertyNames) throws RemoteException;

    int registerCloudDevice() throws RemoteException;

    /**
     * millis goes across as a single int with no range check in this file.
     */
    void setHeartInternal(int business, int millis) throws RemoteException;

    int startAdvertise(String deviceId, Bundle extras) throws RemoteException;

    int stopAdvertise(String deviceId, Bundle extras) throws RemoteException;

    int startPagingAdvertise(int business, String deviceId, Bundle extras) throws RemoteException;

    int stopPagingAdvertise(int business, String deviceId, Bundle extras) throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IVDeviceManager {
        /**
         * asBinder returns null, so writing this object with writeStrongBinder sends a null
         * binder.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int connectDevice(int business, String deviceId, int flags, Bundle extras) {
            // 0 cannot be told apart from a real 0 returned by the service, so a result alone does
            // not show that nothing ran. Every int method of Default returns 0.
            return 0;
        }

        @Override
        public int disconnectDevice(int business, String deviceId, int flags, Bundle extras) {
            return 0;
        }

        @Override
        public int disConnectPC(String deviceId, int connectType, int reason) {
            return 0;
        }

        @Override
        public int bindDevice(int business, String deviceId, Bundle extras) {
            return 0;
        }

        @Override
        public int unbindDevice(int business, String deviceId, Bundle extras) {
            return 0;
        }

        @Override
        public int registerDeviceStateChangeListener(int business, IVDeviceStateChangeListener listener) {
            return 0;
        }

        @Override
        public int unregisterDeviceStateChangeListener(int business, IVDeviceStateChangeListener listener) {
            return 0;
        }

        @Override
        public int registerAuthor(int business, IVAppAuthorListener listener) {
            return 0;
        }

        @Override
        public int unregisterAuthor(int business, IVAppAuthorListener listener) {
            return 0;
        }

        @Override
        public int checkAuthor(int business) {
            return 0;
        }

        @Override
        public int checkPrivacyStatus(int business, int privacyType) {
            return 0;
        }

        @Override
        public int openAuthorDialog(int business) {
            return 0;
        }

        @Override
        public int openPrivacyDialog(int business, int privacyType) {
            return 0;
        }

        @Override
        public int startDiscovery(int business, int deviceTypes, int discoveryTypes, IVDeviceStatusListener listener) {
            return 0;
        }

        @Override
        public int stopDiscovery(int business, IVDeviceStatusListener listener) {
            return 0;
        }

        @Override
        public void forceDiscovery(BusinessInfo businessInfo) {
        }

        @Override
        public int refreshDeviceList(int business) {
            return 0;
        }

        @Override
        public int registerDeviceStatusListener(int business, IVDeviceStatusListener listener) {
            return 0;
        }

        @Override
        public int unregisterDeviceStatusListener(int business, IVDeviceStatusListener listener) {
            return 0;
        }

        @Override
        public int registerProcessStateListener(int business, String[] packageNames, IVProcessStateListener listener) {
            return 0;
        }

        @Override
        public int unregisterProcessStateListener(int business, IVProcessStateListener listener) {
            return 0;
        }

        @Override
        public int registerPropertyChangeListener(int business, IVPropertyChangeListener listener) {
            return 0;
        }

        @Override
        public int unregisterPropertyChangeListener(int business, IVPropertyChangeListener listener) {
            return 0;
        }

        @Override
        public void updateAppProcessState(int state) {
        }

        @Override
        public int checkDeviceStatus(int business, String deviceId, int statusType) {
            return 0;
        }

        @Override
        public int stopCheckDeviceStatus(int business, String deviceId, int statusType) {
            return 0;
        }

        @Override
        public List<DeviceInfo> getAllDeviceList(int capability) {
            // List results come back as null, not as an empty list, the same as a null list sent
            // across the binder. Callers must check for null.
            return null;
        }

        @Override
        public List<DeviceInfo> getAllDeviceListByBiz(int business, Bundle extras) {
            return null;
        }

        @Override
        public List<DeviceInfo> getConnectedOrFoundList() {
            return null;
        }

        @Override
        public List<DeviceInfo> getAllConnbaseDeviceList() {
            return null;
        }

        @Override
        public DeviceInfo getConnbaseDevice(int business, String deviceId, Bundle extras) {
            // Object and String results are null, like a null sent back across the binder.
            return null;
        }

        @Override
        public String getConnbaseConnectInfo(String deviceId) {
            return null;
        }

        @Override
        public String getAllDeviceInfo(int business) {
            return null;
        }

        @Override
        public String getDeviceInfoById(int business, String deviceId) {
            return null;
        }

        @Override
        public DeviceInfo getLocalDevice() {
            return null;
        }

        @Override
        public String getLocalP2pIp() {
            return null;
        }

        @Override
        public String getBindInfo(int business, String deviceId) {
            return null;
        }

        @Override
        public String getCapacityInfo(int business, String deviceId) {
            return null;
        }

        @Override
        public String getLocalCapacityInfo(int business) {
            return null;
        }

        @Override
        public String getConnInfo(int business, String deviceId, int connectType, Bundle extras) {
            return null;
        }

        @Override
        public String getConnInfoList(int business, String deviceId, Bundle extras) {
            return null;
        }

        @Override
        public int getConnPairState(int business, String deviceId, int connectType) {
            return 0;
        }

        @Override
        public int getConnSafetyState(int business, String deviceId, int connectType) {
            return 0;
        }

        @Override
        public String getConnUseInfo(int business, String deviceId, int connectType) {
            return null;
        }

        @Override
        public int setConnUseState(int business, String deviceId, int connectType, int state, Bundle extras) {
            return 0;
        }

        @Override
        public int setChannelUsingState(int business, String deviceId, int channelType, int state, Bundle extras) {
            return 0;
        }

        @Override
        public int stopUseAllChannel(int business, String deviceId, Bundle extras) {
            return 0;
        }

        @Override
        public String getSwitchInfo(int business, String deviceId) {
            return null;
        }

        @Override
        public String getLocalSwitchInfo(int business) {
            return null;
        }

        @Override
        public boolean getSwitchStatus(int switchType) {
            // Boolean results are false, which matches a 0 int on the wire.
            return false;
        }

        @Override
        public boolean getScreenMirrorStatus(String deviceId) {
            return false;
        }

        @Override
        public Bundle getLocalProperties(int business, String[] propertyNames) {
            return null;
        }

        @Override
        public Bundle getRemoteProperties(String deviceId, int business, String[] propertyNames) {
            return null;
        }

        @Override
        public int registerCloudDevice() {
            return 0;
        }

        @Override
        public void setHeartInternal(int business, int millis) {
        }

        @Override
        public int startAdvertise(String deviceId, Bundle extras) {
            return 0;
        }

        @Override
        public int stopAdvertise(String deviceId, Bundle extras) {
            return 0;
        }

        @Override
        public int startPagingAdvertise(int business, String deviceId, Bundle extras) {
            return 0;
        }

        @Override
        public int stopPagingAdvertise(int business, String deviceId, Bundle extras) {
            return 0;
        }
    }

    /**
     * Nullable Parcelables travel behind an int marker: 1 when an object follows, 0 for null.
     */
    class _Parcel {
        static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            // Any nonzero marker means an object follows, although writeTypedObject only ever
            // writes 1. A null sent by the other side comes back as null, not as an empty object.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        /**
         * flags is passed to writeToParcel unchanged. Every caller in this file passes 0, both for
         * arguments and for results.
         */
        static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value, int flags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    abstract class Stub extends Binder implements IVDeviceManager {
        /**
         * Transaction codes identify each method on the wire. The proxy sends the code and
         * onTransact switches on it, so both processes must agree on every value. The codes run in
         * sequence from FIRST_CALL_TRANSACTION, which is 1, so connectDevice is 1,
         * disconnectDevice is 2 and stopPagingAdvertise is 59. Inserting, removing or reordering
         * an entry shifts every later code. A peer built with the old numbering would then run a
         * different method and read the wrong arguments, so a new call has to go after the last
         * entry.
         */
        static final int TRANSACTION_connectDevice = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_disconnectDevice = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_disConnectPC = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_bindDevice = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_unbindDevice = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_registerDeviceStateChangeListener = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_unregisterDeviceStateChangeListener = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_registerAuthor = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_unregisterAuthor = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_checkAuthor = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_checkPrivacyStatus = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_openAuthorDialog = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_openPrivacyDialog = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_startDiscovery = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_stopDiscovery = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_forceDiscovery = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_refreshDeviceList = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_registerDeviceStatusListener = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_unregisterDeviceStatusListener = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_registerProcessStateListener = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_unregisterProcessStateListener = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_registerPropertyChangeListener = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_unregisterPropertyChangeListener = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_updateAppProcessState = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_checkDeviceStatus = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_stopCheckDeviceStatus = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_getAllDeviceList = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_getAllDeviceListByBiz = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_getConnectedOrFoundList = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_getAllConnbaseDeviceList = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_getConnbaseDevice = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_getConnbaseConnectInfo = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_getAllDeviceInfo = IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_getDeviceInfoById = IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_getLocalDevice = IBinder.FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_getLocalP2pIp = IBinder.FIRST_CALL_TRANSACTION + 35;
        static final int TRANSACTION_getBindInfo = IBinder.FIRST_CALL_TRANSACTION + 36;
        static final int TRANSACTION_getCapacityInfo = IBinder.FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_getLocalCapacityInfo = IBinder.FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_getConnInfo = IBinder.FIRST_CALL_TRANSACTION + 39;
        static final int TRANSACTION_getConnInfoList = IBinder.FIRST_CALL_TRANSACTION + 40;
        static final int TRANSACTION_getConnPairState = IBinder.FIRST_CALL_TRANSACTION + 41;
        static final int TRANSACTION_getConnSafetyState = IBinder.FIRST_CALL_TRANSACTION + 42;
        static final int TRANSACTION_getConnUseInfo = IBinder.FIRST_CALL_TRANSACTION + 43;
        static final int TRANSACTION_setConnUseState = IBinder.FIRST_CALL_TRANSACTION + 44;
        static final int TRANSACTION_setChannelUsingState = IBinder.FIRST_CALL_TRANSACTION + 45;
        static final int TRANSACTION_stopUseAllChannel = IBinder.FIRST_CALL_TRANSACTION + 46;
        static final int TRANSACTION_getSwitchInfo = IBinder.FIRST_CALL_TRANSACTION + 47;
        static final int TRANSACTION_getLocalSwitchInfo = IBinder.FIRST_CALL_TRANSACTION + 48;
        static final int TRANSACTION_getSwitchStatus = IBinder.FIRST_CALL_TRANSACTION + 49;
        static final int TRANSACTION_getScreenMirrorStatus = IBinder.FIRST_CALL_TRANSACTION + 50;
        static final int TRANSACTION_getLocalProperties = IBinder.FIRST_CALL_TRANSACTION + 51;
        static final int TRANSACTION_getRemoteProperties = IBinder.FIRST_CALL_TRANSACTION + 52;
        static final int TRANSACTION_registerCloudDevice = IBinder.FIRST_CALL_TRANSACTION + 53;
        static final int TRANSACTION_setHeartInternal = IBinder.FIRST_CALL_TRANSACTION + 54;
        static final int TRANSACTION_startAdvertise = IBinder.FIRST_CALL_TRANSACTION + 55;
        static final int TRANSACTION_stopAdvertise = IBinder.FIRST_CALL_TRANSACTION + 56;
        static final int TRANSACTION_startPagingAdvertise = IBinder.FIRST_CALL_TRANSACTION + 57;
        /**
         * Last code in use: 1 + 58 = 59. A new method would take FIRST_CALL_TRANSACTION + 59 here,
         * with a matching case in onTransact and a matching Proxy method.
         */
        static final int TRANSACTION_stopPagingAdvertise = IBinder.FIRST_CALL_TRANSACTION + 58;

        public Stub() {
            // Registers this object under DESCRIPTOR so that asInterface in the same process
            // returns it directly instead of wrapping it in a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IVDeviceManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface only finds an object registered with attachInterface in this
            // process, which the Stub constructor does. When it finds one, calls go straight to
            // that object with no parceling. The caller and the implementation then see the same
            // Bundle, array and listener instances rather than separately unparcelled ones.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVDeviceManager) {
                return (IVDeviceManager) iin;
            }
            // A binder from another process, or one whose local interface is not an
            // IVDeviceManager, is wrapped in a new Proxy. Nothing is cached, so each call here
            // creates a new wrapper around the same binder.
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * For calls from another process, this runs on a binder thread of the serving process. The
         * implementation methods it calls can therefore be entered by several callers at once.
         * Each case reads its arguments, calls the implementation, then writes the reply header
         * and the result.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes in the user call range carry the interface token, so the check is limited
            // to them. System codes such as INTERFACE_TRANSACTION arrive without a token and would
            // fail enforceInterface. A request whose token does not match DESCRIPTOR throws here,
            // before any argument is read or any implementation method runs.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                // Answers a query for the interface name with the descriptor alone. It skips the
                // token check and calls no implementation method.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Each case reads its arguments in exactly the order the matching Proxy method
                // wrote them. A parcel carries no field names, so a reordered read silently takes
                // the bytes of the neighbouring argument. For connectDevice the order is int
                // business, String deviceId, int flags, then the Bundle behind its null marker.
                case TRANSACTION_connectDevice: {
                    int _business = data.readInt();
                    String _deviceId = data.readString();
                    int _flags = data.readInt();
                    // A null extras arrives as marker 0 and is passed to the implementation as
                    // null.
                    Bundle _extras = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    int result = connectDevice(_business, _deviceId, _flags, _extras);
                    // The no-exception header is written before the result because the Proxy calls
                    // readException before it reads the value. This line is only reached when the
                    // implementation returned normally.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_disconnectDevice: {
                    int _business = data.readInt();
                    String _deviceId = data.readString();
                    int _flags = data.readInt();
                    Bundle _extras = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    int result = disconnectDevice(_business, _deviceId, _flags, _extras);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_disConnectPC: {
                    String _deviceId = data.readString();
                    int _connectType = data.readInt();
                    int _reason = data.readInt();
                    int result = disConnectPC(_deviceId, _connectType, _reason);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_bindDevice: {
                    int _business = data.readInt();
                    String _deviceId = data.readString();
                    Bundle _extras = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    int result = bindDevice(_business, _deviceId, _extras);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_unbindDevice: {
                    int _business = data.readInt();
                    String _deviceId = data.readString();
                    Bundle _extras = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    int result = unbindDevice(_business, _deviceId, _extras);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_registerDeviceStateChangeListener: {
                    int _business = data.readInt();
                    // The listener arrives as a binder and is turned into the listener type by
                    // that type's Stub.asInterface. When the listener lives in the calling
                    // process, callbacks made on it cross back to that process.
                    IVDeviceStateChangeListener _listener = IVDeviceStateChangeListener.Stub.asInterface(data.readStrongBinder());
                    int result = registerDeviceStateChangeListener(_business, _listener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_unregisterDeviceStateChangeListener: {
                    int _business = data.readInt();
                    IVDeviceStateChangeListener _listener = IVDeviceStateChangeListener.Stub.asInterface(data.readStrongBinder());
                    int result = unregisterDeviceStateChangeListener(_business, _listener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_registerAuthor: {
                    int _business = data.readInt();
                    IVAppAuthorListener _listener = IVAppAuthorListener.Stub.asInterface(data.readStrongBinder());
                    int result = registerAuthor(_business, _listener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_unregisterAuthor: {
                    int _business = data.readInt();
                    IVAppAuthorListener _listener = IVAppAuthorListener.Stub.asInterface(data.readStrongBinder());
                    int result = unregisterAuthor(_business, _listener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_checkAuthor: {
                    int _business = data.readInt();
                    int result = checkAuthor(_business);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_checkPrivacyStatus: {
                    int _business = data.readInt();
                    int _privacyType = data.readInt();
                    int result = checkPrivacyStatus(_business, _privacyType);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_openAuthorDialog: {
                    int _business = data.readInt();
                    int result = openAuthorDialog(_business);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_openPrivacyDialog: {
                    int _business = data.readInt();
                    int _privacyType = data.readInt();
                    int result = openPrivacyDialog(_business, _privacyType);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_startDiscovery: {
                    int _business = data.readInt();
                    int _deviceTypes = data.readInt();
                    int _discoveryTypes = data.readInt();
                    IVDeviceStatusListener _listener = IVDeviceStatusListener.Stub.asInterface(data.readStrongBinder());
                    int result = startDiscovery(_business, _deviceTypes, _discoveryTypes, _listener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_stopDiscovery: {
                    int _business = data.readInt();
                    IVDeviceStatusListener _listener = IVDeviceStatusListener.Stub.asInterface(data.readStrongBinder());
                    int result = stopDiscovery(_business, _listener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // forceDiscovery returns nothing, so only the header goes into the reply. The
                // Proxy reads nothing after readException.
                case TRANSACTION_forceDiscovery: {
                    // A null businessInfo arrives as marker 0 and reaches the implementation as
                    // null.
                    BusinessInfo _businessInfo = _Parcel.readTypedObject(data, BusinessInfo.CREATOR);
                    forceDiscovery(_businessInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_refreshDeviceList: {
                    int _business = data.readInt();
                    int result = refreshDeviceList(_business);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_registerDeviceStatusListener: {
                    int _business = data.readInt();
                    IVDeviceStatusListener _listener = IVDeviceStatusListener.Stub.asInterface(data.readStrongBinder());
                    int result = registerDeviceStatusListener(_business, _listener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_unregisterDeviceStatusListener: {
                    int _business = data.readInt();
                    IVDeviceStatusListener _listener = IVDeviceStatusListener.Stub.asInterface(data.readStrongBinder());
                    int result = unregisterDeviceStatusListener(_business, _listener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_registerProcessStateListener: {
                    int _business = data.readInt();
                    // createStringArray gives null for an array that was written as null, so
                    // _packageNames is null when the caller passed null. An empty array stays
                    // empty.
                    String[] _packageNames = data.createStringArray();
                    IVProcessStateListener _listener = IVProcessStateListener.Stub.asInterface(data.readStrongBinder());
                    int result = registerProcessStateListener(_business, _packageNames, _listener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_unregisterProcessStateListener: {
                    int _business = data.readInt();
                    IVProcessStateListener _listener = IVProcessStateListener.Stub.asInterface(data.readStrongBinder());
                    int result = unregisterProcessStateListener(_business, _listener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_registerPropertyChangeListener: {
                    int _business = data.readInt();
                    IVPropertyChangeListener _listener = IVPropertyChangeListener.Stub.asInterface(data.readStrongBinder());
                    int result = registerPropertyChangeListener(_business, _listener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_unregisterPropertyChangeListener: {
                    int _business = data.readInt();
                    IVPropertyChangeListener _listener = IVPropertyChangeListener.Stub.asInterface(data.readStrongBinder());
                    int result = unregisterPropertyChangeListener(_business, _listener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // Void call: after the header the reply is empty, yet the Proxy still waits for
                // it. A caller of updateAppProcessState therefore blocks until the implementation
                // returns.
                case TRANSACTION_updateAppProcessState: {
                    int _state = data.readInt();
                    updateAppProcessState(_state);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkDeviceStatus: {
                    int _business = data.readInt();
                    String _deviceId = data.readString();
                    int _statusType = data.readInt();
                    int result = checkDeviceStatus(_business, _deviceId, _statusType);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_stopCheckDeviceStatus: {
                    int _business = data.readInt();
                    String _deviceId = data.readString();
                    int _statusType = data.readInt();
                    int result = stopCheckDeviceStatus(_business, _deviceId, _statusType);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getAllDeviceList: {
                    int _capability = data.readInt();
                    List<DeviceInfo> result = getAllDeviceList(_capability);
                    reply.writeNoException();
                    // writeTypedList writes a null list as a length of -1, which
                    // createTypedArrayList on the Proxy side turns back into null. An empty list
                    // stays empty, and each element goes behind its own null marker.
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getAllDeviceListByBiz: {
                    int _business = data.readInt();
                    Bundle _extras = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    List<DeviceInfo> result = getAllDeviceListByBiz(_business, _extras);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getConnectedOrFoundList: {
                    List<DeviceInfo> result = getConnectedOrFoundList();
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getAllConnbaseDeviceList: {
                    List<DeviceInfo> result = getAllConnbaseDeviceList();
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getConnbaseDevice: {
                    int _business = data.readInt();
                    String _deviceId = data.readString();
                    Bundle _extras = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    DeviceInfo result = getConnbaseDevice(_business, _deviceId, _extras);
                    reply.writeNoException();
                    // A single DeviceInfo result travels behind the _Parcel marker, so a null from
                    // the implementation reaches the caller as null.
                    _Parcel.writeTypedObject(reply, result, 0);
                    return true;
                }
                case TRANSACTION_getConnbaseConnectInfo: {
                    String _deviceId = data.readString();
                    String result = getConnbaseConnectInfo(_deviceId);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getAllDeviceInfo: {
                    int _business = data.readInt();
                    String result = getAllDeviceInfo(_business);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getDeviceInfoById: {
                    int _business = data.readInt();
                    String _deviceId = data.readString();
                    String result = getDeviceInfoById(_business, _deviceId);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getLocalDevice: {
                    DeviceInfo result = getLocalDevice();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, result, 0);
                    return true;
                }
                case TRANSACTION_getLocalP2pIp: {
                    String result = getLocalP2pIp();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getBindInfo: {
                    int _business = data.readInt();
                    String _deviceId = data.readString();
                    String result = getBindInfo(_business, _deviceId);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getCapacityInfo: {
                    int _business = data.readInt();
                    String _deviceId = data.readString();
                    String result = getCapacityInfo(_business, _deviceId);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getLocalCapacityInfo: {
                    int _business = data.readInt();
                    String result = getLocalCapacityInfo(_business);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getConnInfo: {
                    int _business = data.readInt();
                    String _deviceId = data.readString();
                    int _connectType = data.readInt();
                    Bundle _extras = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    String result = getConnInfo(_business, _deviceId, _connectType, _extras);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getConnInfoList: {
                    int _business = data.readInt();
                    String _deviceId = data.readString();
                    Bundle _extras = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    String result = getConnInfoList(_business, _deviceId, _extras);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getConnPairState: {
                    int _business = data.readInt();
                    String _deviceId = data.readString();
                    int _connectType = data.readInt();
                    int result = getConnPairState(_business, _deviceId, _connectType);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getConnSafetyState: {
                    int _business = data.readInt();
                    String _deviceId = data.readString();
                    int _connectType = data.readInt();
                    int result = getConnSafetyState(_business, _deviceId, _connectType);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getConnUseInfo: {
                    int _business = data.readInt();
                    String _deviceId = data.readString();
                    int _connectType = data.readInt();
                    String result = getConnUseInfo(_business, _deviceId, _connectType);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_setConnUseState: {
                    int _business = data.readInt();
                    String _deviceId = data.readString();
                    int _connectType = data.readInt();
                    int _state = data.readInt();
                    Bundle _extras = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    int result = setConnUseState(_business, _deviceId, _connectType, _state, _extras);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setChannelUsingState: {
                    int _business = data.readInt();
                    String _deviceId = data.readString();
                    int _channelType = data.readInt();
                    int _state = data.readInt();
                    Bundle _extras = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    int result = setChannelUsingState(_business, _deviceId, _channelType, _state, _extras);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_stopUseAllChannel: {
                    int _business = data.readInt();
                    String _deviceId = data.readString();
                    Bundle _extras = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    int result = stopUseAllChannel(_business, _deviceId, _extras);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getSwitchInfo: {
                    int _business = data.readInt();
                    String _deviceId = data.readString();
                    String result = getSwitchInfo(_business, _deviceId);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getLocalSwitchInfo: {
                    int _business = data.readInt();
                    String result = getLocalSwitchInfo(_business);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getSwitchStatus: {
                    int _switchType = data.readInt();
                    boolean result = getSwitchStatus(_switchType);
                    reply.writeNoException();
                    // A boolean travels as an int, 1 for true and 0 for false.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getScreenMirrorStatus: {
                    String _deviceId = data.readString();
                    boolean result = getScreenMirrorStatus(_deviceId);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getLocalProperties: {
                    int _business = data.readInt();
                    String[] _propertyNames = data.createStringArray();
                    Bundle result = getLocalProperties(_business, _propertyNames);
                    reply.writeNoException();
                    // A null Bundle from the implementation is sent as marker 0, and the Proxy
                    // returns it as null.
                    _Parcel.writeTypedObject(reply, result, 0);
                    return true;
                }
                case TRANSACTION_getRemoteProperties: {
                    // getRemoteProperties sends deviceId before business, unlike the other calls
                    // that take both. The Proxy write order and this read order must stay the same
                    // as each other.
                    String _deviceId = data.readString();
                    int _business = data.readInt();
                    String[] _propertyNames = data.createStringArray();
                    Bundle result = getRemoteProperties(_deviceId, _business, _propertyNames);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, result, 0);
                    return true;
                }
                case TRANSACTION_registerCloudDevice: {
                    int result = registerCloudDevice();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // millis is an int, so the largest value that can be sent is Integer.MAX_VALUE,
                // about 24.8 days. The value is passed through without any range check here.
                case TRANSACTION_setHeartInternal: {
                    int _business = data.readInt();
                    int _millis = data.readInt();
                    setHeartInternal(_business, _millis);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startAdvertise: {
                    String _deviceId = data.readString();
                    // Same Bundle marker as the other extras arguments: 0 passes null on to
                    // startAdvertise.
                    Bundle _extras = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    int result = startAdvertise(_deviceId, _extras);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_stopAdvertise: {
                    String _deviceId = data.readString();
                    Bundle _extras = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    int result = stopAdvertise(_deviceId, _extras);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_startPagingAdvertise: {
                    int _business = data.readInt();
                    String _deviceId = data.readString();
                    Bundle _extras = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    int result = startPagingAdvertise(_business, _deviceId, _extras);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_stopPagingAdvertise: {
                    int _business = data.readInt();
                    String _deviceId = data.readString();
                    Bundle _extras = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    int result = stopPagingAdvertise(_business, _deviceId, _extras);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    // Codes not handled above, including the other system transactions, go to
                    // Binder.onTransact, which returns false for a user code it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side for a binder in another process. Each method packs its arguments into a
         * freshly obtained Parcel, sends one transaction and unpacks the reply. The only state it
         * holds is the remote binder.
         */
        static class Proxy implements IVDeviceManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped binder itself, so Proxies built from the same binder hand
                // out the same IBinder.
                return mRemote;
            }

            /**
             * Not declared by IVDeviceManager. It reports the same token that every request writes
             * first.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int connectDevice(int business, String deviceId, int flags, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Every request starts with the interface token that onTransact checks with
                    // enforceInterface. The writes that follow must match the order in which the
                    // matching case reads them.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(deviceId);
                    _data.writeInt(flags);
                    // Writes 1 and the Bundle when extras is set, otherwise 0. This must match the
                    // readTypedObject call in the connectDevice case.
                    _Parcel.writeTypedObject(_data, extras, 0);
                    // Flags 0 makes this a two-way call: the calling thread blocks until the
                    // remote onTransact has written the reply. This holds for every Proxy method,
                    // including those returning void.
                    mRemote.transact(Stub.TRANSACTION_connectDevice, _data, _reply, 0);
                    // The reply starts with the header written by writeNoException, so it is read
                    // first. If the serving side reported an exception, it is rethrown here and
                    // the result is never read.
                    _reply.readException();
                    // The return expression is evaluated before the finally block runs, so
                    // recycling the reply afterwards does not affect the value returned.
                    return _reply.readInt();
                } finally {
                    // Both parcels go back to the pool in finally, including when transact or
                    // readException throws. Neither may be touched after this method returns. The
                    // same order is used in every Proxy method.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int disconnectDevice(int business, String deviceId, int flags, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(deviceId);
                    _data.writeInt(flags);
                    _Parcel.writeTypedObject(_data, extras, 0);
                    mRemote.transact(Stub.TRANSACTION_disconnectDevice, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int disConnectPC(String deviceId, int connectType, int reason) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeInt(connectType);
                    _data.writeInt(reason);
                    mRemote.transact(Stub.TRANSACTION_disConnectPC, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int bindDevice(int business, String deviceId, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(deviceId);
                    _Parcel.writeTypedObject(_data, extras, 0);
                    mRemote.transact(Stub.TRANSACTION_bindDevice, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int unbindDevice(int business, String deviceId, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(deviceId);
                    _Parcel.writeTypedObject(_data, extras, 0);
                    mRemote.transact(Stub.TRANSACTION_unbindDevice, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int registerDeviceStateChangeListener(int business, IVDeviceStateChangeListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    // A null listener is sent as a null binder instead of being dereferenced here.
                    // Every Proxy method with a listener argument does the same.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerDeviceStateChangeListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int unregisterDeviceStateChangeListener(int business, IVDeviceStateChangeListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterDeviceStateChangeListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int registerAuthor(int business, IVAppAuthorListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerAuthor, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int unregisterAuthor(int business, IVAppAuthorListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterAuthor, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int checkAuthor(int business) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    mRemote.transact(Stub.TRANSACTION_checkAuthor, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int checkPrivacyStatus(int business, int privacyType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeInt(privacyType);
                    mRemote.transact(Stub.TRANSACTION_checkPrivacyStatus, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int openAuthorDialog(int business) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    mRemote.transact(Stub.TRANSACTION_openAuthorDialog, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int openPrivacyDialog(int business, int privacyType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeInt(privacyType);
                    mRemote.transact(Stub.TRANSACTION_openPrivacyDialog, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int startDiscovery(int business, int deviceTypes, int discoveryTypes, IVDeviceStatusListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeInt(deviceTypes);
                    _data.writeInt(discoveryTypes);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_startDiscovery, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int stopDiscovery(int business, IVDeviceStatusListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_stopDiscovery, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void forceDiscovery(BusinessInfo businessInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The Proxy waits for the reply of this void call, so a remote exception is
                    // still rethrown to the caller by readException.
                    _Parcel.writeTypedObject(_data, businessInfo, 0);
                    mRemote.transact(Stub.TRANSACTION_forceDiscovery, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int refreshDeviceList(int business) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    mRemote.transact(Stub.TRANSACTION_refreshDeviceList, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int registerDeviceStatusListener(int business, IVDeviceStatusListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerDeviceStatusListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int unregisterDeviceStatusListener(int business, IVDeviceStatusListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterDeviceStatusListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int registerProcessStateListener(int business, String[] packageNames, IVProcessStateListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    // writeStringArray accepts null and writes it as a length of -1. The matching
                    // case reads this back as null with createStringArray.
                    _data.writeStringArray(packageNames);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerProcessStateListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int unregisterProcessStateListener(int business, IVProcessStateListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterProcessStateListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int registerPropertyChangeListener(int business, IVPropertyChangeListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerPropertyChangeListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int unregisterPropertyChangeListener(int business, IVPropertyChangeListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterPropertyChangeListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateAppProcessState(int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    // Void call sent two-way: readException below is the only thing read back.
                    mRemote.transact(Stub.TRANSACTION_updateAppProcessState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int checkDeviceStatus(int business, String deviceId, int statusType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(deviceId);
                    _data.writeInt(statusType);
                    mRemote.transact(Stub.TRANSACTION_checkDeviceStatus, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int stopCheckDeviceStatus(int business, String deviceId, int statusType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(deviceId);
                    _data.writeInt(statusType);
                    mRemote.transact(Stub.TRANSACTION_stopCheckDeviceStatus, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<DeviceInfo> getAllDeviceList(int capability) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(capability);
                    mRemote.transact(Stub.TRANSACTION_getAllDeviceList, _data, _reply, 0);
                    _reply.readException();
                    // createTypedArrayList builds a new list from the reply, or returns null when
                    // the serving side sent a null list. Callers must check for null before
                    // iterating.
                    return _reply.createTypedArrayList(DeviceInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<DeviceInfo> getAllDeviceListByBiz(int business, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _Parcel.writeTypedObject(_data, extras, 0);
                    mRemote.transact(Stub.TRANSACTION_getAllDeviceListByBiz, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createTypedArrayList(DeviceInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<DeviceInfo> getConnectedOrFoundList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getConnectedOrFoundList, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createTypedArrayList(DeviceInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<DeviceInfo> getAllConnbaseDeviceList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAllConnbaseDeviceList, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createTypedArrayList(DeviceInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public DeviceInfo getConnbaseDevice(int business, String deviceId, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(deviceId);
                    _Parcel.writeTypedObject(_data, extras, 0);
                    mRemote.transact(Stub.TRANSACTION_getConnbaseDevice, _data, _reply, 0);
                    _reply.readException();
                    // Reads the marker written by writeTypedObject on the serving side: 0 gives
                    // null, anything else a DeviceInfo built by DeviceInfo.CREATOR.
                    return _Parcel.readTypedObject(_reply, DeviceInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getConnbaseConnectInfo(String deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    mRemote.transact(Stub.TRANSACTION_getConnbaseConnectInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getAllDeviceInfo(int business) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    mRemote.transact(Stub.TRANSACTION_getAllDeviceInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getDeviceInfoById(int business, String deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(deviceId);
                    mRemote.transact(Stub.TRANSACTION_getDeviceInfoById, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public DeviceInfo getLocalDevice() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLocalDevice, _data, _reply, 0);
                    _reply.readException();
                    return _Parcel.readTypedObject(_reply, DeviceInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getLocalP2pIp() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLocalP2pIp, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getBindInfo(int business, String deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(deviceId);
                    mRemote.transact(Stub.TRANSACTION_getBindInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getCapacityInfo(int business, String deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(deviceId);
                    mRemote.transact(Stub.TRANSACTION_getCapacityInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getLocalCapacityInfo(int business) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    mRemote.transact(Stub.TRANSACTION_getLocalCapacityInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getConnInfo(int business, String deviceId, int connectType, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(deviceId);
                    _data.writeInt(connectType);
                    _Parcel.writeTypedObject(_data, extras, 0);
                    mRemote.transact(Stub.TRANSACTION_getConnInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getConnInfoList(int business, String deviceId, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(deviceId);
                    _Parcel.writeTypedObject(_data, extras, 0);
                    mRemote.transact(Stub.TRANSACTION_getConnInfoList, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getConnPairState(int business, String deviceId, int connectType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(deviceId);
                    _data.writeInt(connectType);
                    mRemote.transact(Stub.TRANSACTION_getConnPairState, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getConnSafetyState(int business, String deviceId, int connectType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(deviceId);
                    _data.writeInt(connectType);
                    mRemote.transact(Stub.TRANSACTION_getConnSafetyState, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getConnUseInfo(int business, String deviceId, int connectType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(deviceId);
                    _data.writeInt(connectType);
                    mRemote.transact(Stub.TRANSACTION_getConnUseInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setConnUseState(int business, String deviceId, int connectType, int state, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(deviceId);
                    _data.writeInt(connectType);
                    _data.writeInt(state);
                    _Parcel.writeTypedObject(_data, extras, 0);
                    mRemote.transact(Stub.TRANSACTION_setConnUseState, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setChannelUsingState(int business, String deviceId, int channelType, int state, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(deviceId);
                    _data.writeInt(channelType);
                    _data.writeInt(state);
                    _Parcel.writeTypedObject(_data, extras, 0);
                    mRemote.transact(Stub.TRANSACTION_setChannelUsingState, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int stopUseAllChannel(int business, String deviceId, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(deviceId);
                    _Parcel.writeTypedObject(_data, extras, 0);
                    mRemote.transact(Stub.TRANSACTION_stopUseAllChannel, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getSwitchInfo(int business, String deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(deviceId);
                    mRemote.transact(Stub.TRANSACTION_getSwitchInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getLocalSwitchInfo(int business) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    mRemote.transact(Stub.TRANSACTION_getLocalSwitchInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean getSwitchStatus(int switchType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(switchType);
                    mRemote.transact(Stub.TRANSACTION_getSwitchStatus, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true, not only 1.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean getScreenMirrorStatus(String deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    mRemote.transact(Stub.TRANSACTION_getScreenMirrorStatus, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Bundle getLocalProperties(int business, String[] propertyNames) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeStringArray(propertyNames);
                    mRemote.transact(Stub.TRANSACTION_getLocalProperties, _data, _reply, 0);
                    _reply.readException();
                    // The result Bundle is null when the serving side returned null. It is a new
                    // Bundle unparcelled from the reply, not the implementation's instance.
                    return _Parcel.readTypedObject(_reply, Bundle.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Bundle getRemoteProperties(String deviceId, int business, String[] propertyNames) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeInt(business);
                    _data.writeStringArray(propertyNames);
                    mRemote.transact(Stub.TRANSACTION_getRemoteProperties, _data, _reply, 0);
                    _reply.readException();
                    return _Parcel.readTypedObject(_reply, Bundle.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int registerCloudDevice() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_registerCloudDevice, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setHeartInternal(int business, int millis) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeInt(millis);
                    // Void call sent two-way, so setHeartInternal returns only after the serving
                    // side has handled it.
                    mRemote.transact(Stub.TRANSACTION_setHeartInternal, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int startAdvertise(String deviceId, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _Parcel.writeTypedObject(_data, extras, 0);
                    mRemote.transact(Stub.TRANSACTION_startAdvertise, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int stopAdvertise(String deviceId, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _Parcel.writeTypedObject(_data, extras, 0);
                    mRemote.transact(Stub.TRANSACTION_stopAdvertise, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int startPagingAdvertise(int business, String deviceId, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(deviceId);
                    _Parcel.writeTypedObject(_data, extras, 0);
                    mRemote.transact(Stub.TRANSACTION_startPagingAdvertise, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int stopPagingAdvertise(int business, String deviceId, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(business);
                    _data.writeString(deviceId);
                    _Parcel.writeTypedObject(_data, extras, 0);
                    mRemote.transact(Stub.TRANSACTION_stopPagingAdvertise, _data, _reply, 0);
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
