/*
 * Wraps a remote instant-data service behind a process-wide singleton: each public call first asks
 * CoWorkClient.checkManagerMethod whether the method is allowed, then forwards to the
 * IVInstantDataManager proxy held in mInstantDataManager and turns remote failures into -1 or
 * false. Client listeners are never handed to the service directly; each is paired with a Binder
 * stub from one of the inner classes, stored in a map keyed by that stub, and the stub looks
 * itself up in the map when the service calls back. Payloads over the binder limit travel through
 * a pipe: sendDataByByte writes to its write end on a background thread, and onRecData reads the
 * announced byte count from the shared input stream before handing the bytes to the client
 * listener on another thread. The proxy can be swapped with updateBinder, and release clears the
 * singleton, the proxy and both streams.
 */
package com.vivo.cowork.distributed.data;

import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;

import com.vivo.cowork.callback.IAccountTrafficListener;
import com.vivo.cowork.callback.ICloudServerStateListener;
import com.vivo.cowork.callback.IInstantDataListener;
import com.vivo.cowork.callback.ISendDataListener;
import com.vivo.cowork.callback.IVAccountTrafficListener;
import com.vivo.cowork.callback.IVCloudServerStateListener;
import com.vivo.cowork.callback.IVInstantDataListener;
import com.vivo.cowork.constant.Constants;
import com.vivo.cowork.constant.ReturnCode;
import com.vivo.cowork.data.IVInstantDataManager;
import com.vivo.cowork.device.BaseManager;
import com.vivo.cowork.sdk.CoWorkClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import storage.MapUtil;
import com.vivo.connectcenter.common.utils.LogUtils2;

/**
 * Every forwarding method returns a failure value or does nothing while mInstantDataManager is
 * null, so an instance built through the no-argument getInstance stays inert until updateBinder
 * supplies a proxy.
 */
public class DistributedInsDataManager extends BaseManager {
    /**
     * A single worker thread means pipe writes for successive large sends run one after another in
     * submission order, so their bytes never interleave on the shared write end.
     */
    private static ExecutorService dataChannelCutor = Executors.newSingleThreadExecutor();
    private static final String TAG = "DistributedInstantData";
    /**
     * Chunk size for both copying loops: 256 * 1024 = 262144 bytes per write and at most that many
     * per read.
     */
    private static final int BUFFER_SIZE = 256 * 1024;


    /**
     * volatile so the unsynchronized null check in getInstance(IBinder) sees a fully constructed
     * instance written by another thread.
     */
    private static volatile DistributedInsDataManager sInstance = null;
    private IVInstantDataManager mInstantDataManager;
    /**
     * Keys are the Binder stubs given to the service and values are the caller's listeners; the
     * value check during registration keeps one stub per listener, and callbacks find their
     * listener with get(this). The next two maps follow the same pattern.
     */
    private final Map<InstantDataListenerImpl, IInstantDataListener> mInstantDataListeners = new ConcurrentHashMap<>();
    private final Map<IAccountTrafficListenerImpl, IAccountTrafficListener> mIAccountTrafficListeners = new ConcurrentHashMap<>();
    private final Map<ICloudServerStateListenerImpl, ICloudServerStateListener> mIVCloudServerStateListeners = new ConcurrentHashMap<>();
    /**
     * Pipe created lazily by the first oversized sendDataByByte: index 0 is the read end passed to
     * the service, index 1 is the write end wrapped by mOutputStream; later sends reuse it until a
     * write fails or release runs.
     */
    private ParcelFileDescriptor[] mPfd;
    /**
     * Written only from the dataChannelCutor task, and nulled together with mPfd after a write
     * failure.
     */
    private ParcelFileDescriptor.AutoCloseOutputStream mOutputStream = null;
    /**
     * Read end of the incoming pipe, set from the descriptor received in onRecData and shared by
     * all InstantDataListenerImpl stubs.
     */
    private ParcelFileDescriptor.AutoCloseInputStream mInputStream;


    private DistributedInsDataManager() {
    }

