package com.vivo.connect.center.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * A card lets one click through per 500 ms, so a double tap does not connect or cast twice.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCardClickTest {

    @Test
    public void secondClickWithin500msIsDroppedAndLaterOnePasses() {
        Context context = RuntimeEnvironment.getApplication();
        BaseDeviceCardView card = new DevicePlaceHolderView(context, null);
        // The clock starts 1000 ms in, so the first click on a new card is already clear of the
        // 500 ms window.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertTrue(card.shouldHandleClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        // 200 ms after the accepted click is inside the 500 ms window, so this click is dropped.
        assertFalse(card.shouldHandleClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        // 600 ms after the accepted click this one passes, although it comes only 400 ms after the
        // dropped one: a dropped click does not restart the window.
        assertTrue(card.shouldHandleClick());
    }
}
