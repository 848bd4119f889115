/*
 * Stand-in for the casting (UPnP) server's service com.vivo.upnpserver/.connectcenter.ConnectCenterService
 * that UpnpWrapper binds to keep the casting server alive while the TV screen is used. The app
 * calls nothing on the binder; it links to its death only. The binder answers the TVs of the
 * device table (the same JSON file as the device service) through getTvIds.
 */
package com.vivo.upnpserver.connectcenter;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.vivo.vdfs.service.DeviceTable;

import java.util.ArrayList;
import java.util.List;

public class ConnectCenterService extends Service {
    private final LocalBinder binder = new LocalBinder();
    private DeviceTable table;
    private String sourcePackage;

    public final class LocalBinder extends Binder {
        /** Ids of the TVs in the device table. */
        public List<String> getTvIds() {
            List<String> ids = new ArrayList<>();
            for (DeviceTable.Entry entry : table.entries()) {
                if ("TV".equals(entry.deviceType)) {
                    ids.add(entry.deviceId);
                }
            }
            return ids;
        }

        /** The package that bound the service ("source_package" extra). */
        public String getSourcePackage() {
            return sourcePackage;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        table = DeviceTable.load();
    }

    @Override
    public IBinder onBind(Intent intent) {
        sourcePackage = intent.getStringExtra("source_package");
        return binder;
    }
}
