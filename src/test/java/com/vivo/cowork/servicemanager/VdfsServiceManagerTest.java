package com.vivo.cowork.servicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.vivo.connect.center.base.BaseApp;
import com.vivo.cowork.callback.IBindDeviceCallback;
import com.vivo.cowork.callback.IBundleMessageCallback;
import com.vivo.cowork.sdk.CoWorkKit;
import com.vivo.cowork.sdk.CoWorkKitTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * VdfsServiceManager against the device-service stand-in: one pending request per callback, and
 * one bundle listener per action.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class VdfsServiceManagerTest {
    private VdfsServiceManager manager;

    @Before
    public void setUp() {
        // Version 17 passes the version gate, so a manager is handed out below.
        CoWorkKitTest.registerDeviceService(17);
        CoWorkKit.getInstance().connectService(RuntimeEnvironment.getApplication(), new CoWorkKitTest.RecordingCallback());
        shadowOf(Looper.getMainLooper()).idle();
        // This would be null if the gate had refused the service.
        manager = CoWorkKit.getInstance().getServiceManager();
    }

    @After
    public void tearDown() {
        CoWorkKit.getInstance().disConnectService();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
    }

    @Test
    public void callbackWithPendingRequestIsNotAskedAgainUntilItsAnswerArrives() {
        List<List<BindDevice>> answers = new ArrayList<>();
        // Each answer the callback gets is added to the list as a whole list.
        IBindDeviceCallback callback = answers::add;

        manager.getBindingDeviceList(callback);
        // The second ask comes while the first is still pending. It is dropped, not queued: only
        // one answer arrives.
        manager.getBindingDeviceList(callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        // phone, PC, pad, earbuds and watch are bound in the default table; TV and printer are not
        assertEquals(5, answers.get(0).size());

        // Once its answer has come, the same callback may ask again and gets a second answer.
        manager.getBindingDeviceList(callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, answers.size());
    }

    @Test
    public void newerBundleListenerForAnActionReplacesTheOlderOne() {
        List<String> replies = new ArrayList<>();
        IBundleMessageCallback first = (code, bundle) -> replies.add("first " + bundle.getString("action"));
        IBundleMessageCallback second = (code, bundle) -> replies.add("second " + bundle.getString("action"));

        manager.bundleTransmit("KEY_GET_BLUETOOTH_NAME", new Bundle(), first);
        // This is the same action with a new listener. It replaces the first, so only the second
        // hears the reply.
        manager.bundleTransmit("KEY_GET_BLUETOOTH_NAME", new Bundle(), second);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(replies.contains("second KEY_GET_BLUETOOTH_NAME"));
        // The first listener is never answered, not even before it was replaced.
        assertTrue(!replies.contains("first KEY_GET_BLUETOOTH_NAME"));
    }
}