    /**
     * Creates an instance with no proxy if none exists; the caller must later call updateBinder
     * for the forwarding methods to do anything.
     */
    public static DistributedInsDataManager getInstance() {
        synchronized (DistributedInsDataManager.class) {
            if (sInstance == null) {
                sInstance = new DistributedInsDataManager();
            }
        }
        return sInstance;
    }

    /**
     * Double-checked locking: the binder is used only when the first instance is built, so once an
     * instance exists the argument is ignored and the existing one, with whatever proxy it holds,
     * is returned. With no instance and a null binder it returns null.
     */
    public static DistributedInsDataManager getInstance(IBinder iBinder) {
        if (sInstance == null && iBinder != null) {
            synchronized (DistributedInsDataManager.class) {
                if (sInstance == null) {
                    sInstance = new DistributedInsDataManager(IVInstantDataManager.Stub.asInterface(iBinder));
                }
            }
        }
        return sInstance;
    }

    private DistributedInsDataManager(IVInstantDataManager iVInstantDataManager) {
        this.mInstantDataManager = iVInstantDataManager;
    }


    /**
     * 服务连接成功
     *
     * @return 是否成功
     */
    public boolean isCloudServerConnected() {
        // A nonzero check result ends the call with false, the same value reported for a missing
        // proxy or a failed remote call, so callers cannot tell these apart.
        if (CoWorkClient.getInstance().checkManagerMethod("isCloudServerConnected") != 0) {
            return false;
        }
        if (mInstantDataManager != null) {
            try {
                return mInstantDataManager.isCloudServerConnected();
            } catch (RemoteException | RuntimeException e) {
                LogUtils2.errorWithException(TAG, "queryTraffic error !", e);
            }
        }
        return false;
    }

    /**
     * 查询流量
     *
     * @param business
     */
    public void queryTraffic(int business) {
        if (CoWorkClient.getInstance().checkManagerMethod("queryTraffic") != 0) {
            return;
        }
        if (mInstantDataManager != null) {
            try {
                mInstantDataManager.queryTraffic(business);
            } catch (RemoteException | RuntimeException e) {
                LogUtils2.errorWithException(TAG, "queryTraffic error !", e);
            }
        }
    }


    /**
     * 注册监听
     *
     * @param business 通道标识
     */
    public void registerAllListeners(int business) {
        // Re-registers every stub already recorded in the three maps with the current proxy under
        // the given business; no listener is added here, only the stubs that earlier register
        // calls stored are sent.
        String message = "registerAllListeners business: " + business;
        Log.d("v_dfs_sdk" + TAG, message);
        if (mInstantDataManager == null) {
            LogUtils2.warn(TAG, "registerAllListeners error: binder is null");
            return;
        }
        // One try covers all three loops, so the first RemoteException or RuntimeException stops
        // the pass and the remaining stubs are left unregistered for this call.
        try {
            Set<InstantDataListenerImpl> instantDataListenerImpls = mInstantDataListeners.keySet();
            for (InstantDataListenerImpl instantDataListenerImpl : instantDataListenerImpls) {
                mInstantDataManager.registerInstantDataListener(business, instantDataListenerImpl);
            }
            Set<IAccountTrafficListenerImpl> accountTrafficListenerImpls = mIAccountTrafficListeners.keySet();
            for (IAccountTrafficListenerImpl accountTrafficListenerImpl : accountTrafficListenerImpls) {
                mInstantDataManager.registerTrafficListener(business, accountTrafficListenerImpl);
            }
            Set<ICloudServerStateListenerImpl> cloudServerStateListenerImpls = mIVCloudServerStateListeners.keySet();
            for (ICloudServerStateListenerImpl cloudServerStateListenerImpl : cloudServerStateListenerImpls) {
                mInstantDataManager.registerCloudServerStateListener(business, cloudServerStateListenerImpl);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "registerAllListeners error !", e);
        }
    }

