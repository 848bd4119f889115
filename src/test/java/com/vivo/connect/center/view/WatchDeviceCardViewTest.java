package com.vivo.connect.center.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.connect.center.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppStart;
import start.Settle;

/**
 * The watch card on the home screen: its find button starts the watch's ringing, then stops it; the
 * expanded card shows its find once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class WatchDeviceCardViewTest {

    @Test
    public void findStartsThenStopsAndTheExpandedCardShowsItOnce() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the work queued by the activity's start-up run before the card is looked up in the
        // view tree.
        TwsDeviceCardViewTest.settle();
        WatchDeviceCardView card = TwsDeviceCardViewTest.find(activity.getWindow().getDecorView(), WatchDeviceCardView.class);
        Settle.tap(card.findButton);
        // A tap's effects are only checked after queued work has run, so each tap is followed by a
        // settle.
        TwsDeviceCardViewTest.settle();
        assertTrue(card.isFinding);
        // While the watch rings, the info's option holds the stop key, so the next tap stops the
        // ringing.
        assertEquals("key_stop_find", card.watchDeviceInfo.getOption());
        // A second find is taken only a second after the first.
        card.lastFindTime -= 1001;
        Settle.tap(card.findButton);
        TwsDeviceCardViewTest.settle();
        assertFalse(card.isFinding);
        assertEquals("key_start_find", card.watchDeviceInfo.getOption());
        // The expanded card shows its find once: the find button, with no find function beside it.
        card.rootLayout.performClick();
        TwsDeviceCardViewTest.settle();
        assertTrue(card.findButton.isShown());
        // The message lists the items if the watch-find function shows up next to the button.
        assertFalse(card.functionAdapter.items.toString(), card.functionAdapter.items.contains(
                card.deviceInfo.getActiveFunctionsByServiceId("health_find_watch")));
    }
}
