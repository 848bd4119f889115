package com.vivo.proxy.sdk;

import android.content.Context;

import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IServiceConnectCallback;
import com.vivo.cowork.constant.ReturnCode;
import com.vivo.cowork.device.BaseManager;
import com.vivo.cowork.sdk.BusinessInfo;
import com.vivo.cowork.sdk.CoWorkClient;
import com.vivo.cowork.sdk.CoWorkKit;
import com.vivo.proxy.audio.DdsAudioManager;
import com.vivo.proxy.data.DdsDataManager;
import com.vivo.proxy.device.DdsDeviceManager;
import com.vivo.proxy.file.DdsFileManager;
import com.vivo.proxy.service.DdsServiceManager;

/**
 * Entry of the device-service proxy: it connects the device service for one business (the
 * DdsInitParams), picks the SDK branch from the installed service's version (1 for the 1.x
 * service, 2 from version 5 on, 3 from version 9 on) and hands out the proxy managers, which send
 * each call to that branch.
 */
public class DdsClient {
    private static final String TAG = "DdsClient";
    private static final int VERSION_SDK2 = 5;
    private static final int VERSION_SDK3 = 9;
    /**
     * volatile, so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile DdsClient sInstance;
    private DdsInitParams mInitParams;
    private IDdsServiceListener mServiceListener;
    private Context mContext;
    private int mDdsVersion;
    /**
     * volatile: written by the connect callbacks and read from any caller's thread.
     */
    private volatile boolean mIsServiceConnected;

    public static DdsClient getInstance() {
        if (sInstance == null) {
            synchronized (DdsClient.class) {
                if (sInstance == null) {
                    sInstance = new DdsClient();
                }
            }
        }
        return sInstance;
    }

    private DdsClient() {
    }

    /**
     * Reads the service version and connects the service; the listener hears when the link comes
     * up or goes down.
     */
    public void init(Context context, DdsInitParams initParams, IDdsServiceListener serviceListener) {
        // The application context when there is one, so the singleton does not hold on to an
        // activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mInitParams = initParams;
        mServiceListener = serviceListener;
        // Read once per init; a service updated later is seen only after the next init.
        mDdsVersion = CoWorkKit.getVdfsVersion(mContext);
        LogUtils2.info(TAG, "init business: " + getBusiness() + ", ddsVersion: " + mDdsVersion);
        CoWorkKit.getInstance().connectService(mContext, new IServiceConnectCallback() {
            @Override
            public void onConnected() {
                // Set before the listener hears, so the listener can already call through.
                mIsServiceConnected = true;
                if (mServiceListener != null) {
                    mServiceListener.onServiceConnected();
                }
            }

            @Override
            public void onConnectFailed(int errorCode) {
                LogUtils2.warn(TAG, "connect service failed: " + errorCode);
                // A failed connect clears the flag but does not tell the listener.
                mIsServiceConnected = false;
            }

            @Override
            public void onDisconnect() {
                // Cleared before the listener hears, so calls it makes see the link down.
                mIsServiceConnected = false;
                if (mServiceListener != null) {
                    mServiceListener.onServiceDisconnected();
                }
            }
        });
    }

    /**
     * 3 from service version 9, 2 from version 5, 1 for an older service; 0 before init.
     */
    public int getSdkBranch() {
        // init sets mContext first, so 0 means init has not run.
        if (mContext == null) {
            return 0;
        }
        // Version 9 or more gives 3, 5 to 8 gives 2, 4 or less gives 1.
        if (mDdsVersion >= VERSION_SDK3) {
            return 3;
        }
        return mDdsVersion >= VERSION_SDK2 ? 2 : 1;
    }

    /** The business id given at init, -1 before init. */
    public int getBusiness() {
        return mInitParams == null ? -1 : mInitParams.getBusinessId();
    }

    /** The business as the device service knows it, null before init. */
    public BusinessInfo getBusinessInfo() {
        if (mInitParams == null || mContext == null) {
            return null;
        }
        // Built anew on each call, from the init params and this app's package name.
        return new BusinessInfo(mInitParams.getBusinessId(), mInitParams.getDeviceTypes(), mInitParams.getConnectTypes(), mContext.getPackageName());
    }

    public boolean isServiceConnected() {
        return mIsServiceConnected;
    }

    public boolean isDdsVersionGte9() {
        // These read the stored version, which is 0 before init, so all give false then.
        return mDdsVersion >= 9;
    }

    public boolean isDdsVersionGte13() {
        return mDdsVersion >= 13;
    }

    public boolean isDdsVersionGte14() {
        return mDdsVersion >= 14;
    }

    public boolean isDdsVersionGte15() {
        return mDdsVersion >= 15;
    }

    public boolean isDdsVersionGte17() {
        return mDdsVersion >= 17;
    }

    /**
     * 0 when a call may go to the service: on branch 3 CoWorkClient decides; otherwise the link
     * must be up (ERROR_CODE_NOT_CONNECTED_VDFS_SERVICE when it is not).
     */
    public int checkManagerMethod(String methodName) {
        if (getSdkBranch() == 3) {
            // On branch 3 the connection flag here is not consulted.
            return CoWorkClient.getInstance().checkManagerMethod(methodName);
        }
        if (!mIsServiceConnected) {
            LogUtils2.warn(TAG, "checkManagerMethod " + methodName + ": service not connected");
            return ReturnCode.ERROR_CODE_NOT_CONNECTED_VDFS_SERVICE;
        }
        return ReturnCode.SUCCESS;
    }

    /**
     * Whether a callback from the service arrives while the link is up; one arriving after the
     * link went down is logged.
     */
    public boolean checkManagerCallback() {
        if (!mIsServiceConnected) {
            LogUtils2.warn(TAG, "checkManagerCallback: callback after the service link went down");
        }
        return mIsServiceConnected;
    }

    /**
     * The proxy manager of that name (the CoWorkKit names), or null for an unknown name.
     */
    public BaseManager getManager(String managerName) {
        // A switch on a null String throws, hence the check.
        if (managerName == null) {
            return null;
        }
        switch (managerName) {
            case CoWorkKit.VDFS_SERVICE_MANAGER_CLASS:
                return DdsServiceManager.getInstance();
            case CoWorkKit.DEVICE_MANAGER_CLASS:
                return DdsDeviceManager.getInstance();
            case CoWorkKit.DISTRIBUTED_INSTANT_CLASS:
                return DdsDataManager.getInstance();
            case CoWorkKit.DISTRIBUTED_FILE_CLASS:
                return DdsFileManager.getInstance();
            case CoWorkKit.AUDIO_MANAGER_CLASS:
                return DdsAudioManager.getInstance();
            default:
                return null;
        }
    }
}
