/*
 * Exposes an empty Binder whose only effect is to coordinate with CoWorkClient's initialization.
 * Binding posts its init runnable if the client is already initialized, or otherwise sets its
 * bind-when-init flag to true; unbinding sets that flag back to false.
 */
package com.vivo.cowork.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.vivo.connectcenter.common.utils.LogUtils2;

public class StubService extends Service {
    private static final String TAG = "StubService";


    public IBinder onBind(Intent intent) {
        LogUtils2.info(TAG, "onBind!");
        if (CoWorkClient.getInstance().isInited()) {
            CoWorkClient.getInstance().postInitServiceRunnable();
        } else {
            CoWorkClient.getInstance().setBindWhenInit(true);
        }
        // A plain Binder carries no interface; binding is used only for the side effects above.
        return new Binder();
    }

    public void onCreate() {
        super.onCreate();
        LogUtils2.info(TAG, "onCreate!");
    }

    public void onDestroy() {
        super.onDestroy();
        LogUtils2.info(TAG, "onDestroy!");
    }


    public void onRebind(Intent intent) {
        super.onRebind(intent);
        LogUtils2.info(TAG, "onRebind!");
    }


    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils2.info(TAG, "onStartCommand!");
        // Not sticky: the system does not restart it after killing it for a start request.
        return Service.START_NOT_STICKY;
    }


    public boolean onUnbind(Intent intent) {
        LogUtils2.info(TAG, "onUnbind!");
        CoWorkClient.getInstance().setBindWhenInit(false);
        return super.onUnbind(intent);
    }
}