    /**
     * 注册服务连接监听
     *
     * @param business
     * @param listener
     */
    public int registerCloudServerStateListener(int business, ICloudServerStateListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        ICloudServerStateListenerImpl iVCloudServerStateListener = null;
        // containsValue compares the caller's listener against all stored values; a new stub is
        // made only for a listener not seen before, so registering the same listener twice reuses
        // its stub instead of adding a second entry.
        if (!mIVCloudServerStateListeners.containsValue(listener)) {
            iVCloudServerStateListener = new ICloudServerStateListenerImpl();
            mIVCloudServerStateListeners.put(iVCloudServerStateListener, listener);
        } else {
            // The stub already paired with this listener is fetched through MapUtil.findKey; if
            // that yields null the method returns -1 below.
            iVCloudServerStateListener = MapUtil.findKey(mIVCloudServerStateListeners, listener);
        }
        try {
            // The pairing is stored even when the proxy is null, so a later registerAllListeners
            // can still send this stub to the service.
            if (mInstantDataManager == null || iVCloudServerStateListener == null) {
                return -1;
            }
            return mInstantDataManager.registerCloudServerStateListener(business, iVCloudServerStateListener);
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "registerCloudServerStateListener error !", e);
            return -1;
        }
    }

    /**
     * 注册记录接收监听
     *
     * @param business
     * @param listener
     */
    public int registerInstantDataListener(int business, IInstantDataListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        InstantDataListenerImpl instantDataListenerImpl = null;

        if (!mInstantDataListeners.containsValue(listener)) {
            instantDataListenerImpl = new InstantDataListenerImpl();
            mInstantDataListeners.put(instantDataListenerImpl, listener);
        } else {
            instantDataListenerImpl = MapUtil.findKey(mInstantDataListeners, listener);
        }
        try {
            if (mInstantDataManager == null || instantDataListenerImpl == null) {
                return -1;
            }
            // The service's registration result is returned as is; -1 here means no proxy, no
            // stub, or a remote failure.
            return mInstantDataManager.registerInstantDataListener(business, instantDataListenerImpl);
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "registerInstantDataListener error !", e);
            return -1;
        }
    }

    /**
     * 注册发送监听（不支持）
     *
     * @param business
     * @param listener
     */
    @Deprecated
    public int registerSendListener(int business, ISendDataListener listener) {
        LogUtils2.warn(TAG, "sdk not support method: registerSendListener");
        return ReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
    }

    /**
     * 注册流量监听
     *
     * @param business
     * @param listener
     */
    public int registerTrafficListener(int business, IAccountTrafficListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        IAccountTrafficListenerImpl trafficListenerImpl = null;
        if (!mIAccountTrafficListeners.containsValue(listener)) {
            trafficListenerImpl = new IAccountTrafficListenerImpl();
            mIAccountTrafficListeners.put(trafficListenerImpl, listener);
        } else {
            trafficListenerImpl = MapUtil.findKey(mIAccountTrafficListeners, listener);
        }
        try {
            if (mInstantDataManager == null || trafficListenerImpl == null) {
                return -1;
            }
            return mInstantDataManager.registerTrafficListener(business, trafficListenerImpl);
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "registerTrafficListener error !", e);
            return -1;
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Clearing sInstance first means the next getInstance call builds a fresh object; this
        // instance's listener maps are left as they are.
        sInstance = null;
        mInstantDataManager = null;
        try {
            // The write end is closed through mOutputStream and the array is dropped, so a later
            // oversized send would create a new pipe and mark it with PIPE_CHANGE.
            if (mPfd != null) {
                if (mOutputStream != null) {
                    mOutputStream.close();
                }
                mPfd = null;
            }
            // If closing the write end throws, this close is skipped too, since both share one try
            // block; the error is only logged.
            if (mInputStream != null) {
                mInputStream.close();
            }
        } catch (IOException e) {
            LogUtils2.warn(TAG, "release close error: " + e);
        }
    }

    /**
     * 发送消息
     *
     * @param business             通道标识
     * @param localDeviceId        本端deviceId
     * @param distributedDeviceId  对端deviceId
     * @param bundle               数据内容
     */
    public int send(int business, String localDeviceId, int distributedDeviceId,
                    Bundle bundle) {
        String methodName = "send";
        // Unlike the boolean and void methods, the nonzero check result is returned as is, so
        // callers can see the code it produced.
        int apiResult = CoWorkClient.getInstance().checkManagerMethod(methodName);
        if (apiResult != 0) {
            return apiResult;
        }
        // Null bundle or null local id is rejected with -1 before any remote call.
        if (bundle == null) {
            return -1;
        }
        if (localDeviceId == null) {
            return -1;
        }
        if (mInstantDataManager != null) {
            try {
                return mInstantDataManager.send(business, localDeviceId, distributedDeviceId, bundle);
            } catch (RemoteException | RuntimeException e) {
                LogUtils2.errorWithException(TAG, "sendData error !", e);
                return -1;
            }
        }
        return -1;
    }

    /**
     * 发送消息
     *
     * @param business   通道标识
     * @param deviceId   对端deviceId
     * @param bundle     数据内容
     */
    public int sendData(int business, String deviceId, Bundle bundle) {
        String methodName = "sendData";
        int apiResult = CoWorkClient.getInstance().checkManagerMethod(methodName);
        if (apiResult != 0) {
            return apiResult;
        }
        if (bundle == null) {
            return -1;
        }
        // Same contract as send but with only the destination id: a null id or bundle gives -1
        // without reaching the service.
        if (deviceId == null) {
            return -1;
        }
        if (mInstantDataManager != null) {
            try {
                return mInstantDataManager.sendData(business, deviceId, bundle);
            } catch (RemoteException | RuntimeException e) {
                LogUtils2.errorWithException(TAG, "sendData error !", e);
                return -1;
            }
        }
        return -1;
    }

    /**
     * 发送消息
     *
     * @param business       通道标识
     * @param destDeviceId   对端deviceId
     * @param bundle         数据内容
     * @param data           流子码
     */
    public int sendDataByByte(int business, String destDeviceId, Bundle bundle, byte[] data) {
        String methodName = "sendDataByByte";
        int apiResult = CoWorkClient.getInstance().checkManagerMethod(methodName);
        if (apiResult != 0) {
            return apiResult;
        }
        // Every failure path in this method returns this same -1, including pipe creation errors
        // and remote exceptions.
        int errorInfo = -1;

        if (bundle == null) {
            return errorInfo;
        } else if (mInstantDataManager != null) {
            try {
                // Three routes by payload size: no bytes sends only the bundle; a payload up to
                // Constants.MAX_BYTES_LENGTH_PERMIT_BY_BINDER rides inside the bundle; anything
                // larger goes through the pipe while the bundle carries only its length.
                if (data == null) {
                    //仅传递bundle中的信息
                    return mInstantDataManager.sendDataByByte(business, destDeviceId,  bundle, null);
                } else if (data.length <= Constants.MAX_BYTES_LENGTH_PERMIT_BY_BINDER) {
                    //通过binder通道一次性传递过去
                    bundle.putInt("BODY_LENGTH", data.length);
                    // The receiver's onRecData takes these bytes back out of "body" when no
                    // descriptor arrives, while BODY_LENGTH tells the pipe reader how many bytes
                    // belong to one message.
                    bundle.putByteArray("body", data);
                    return mInstantDataManager.sendDataByByte(business, destDeviceId, bundle, null);
                } else {
                    //通过PFD通道进行传递
                    bundle.putInt("BODY_LENGTH", data.length);
                    // The pipe persists across calls, so only the first oversized send, or the
                    // first after a write failure or release, creates one.
                    if (mPfd == null) {
                        mPfd = ParcelFileDescriptor.createPipe();
                        mOutputStream = new ParcelFileDescriptor.AutoCloseOutputStream(mPfd[1]);
                        // PIPE_CHANGE is set only with a newly created pipe; onRecData uses it to
                        // drop its old input stream and wrap the new descriptor, while sends on
                        // the same pipe leave the flag unset and the reader keeps its stream.
                        bundle.putBoolean("PIPE_CHANGE", true);
                    }
                    // The copy runs on dataChannelCutor while this thread makes the remote call,
                    // so the bytes are pushed into the write end asynchronously and the returned
                    // code does not reflect whether they were all written.
                    dataChannelCutor.submit(new Runnable() {
                        @Override
                        public void run() {
                            ByteArrayInputStream stream = new ByteArrayInputStream(data);
                            try {
                                //将数据内容灌入到PFD对应的OutputStream中进行操作
                                byte[] buffer = new byte[BUFFER_SIZE];
                                int length;
                                // For example a 600000-byte payload is written as 262144, 262144
                                // and 75712 bytes, after which read returns -1 and the loop ends.
                                while ((length = stream.read(buffer)) != -1) {
                                    try {
                                        mOutputStream.write(buffer, 0, length);
                                    } catch (IOException e) {
                                        LogUtils2.errorWithException(TAG, "sendDataByByte write error: ", e);
                                        // After a failed write the stream and pipe fields are
                                        // cleared, so the next oversized send builds a new pipe
                                        // and sets PIPE_CHANGE for the receiver.
                                        if (mOutputStream != null) {
                                            mOutputStream.close();
                                        }
                                        mOutputStream = null;
                                        mPfd = null;
                                        break;
                                    }
                                }
                            } catch (IOException e) {
                                LogUtils2.errorWithException(TAG, "sendDataByByte run error: ", e);
                            } finally {
                                try {
                                    stream.close();
                                } catch (IOException e) {
                                    LogUtils2.errorWithException(TAG, "sendDataByByte close stream error !", e);
                                }
                            }
                        }
                    });
                    // The read end, index 0, is what the service gets; the write end stays in this
                    // process for the background copy.
                    return mInstantDataManager.sendDataByByte(business, destDeviceId, bundle, mPfd[0]);
                }
            } catch (RemoteException | RuntimeException | IOException e) {
                // IOException here can come only from ParcelFileDescriptor.createPipe; write
                // errors inside the runnable are handled on the worker thread and never reach this
                // catch.
                LogUtils2.errorWithException(TAG, "sendDataByByte stream error: ", e);
                return errorInfo;
            }
        }
        return errorInfo;
    }

    /**
     * @param deviceId 本端deviceId
     * @param connData connData
     */
    public void sendDataByConnBase(String deviceId, String connData) {
        // The version check runs before the per-method check; either failing ends the call
        // quietly, since the method returns nothing.
        if (!CoWorkClient.getInstance().checkDdsVersion()) {
            LogUtils2.warn(TAG, "sendDataByConnBase error: dds version is less than sdk3.0!");
            return;
        }
        String methodName = "sendDataByConnBase";
        int apiResult = CoWorkClient.getInstance().checkManagerMethod(methodName);
        if (apiResult != 0) {
            return;
        }
        try {
            if (mInstantDataManager != null) {
                // With a null proxy nothing is sent and nothing is logged.
                mInstantDataManager.sendDataByConnBase(deviceId, connData);
            }
        } catch (Exception e) {
            LogUtils2.errorWithException(TAG, "sendDataByConnBase error !", e);
        }
    }

    /**
     * 反注册监听
     *
     * @param business 通道标识
     */
    public void unregisterAllListeners(int business) {
        String message = "unregisterAllListeners business: " + business;
        Log.d("v_dfs_sdk" + TAG, message);
        if (mInstantDataManager == null) {
            LogUtils2.warn(TAG, "unregisterAllListeners error: binder is null");
            return;
        }
        try {
            // Mirrors registerAllListeners: stubs stay in the maps after this call, so a later
            // registerAllListeners can send the same stubs again.
            Set<InstantDataListenerImpl> instantDataListenerImpls = mInstantDataListeners.keySet();
            for (InstantDataListenerImpl instantDataListenerImpl : instantDataListenerImpls) {
                mInstantDataManager.unregisterInstantDataListener(business, instantDataListenerImpl);
            }
            Set<IAccountTrafficListenerImpl> accountTrafficListenerImpls = mIAccountTrafficListeners.keySet();
            for (IAccountTrafficListenerImpl accountTrafficListenerImpl : accountTrafficListenerImpls) {
                mInstantDataManager.unregisterTrafficListener(business, accountTrafficListenerImpl);
            }
            Set<ICloudServerStateListenerImpl> cloudServerStateListenerImpls = mIVCloudServerStateListeners.keySet();
            for (ICloudServerStateListenerImpl cloudServerStateListenerImpl : cloudServerStateListenerImpls) {
                mInstantDataManager.unregisterCloudServerStateListener(business, cloudServerStateListenerImpl);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "unregisterAllListeners error !", e);
        }
    }

    /**
     * 注销服务连接监听
     *
     * @param business
     * @param listener
     */
    public int unregisterCloudServerStateListener(int business, ICloudServerStateListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        // A listener that was never registered, or a missing proxy, yields -1 without touching the
        // map.
        if (mInstantDataManager == null || !mIVCloudServerStateListeners.containsValue(listener)) {
            return -1;
        }
        ICloudServerStateListenerImpl iVCloudServerStateListener = MapUtil.findKey(mIVCloudServerStateListeners, listener);
        if (iVCloudServerStateListener == null) {
            return -1;
        }
        // The local pairing is removed before the remote call, so even if the service call fails
        // this stub no longer delivers to the listener and registerAllListeners will not re-send
        // it.
        mIVCloudServerStateListeners.remove(iVCloudServerStateListener);
        try {
            return mInstantDataManager.unregisterCloudServerStateListener(business, iVCloudServerStateListener);
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "unregisterCloudServerStateListener error !", e);
            return -1;
        }
    }

    /**
     * 注销记录接收监听
     *
     * @param business
     * @param listener
     */
    public int unregisterInstantDataListener(int business, IInstantDataListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        if (mInstantDataManager == null || !mInstantDataListeners.containsValue(listener)) {
            return -1;
        }
        InstantDataListenerImpl instantDataListenerImpl = MapUtil.findKey(mInstantDataListeners, listener);
        if (instantDataListenerImpl == null) {
            return -1;
        }
        // Same order as the other unregister methods: local removal first, then the service call
        // whose result is returned.
        mInstantDataListeners.remove(instantDataListenerImpl);
        try {
            return mInstantDataManager.unregisterInstantDataListener(business, instantDataListenerImpl);
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "unregisterInstantDataListener error !", e);
            return -1;
        }
    }

    /**
     * 注销发送监听（不支持）
     *
     * @param business
     * @param listener
     */
    @Deprecated
    public int unregisterSendListener(int business, ISendDataListener listener) {
        LogUtils2.warn(TAG, "sdk not support method: unregisterSendListener");
        return ReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
    }

    /**
     * 注销流量监听
     *
     * @param business
     * @param listener
     */
    public int unregisterTrafficListener(int business, IAccountTrafficListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        if (mInstantDataManager == null || !mIAccountTrafficListeners.containsValue(listener)) {
            return -1;
        }
        IAccountTrafficListenerImpl accountTrafficListenerImpl = MapUtil.findKey(mIAccountTrafficListeners, listener);
        if (accountTrafficListenerImpl == null) {
            return -1;
        }
        // Removal precedes the service call here as well; a remote failure returns -1 with the
        // listener already forgotten locally.
        mIAccountTrafficListeners.remove(accountTrafficListenerImpl);
        try {
            return mInstantDataManager.unregisterTrafficListener(business, accountTrafficListenerImpl);
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "unregisterTrafficListener error !", e);
            return -1;
        }
    }

    /**
     * 更新binder
     *
     * @param iBinder
     */
    public void updateBinder(IBinder iBinder) {
        LogUtils2.info(TAG, "updateBinder iBinder: " + iBinder);
        // A null binder is logged and ignored, keeping the previous proxy; listeners are not
        // re-registered here.
        if (iBinder != null) {
            this.mInstantDataManager = IVInstantDataManager.Stub.asInterface(iBinder);
        }
    }


    /**
     * 激活远端
     */
    public int wakeUp(int business, String destDeviceId, String wakeUpInfo) {
        String methodName = "wakeUp";
        int apiResult = CoWorkClient.getInstance().checkManagerMethod(methodName);
        if (apiResult != 0) {
            return apiResult;
        }
        try {
            // A missing proxy falls through to the final -1, the same value as a remote failure.
            if (mInstantDataManager != null) {
                return mInstantDataManager.wakeUp(business, destDeviceId, wakeUpInfo);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtils2.errorWithException(TAG, "wakeUp error !", e);
            return -1;
        }
        return -1;
    }

    /**
     * 流量监听回调
     */
    public class IAccountTrafficListenerImpl extends IVAccountTrafficListener.Stub {

        private IAccountTrafficListenerImpl() {
        }

        @Override
        public void onTrafficLimit(int reason, Bundle trafficLimits) {
            // Each callback runs checkManagerCallback first and then resolves its client listener;
            // the result of that check is not used here.
            CoWorkClient.getInstance().checkManagerCallback();
            try {
                if(mIAccountTrafficListeners==null){
                    return;
                }
                // get(this) finds the listener paired with this stub; once
                // unregisterTrafficListener has removed the pair it returns null and the callback
                // is dropped.
                IAccountTrafficListener accountTrafficListener = mIAccountTrafficListeners.get(this);
                if (accountTrafficListener != null) {
                    accountTrafficListener.onTrafficLimit(reason, trafficLimits);
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onTrafficLimit error !", e);
            }
        }
    }

    /**
     * 服务是否连接监听回调
     */
    public class ICloudServerStateListenerImpl extends IVCloudServerStateListener.Stub {

        private ICloudServerStateListenerImpl() {
        }

        @Override
        public void onServerStatus(int reason, Bundle status) {
            CoWorkClient.getInstance().checkManagerCallback();
            try {
                if(mIVCloudServerStateListeners==null){
                    return;
                }
                // Same lookup as the traffic stub; an unregistered listener makes this a no-op,
                // and any exception thrown by the client listener is caught and logged below.
                ICloudServerStateListener cloudServerStateListener = mIVCloudServerStateListeners.get(this);
                if (cloudServerStateListener != null) {
                    cloudServerStateListener.onServerStatus(reason, status);
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onServerStatus error !", e);
            }
        }
    }


    /**
     * 数据接收回调
     */
    public class InstantDataListenerImpl extends IVInstantDataListener.Stub {
        //接收信道: one for all listeners, as they all read the one mInputStream
        private static final ExecutorService bigDataReceiveCutor = Executors.newSingleThreadExecutor();
        //回调线程
        private final ExecutorService bigDataCallbackCutor = Executors.newSingleThreadExecutor();

        /**
         * Instances come only from registerInstantDataListener, which stores each one as a key in
         * mInstantDataListeners.
         */
        private InstantDataListenerImpl() {
        }

        @Override
        public void onSendResult(String deviceId, int reason, Bundle data) {
            CoWorkClient.getInstance().checkManagerCallback();
            try {
                if(mInstantDataListeners==null){
                    return;
                }
                // Send results are delivered synchronously on the thread that invoked this
                // callback.
                IInstantDataListener instantDataListener = mInstantDataListeners.get(this);
                if (instantDataListener != null) {
                    instantDataListener.onSendResult(deviceId, reason, data);
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onSendResult error !", e);
            }
        }

        @Override
        public void onRec(String srcDeviceId, Bundle result) {
            CoWorkClient.getInstance().checkManagerCallback();
            try {
                if (mInstantDataListeners == null) {
                    return;
                }
                IInstantDataListener instantDataListener = mInstantDataListeners.get(this);
                if (instantDataListener != null) {
                    instantDataListener.onRec(srcDeviceId, result);
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onRec error !", e);
            }
        }

        @Override
        public void onRecData(String srcDeviceId, Bundle result, ParcelFileDescriptor pfd) {
            CoWorkClient.getInstance().checkManagerCallback();
            try {
                if (mInstantDataListeners == null) {
                    return;
                }
                IInstantDataListener instantDataListener = mInstantDataListeners.get(this);
                if (instantDataListener != null) {
                    // A descriptor means the body is in the pipe; without one the body, if any, is
                    // inside the bundle.
                    if (pfd != null){
                        boolean pipeChange = result.getBoolean("PIPE_CHANGE", false);
                        // The stream is replaced when none is open, for example after a read
                        // failure cleared it, or when the sender flagged a new pipe; otherwise the
                        // descriptor in this call is not wrapped and the existing stream keeps
                        // being read.
                        if (mInputStream == null || pipeChange) {
                            try {
                                if (mInputStream != null) {
                                    mInputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                LogUtils2.warn(TAG, "onRecData close error e= " + e);
                            }
                            mInputStream = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
                        }
                        // Reading runs on the single-thread executor that all listeners share, so
                        // messages are drained from the shared pipe one after another, in the
                        // order they arrive.
                        bigDataReceiveCutor.submit(new Runnable() {
                            @Override
                            public void run() {
                                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                try {
                                    byte[] buffer = new byte[BUFFER_SIZE];
                                    // BODY_LENGTH bounds the read so exactly one message is taken
                                    // from the pipe and the following message's bytes stay for the
                                    // next task.
                                    int byteSize = result.getInt("BODY_LENGTH");
                                    int readCount = 0;
                                    int readLength = byteSize;
                                    while (readCount < byteSize) {
                                        int len;
                                        // Each read asks for at most one buffer: for byteSize
                                        // 600000 the requests are 262144, 262144 and 75712 if
                                        // every read returns in full; a short read just adds less
                                        // to readCount and the next request is computed from what
                                        // remains.
                                        if (readLength >= BUFFER_SIZE) {
                                            len = BUFFER_SIZE;
                                        } else {
                                            len = readLength;
                                        }
                                        try {
                                            int length = mInputStream.read(buffer, 0, len);
                                            // A -1 before byteSize bytes have arrived means the
                                            // write side closed, so it is handled like a read
                                            // error.
                                            if (length < 0) {
                                                throw new IOException("pipe reached end of stream");
                                            }
                                            outputStream.write(buffer, 0, length);
                                            readCount += length;
                                            readLength = byteSize - readCount;
                                        } catch (IOException e) {
                                            LogUtils2.errorWithException(TAG, "onRecData stream error: ", e);
                                            // On failure the shared stream is closed and cleared
                                            // so the next message with a descriptor wraps a new
                                            // one; the loop ends and the bytes read so far are
                                            // still delivered below.
                                            if (mInputStream != null) {
                                                mInputStream.close();
                                            }
                                            mInputStream = null;
                                            break;
                                        }
                                    }
                                    // Delivery goes to this stub's own single-thread executor, so
                                    // the next message can be read from the pipe while the client
                                    // handles this one, and this listener's messages arrive in
                                    // read order.
                                    bigDataCallbackCutor.submit(new Runnable() {
                                        @Override
                                        public void run() {
                                            instantDataListener.onRecData(srcDeviceId, result, outputStream.toByteArray());
                                        }
                                    });
                                } catch (IOException e) {
                                    LogUtils2.errorWithException(TAG, "onRecData stream error: ", e);
                                } finally {
                                    try {
                                        outputStream.close();
                                    } catch (IOException e) {
                                        LogUtils2.errorWithException(TAG, "onRecData close stream error !", e);
                                    }
                                }
                            }
                        });
                    }else {
                        byte[] body = result.getByteArray("body");
                        if (body != null) {
                            // The bytes are removed from the bundle and passed as a separate
                            // argument, so the listener gets them once rather than both inside the
                            // bundle and as the array.
                            result.putByteArray("body", null);
                            instantDataListener.onRecData(srcDeviceId, result, body);
                        } else {
                            // Bundle-only messages, such as sendDataByByte with null data, reach
                            // the listener with a null array.
                            instantDataListener.onRecData(srcDeviceId, result, null);
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "onRecData error: ", e);
            }
        }


    }
}
