package com.vivo.connect.center.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppStart;

/**
 * The cards fill the list; the PC, not connected, connects from the Connect button of
 * its expanded card, and its extended screen starts and stops from its button; the pad's
 * collaboration starts from its button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class CardFunctionTest {
    private CardScreen screen;

    @After
    public void close() {
        if (screen != null) {
            screen.close();
        }
    }

    @Test
    public void cardsFillTheListAndThePcAndPadServicesRunFromTheirButtons() throws Exception {
        screen = new CardScreen();
        CommonDeviceCardView pc = screen.card("pc-f6a7b8c9d0");
        RecyclerView list = (RecyclerView) ((View) pc.getParent()).getParent();
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(list.getWidth() - list.getPaddingLeft() - list.getPaddingRight(), list.getChildAt(i).getWidth());
        }
        assertEquals(3, pc.deviceInfo.getConnectState());
        screen.tap("pc-f6a7b8c9d0");
        screen.press("pc-f6a7b8c9d0", "id_connect");
        assertEquals(2, CardScreen.service("pc-f6a7b8c9d0").getConnectState());
        assertEquals(6, screen.card("pc-f6a7b8c9d0").deviceInfo.getConnectState());

        screen.press("pc-f6a7b8c9d0", "pcsuite_ext_screen");
        assertEquals("pcsuite_ext_screen", CardScreen.service("pc-f6a7b8c9d0").getUsingServiceId());
        screen.press("pc-f6a7b8c9d0", "pcsuite_ext_screen");
        assertEquals(0, CardScreen.service("pc-f6a7b8c9d0").getUsingState());

        screen.tap("pad-1a2b3c4d5e");
        screen.press("pad-1a2b3c4d5e", "vdfs_infinite_collaboration");
        assertEquals("vdfs_infinite_collaboration", CardScreen.service("pad-1a2b3c4d5e").getUsingServiceId());
        assertEquals(1, CardScreen.service("pad-1a2b3c4d5e").getUsingState());
    }
}
