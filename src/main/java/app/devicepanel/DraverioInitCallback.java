/*
 * Callback run with the DraveRio init result. It works out two permission codes, stores them in
 * DraverioSdkProxy.functionPermission and DraverioSdkProxy.gpuPrioPermission, and logs both with
 * the result. Each code starts as the current AppState.sdkState value. Only when that value is
 * 3002 is the code taken from the SparseIntHolder cache, or requested from the service with
 * request type 1 when the cache has no entry. A fetched code is cached only when it is 1 or
 * higher.
 */
package app.devicepanel;

import android.os.Bundle;
import android.util.SparseIntArray;

import accessibility.LogMessageUtils;

import boost.config.BoostValues;

import com.vivo.connectcenter.common.utils.LogUtils2;

import java.util.concurrent.atomic.AtomicInteger;

import cybedor.AppState;
import cybedor.SparseIntHolder;
import cybedor.DraveRioService;
import cybedor.DraverioCallback;

public final class DraverioInitCallback implements DraverioCallback {
    @Override // cybedor.DraverioCallback
    public final void onResult(int i) {
        // The event id for functionPermission comes from BoostValues.eventId; gpuPrioPermission
        // always uses 2024.
        int eventId = BoostValues.eventId;
        AppState.getInstance();
        AtomicInteger sdkState = AppState.sdkState;
        int permission = sdkState.get();
        // Only when the state is 3002 are permissions looked up; otherwise the state value is
        // stored as the permission.
        if (permission == 3002) {
            if (BoostValues.values.contains(eventId)) {
                // Cached permission codes are reused; only a missing entry is requested from the service
                synchronized (SparseIntHolder.class) {
                    SparseIntArray cache = SparseIntHolder.cache;
                    permission = cache.get(eventId);
                    if (permission == 0) {
                        permission = DraveRioService.getInstance().sendRequest(eventId, 1, new Bundle());
                        // A reply below 1, e.g. 0 or -1, is still stored in functionPermission but
                        // not cached, so the next callback asks the service again.
                        if (permission >= 1) {
                            cache.put(eventId, permission);
                        }
                    }
                }
            } else {
                // An event id missing from BoostValues.values gets -2 without any request.
                permission = -2;
            }
        }
        DraverioSdkProxy.functionPermission = permission;
        AppState.getInstance();
        // The state is read again, so it may differ from the first read.
        int gpuPrioPermission = sdkState.get();
        if (gpuPrioPermission == 3002) {
            synchronized (SparseIntHolder.class) {
                SparseIntArray cache = SparseIntHolder.cache;
                // 2024 is the event id that DraverioSdkProxy.reportEvent sends under, and
                // reportEvent reads this same cache entry before sending.
                gpuPrioPermission = cache.get(2024);
                if (gpuPrioPermission == 0) {
                    gpuPrioPermission = DraveRioService.getInstance().sendRequest(2024, 1, new Bundle());
                    if (gpuPrioPermission >= 1) {
                        cache.put(2024, gpuPrioPermission);
                    }
                }
            }
        }
        // Set after functionPermission; this is the field reportEvent checks for the value 2.
        DraverioSdkProxy.gpuPrioPermission = gpuPrioPermission;
        LogUtils2.info("DraverioSDKManagerProxy", LogMessageUtils.appendInt("initDraveRio result: ", i, ", functionPermission: ").append(DraverioSdkProxy.functionPermission).append(", gpuPrioFuncPermission: ").append(DraverioSdkProxy.gpuPrioPermission).toString());
    }
}
