package com.vivo.cowork.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.vivo.connect.center.base.BaseApp;
import com.vivo.cowork.callback.IServiceConnectCallback;
import com.vivo.vdfs.service.VDFSService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** CoWorkKit.connectService: the service version gate and the managers handed out once connected. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class CoWorkKitTest {

    /**
     * Records the events in order as strings, so a test compares the first one with a literal such
     * as "failed -4".
     */
    public static final class RecordingCallback implements IServiceConnectCallback {
        final List<String> events = new ArrayList<>();

        @Override
        public void onConnected() {
            events.add("connected");
        }

        @Override
        public void onConnectFailed(int errorCode) {
            events.add("failed " + errorCode);
        }

        @Override
        public void onDisconnect() {
            events.add("disconnect");
        }
    }

    /** Installs the device-service package with the version meta-data and lets bindService reach it. */
    public static void registerDeviceService(int version) {
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = VDFSService.PACKAGE;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = VDFSService.PACKAGE;
        packageInfo.applicationInfo.metaData = new Bundle();
        packageInfo.applicationInfo.metaData.putInt(VDFSService.VERSION_META_DATA, version);
        // Installing the package lets the package manager answer the version lookup from this
        // meta-data.
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        ComponentName component = new ComponentName(VDFSService.PACKAGE, "com.vivo.vdfs.service.VDFSService");
        Intent intent = new Intent(VDFSService.ACTION);
        intent.setComponent(component);
        intent.setPackage(VDFSService.PACKAGE);
        VDFSService service = Robolectric.setupService(VDFSService.class);
        // Robolectric answers bindService with this binder only for an intent equal to this one:
        // same action, package and component.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent));
    }

    /** A link that an earlier app in this JVM left up is let go first, as a new process starts without it. */
    @Before
    @After
    public void tearDown() {
        CoWorkKit.getInstance().disConnectService();
        // Six seconds of main-looper time run the delayed work a disconnect leaves behind, so none
        // of it reaches the next test.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
    }

    @Test
    public void serviceBelowVersionFiveIsRefusedAndHandsOutNoManager() {
        registerDeviceService(4);
        RecordingCallback callback = new RecordingCallback();
        CoWorkKit.getInstance().connectService(RuntimeEnvironment.getApplication(), callback);
        // The binding and the callback are delivered on the main looper, so nothing is recorded
        // before this idle.
        shadowOf(Looper.getMainLooper()).idle();

        // Version 4 is under the gate, so the first event is a failure with code -4 and no manager
        // is kept.
        assertEquals("failed -4", callback.events.get(0));
        assertNull(CoWorkKit.getInstance().getServiceManager());
    }

    @Test
    public void serviceFromVersionFiveConnectsAndHandsOutManagers() {
        registerDeviceService(17);
        RecordingCallback callback = new RecordingCallback();
        CoWorkKit.getInstance().connectService(RuntimeEnvironment.getApplication(), callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("connected", callback.events.get(0));
        assertNotNull(CoWorkKit.getInstance().getServiceManager());
        // Managers are looked up by class name. An unknown name gives null, not an exception.
        assertNotNull(CoWorkKit.getInstance().getKitService(CoWorkKit.DEVICE_MANAGER_CLASS));
        assertNull(CoWorkKit.getInstance().getKitService("NoSuchManager"));
    }

    /**
     * The link's owner hears of a disconnect with the kit's lock let go: DeviceControlManager takes
     * its own lock then, which a thread connecting holds while it asks the kit.
     */
    @Test
    public void disconnectIsToldWithoutTheKitsLockHeld() {
        registerDeviceService(17);
        CoWorkKit kit = CoWorkKit.getInstance();
        List<Boolean> lockHeld = new ArrayList<>();
        kit.connectService(RuntimeEnvironment.getApplication(), new IServiceConnectCallback() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onConnectFailed(int errorCode) {
            }

            @Override
            public void onDisconnect() {
                // Records whether this thread holds the kit's monitor while the owner is told of
                // the disconnect.
                lockHeld.add(Thread.holdsLock(kit));
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        kit.disConnectService();
        // The disconnect is told only after queued work runs, so the check waits for this idle.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));

        // The owner hears of the disconnect exactly once, and with the lock let go.
        assertEquals(1, lockHeld.size());
        assertFalse(lockHeld.get(0));
    }
}
