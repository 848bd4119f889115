/*
 * Tracks the app's created and started activities to drive the device-control connection. Creating
 * an activity cancels any pending delayed work on the main-thread handler and connects
 * DeviceControlManager if needed. When the started count falls to zero the app is treated as
 * backgrounded: an exit message is sent, UI device state is cleared and, in a normal run
 * environment, scanning stops. When the last created activity is destroyed, bundle callbacks are
 * cleared and a delayed check disconnects only if no activity exists or is started and the control
 * center is not shown.
 */
package app.connect.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;


import app.devicecontrol.ClearBundleCallbackTask;
import app.devicecontrol.DeviceDataManager;
import app.devicecontrol.DestroyTask;
import app.devicecontrol.DeviceControlManager;
import app.devicecontrol.StopScanAllTask;

import com.vivo.cowork.callback.IBundleMessageCallback;
import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connectcenter.common.utils.LogUtils2;

import upnp.UnbindOnResultCallback;
import upnp.UpnpWrapper;

import java.util.ArrayList;

public final class ConnectCenterLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Created but not yet destroyed activities; the teardown logic reads only its size.
     */
    public final ArrayList activities;
    /**
     * Main-looper handler that carries only the delayed teardown, so
     * removeCallbacksAndMessages(null) on it cancels exactly that teardown.
     */
    public final LifecycleHandler handler;

    /** Number of currently started activities. */
    public int startedCount;

    /**
     * The result of the exit message sent on backgrounding is only logged.
     */
    public static final class BundleTransmitCallback implements IBundleMessageCallback {
        public BundleTransmitCallback() {
        }

        @Override
        public final void onCallback(int i, Bundle bundle) {
            LogUtils2.debug("ConnectCenterActivityLifecycle", "bundleTransmit,result:" + i);
        }
    }

    public static final class LifecycleHandler extends Handler {
        public LifecycleHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public ConnectCenterLifecycle() {
        ArrayList arrayList = new ArrayList();
        this.activities = arrayList;
        this.startedCount = 0;
        this.handler = new LifecycleHandler(Looper.getMainLooper());
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        if (activity != null) {
            // Cancels a teardown scheduled by an earlier onActivityDestroyed, so an activity
            // created within the delay keeps the existing connection.
            this.handler.removeCallbacksAndMessages(null);
            this.activities.add(activity);
            DeviceControlManager instance = DeviceControlManager.INSTANCE;
            LogUtils2.debug("DeviceControlManager", "isConnected=" + instance.connected);
            // Checking connected first means reopening while still connected does not create the
            // service again.
            if (!instance.connected) {
                instance.createService();
            }
        }
        LogUtils2.debug("ConnectCenterActivityLifecycle", "onActivityCreated，activity=" + activity + ", size=" + this.activities.size());
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (activity != null) {
            this.activities.remove(activity);
        }
        LogUtils2.debug("ConnectCenterActivityLifecycle", "onActivityDestroyed，activity=" + activity + ", size=" + this.activities.size());
        // Cleanup starts only when the last created activity is gone; bundle callbacks are cleared
        // at once on the manager's handler.
        if (this.activities.size() == 0) {
            DeviceControlManager instance = DeviceControlManager.INSTANCE;
            LogUtils2.info("DeviceControlManager", "clearBundleMessageCallback");
            instance.postToHandler(new ClearBundleCallbackTask(instance));
            // Disconnect a minute after the last activity is gone, unless the app came back meanwhile
            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    LogUtils2.debug("ConnectCenterActivityLifecycle", "onActivityDestroyed，run. size:" + ConnectCenterLifecycle.this.activities.size() + ", count:" + ConnectCenterLifecycle.this.startedCount);
                    // All three conditions are re-read when the task runs, since an activity may
                    // start or the control center may show during the delay. connected is set to
                    // false before DestroyTask is posted, so a later run sees false and posts
                    // nothing.
                    if (ConnectCenterLifecycle.this.startedCount == 0 && ConnectCenterLifecycle.this.activities.size() == 0 && !ConnectCenterApp.instance2.mControlCenterShow) {
                        DeviceControlManager manager = DeviceControlManager.INSTANCE;
                        LogUtils2.debug("DeviceControlManager", "isConnected=" + manager.connected);
                        if (manager.connected) {
                            manager.connected = false;
                            LogUtils2.info("DeviceControlManager", "destroy  business = 4 mVdfsServiceManager = " + manager.vdfsServiceManager);
                            manager.postToHandler(new DestroyTask(manager));
                        }
                    }
                }
            }, 60000);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // The 0 to 1 transition marks the app coming to the foreground.
        if (this.startedCount == 0) {
            LogUtils2.debug("ConnectCenterActivityLifecycle", "ConnectCenter to foreground");
        }
        this.startedCount++;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // Only when every started activity has stopped does the count reach 0; for example two
        // started and one stopped leaves 1 and skips the background work.
        int i = this.startedCount - 1;
        this.startedCount = i;
        if (i == 0) {
            LogUtils2.debug("ConnectCenterActivityLifecycle", "ConnectCenter to background");
            DeviceControlManager instance2 = DeviceControlManager.INSTANCE;
            instance2.bundleTransmit("CONNECT_CENTER_EXIT", null, new BundleTransmitCallback());
            DeviceDataManager dataManager = instance2.dataManagerRef;
            if (dataManager != null) {
                // Asks the data manager to clear device state, as the warning text names it; with
                // no data manager only a warning is logged.
                dataManager.sendUiMessage(0, 9, "");
            } else {
                LogUtils2.warn("DeviceControlManager", "clearDeviceState mDataManager is null");
            }
            RunEnvironmentChecker runEnvironmentChecker = ConnectCenterApp.instance2.runEnvironmentChecker;
            // Scanning stops only when a run environment checker exists and reports normal; the
            // stop task runs in the background with an unbind callback bound to the UpnpWrapper
            // singleton.
            if (runEnvironmentChecker != null && runEnvironmentChecker.runEnv.isNormal()) {
                UpnpWrapper instance3 = UpnpWrapper.instance;
                UnbindOnResultCallback unbindCallback = new UnbindOnResultCallback(instance3);
                LogUtils2.info("DeviceControlManager", "stopScan");
                instance2.runInBackground(new StopScanAllTask(instance2, unbindCallback));
            }
        }
    }

    /**
     * Returns the field itself, so changes made by a caller change the size checks used for
     * teardown.
     */
    public final ArrayList<Activity> getActivities() {
        return activities;
    }
}
