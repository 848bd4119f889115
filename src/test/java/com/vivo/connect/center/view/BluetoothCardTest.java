package com.vivo.connect.center.view;

import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import start.AppStart;
import start.Settle;

/** With Bluetooth off, the expanded phone card offers it, and its button turns it on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class BluetoothCardTest {
    private CardScreen screen;

    /**
     * Runs after each test, failed ones included. screen is null when the constructor itself
     * threw.
     */
    @After
    public void close() {
        if (screen != null) {
            screen.close();
        }
    }

    @Test
    public void phoneCardButtonTurnsBluetoothOn() throws Exception {
        screen = new CardScreen();
        AppStart.setBluetooth(RuntimeEnvironment.getApplication(), false);
        // Pending work runs now, so the app sees Bluetooth off before the card is tapped.
        Settle.now();
        screen.tap("phone-a1b2c3d4e5");
        // The expanded card searches for 20 s; then, Bluetooth being off, it offers to turn it on.
        Settle.advance(Duration.ofSeconds(21));
        // press() fails if the button is not shown. It appears only after the search has given up.
        screen.press("phone-a1b2c3d4e5", "id_open_bluetooth");
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }
}
