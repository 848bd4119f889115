/*
 * Delivers an AppInfoFetcher's results by calling its listener with the system info, then the app
 * info, on whichever thread or handler runs this.
 */
package com.vivo.tipshelper.util;

import com.vivo.tipshelper.util.common.SLog;

class AppInfoCallback implements Runnable {
    final AppInfoFetcher fetcher;

    public AppInfoCallback(AppInfoFetcher appInfoFetcher) {
        fetcher = appInfoFetcher;
    }

    @Override
    public void run() {
        SLog.i("AppInfoFetcher", "AppInfoFetched callback:" + Thread.currentThread().getName());
        AppInfoFetcher.getListener(fetcher).onResponse(AppInfoFetcher.peekSystemInfo(fetcher), AppInfoFetcher.peekAppInfo(fetcher));
    }
}
