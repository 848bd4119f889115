/*
 * Checks what ConnectCenterApp.onCreate sets up by running it under Robolectric with a device
 * cache already in preferences. Each nested app subclass writes the cache into the "main"
 * preferences before calling super.onCreate, so the app's start reads it. The value is an account
 * id followed by the device list JSON. One test uses the signed-in account's cache and checks the
 * singletons, listeners and report time; the other uses another account's id and checks the cache
 * is dropped.
 */
package com.vivo.connect.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vivo.connectcenter.common.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import account.VivoAccountManager;
import app.devicecontrol.DeviceControlManager;
import app.secondwindow.RunEnvNotifier;
import start.AppStart;
import start.Settle;

/** What ConnectCenterApp.onCreate sets up, started with a device list cached in preferences. */
@RunWith(RobolectricTestRunner.class)
public class ConnectCenterAppTest {
    /**
     * Appended to an account id to make the cached value; it holds one PC entry whose id the first
     * test expects as the first device.
     */
    private static final String CACHE = "#[{\"id\":\"pc-f6a7b8c9d0\",\"name\":\"Desk PC\",\"deviceType\":3,\"addState\":1}]";

    /** The app as the phone starts it after the signed-in account (stubs/devices.json) left a cache. */
    public static class OwnCacheApp extends AppStart.HostedApp {
        @Override
        public void onCreate() {
            // commit writes synchronously, unlike apply, so the value is stored before
            // super.onCreate reads it.
            SharedPrefsUtils.getPrefs(this, "main").edit().putString("key_device_cache", "user-0001" + CACHE).commit();
            super.onCreate();
        }
    }

    /** A cache that another account left. */
    public static class OtherCacheApp extends AppStart.HostedApp {
        @Override
        public void onCreate() {
            // The same device list under a different account id, so only the owner check can tell
            // the two apps apart.
            SharedPrefsUtils.getPrefs(this, "main").edit().putString("key_device_cache", "user-0002" + CACHE).commit();
            super.onCreate();
        }
    }

    @Test
    @Config(application = OwnCacheApp.class)
    public void startSetsUpEnvironmentCacheServiceLinkAccountAndReport() throws Exception {
        ConnectCenterApp application = (ConnectCenterApp) RuntimeEnvironment.getApplication();
        assertSame(application, ConnectCenterApp.getInstance());
        assertEquals("pc-f6a7b8c9d0", application.deviceList.get(0).getId());
        // The checker's listener list must hold a RunEnvNotifier, so onCreate registered one.
        assertTrue(application.runEnvironmentChecker.listeners.stream().anyMatch(l -> l instanceof RunEnvNotifier));
        assertSame(application.dataViewModel, app.connect.ui.DeviceDataManager.InstanceHolder.INSTANCE.dataViewModel);
        assertNotNull(VivoAccountManager.InstanceHolder.INSTANCE.listener);
        // The read defaults to 0, so any positive time shows onCreate stored the auto-search
        // report time.
        assertTrue(SharedPrefsUtils.getPrefs(application, "main").getLong("auto_search_report_time", 0) > 0);
        // The device service manager is only set after the clock moves on; Settle.advance runs two
        // seconds of delayed work first.
        Settle.advance(Duration.ofSeconds(2));
        assertNotNull(DeviceControlManager.INSTANCE.vdfsServiceManager);
    }

    @Test
    @Config(application = OtherCacheApp.class)
    public void cacheOfAnotherAccountIsDroppedNotShown() {
        ConnectCenterApp application = (ConnectCenterApp) RuntimeEnvironment.getApplication();
        assertTrue(application.deviceList.isEmpty());
        // The stale entry is removed from preferences, not just left unread.
        assertFalse(SharedPrefsUtils.getPrefs(application, "main").contains("key_device_cache"));
    }
}
