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
 * button of its find function starts it too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class WatchDeviceCardViewTest {

    @Test
    public void findStartsThenStops() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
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
        assertEquals("key_start_find", card.watchDeviceInfo.getOption());
        // The expanded card's button of the find function finds the watch the same way.
        card.lastFindTime -= 1001;
        card.rootLayout.performClick();
        TwsDeviceCardViewTest.settle();
        Settle.tap(CardScreen.button(card, "health_find_watch"));
        TwsDeviceCardViewTest.settle();
        assertTrue(card.isFinding);
        assertEquals("key_stop_find", card.watchDeviceInfo.getOption());
    }
}
