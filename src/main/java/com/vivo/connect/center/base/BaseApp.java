/*
 * Application object that publishes itself through static references once its base context is
 * attached. On creation it reads the log switch and night mode, and registers a single receiver
 * for log-switch changes. It also owns a ViewModelStore scoped to the application.
 */
package com.vivo.connect.center.base;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.torviria.core.utils.VNightModeUtils;
import com.vivo.connectcenter.common.utils.AdbLogConfig;
import com.vivo.connectcenter.common.utils.WindowFlags;

import device.list.AdbLogReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

import app.connect.AppContext;

public class BaseApp extends Application implements ViewModelStoreOwner {
    /**
     * getAndSet lets registration happen at most once per process, even if onCreate is reached
     * again.
     */
    public static final AtomicBoolean receiverRegistered = new AtomicBoolean(false);
    public static BaseApp instance;
    /** 是否是夜间模式，默认使用 VNightModeUtils 获取一次 */
    public static boolean nightMode = false;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here rather than in onCreate, so code that runs before onCreate can already reach
        // the application.
        instance = this;
        AppContext.app = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Logging turns on only for the exact value "yes"; any other value, including the ""
        // default, leaves it off.
        AdbLogConfig.enabled = "yes".equals(WindowFlags.SystemPropertyReader.get("persist.sys.log.ctrl", ""));
        // Read once at startup; nothing in this class refreshes it afterwards.
        nightMode = VNightModeUtils.isNightMode(this);

        // 日志开关广播接收器只注册一次
        if (!receiverRegistered.getAndSet(true)) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.setPriority(1000);
            intentFilter.addAction("android.vivo.bbklog.action.CHANGED");
            registerReceiver(new AdbLogReceiver(this), intentFilter);
        }
    }

    /** App-wide view models (the device list) live as long as the process. */
    private final ViewModelStore viewModelStore = new ViewModelStore();

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }
}
