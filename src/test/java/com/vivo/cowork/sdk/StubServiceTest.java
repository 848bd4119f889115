package com.vivo.cowork.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.devicecontrol.DeviceControlManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import start.AppStart;

/** J24: after the app lost its link, the device service binds the stub service to have the app link up again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class)
public class StubServiceTest {
    @After
    public void tearDown() {
        CoWorkKit.getInstance().disConnectService();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void aBindAfterALostLinkConnectsTheAppAgain() throws Exception {
        DeviceControlManager manager = DeviceControlManager.INSTANCE;
        // the app links up at its start, from its own threads
        for (int i = 0; i < 100 && !manager.connected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(manager.connected);
        CoWorkKit.getInstance().disConnectService();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(CoWorkKit.getInstance().isServiceConnected());
        assertFalse(manager.connected);

        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), StubService.class.getName());
        Robolectric.buildService(StubService.class, intent).create().get().onBind(intent);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(CoWorkKit.getInstance().isServiceConnected());
        assertTrue(manager.connected);
    }
}
