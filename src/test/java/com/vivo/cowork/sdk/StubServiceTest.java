package com.vivo.cowork.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import start.AppStart;
import start.Settle;

/** J24: the device service binds the stub service to have the app link up again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class)
public class StubServiceTest {
    @After
    public void tearDown() {
        CoWorkKit.getInstance().disConnectService();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
    }

    @Test
    public void bindAfterInitConnectsAndAnEndedBindBeforeInitDoesNot() {
        // The app's own start links up first (it asks for the link from a worker thread).
        Settle.now();
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), StubService.class.getName());
        ServiceController<StubService> controller = Robolectric.buildService(StubService.class, intent).create();
        CoWorkKitTest.RecordingCallback callback = new CoWorkKitTest.RecordingCallback();

        assertNotNull(controller.get().onBind(intent));
        controller.get().onUnbind(intent);
        CoWorkClient.getInstance().init(RuntimeEnvironment.getApplication(), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(callback.events.isEmpty());

        controller.get().onBind(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("connected", callback.events.get(0));
    }
}
