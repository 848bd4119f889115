/*
 * Main-looper handler that turns a device-list message (what 1, obj the list) from MainActivity's
 * deviceListObserver into a tab choice. In the normal environment it records the device count and
 * shows tab 1 for a non-empty list. An empty list gets tab 0 with an AnimationEndListener and a
 * no-device refresh. Otherwise it shows tab 0, cancels stale dialogs and refreshes.
 */
package com.vivo.connect.center;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.connect.ui.RunEnvironmentChecker;
import app.devicepanel.DialogHelper;

import com.torviria.core.utils.VCollectionUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;

import java.util.Collections;
import java.util.List;
import com.vivo.connectcenter.common.utils.AdbLogConfig;


public final class MainHandler extends Handler {
    public final MainActivity activity;

    public MainHandler(MainActivity mainActivity, Looper looper) {
        super(looper);
        this.activity = mainActivity;
    }
    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        LogUtils2.info(MainActivity.TAG, "mHandler handleMessage, msg = " + message.what);
        final MainActivity m = this.activity;
        // Messages are ignored once the activity is finishing or destroyed, and any message other
        // than 1 is ignored.
        if (m.isFinishing() ||
                m.isDestroyed() ||
                message.what != 1) {
            return;
        }
        Object obj = message.obj;
        if (obj == null) {
            LogUtils2.error(MainActivity.TAG, "msg.obj == null");
            return;
        }
        final List list = (List) obj;


        RunEnvironmentChecker runEnvironmentChecker = m.runEnvironmentChecker;
        LogUtils2.info(MainActivity.TAG, "handleMessage, mRunEnvironment:" + runEnvironmentChecker.runEnv + ", deviceInfoList = " + VCollectionUtils.size(list));
        if (runEnvironmentChecker.runEnv.isNormal()) {
            // VCollectionUtils.size is used so a count is recorded even for an empty list.
            m.commDeviceCount = VCollectionUtils.size(list);
            if (!AdbLogConfig.isNullOrEmpty(list)) {
                m.tabManager.showTab(1, null);
            } else {
                // The listener delivers this empty list to dataListeners after the tab animation,
                // provided tab 0 is still showing and no devices have arrived.
                m.tabManager.showTab(0, new AnimationEndListener(this, list));
                m.tabManager.refreshNoDevice();
            }
        } else {
            m.tabManager.showTab(0, null);
            // Passing an empty list cancels stale dialogs for the non-normal environment.
            DialogHelper.cancelStaleDialogs(Collections.emptyList());
            m.tabManager.refreshNoDevice();
        }
        // Marks that the first device list has been handled.
        if (!m.initialized) {
            m.initialized = true;
        }
    }
}
