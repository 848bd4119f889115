/*
 * Binds to an external upnp server service and starts device scans through DeviceControlManager.
 * serviceBound tracks the binding. onServiceConnected sets it, while disconnect, binder death and
 * unBindUpnpService clear it, and bindUpnpService checks it to avoid binding twice. startScan
 * binds, then scans at once when the server process is running and authorized is true. Otherwise
 * it binds the live screen service and scans from that service's success callback, if still
 * authorized. Scan results reach scanCallback, which hands the list to every ScanCallback in
 * resultCallbacks.
 */
package upnp;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.devicecontrol.DeviceControlManager;
import app.devicecontrol.ScanTask;
import app.devicecontrol.StopScanAllTask;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connect.center.utils.LiveScreenUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IScanDeviceCallback;
import com.vivo.cowork.servicemanager.ScanDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import u1.ConnectResultCallback;
import com.torviria.core.utils.VCollectionUtils;

public final class UpnpWrapper {
    public static final UpnpWrapper instance = new UpnpWrapper();
    /**
     * Both scan paths need this to be true; it starts false.
     */
    public boolean authorized = false;
    public boolean serviceBound = false;
    public final StopScanCallback stopScanCallback;
    /**
     * Entries are cast to ScanCallback when scan results arrive.
     */
    public final ArrayList resultCallbacks;
    public final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public final void binderDied() {
            // Clearing the flag on binder death lets the next bindUpnpService bind again.
            UpnpWrapper.this.serviceBound = false;
        }
    };
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtils2.info("UpnpWrapper", "bindUpnpService onServiceConnected ");
            UpnpWrapper.this.serviceBound = true;
            try {
                // If linking fails the error is only logged, and serviceBound stays true.
                iBinder.linkToDeath(UpnpWrapper.this.deathRecipient, 0);
            } catch (RemoteException e) {
                LogUtils2.error("UpnpWrapper", "bindUpnpService  " + e);
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            LogUtils2.info("UpnpWrapper", "bindUpnpService onServiceDisconnected ");
            UpnpWrapper.this.serviceBound = false;
        }
    };
    public final IScanDeviceCallback scanCallback = new IScanDeviceCallback() {
        @Override
        public final void onScanCallback(List<ScanDevice> list) {
            LogUtils2.info("UpnpWrapper", "mResultCallbackList  scanList " + list);
            // A null or empty list ends delivery here, so the scan result is dropped.
            if (UpnpWrapper.this.resultCallbacks == null || UpnpWrapper.this.resultCallbacks.size() == 0) {
                LogUtils2.info("UpnpWrapper", "mResultCallbackList is null");
                return;
            }
            Iterator iterator = UpnpWrapper.this.resultCallbacks.iterator();
            while (iterator.hasNext()) {
                ScanCallback scanCallback = (ScanCallback) iterator.next();
                // Each listener is called in its own try block, so one that throws does not stop
                // the rest.
                try {
                    scanCallback.onScanCallback(list);
                } catch (Exception e) {
                    LogUtils2.errorWithException("UpnpWrapper", "callback exception: ", e);
                }
            }
        }
    };

    public UpnpWrapper() {
        this.resultCallbacks = new ArrayList();
        this.stopScanCallback = new StopScanCallback();
    }

    public final void bindUpnpService() {
        StringBuilder stringBuilder = new StringBuilder("bindUpnpService ");
        stringBuilder.append(this.serviceBound);
        LogUtils2.info("UpnpWrapper", stringBuilder.toString());
        // serviceBound changes only in onServiceConnected, so while a bind is still pending this
        // check passes and binds again.
        if (!this.serviceBound) {
            Context context = AppHolder.sApp;
            ServiceConnection connection = this.serviceConnection;
            try {
                LogUtils2.info("CommonUtils", " package = " + context.getPackageName());
                Intent intent = new Intent();
                // An explicit component is used, so the bind goes only to that package and class.
                intent.setClassName("com.vivo.upnpserver", "com.vivo.upnpserver.connectcenter.ConnectCenterService");
                intent.putExtra("source_package", context.getPackageName());
                // The bindService result is only logged; a false result leaves serviceBound
                // unchanged.
                LogUtils2.info("CommonUtils", "bindScreenService = "
                        + context.bindService(intent, connection, Context.BIND_AUTO_CREATE));
            } catch (Exception e) {
                LogUtils2.info("CommonUtils", "bindScreenService " + e);
            }
        }
    }

    public final void startScan() {
        // Binding completes asynchronously, so the process check below may not see a server that
        // this bind is just starting.
        bindUpnpService();
        Context context = AppHolder.sApp;
        LogUtils2.info("PackageUtils", "isAppRunningEqualscom.vivo.upnpserver");
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        boolean isAppRunning = false;
        if (!VCollectionUtils.isEmpty(runningAppProcesses)) {
            for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                // The process name must match exactly; the first match ends the loop.
                if (info.processName.equals("com.vivo.upnpserver")) {
                    LogUtils2.info("PackageUtils", "taskInfo.processName " + info.processName);
                    isAppRunning = true;
                    break;
                }
            }
        } else {
            LogUtils2.info("PackageUtils", " taskList is null");
        }
        StringBuilder stringBuilder = new StringBuilder("startScan ");
        stringBuilder.append(isAppRunning);
        stringBuilder.append(" ; auth = ");
        stringBuilder.append(this.authorized);
        LogUtils2.info("UpnpWrapper", stringBuilder.toString());
        // Both conditions are needed. For example, with the server running but authorized false,
        // control falls through to the live screen path, whose success callback checks authorized
        // again and then does nothing.
        if (isAppRunning && this.authorized) {
            DeviceControlManager instance = DeviceControlManager.INSTANCE;
            StopScanCallback stopScanCallback = this.stopScanCallback;
            LogUtils2.info("DeviceControlManager", "stopScan");
            // Stops every running scan before starting a new one, in one background task: the
            // manager's pool runs two tasks side by side, and a stop sent after the start ends it.
            IScanDeviceCallback scanCallback = this.scanCallback;
            instance.runInBackground(() -> {
                new StopScanAllTask(instance, stopScanCallback).run();
                LogUtils2.info("DeviceControlManager", "startScan");
                if (scanCallback != null) {
                    new ScanTask(instance, scanCallback).run();
                }
            });
            // Returning here skips the live screen fallback.
            return;
        }
        // Fallback path: connects to the live screen service and scans only after a successful
        // connection.
        LiveScreenUtils.bindLiveScreenService(AppHolder.sApp, new ConnectResultCallback() {
            @Override
            public final void onConnectError() {
                // A failed connection only logs, so no scan starts.
                LogUtils2.warn("UpnpWrapper", "search but connect error");
            }

            @Override
            public final void onConnectSuccess() {
                // authorized is read again when the callback runs, not when startScan was called.
                if (UpnpWrapper.this.authorized) {
                    DeviceControlManager instance = DeviceControlManager.INSTANCE;
                    StopScanCallback stopScanCallback = UpnpWrapper.this.stopScanCallback;
                    LogUtils2.info("DeviceControlManager", "stopScan");
                    IScanDeviceCallback scanCallback = UpnpWrapper.this.scanCallback;
                    instance.runInBackground(() -> {
                        new StopScanAllTask(instance, stopScanCallback).run();
                        LogUtils2.info("DeviceControlManager", "startScan");
                        if (scanCallback != null) {
                            new ScanTask(instance, scanCallback).run();
                        }
                    });
                }
            }
        });
    }

    /**
     * Does nothing unless a binding is recorded.
     */
    public final void unBindUpnpService() {
        StringBuilder stringBuilder = new StringBuilder("unBindUpnpService = ");
        stringBuilder.append(this.serviceBound);
        LogUtils2.info("UpnpWrapper", stringBuilder.toString());
        if (this.serviceBound) {
            Context context = AppHolder.sApp;
            ServiceConnection connection = this.serviceConnection;
            if (connection != null) {
                context.unbindService(connection);
            }
            // The flag is cleared here by hand, because Android does not call
            // onServiceDisconnected after an explicit unbindService.
            this.serviceBound = false;
        }
    }
}
