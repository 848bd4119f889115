/*
 * Runs one sensor calculator while any SensorAngleCallback is registered and gives each callback
 * its own SensorData, updated on every attitude reading. Starting and stopping are posted in order
 * to a private HandlerThread under mLock. The main-looper handler runs a 60 s timeout and a stable
 * check that fires after 2 s without updates, or at once on shake state 3. The stable check
 * compares readings with mInitData, the baseline InitDataMapper sets. GPU-frequency suppression
 * per ViewRootImpl is cached so only changes are forwarded, and it is undone when the last
 * callback goes.
 */
package com.vivo.systemlighteffect.gyroscope;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import app.device.HdrUtils;

import com.vivo.systemlighteffect.gyroscope.bean.SensorConfig;
import com.vivo.systemlighteffect.gyroscope.bean.SensorData;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@androidx.annotation.Keep
public final class SensorAngleManager {
    private static final String TAG = "SensorAngleManager";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile SensorAngleManager sInstance = null;

    /**
     * Refreshed from settings on each start; while false, attitude updates are only logged and
     * reach no callback.
     */
    private boolean mUiRefresh = true;

    private SensorAngleCalculator mCalculator;

    /**
     * Copy-on-write, so the for-each loops over a snapshot and a register or unregister during
     * dispatch does not throw.
     */
    private final List<SensorAngleCallback> mCallbackList = new CopyOnWriteArrayList<>();

    /**
     * One mutable SensorData per callback, created lazily on its first update. It is dropped on
     * unregister, on clearAllCallback, or by the stable check when the callback asks for that.
     */
    private final Map<SensorAngleCallback, SensorData> mDataMap = new ConcurrentHashMap<>();

    /**
     * Last suppress flag sent to each ViewRootImpl; weak keys do not keep them alive. It stays
     * null until the first suppression call and goes back to null on reset.
     */
    private WeakHashMap<Object, Boolean> mViewRootImplRefMap;

    private final SensorConfig mSensorConfig = new SensorConfig();

    /**
     * Calculator start and stop are posted here, so they run one at a time in the order they were
     * requested.
     */
    private final Handler mThreadHandler;
    /**
     * Guards mCalculator between the start lambda and stopCalculatorOnThread.
     */
    private final Object mLock = new Object();

    /**
     * Main-looper handler that runs the stable and timeout runnables.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The same instance is kept and reused so removeCallbacks can cancel its earlier post.
     */
    private Runnable mStableRunnable = null;
    private Runnable mTimeoutRunnable = null;
    /**
     * Package-private so InitDataMapper can set it; null until the first update after a start,
     * stop or stable check.
     */
    SensorData mInitData = null;

    private SensorAngleManager() {
        initSensorConfig();

        HandlerThread thread = new HandlerThread("SensorAngle-" + hashCode());
        thread.start();
        mThreadHandler = thread.getThreadHandler();
    }

    // entry points used by the runnables of this package
    public static void invokeClearAllCallback(SensorAngleManager manager) {
        manager.clearAllCallbackTask();
    }

    public static void invokeStopCalculator(SensorAngleManager manager) {
        manager.stopCalculatorOnThread();
    }

    public static void invokeStableAngleTask(SensorAngleManager manager) {
        manager.onStableAngle();
    }

