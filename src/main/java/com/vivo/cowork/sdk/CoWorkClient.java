package com.vivo.cowork.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IServiceConnectCallback;
import com.vivo.cowork.constant.ReturnCode;
import com.vivo.cowork.device.BaseManager;

/**
 * Client of the device service for the 3.x managers. It shares the link that CoWorkKit holds: the
 * managers are handed out from CoWorkKit's binder pool, and every manager call is first checked
 * here against that link. A bind of StubService that arrives before init is remembered and acted
 * on when init runs.
 */
public class CoWorkClient {
    private static final String TAG = "CoWorkClient";
    /**
     * Service version (the package meta-data CoWorkKit reads) from which the 3.0 data calls exist.
     */
    private static final int DDS_VERSION_SDK3 = 9;
    /**
     * Volatile, so the double-checked getInstance never hands out a partly built instance.
     */
    private static volatile CoWorkClient sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private IServiceConnectCallback mConnectCallback;
    private volatile boolean mIsInited;
    private volatile boolean mBindWhenInit;
    /**
     * Reads the context and callback when it runs, not when it is posted. It does nothing until
     * init has set both.
     */
    private final Runnable mInitServiceRunnable = new Runnable() {
        @Override
        public void run() {
            if (mContext != null && mConnectCallback != null) {
                CoWorkKit.getInstance().connectService(mContext, mConnectCallback);
            }
        }
    };

    public static CoWorkClient getInstance() {
        if (sInstance == null) {
            synchronized (CoWorkClient.class) {
                if (sInstance == null) {
                    sInstance = new CoWorkClient();
                }
            }
        }
        return sInstance;
    }

    private CoWorkClient() {
    }

    /**
     * Keeps the context and the connect callback; a bind that came before (setBindWhenInit)
     * connects the service now.
     */
    public synchronized void init(Context context, IServiceConnectCallback connectCallback) {
        // The application context keeps no activity alive in this singleton. The passed context is
        // kept only when no application context is available.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mConnectCallback = connectCallback;
        mIsInited = true;
        // Cleared before posting, so one early bind leads to exactly one connect.
        if (mBindWhenInit) {
            mBindWhenInit = false;
            postInitServiceRunnable();
        }
    }

    public boolean isInited() {
        return mIsInited;
    }

    public void setBindWhenInit(boolean bindWhenInit) {
        LogUtils2.info(TAG, "setBindWhenInit " + bindWhenInit);
        mBindWhenInit = bindWhenInit;
    }

    /**
     * Connects the service on the main thread; a connect still queued is replaced.
     */
    public void postInitServiceRunnable() {
        // Removing first keeps at most one connect queued, however often this is called.
        mHandler.removeCallbacks(mInitServiceRunnable);
        mHandler.post(mInitServiceRunnable);
    }

    /**
     * Drops a queued connect and a remembered bind, after the service told the app to let go.
     */
    public void disconnectServiceInternal() {
        LogUtils2.info(TAG, "disconnectServiceInternal");
        // Only a connect still waiting in the queue is dropped. One already running on the main
        // thread is not undone.
        mHandler.removeCallbacks(mInitServiceRunnable);
        mBindWhenInit = false;
    }

    /**
     * The manager of that name (the CoWorkKit names), or null while the service is not connected.
     */
    public BaseManager getManager(String managerName) {
        return CoWorkKit.getInstance().getKitService(managerName);
    }

    /**
     * 0 when a manager call may go to the service; ERROR_CODE_INVALID_ARGUMENT for a call without
     * a name, ERROR_CODE_NOT_CONNECTED_VDFS_SERVICE while the service is not connected.
     */
    public int checkManagerMethod(String methodName) {
        // Null and empty names both count as missing.
        if (TextUtils.isEmpty(methodName)) {
            return ReturnCode.ERROR_CODE_INVALID_ARGUMENT;
        }
        if (!CoWorkKit.getInstance().isServiceConnected()) {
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
        boolean connected = CoWorkKit.getInstance().isServiceConnected();
        if (!connected) {
            LogUtils2.warn(TAG, "checkManagerCallback: callback after the service link went down");
        }
        return connected;
    }

    /**
     * Whether the installed device service is recent enough for the 3.0 data calls.
     */
    public boolean checkDdsVersion() {
        // False before init, since mContext is still null then.
        return mContext != null && CoWorkKit.getVdfsVersion(mContext) >= DDS_VERSION_SDK3;
    }
}
