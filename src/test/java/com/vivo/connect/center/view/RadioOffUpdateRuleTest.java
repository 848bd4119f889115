package com.vivo.connect.center.view;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connectcenter.common.SwitchManger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Phone and pad cards drop a connected-state (6) update while both Bluetooth and WLAN are off,
 * and take it again once either radio is on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ConnectCenterApp.class)
public class RadioOffUpdateRuleTest {

    @After
    public void dropSwitches() {
        // The switch manager is a singleton. Dropping it keeps radio states from reaching the next
        // test.
        SwitchManger.instance = null;
    }

    private static void assertRule(CommonDeviceCardView card) {
        SwitchManger switches = SwitchManger.getInstance();
        // Both radios are off for the start of each card's check.
        switches.bluetoothEnabled = false;
        switches.wifiEnabled = false;
        DeviceInfo connected = new DeviceInfo();
        connected.setId("dev-1");
        connected.setName("Device");
        connected.setConnectState(6);
        card.setData(connected);
        // The connected update was dropped, and a new card has no device yet.
        assertNull(card.deviceInfo);

        DeviceInfo found = new DeviceInfo();
        found.setId("dev-1");
        found.setName("Device");
        // A state other than 6 (here 1) is taken even with both radios off.
        found.setConnectState(1);
        card.setData(found);
        assertSame(found, card.deviceInfo);

        // One radio being on is enough for state 6 to be taken again.
        switches.wifiEnabled = true;
        card.setData(connected);
        assertSame(connected, card.deviceInfo);
    }

    @Test
    public void connectedUpdateWaitsForBluetoothOrWlan() {
        Context context = RuntimeEnvironment.getApplication();
        assertRule(new PhoneDeviceCardView(context, null));
        assertRule(new PadDeviceCardView(context, null));
    }
}
