package com.vivo.connect.center.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.connect.center.MainActivity;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.bean.CommonFunction;
import com.vivo.cowork.servicemanager.BindDevice;
import com.vivo.cowork.servicemanager.VdfsServiceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.vivo.cowork.sdk.CoWorkKit;

import start.AppStart;
import start.Settle;

/** J9, J10: a card's state functions (radios, connect) and its services, clicked as on the card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class CardFunctionTest {
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** The screen and the device-service link outlive a test: both go, so later tests start afresh. */
    @After
    public void dropScreenAndServiceLink() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        CoWorkKit.getInstance().disConnectService();
        Settle.advance(Duration.ofSeconds(6));
    }

    private void settle() throws Exception {
        Settle.advance(Duration.ofSeconds(4));
    }

    private CommonDeviceCardView card(String id) throws Exception {
        if (activity == null) {
            controller = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
            activity = controller.get();
            settle();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        return find(activity.getWindow().getDecorView(), id);
    }

    private static CommonDeviceCardView find(View view, String id) {
        if (view instanceof CommonDeviceCardView && ((CommonDeviceCardView) view).deviceInfo != null
                && id.equals(((CommonDeviceCardView) view).deviceInfo.getId())) {
            return (CommonDeviceCardView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CommonDeviceCardView found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ActiveFunction function(List<? extends CommonFunction> functions, String id) {
        for (CommonFunction function : functions) {
            if (id.equals(function.getId())) {
                return (ActiveFunction) function;
            }
        }
        throw new AssertionError(id + " not in " + functions);
    }

    /** The device as the device service now holds it. */
    private static BindDevice service(String id) {
        List<BindDevice> answer = new ArrayList<>();
        VdfsServiceManager.getInstance().getBindingDeviceById(id, answer::addAll);
        shadowOf(Looper.getMainLooper()).idle();
        return answer.get(0);
    }

    @Test
    public void stateFunctionsTurnBluetoothOnAndConnectThePc() throws Exception {
        CommonDeviceCardView phone = card("phone-a1b2c3d4e5");
        new FunctionClickListener(phone).onItemClick(null, 0, function(phone.deviceInfo.getStateFunctions(), "id_open_bluetooth"));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());

        CommonDeviceCardView pc = card("pc-f6a7b8c9d0");
        new FunctionClickListener(pc).onItemClick(null, 0, function(pc.deviceInfo.getStateFunctions(), "id_connect"));
        assertEquals(4, pc.deviceInfo.getConnectState());
        settle();
        assertEquals(2, service("pc-f6a7b8c9d0").getConnectState());
    }

    @Test
    public void activeFunctionStartsTheServiceOnTheDevice() throws Exception {
        CommonDeviceCardView pad = card("pad-1a2b3c4d5e");
        new ActiveFunctionClickListener(pad).onItemClick(null, 0, function(pad.deviceInfo.getActiveFunctions(), "vdfs_infinite_collaboration"));
        settle();
        assertEquals("vdfs_infinite_collaboration", service("pad-1a2b3c4d5e").getUsingServiceId());
        assertEquals(1, service("pad-1a2b3c4d5e").getUsingState());
    }
}
