/*
 * Holds the two permission codes that DraverioInitCallback fills in and sends GPU priority begin
 * and end events, id 2024, to the DraveRio service. reportEvent does anything only when
 * gpuPrioPermission is 2. When AppState.sdkState is 3002 it also passes a rate limit kept in the
 * shared BoundedQueue and checks the cached 2024 permission before sending a type 2 request. In
 * every case that passes the first check, the resulting code is logged.
 */
package app.devicepanel;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.vivo.connectcenter.common.utils.LogUtils2;

import java.util.concurrent.LinkedBlockingQueue;

import draverio.DraveRioBase;
import cybedor.AppState;
import cybedor.BoundedQueue;
import cybedor.Components;
import cybedor.ComponentsHolder;
import cybedor.MainQueue;
import cybedor.SparseIntHolder;
import cybedor.DraveRioService;

public final class DraverioSdkProxy {

    /**
     * Starting values, used until DraverioInitCallback overwrites them.
     */
    public static int functionPermission = 1;
    /**
     * With -1, reportEvent does nothing until init has stored 2 here.
     */
    public static int gpuPrioPermission = -1;

    public static void reportEvent(boolean begin) {
        int sendRequest;
        LogUtils2.info("DraverioSDKManagerProxy", "reportEvent start: eventId:2024,begin:" + begin);
        if (gpuPrioPermission == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("targetPkg", "com.vivo.connbase.connectcenter");
            int result = 1;
            // gpuQos is 1 for begin and 2 for end; gpuTimeout is 1000 either way.
            bundle.putInt("gpuQos", begin ? 1 : 2);
            bundle.putInt("gpuTimeout", 1000);
            // Built with the same entries as bundle, because it is later nested inside bundle
            // under "will".
            Bundle willBundle = new Bundle();
            willBundle.putString("targetPkg", "com.vivo.connbase.connectcenter");
            willBundle.putInt("gpuQos", begin ? 1 : 2);
            willBundle.putInt("gpuTimeout", 1000);
            Components components = ComponentsHolder.components;
            AppState.getInstance();
            sendRequest = AppState.sdkState.get();
            // Any other state is logged as the request code and nothing is sent.
            if (sendRequest == 3002) {
                BoundedQueue boundedQueue = components.boundedQueue;
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                while (true) {
                    // Drop timestamps outside the rate window before recording this request
                    LinkedBlockingQueue timestamps = boundedQueue.timestamps;
                    if (!timestamps.isEmpty()) {
                        Long oldest = (Long) timestamps.peek();
                        if (oldest == null) {
                            timestamps.poll();
                            continue;
                        }
                        long age = elapsedRealtimeNanos - oldest;
                        // Entries older than windowNanos, or with a negative age, are dropped one
                        // at a time until the oldest fits the window or the queue is empty.
                        if (age > boundedQueue.windowNanos || age < 0L) {
                            timestamps.poll();
                            continue;
                        }
                    }
                    try {
                        // A failed add is ignored and the size check still runs.
                        timestamps.add(elapsedRealtimeNanos);
                    } catch (Exception e) {
                    }
                    // The new timestamp stays queued even when the call is refused, so refused
                    // calls also count. For example, with maxCount 5 and five in-window entries, a
                    // sixth call makes the size 6 and logs 3005 without sending.
                    if (timestamps.size() <= boundedQueue.maxCount) {
                        sendRequest = 0;
                    } else {
                        sendRequest = 3005;
                    }
                    if (sendRequest != 0) {
                        break;
                    }
                    // The MainQueue lock is taken before the SparseIntHolder lock.
                    synchronized (MainQueue.class) {
                        int value;
                        synchronized (SparseIntHolder.class) {
                            value = SparseIntHolder.cache.get(2024);
                            // A missing cache entry counts as 1. Without a cached code above 1 the
                            // request is skipped with a warning, and the logged code is the
                            // initial 1.
                            if (value == 0) {
                                value = 1;
                            }
                        }
                        if (value <= 1) {
                            String message = DraveRioBase.joinParts("reportEvent failed!!!permissionCode:", value);
                            Log.w(DraveRioBase.tagFor("EventManager"), message);
                        } else {
                            if (bundle.equals(willBundle)) {
                                willBundle = new Bundle(willBundle);
                            }
                            // willBundle is filled and nested, and the begin flag is added, only
                            // on the path that actually sends.
                            DraveRioBase.fillBundle(willBundle, true);
                            bundle.putBundle("will", willBundle);
                            bundle.putBoolean("begin", begin);
                            result = DraveRioService.getInstance().sendRequest(2024, 2, bundle);
                        }
                        sendRequest = result;
                        // The loop repeats only while stale timestamps are being dropped; each
                        // call sends at most one request.
                        break;
                    }
                }
            }
            LogUtils2.info("DraverioSDKManagerProxy", "reportEvent end: requestCode = " + sendRequest + ", eventId = 2024, begin = " + begin);
        }
    }
}
