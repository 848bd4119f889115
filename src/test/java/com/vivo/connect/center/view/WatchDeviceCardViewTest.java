/*
 * Starts MainActivity against an edited copy of the device table, in which the watch reports its
 * battery (80, charging) as an entry of its property list instead of beside it. Class setup writes
 * that copy and points DeviceTable's property at it; teardown clears the property and deletes the
 * copy. The test finds the watch card in the activity's view tree with helpers from
 * TwsDeviceCardViewTest and toggles find twice. It then expands the card and checks the find
 * button, the battery and the function list.
 */
package com.vivo.connect.center.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.connect.center.MainActivity;
import com.vivo.vdfs.service.DeviceTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import start.AppStart;
import start.Settle;

/**
 * The watch card on the home screen: its find button starts the watch's ringing, then stops it; the
 * expanded card shows its find once, and the battery that the watch reports as one of its
 * properties (with no battery beside the property list).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class WatchDeviceCardViewTest {
    private static Path table;

    @BeforeClass
    public static void tableWithTheBatteryInsideThePropertyList() throws Exception {
        table = Files.createTempFile("devices", ".json");
        // The backslashes match quotes that are escaped inside the table text. If the pattern is
        // not found, replace leaves the text as it was, and the battery assertion fails on the old
        // value.
        Files.writeString(table, Files.readString(Paths.get(DeviceTable.DEFAULT_FILE)).replace(
                "}],\\\"watch\\\":35,\\\"chargingState\\\":0}", "},{\\\"watch\\\":80,\\\"chargingState\\\":1}]}"));
        System.setProperty(DeviceTable.PROPERTY, table.toString());
    }

    @AfterClass
    public static void dropTable() throws Exception {
        System.clearProperty(DeviceTable.PROPERTY);
        Files.deleteIfExists(table);
    }

    @Test
    public void findStartsThenStopsAndTheExpandedCardShowsItOnce() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the start's queued work finish before the card is searched for in the decor view.
        TwsDeviceCardViewTest.settle();
        WatchDeviceCardView card = TwsDeviceCardViewTest.find(activity.getWindow().getDecorView(), WatchDeviceCardView.class);
        Settle.tap(card.findButton);
        TwsDeviceCardViewTest.settle();
        assertTrue(card.isFinding);
        assertEquals("key_stop_find", card.watchDeviceInfo.getOption());
        // A second find is taken only a second after the first.
        card.lastFindTime -= 1001;
        Settle.tap(card.findButton);
        TwsDeviceCardViewTest.settle();
        assertFalse(card.isFinding);
        // key_start_find together with isFinding false shows the second tap stopped the ringing.
        assertEquals("key_start_find", card.watchDeviceInfo.getOption());
        // The expanded card shows its find once: the find button, with no find function beside it.
        card.rootLayout.performClick();
        TwsDeviceCardViewTest.settle();
        assertTrue(card.findButton.isShown());
        // The battery the watch reported inside its property list.
        assertTrue(card.batteryLayout.isShown());
        assertEquals("80%", card.batteryLayout.progressText.getText().toString());
        // The message is the list of items, so a failure prints them; the watch's find function
        // must not be among them.
        assertFalse(card.functionAdapter.items.toString(), card.functionAdapter.items.contains(
                card.deviceInfo.getActiveFunctionsByServiceId("health_find_watch")));
    }
}