    public static void invokeCalculatorTimeout(SensorAngleManager manager) {
        manager.onCalculatorTimeout();
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static SensorAngleManager getInstance() {
        if (sInstance == null) {
            synchronized (SensorAngleManager.class) {
                if (sInstance == null) {
                    sInstance = new SensorAngleManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns true when any axis moved by more than 3 degrees from the baseline; with no baseline
     * it defers to data.isChangedAngle(). For example, a baseline roll of 10 and a current roll of
     * 13.5 give 3.5 > 3, so true. A change of exactly 3.0 is not counted.
     */
    private boolean isChangedAngle(SensorData data, SensorData initData) {
        if (data == null) {
            HdrUtils.logDebug(TAG, "StableRunnable isChangedAngle: data is null, " + logInfo());
            return false;
        }

        if (initData == null) {
            final boolean changedAngle = data.isChangedAngle();
            HdrUtils.logDebug(TAG, "StableRunnable isChangedAngle=" + changedAngle + ", " + logInfo());
            return changedAngle;
        }

        // The nanosecond difference is divided by 1,000,000 to get milliseconds, used only for the
        // log; 2,500,000,000 ns becomes 2500 ms.
        int escapedMs = (int) ((data.getTimestamp() - initData.getTimestamp()) / 1000000);

        float changeRoll = Math.abs(data.getRoll() - initData.getRoll());
        float changePitch = Math.abs(data.getPitch() - initData.getPitch());
        float changeYaw = Math.abs(data.getYaw() - initData.getYaw());

        boolean changedAngle = changeRoll > 3.0F || changePitch > 3.0F
                || changeYaw > 3.0F;

        HdrUtils.logDebug(TAG, "StableRunnable isChangedAngle=" + changedAngle + ", escapedMs=" + escapedMs
                + ", changeRoll=" + changeRoll + ", changePitch=" + changePitch + ", changeYaw=" + changeYaw
                + ", " + logInfo());

        return changedAngle;
    }

    private Runnable createStableRunnable() {
        return new StableOrStopRunnable(this, 0);
    }

    /**
     * Takes the baseline and clears it. For each callback whose reading moved past the threshold
     * and which returns true from shouldRemoveOnStable, its data is removed. A removed entry is
     * rebuilt by InitDataMapper on its next update, which also sets a new baseline. If no entry is
     * removed, mInitData stays null and later checks fall back to data.isChangedAngle().
     */
    private void onStableAngle() {
        HdrUtils.logDebug(TAG, "StableRunnable onAngleStable, " + logInfo());

        final SensorData initData = mInitData;
        mInitData = null;

        for (SensorAngleCallback callback : mCallbackList) {
            try {
                final SensorData data = mDataMap.get(callback);

                if (isChangedAngle(data, initData)) {
                    if (callback.shouldRemoveOnStable()) {
                        mDataMap.remove(callback);
                    }
                }
            } catch (Exception e) {
                // Caught per callback so one failure does not skip the rest of the list.
                HdrUtils.logException(TAG, "StableRunnable onAngleStable(): ", e);
            }
        }
    }

    private void clearAllCallbackTask() {
        clearAllCallback(null);
    }

    /**
     * Queues the stable check first and the clear-all second on the same main looper, so the check
     * runs before the callbacks are dropped.
     */
    private void onCalculatorTimeout() {
        HdrUtils.logInfo(TAG, "startCalculator(): timeout");
        resetStableAngle();
        mHandler.post(new ClearOrTimeoutRunnable(this, 0));
    }

    /**
     * Runs on the sensor thread through StableOrStopRunnable action 1, after any start posted
     * before it.
     */
    private void stopCalculatorOnThread() {
        synchronized (mLock) {
            if (mCalculator != null) {
                mCalculator.stop();
                mCalculator = null;
            }
        }
    }

    /**
     * Passes maxRotateRate 100 explicitly; the six-argument overload would set it to 0.
     */
    private void initSensorConfig() {
        // delay = 1, type=66629, mode=1, angle=3, axis=0, ui_fps=30, maxRotateRate=100
        setSensorConfig(1,
                66629,
                1,
                3,
                0,
                30,
                100);
    }

    private String logInfo() {
        return "callbackList.size=" + mCallbackList.size()
                + ", hashCode=" + hashCode();
    }

    private AttitudeListener createAttitudeListener() {
        return new AttitudeListener() {
            @Override
            public void onAttitudeUpdate(float[] eulerAngles, float[] quaternion, long timestamp, int state_cal) {
                // Euler index 1 is used as roll and index 0 as pitch.
                final float roll = eulerAngles[1];
                final float pitch = eulerAngles[0];
                final float yaw = eulerAngles[2];

                if (SensorAngleUtils.logDebug) {
                    HdrUtils.logDebug(TAG, "onAttitudeUpdate(): shakeState=" + state_cal
                            + ", euler=" + Arrays.toString(eulerAngles)
                            + ", quaternion=" + Arrays.toString(quaternion)
                            + ", timestamp=" + timestamp
                            + ", initData=" + mInitData);
                }

                // Returning here leaves the stable runnable unscheduled, so the stable check does
                // not run from updates.
                if (!mUiRefresh) {
                    return;
                }

                // Cancelling the pending post restarts the 2 s window on every accepted update.
                Runnable stableRunnable = mStableRunnable;
                if (stableRunnable != null) {
                    mHandler.removeCallbacks(stableRunnable);
                } else {
                    stableRunnable = createStableRunnable();
                    mStableRunnable = stableRunnable;
                }

                // Shake state 3 queues the stable check right away and returns before any callback
                // is told about this reading.
                if (state_cal == 3) {
                    // suspect violent shake: settle right away and skip this update
                    mHandler.post(stableRunnable);

                    HdrUtils.logInfo(TAG, "onAttitudeUpdate(): return by violent shake, shakeState=" + state_cal
                            + ", euler=" + Arrays.toString(eulerAngles)
                            + ", quaternion=" + Arrays.toString(quaternion)
                            + ", timestamp=" + timestamp
                            + ", initData=" + mInitData);
                    return;
                }

                // For example, updates at 0, 100 and 200 ms make the stable check run at about
                // 2200 ms.
                mHandler.postDelayed(stableRunnable, 2000L);

                for (final SensorAngleCallback callback : mCallbackList) {
                    try {
                        // 第一次调用会创建新的 SensorData 对象，后面的轮询会获得相同的对象并更新里面的旋转角度
                        SensorData data = (SensorData) mDataMap.computeIfAbsent(callback,
                                new InitDataMapper(SensorAngleManager.this, roll, pitch, yaw, quaternion, timestamp));

                        // Deltas are taken from the values stored last time, before they are
                        // overwritten. On a callback's first update the data is a copy of the
                        // baseline, so the delta is the current reading minus the baseline, or
                        // zero if the baseline was set in this same call.
                        data.setDeltaRoll(roll - data.getRoll());
                        data.setDeltaPitch(pitch - data.getPitch());
                        data.setDeltaYaw(yaw - data.getYaw());

                        data.setRoll(roll);
                        data.setPitch(pitch);
                        data.setYaw(yaw);
                        data.setTimestamp(timestamp);

                        data.setQuaternion(quaternion);

                        // The same mutable object is passed on every update, so a callback that
                        // keeps it sees later changes.
                        callback.onAngleChanged(data);
                    } catch (Exception e) {
                        HdrUtils.logException(TAG, "onAttitudeUpdate(): ", e);
                    }
                }
            }
        };
    }

    /**
     * Returns before anything is posted when the disable setting is on. Otherwise it clears the
     * baseline, posts the create-or-reuse and start of the calculator to the sensor thread, and
     * rearms the timeout. An existing calculator is started again, not replaced.
     */
    private void startCalculator(final Context appContext, final SensorConfig sensorConfig, String from) {
        if (SensorAngleUtils.isSensorDisable(appContext)) {
            HdrUtils.logInfo(TAG, "startCalculator(): from " + from + ", return by sensor disabled!");
            return;
        }

        mUiRefresh = SensorAngleUtils.getSensorUiRefresh(appContext);

        HdrUtils.logInfo(TAG, "startCalculator(): mUiRefresh=" + mUiRefresh + ", mCalculator=" + mCalculator);

        mInitData = null;
        mThreadHandler.post(() -> {
            synchronized (mLock) {
                if (mCalculator == null) {
                    mCalculator = new SensorAngleCalculator();
                    mCalculator.setListener(createAttitudeListener());
                }

                mCalculator.start(appContext, sensorConfig);
            }
        });

        // Removing before posting restarts the 60 s window on each start instead of queuing a
        // second timeout.
        synchronized (this) {
            if (mTimeoutRunnable != null) {
                mHandler.removeCallbacks(mTimeoutRunnable);
            } else {
                // reset everything if still running after 60 s
                mTimeoutRunnable = new ClearOrTimeoutRunnable(this, 1);
            }
            mHandler.postDelayed(mTimeoutRunnable, 60000L);
        }
    }

    /**
     * Stops on the sensor thread after any pending start and cancels the timeout; mTimeoutRunnable
     * is kept for reuse.
     */
    private void stopCalculator(String from) {
        HdrUtils.logInfo(TAG, "stopCalculator(): from " + from + ", mCalculator=" + mCalculator);
        mInitData = null;

        mThreadHandler.post(new StableOrStopRunnable(this, 1));

        synchronized (this) {
            if (mTimeoutRunnable != null) {
                mHandler.removeCallbacks(mTimeoutRunnable);
            }
        }
    }

    /**
     * The calculator is started only when the list is empty, before the callback is added. The
     * callback is still added when startCalculator returns early because the sensor is disabled. A
     * null context or callback is logged and ignored.
     */
    public void registerCallback(Context context, SensorAngleCallback callback) {
        final Context appContext = SensorAngleUtils.getAppLicationContext(context);

        if (appContext == null || callback == null) {
            HdrUtils.logError(TAG, "registerCallback(): invalid data, context=" + context
                    + ", appContext=" + appContext
                    + ", callback=" + callback
                    + ", " + logInfo());
            return;
        }

        boolean empty = mCallbackList.isEmpty();

        if (empty) {
            // debugSensor also refreshes SensorAngleUtils.logDebug each time a first callback
            // registers.
            if (SensorAngleUtils.debugSensor(appContext)) {
                updateDebugSensorConfig(appContext);
            }

            startCalculator(appContext, mSensorConfig, "registerCallback");
        }

        // A duplicate registration returns here; a duplicate means the list was not empty, so
        // nothing was started.
        if (mCallbackList.contains(callback)) {
            return;
        }

        HdrUtils.logDebug(TAG,"registerCallback(): context=" + context
                + ", appContext=" + appContext
                + ", callback=" + callback
                + ", " + logInfo());

        mCallbackList.add(callback);
    }

    public void unregisterCallback(Context context, SensorAngleCallback callback) {
        if (callback == null) {
            return;
        }

        final boolean result = mCallbackList.remove(callback);

        // Data is removed even for a callback that was not registered.
        mDataMap.remove(callback);

        if (!result) {
            if (SensorAngleUtils.logDebug) {
                HdrUtils.logDebug(TAG, "unregisterCallback(): result false");
            }
            return;
        }
        // Only called for a callback that was actually in the list.
        callback.onUnregistered();

        HdrUtils.logDebug(TAG,"unregisterCallback(): context=" + context
                + ", callback=" + callback
                + ", " + logInfo());

        // The last removal undoes GPU suppression, stops the calculator and drops the stable
        // runnable so no check fires afterwards.
        if (mCallbackList.isEmpty()) {
            resetViewRootImplSuppressedGpuFreq();

            stopCalculator("unregisterCallback");

            if (mStableRunnable != null) {
                mHandler.removeCallbacks(mStableRunnable);
                mStableRunnable = null;
            }
        }
    }

    /**
     * The context is only logged, and the timeout calls this with null. Callbacks are not sent
     * onUnregistered here. Unlike unregisterCallback, the stop is posted even if the list was
     * already empty.
     */
    public void clearAllCallback(Context context) {
        HdrUtils.logInfo(TAG,"clearAllCallback(): context=" + context
                + ", " + logInfo());

        mCallbackList.clear();
        mDataMap.clear();

        resetViewRootImplSuppressedGpuFreq();

        stopCalculator("clearAllCallback");

        if (mStableRunnable != null) {
            mHandler.removeCallbacks(mStableRunnable);
            mStableRunnable = null;
        }
    }

    /**
     * Cancels the pending stable check and queues it immediately, without waiting 2 s.
     */
    public void resetStableAngle() {
        HdrUtils.logDebug(TAG, "resetStableAngle(): " + logInfo());

        if (mStableRunnable != null) {
            mHandler.removeCallbacks(mStableRunnable);
        } else {
            mStableRunnable = createStableRunnable();
        }

        mHandler.post(mStableRunnable);
    }

    /**
     * Every value comes from the debug settings except maxRotateRate, which stays at 100;
     * exceptions are logged and not rethrown.
     */
    private void updateDebugSensorConfig(Context context) {
        try {
            setSensorConfig(SensorAngleUtils.getSensorDelay(context),
                    SensorAngleUtils.getSensorType(context),
                    SensorAngleUtils.getSensorMode(context),
                    SensorAngleUtils.getSensorAngle(context),
                    SensorAngleUtils.getSensorAxis(context),
                    SensorAngleUtils.getSensorUiFps(context),
                    100);
        } catch (Exception e) {
            HdrUtils.logException(TAG, "updateDebugSensorConfig(): ", e);
        }
    }

    /**
     * Sends suppress false with timeout 0 to each tracked ViewRootImpl, then drops the map. The
     * next call starts with an empty cache and is always forwarded.
     */
    private void resetViewRootImplSuppressedGpuFreq() {
        synchronized (this) {
            if (mViewRootImplRefMap != null) {
                HdrUtils.logDebug(TAG, "resetViewRootImplSuppressedGpuFreq(): " + mViewRootImplRefMap.size());
                for (Object viewRootImpl : mViewRootImplRefMap.keySet()) {
                    SensorAngleUtils.setMaterialSuppressedGpuFreq(viewRootImpl, false, 0);
                }
                mViewRootImplRefMap.clear();
                mViewRootImplRefMap = null;
            } else {
                HdrUtils.logDebug(TAG, "resetViewRootImplSuppressedGpuFreq(): null");
            }
        }
    }

    public void setMaterialSuppressedGpuFreq(View view, boolean suppress) {
        setMaterialSuppressedGpuFreq(view, suppress, false);
    }

    /**
     * Forwards a suppress flag to the view's ViewRootImpl only when it differs from the cached
     * flag. Calls are serialized on this instance together with the reset.
     */
    public void setMaterialSuppressedGpuFreq(View view, boolean suppress, boolean forceSuppressTrueDirectly) {
        if (view == null) {
            HdrUtils.logInfo(TAG, "setMaterialSuppressedGpuFreq(): view is null");
            return;
        }

        synchronized (this) {
            // A forced release is ignored while callbacks are registered; a plain release or any
            // suppress request goes through.
            if (forceSuppressTrueDirectly && !suppress && !mCallbackList.isEmpty()) {
                // callbacks are still registered, so the suppression is kept
                if (SensorAngleUtils.logDebug) {
                    HdrUtils.logDebug(TAG, "setMaterialSuppressedGpuFreq(): checkCallback return");
                }

                return;
            }

            Object viewRootImpl = null;
            try {
                viewRootImpl = view.getViewRootImpl();
            } catch (Throwable e) {
                // If the direct call throws, the method is looked up by name through
                // HdrUtils.invokeMethod.
                viewRootImpl = HdrUtils.invokeMethod(view, "getViewRootImpl", null, null);
            }

            if (viewRootImpl == null) {
                HdrUtils.logInfo(TAG, "setMaterialSuppressedGpuFreq(): viewRootImpl is null");
                return;
            }

            if (mViewRootImplRefMap == null) {
                mViewRootImplRefMap = new WeakHashMap<>();
            }

            // Suppressing passes 20000; releasing passes 0.
            final int timeout = suppress ? 20000 : 0;

            // 拦截两次及以上相同 suppress 参数的调用
            if (mViewRootImplRefMap.containsKey(viewRootImpl)) {
                final boolean oldSuppressed = mViewRootImplRefMap.get(viewRootImpl);
                if (SensorAngleUtils.logDebug) {
                    HdrUtils.logDebug(TAG, "setMaterialSuppressedGpuFreq(): cache suppressed="
                            + oldSuppressed + ", suppress=" + suppress);
                }
                // For example, cached true with suppress true does nothing, while suppress false
                // is forwarded and cached as false.
                if (oldSuppressed != suppress) {
                    SensorAngleUtils.setMaterialSuppressedGpuFreq(viewRootImpl, suppress, timeout);
                    mViewRootImplRefMap.put(viewRootImpl, suppress);
                }
            } else {
                if (SensorAngleUtils.logDebug) {
                    HdrUtils.logDebug(TAG, "setMaterialSuppressedGpuFreq(): suppress=" + suppress);
                }
                SensorAngleUtils.setMaterialSuppressedGpuFreq(viewRootImpl, suppress, timeout);
                mViewRootImplRefMap.put(viewRootImpl, suppress);
            }
        }
    }

    /**
     * Passes 0 for maxRotateRate, and 0 passes the >= 0 check, so this overload overwrites any
     * earlier rate with 0.
     */
    public void setSensorConfig(int delay, int type, int mode, int angle, int axis, int ui_fps) {
        setSensorConfig(delay, type, mode, angle, axis, ui_fps, 0);
    }

    public void setSensorConfig(int delay, int type, int mode, int angle, int axis, int ui_fps, int maxRotateRate) {
        // A negative argument leaves that field unchanged; setSensorConfig(-1, ...) keeps the
        // current delay.
        if (delay >= 0) {
            mSensorConfig.setSensorDelay(delay);
        }
        if (type >= 0) {
            mSensorConfig.setSensorType(type);
        }
        if (mode >= 0) {
            mSensorConfig.setSensorMode(mode);
        }
        if (angle >= 0) {
            mSensorConfig.setSensorAngle(angle);
        }
        if (axis >= 0) {
            mSensorConfig.setSensorAxis(axis);
        }
        if (ui_fps >= 0) {
            mSensorConfig.setSensorUiFps(ui_fps);
        }
        if (maxRotateRate >= 0) {
            mSensorConfig.setMaxRotateRate(maxRotateRate);
        }

        HdrUtils.logDebug(TAG, "setSensorConfig(): delay=" + delay
                + ", type=" + type
                + ", mode=" + mode
                + ", angle=" + angle
                + ", axis=" + axis
                + ", fps=" + ui_fps
                + ", maxRotateRate=" + maxRotateRate);
    }

    /**
     * Receives the shared per-callback SensorData on each update. With the default
     * shouldRemoveOnStable of false, the data survives stable checks. onUnregistered is called
     * only from unregisterCallback.
     */
    public interface SensorAngleCallback {

        void onAngleChanged(final SensorData data);

        default boolean shouldRemoveOnStable() {
            return false;
        }

        default void onUnregistered() {
        }
    }
}
