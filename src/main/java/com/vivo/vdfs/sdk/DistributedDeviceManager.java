/*
 * Wraps a binder to the device-discovery service in a process-wide singleton and forwards
 * discovery, connection, BLE and data calls to it. Each forwarding call does nothing, or returns
 * null, once the service reference is gone. Two inner binder stubs are registered with the service
 * instead of the caller's own listeners, and each passes incoming callbacks on to a copy-on-write
 * list of local listeners. Register and unregister keep those lists in step with the remote
 * registration. release tears both down and clears the singleton, so the next getInstance builds a
 * new one.
 */
package com.vivo.vdfs.sdk;

import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.vdfs.DeviceDiscovery.IVDBleDeviceListener;
import com.vivo.vdfs.DeviceDiscovery.IVDDeviceChangeListener;
import com.vivo.vdfs.DeviceDiscovery.IVDDeviceManager;
import com.vivo.vdfs.DeviceDiscovery.VDDeviceInfo;
import com.vivo.vdfs.util.VdfsLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DistributedDeviceManager {
    /**
     * Set only by getInstance and cleared by release.
     */
    private static DistributedDeviceManager instance;
    private static final String TAG = "DistributedDeviceManager";

    /**
     * Proxy to the remote service. It is null after release, and every forwarding method checks it
     * first, so calls made after release do nothing.
     */
    private IVDDeviceManager mIVDDeviceManager;
    /**
     * The same stub object is passed to the service on every device-change registration and
     * removed only when no local listener is left.
     */
    private final DeviceChangeListenerImpl mDeviceChangeListenerImpl
        = new DeviceChangeListenerImpl();
    private final BleDeviceListenerImpl mBleDeviceListenerImpl = new BleDeviceListenerImpl();
    /**
     * Copy-on-write, so callbacks that arrive on binder threads iterate over a snapshot while the
     * app adds or removes listeners.
     */
    private final List<IDeviceChangeListener> mDeviceChangeListenerList
        = new CopyOnWriteArrayList<>();
    private final List<IBleDeviceListener> mBleDeviceListenerList
        = new CopyOnWriteArrayList<>();
    private static final String SDK_VERSION_NAME = "V0.0.0.1";
    public static final int SDK_VERSION_CODE = 1;

    private DistributedDeviceManager(IVDDeviceManager mService) {
        mIVDDeviceManager = mService;

    }

    /**
     * Double-checked creation. A null binder with no instance yet returns null. Once an instance
     * exists the binder argument is ignored, so a new binder takes effect only after release.
     */
    public static DistributedDeviceManager getInstance(IBinder binder) {
        if (instance == null && binder != null) {
            synchronized (DistributedDeviceManager.class) {
                if (instance == null) {
                    IVDDeviceManager service = IVDDeviceManager.Stub.asInterface(binder);
                    instance = new DistributedDeviceManager(service);
                }
            }
        }
        return instance;
    }
    /**
    * 获取SDK版本号
    */
    public int getSdkVersionCode() {
        VdfsLog.i(TAG, getClass().getSimpleName() + "  versionCode:" + SDK_VERSION_CODE);
        return SDK_VERSION_CODE;
    }
    /**
    * 获取SDK版本名称
    */
    public String getSdkVersionName() {
        VdfsLog.i(TAG, getClass().getSimpleName() + " versionName:" + SDK_VERSION_NAME);
        return SDK_VERSION_NAME;
    }
    /**
    * 释放SDK资源
    */
    public void release() {
        if (mIVDDeviceManager != null) {
            // Each unregister has its own try, so a failure on the first still lets the second
            // run. Errors are logged, not thrown.
            try {
                mIVDDeviceManager.unregisterDeviceChangeListener(mDeviceChangeListenerImpl);
            } catch (Exception e) {
                VdfsLog.e(TAG, "unregisterDeviceChangeListener error !", e);
            }
            try {
                mIVDDeviceManager.unregisterBleDeviceListener(mBleDeviceListenerImpl);
            } catch (Exception e) {
                VdfsLog.e(TAG, "unregisterBleDeviceListener error !", e);
            }
            // Nulling the proxy makes every later forwarding call on this object do nothing.
            mIVDDeviceManager = null;
        }
        mDeviceChangeListenerList.clear();
        mBleDeviceListenerList.clear();
        // Clears the singleton so the next getInstance with a binder creates a fresh manager.
        instance = null;
    }
    /**
     * 获取所有设备列表
     */
    public List<VDDeviceInfo> getAllVDDevices() throws RemoteException {
        if (mIVDDeviceManager != null) {
            return mIVDDeviceManager.getAllVDDevices();
        }
        // Returns null, not an empty list, when the service is gone, so callers must check for
        // null.
        return null;
    }
    /**
     * 获取本地设备
     */
    public VDDeviceInfo getVDLocalDevice() throws RemoteException {
        if (mIVDDeviceManager != null) {
            return mIVDDeviceManager.getVDLocalDevice();
        }
        return null;
    }
    /**
     * 注册设备变化监听器
     */
    public void registerDeviceChangeListener(IDeviceChangeListener listener)
        throws RemoteException {
        // A listener already in the list is ignored. For each new listener the same stub is
        // registered with the service again, before the local add, so if the remote call throws
        // the listener is not added.
        if (mIVDDeviceManager != null && !mDeviceChangeListenerList.contains(listener)) {
            mIVDDeviceManager.registerDeviceChangeListener(mDeviceChangeListenerImpl);
            mDeviceChangeListenerList.add(listener);
        }
    }
    /**
     * 注销设备变化监听器
     */
    public void unregisterDeviceChangeListener(IDeviceChangeListener listener)
        throws RemoteException {
        if (mIVDDeviceManager != null && mDeviceChangeListenerList.contains(listener)) {
            mDeviceChangeListenerList.remove(listener);
            // The remote registration is dropped only when the last local listener leaves. With
            // two listeners, removing one keeps the stub registered; removing the second empties
            // the list and unregisters it.
            if (mDeviceChangeListenerList.size() <= 0) {
                mIVDDeviceManager.unregisterDeviceChangeListener(mDeviceChangeListenerImpl);
            }
        }
    }
    /**
     * 开始发现设备
     */
    public void startDiscovery() throws RemoteException {
        if (mIVDDeviceManager != null) {
            mIVDDeviceManager.startDiscovery();
        }
    }
    /**
     * 结束发现设备
     */
    public void stopDiscovery() throws RemoteException {
        if (mIVDDeviceManager != null) {
            mIVDDeviceManager.stopDiscovery();
        }
    }
    /**
     * 更新应用进程状态
     */
    public void updateAppProcessState(int processState) throws RemoteException {
        if (mIVDDeviceManager != null) {
            mIVDDeviceManager.updateAppProcessState(processState);
        }
    }
    /**
     * 连接到vdfs
     */
    public void connectToVDFS(String deviceId) throws RemoteException {
        if (mIVDDeviceManager != null) {
            mIVDDeviceManager.connectToVDFS(deviceId);
        }
    }
    /**
     * 注册ble设备监听
     */
    public void registerBleDeviceListener(IBleDeviceListener listener) throws RemoteException {
        // Same rule as device-change listeners: duplicates are skipped, and the shared BLE stub is
        // registered before each new local add.
        if (mIVDDeviceManager != null && !mBleDeviceListenerList.contains(listener)) {
            mIVDDeviceManager.registerBleDeviceListener(mBleDeviceListenerImpl);
            mBleDeviceListenerList.add(listener);
        }
    }
    /**
     * 取消注册ble设备监听
     */
    public void unregisterBleDeviceListener(IBleDeviceListener listener) throws RemoteException {
        if (mIVDDeviceManager != null && mBleDeviceListenerList.contains(listener)) {
            mBleDeviceListenerList.remove(listener);
            // The BLE stub stays registered with the service until this list is empty.
            if (mBleDeviceListenerList.size() <= 0) {
                mIVDDeviceManager.unregisterBleDeviceListener(mBleDeviceListenerImpl);
            }
        }
    }
    /**
     * 连接ble设备
     */
    public void connectBleDevice(String deviceId,String macAddress,boolean isFirstConn) throws RemoteException {
        if (mIVDDeviceManager != null) {
            mIVDDeviceManager.connectBleDevice(deviceId,macAddress,isFirstConn);
        }
    }
    /**
     * 断开指定的ble设备的连接
     */
    public void disconnectBleDevice(String deviceId) throws RemoteException {
        if (mIVDDeviceManager != null) {
            mIVDDeviceManager.disconnectBleDevice(deviceId);
        }
    }

    /**
     * 向指定的ble设备发送数据
     */
    public void sendData(String deviceId,String data) throws RemoteException {
        if (mIVDDeviceManager != null) {
            mIVDDeviceManager.sendData(deviceId,data);
        }
    }

    /**
     * Binder-side callback for device changes. Each method hands the same device object to every
     * non-null local listener in list order, on the thread that delivered the binder call.
     */
    public final class DeviceChangeListenerImpl extends IVDDeviceChangeListener.Stub {

        @Override
        public final void onVDDeviceOnline(VDDeviceInfo device) {
            if (mDeviceChangeListenerList != null) {
                VdfsLog.e(TAG,"onVDDeviceOnline mDeviceChangeListenerList.size="
                    + mDeviceChangeListenerList.size());
                // A listener added or removed during this loop does not change the snapshot being
                // walked.
                for (IDeviceChangeListener listener : mDeviceChangeListenerList) {
                    if (listener != null) {
                        listener.onVDDeviceOnline(device);
                    }
                }
            }
        }

        @Override
        public final void onVDDeviceOffline(VDDeviceInfo device) {
            if (mDeviceChangeListenerList != null) {
                for (IDeviceChangeListener listener : mDeviceChangeListenerList) {
                    if (listener != null) {
                        listener.onVDDeviceOffline(device);
                    }
                }
            }
        }

        @Override
        public final void onFoundP2PDevice(VDDeviceInfo device) {
            if (mDeviceChangeListenerList != null) {
                VdfsLog.e(TAG,"onFoundP2PDevice mDeviceChangeListenerList.size="
                    + mDeviceChangeListenerList.size());
                for (IDeviceChangeListener listener : mDeviceChangeListenerList) {
                    if (listener != null) {
                        listener.onFoundP2PDevice(device);
                    }
                }
            }
        }

        @Override
        public final void onLostP2PDevice(VDDeviceInfo device) {
            if (mDeviceChangeListenerList != null) {
                for (IDeviceChangeListener listener : mDeviceChangeListenerList) {
                    if (listener != null) {
                        listener.onLostP2PDevice(device);
                    }
                }
            }
        }
    }

    /**
     * Binder-side callback for BLE events, handing each event to every non-null listener in the
     * BLE list.
     */
    public final class BleDeviceListenerImpl extends IVDBleDeviceListener.Stub {
        @Override
        public final void onConnect(String deviceId, int iRet, VDDeviceInfo remoteDevice) {
            if (mBleDeviceListenerList != null) {
                VdfsLog.e(TAG,"onFoundP2PDevice mDeviceChangeListenerList.size="
                    + mDeviceChangeListenerList.size());
                for (IBleDeviceListener listener : mBleDeviceListenerList) {
                    if (listener != null) {
                        // The device id, result code and remote device are passed through
                        // unchanged.
                        listener.onConnect(deviceId,iRet,remoteDevice);
                    }
                }
            }
        }

        @Override
        public final void onDisconnect(String deviceId) {
            if (mBleDeviceListenerList != null) {
                for (IBleDeviceListener listener : mBleDeviceListenerList) {
                    if (listener != null) {
                        listener.onDisconnect(deviceId);
                    }
                }
            }
        }
        @Override
        public final void onReceive(String deviceId, String data) {
            if (mBleDeviceListenerList != null) {
                for (IBleDeviceListener listener : mBleDeviceListenerList) {
                    if (listener != null) {
                        listener.onReceive(deviceId,data);
                    }
                }
            }
        }
        @Override
        public final void onSendStatus(String deviceId, int iRet) {
            if (mBleDeviceListenerList != null) {
                for (IBleDeviceListener listener : mBleDeviceListenerList) {
                    if (listener != null) {
                        listener.onSendStatus(deviceId,iRet);
                    }
                }
            }
        }
    }
}
