package com.vivo.connect.center.view;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppStart;

/** The found TV, once added from its card, offers its cast on its card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class AddedTvCardTest {
    private static final String TV = "tv-3c4d5e6f7a";

    @Test
    public void addedTvOffersItsCast() throws Exception {
        CardScreen screen = new CardScreen();
        try {
            // The card is expanded first so its add button is drawn.
            screen.tap(TV);
            screen.press(TV, "id_add_device");
            // button() asserts by itself: it fails unless the cast button is shown, laid out and
            // has text.
            CardScreen.button(screen.card(TV), "upnpserver_screen_mirroring");
        } finally {
            // Closed in finally, so a failure still ends the screen and the device-service link
            // before the next test.
            screen.close();
        }
    }
}
