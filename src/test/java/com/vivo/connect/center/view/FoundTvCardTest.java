package com.vivo.connect.center.view;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import start.AppStart;

/** The found TV's cast reaches the casting server once (a second tap stops it); its Add adds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class FoundTvCardTest {
    private static final String TV = "tv-3c4d5e6f7a";
    private CardScreen screen;

    @After
    public void close() {
        // screen stays null if the constructor threw, and then there is nothing to close.
        if (screen != null) {
            screen.close();
        }
    }

    @Test
    public void castStartsOnceAndStopsThenAddAddsTheTv() throws Exception {
        screen = new CardScreen();
        screen.tap(TV);
        screen.press(TV, "upnpserver_screen_mirroring");
        // A second press on the same button stops the cast instead of starting it again. The log
        // therefore holds one start and one stop.
        screen.press(TV, "upnpserver_screen_mirroring");
        List<String> casts = new ArrayList<>();
        // Each call to the casting server is logged under its package tag. The messages are its
        // calls in order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("com.vivo.upnpserver")) {
            casts.add(item.msg);
        }
        assertEquals(List.of("casting server: key_start_cast upnpserver_screen_mirroring on " + TV,
                "casting server: key_stop_cast upnpserver_screen_mirroring on " + TV), casts);

        screen.press(TV, "id_add_device");
        assertEquals(TV, CardScreen.service(TV).getDeviceId());
        // After Add, the card's device reports add state 1.
        assertEquals(1, screen.card(TV).deviceInfo.getAddState());
    }
}
