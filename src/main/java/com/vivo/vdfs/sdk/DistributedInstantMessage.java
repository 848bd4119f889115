/*
 * Holds a process-wide proxy to the instant-message service, built once from a binder, and
 * forwards request and response messages to it. Both send methods return -1 when the service
 * reference is null, which release causes, and let RemoteException reach the caller.
 */
package com.vivo.vdfs.sdk;

import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.vdfs.IInstantMessage;
import com.vivo.vdfs.data.bean.ImmDataBean;
import com.vivo.vdfs.util.VdfsLog;

public class DistributedInstantMessage {
    private static DistributedInstantMessage instance;
    private static final String TAG = "DistributedFileManager";

    private IInstantMessage mIInstantMessage;
    private static final String SDK_VERSION_NAME = "V0.0.0.1";
    public static final int SDK_VERSION_CODE = 1;

    private DistributedInstantMessage(IInstantMessage mService) {
        this.mIInstantMessage = mService;
    }

    public static DistributedInstantMessage getInstance(IBinder binder) {
        if (instance == null && binder != null) {
            // Shares the DistributedDeviceManager.class lock with the other managers' getInstance.
            synchronized (DistributedDeviceManager.class) {
                if (instance == null) {
                    IInstantMessage service = IInstantMessage.Stub
                        .asInterface(binder);
                    instance = new DistributedInstantMessage(service);
                }
            }
        }
        return instance;
    }

    /**
     * 获取SDK版本号
     */
    public int getVersionCode() {
        VdfsLog.i(TAG, getClass().getSimpleName() + "  versionCode:" + SDK_VERSION_CODE);
        return SDK_VERSION_CODE;
    }

    /**
     * 获取SDK版本名称
     */
    public String getVersionName() {
        VdfsLog.i(TAG, getClass().getSimpleName() + " versionName:" + SDK_VERSION_NAME);
        return SDK_VERSION_NAME;
    }

    /**
     * Exposes the raw proxy, which skips the null check the send methods make. It is null after
     * release.
     */
    public IInstantMessage getmIInstantMessage() {
        return this.mIInstantMessage;
    }

    /**
     * 释放SDK
     */
    public void release() {
        // Only drops references. The next getInstance with a non-null binder creates a new
        // instance.
        mIInstantMessage = null;
        instance = null;
    }

    /**
     * IM通道发送消息
     * @param immDataBean IM消息内容bean
     * @return 服务不可用时返回 -1
     */
    public int requestImmData(ImmDataBean immDataBean) throws RemoteException {
        if (mIInstantMessage != null) {
            // The bean goes to the service as given, and its return code is passed back unchanged.
            return mIInstantMessage.requestImmData(immDataBean);
        }
        return -1;
    }

    /**
     * IM通道响应消息
     * @param immDataBean IM消息内容bean
     * @return 服务不可用时返回 -1
     */
    public int respondImmData(ImmDataBean immDataBean) throws RemoteException {
        if (mIInstantMessage != null) {
            return mIInstantMessage.respondImmData(immDataBean);
        }
        return -1;
    }
}
