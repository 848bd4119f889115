/*
 * Gathers system parameters and app information on whatever thread runs it, and can hand them to
 * an OnResponseListener. run loads app packages first, then fills systemInfo and appInfo. When
 * sync is false and a listener is set, run passes an AppInfoCallback to the handler captured at
 * construction or to BackgroundExecutor. When sync is true nothing is posted, so callers read the
 * getters after run returns. The static accessors exist for AppInfoCallback.
 */
package com.vivo.tipshelper.util;

import android.os.Handler;
import android.os.Looper;

import com.vivo.tipshelper.TipsHelperSdk;
import com.vivo.tipshelper.callback.OnResponseListener;
import com.vivo.tipshelper.util.common.SLog;

public class AppInfoFetcher implements Runnable {

    private final boolean sync;
    private final OnResponseListener listener;
    private Handler handler;
    private String systemInfo;
    private String appInfo;

    public AppInfoFetcher(boolean sync, OnResponseListener onResponseListener) {
        this.sync = sync;
        this.listener = onResponseListener;

        // A Handler is created only when constructed on the main thread, so the callback goes to
        // that thread's queue. From any other thread, handler stays null and run falls back to
        // BackgroundExecutor.
        Looper myLooper = Looper.myLooper();
        if (myLooper == Looper.getMainLooper()) {
            handler = new Handler();
        }
    }

    public static OnResponseListener getListener(AppInfoFetcher fetcher) {
        return fetcher.listener;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public String getSystemInfo() {
        return systemInfo;
    }

    @Override
    public void run() {
        SLog.i("AppInfoFetcher", "AppInfoFetched:" + Thread.currentThread().getName());

        AppInfoUtils.loadAppPackages();
        systemInfo = ThemeUtils.getAppParamsJson();
        appInfo = AppInfoUtils.getAppInfo(TipsHelperSdk.getInstance().getContext());

        if (!sync && listener != null) {
            Runnable runnable = new AppInfoCallback(this);
            Handler handler = this.handler;
            if (handler == null) {
                BackgroundExecutor.execute(runnable);
            } else {
                handler.post(runnable);
            }
        }
    }

    public static String peekSystemInfo(AppInfoFetcher fetcher) {
        return fetcher.systemInfo;
    }

    public static String peekAppInfo(AppInfoFetcher fetcher) {
        return fetcher.appInfo;
    }
}
