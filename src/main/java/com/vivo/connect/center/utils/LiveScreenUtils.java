/*
 * Binds once to a service in another package and reports through a ConnectResultCallback: success
 * when the service connects, error when a live connection drops. The connection unbinds itself as
 * soon as it connects, so each call holds the binding only for that moment. The caller's package
 * name travels with the bind request as the "source_package" extra.
 */
package com.vivo.connect.center.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.connectcenter.common.utils.LogUtils2;

import u1.ConnectResultCallback;

public final class LiveScreenUtils {

    /**
     * Bind the connection service
     */
    public static void bindLiveScreenService(final Context context, final ConnectResultCallback callback) {
        LogUtils2.info("ServerUtils", "pullLiveScreenServiceAndOnAuth");
        final ServiceConnection mServiceConnection = new ServiceConnection() {

            @Override // android.content.ServiceConnection
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogUtils2.info("ServerUtils", "mServiceConnection onServiceConnected ");
                if (callback != null) {
                    callback.onConnectSuccess();
                }
                // Unbinding right after the success callback turns each call into a single
                // handshake, so the captured context must still be usable at that point.
                context.unbindService(this);
            }

            @Override // android.content.ServiceConnection
            public void onServiceDisconnected(ComponentName name) {
                LogUtils2.info("ServerUtils", "mServiceConnection onServiceDisconnected ");
                if (callback != null) {
                    callback.onConnectError();
                }
            }
        };
        try {
            LogUtils2.info("CommonUtils", " package = " + context.getPackageName());
            Intent intent = new Intent();
            intent.setClassName("com.vivo.upnpserver", "com.vivo.upnpserver.aidl.AIDLDeviceService");
            intent.putExtra("source_package", context.getPackageName());
            // BIND_AUTO_CREATE starts the service if it is not running; an exception here is only
            // logged, and neither callback runs.
            context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            LogUtils2.info("CommonUtils", "bindScreenService " + e);
        }
    }
}
