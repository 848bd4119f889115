/*
 * Stand-in for the phone's device service: component com.vivo.vdfs/com.vivo.vdfs.service.VDFSService,
 * action "vivo.intent.action.vdfs", which CoWorkKit binds (its package carries the meta-data
 * "vivo.vdfs.service.version", at least 5). onBind hands out the binder pool; queryBinder(n) gives
 * 0 the device manager, 2 the instant-data manager, 3 the self-kill manager, 4 the service
 * manager and 5 the audio server, all working on one DeviceTable read from the JSON file the
 * system property "connectcenter.devices" names (default stubs/devices.json). The distributed
 * file manager (1) is not offered: its queryBinder answer is null.
 */
package com.vivo.vdfs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;

import com.vivo.handoff.settings.HandoffSettingsProvider;

import com.vivo.cowork.pool.IVDistributedBinderPool;

public class VDFSService extends Service {
    public static final String ACTION = "vivo.intent.action.vdfs";
    public static final String PACKAGE = "com.vivo.vdfs";
    public static final String VERSION_META_DATA = "vivo.vdfs.service.version";

    private DeviceTable table;
    private DeviceManagerBinder deviceManager;
    private InstantDataBinder instantData;
    private SelfKillBinder selfKill;
    private ServiceManagerBinder serviceManager;
    private AudioServerBinder audioServer;
    private final IVDistributedBinderPool.Stub pool = new IVDistributedBinderPool.Stub() {
        @Override
        public IBinder queryBinder(int binderType) {
            switch (binderType) {
                case 0:
                    return deviceManager;
                case 2:
                    return instantData;
                case 3:
                    return selfKill;
                case 4:
                    return serviceManager;
                case 5:
                    return audioServer;
                default:
                    return null;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        table = DeviceTable.load();
        deviceManager = new DeviceManagerBinder(table);
        instantData = new InstantDataBinder(table);
        selfKill = new SelfKillBinder();
        serviceManager = new ServiceManagerBinder(table, this);
        audioServer = new AudioServerBinder();
        deviceManager.settings = getContentResolver();
        serviceManager.deviceManager = deviceManager;
        // The system settings that the device service keeps: this app's authorisation and the
        // multi-device switch (which the handoff settings provider serves).
        Settings.Global.putInt(getContentResolver(), "app_auth_status", table.appAuthorStatus);
        Settings.Global.putInt(getContentResolver(), HandoffSettingsProvider.SETTING, table.multiDeviceSwitch ? 1 : 0);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return pool;
    }

    public DeviceTable getTable() {
        return table;
    }

    public ServiceManagerBinder getServiceManager() {
        return serviceManager;
    }

    public SelfKillBinder getSelfKillManager() {
        return selfKill;
    }
}
