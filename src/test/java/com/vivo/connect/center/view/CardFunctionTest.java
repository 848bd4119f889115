package com.vivo.connect.center.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.devices.holder.PassiveFunctionViewHolder;

import com.vivo.connbase.connectcenter.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import start.AppStart;
import start.Settle;

/**
 * The cards fill the list; the PC, not connected, connects from the Connect button of
 * its expanded card, and its extended screen starts and stops from its button; the pad's
 * collaboration starts from its button, its casting and call sharing run together, its passive
 * functions run from their tiles; a card that searches or connects says so.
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
        // The card sits in a row container whose parent is the list.
        RecyclerView list = (RecyclerView) ((View) pc.getParent()).getParent();
        // Every row spans the list's inner width: its full width less left and right padding.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(list.getWidth() - list.getPaddingLeft() - list.getPaddingRight(), list.getChildAt(i).getWidth());
        }
        // The PC starts in state 3 and offers Connect once its card is expanded.
        assertEquals(3, pc.deviceInfo.getConnectState());
        screen.tap("pc-f6a7b8c9d0");
        Settle.tap(CardScreen.button(pc, "id_connect"));
        // Checked right after the tap, before the clock moves, while the connecting text and
        // spinner are up.
        assertEquals(pc.getContext().getString(R.string.connecting), pc.getConnectTips().getText().toString());
        assertTrue(pc.loadingBox.isShown());
        // After 2 s the device service holds the PC in state 2 while the card's device info reads
        // 6. Each side is checked in its own numbering.
        Settle.advance(Duration.ofSeconds(2));
        assertEquals(2, CardScreen.service("pc-f6a7b8c9d0").getConnectState());
        assertEquals(6, screen.card("pc-f6a7b8c9d0").deviceInfo.getConnectState());
        assertFalse(pc.loadingBox.isShown());

        // A second press on the same button stops the service, and the using state returns to 0.
        screen.press("pc-f6a7b8c9d0", "pcsuite_ext_screen");
        assertEquals("pcsuite_ext_screen", CardScreen.service("pc-f6a7b8c9d0").getUsingServiceId());
        screen.press("pc-f6a7b8c9d0", "pcsuite_ext_screen");
        assertEquals(0, CardScreen.service("pc-f6a7b8c9d0").getUsingState());

        // The pad's collaboration starts from a single press; the using state becomes 1.
        screen.tap("pad-1a2b3c4d5e");
        screen.press("pad-1a2b3c4d5e", "vdfs_infinite_collaboration");
        assertEquals("vdfs_infinite_collaboration", CardScreen.service("pad-1a2b3c4d5e").getUsingServiceId());
        assertEquals(1, CardScreen.service("pad-1a2b3c4d5e").getUsingState());
    }

    private static final String PAD = "pad-1a2b3c4d5e";

    /** The card's drawn text of the function's button. */
    private static String word(CommonDeviceCardView card, String functionId) {
        // Goes through button(), so reading the text also asserts the button is shown and laid
        // out.
        return CardScreen.button(card, functionId).getButtonTextView().getText().toString();
    }

    /** Casting and call sharing run together on the pad: both buttons offer to stop, and stopping one leaves the other. */
    @Test
    public void padCastingAndCallSharingRunTogetherAndStopApart() throws Exception {
        screen = new CardScreen();
        screen.tap(PAD);
        // Both are started back to back; starting sharing does not stop casting.
        screen.press(PAD, "upnpserver_screen_mirroring");
        screen.press(PAD, "vdfs_comm_share");
        assertEquals("Stop casting", word(screen.card(PAD), "upnpserver_screen_mirroring"));
        assertEquals("Stop sharing", word(screen.card(PAD), "vdfs_comm_share"));
        // Stopping sharing restores its start text and leaves the casting button on "Stop
        // casting".
        screen.press(PAD, "vdfs_comm_share");
        assertEquals("Share calls and messages", word(screen.card(PAD), "vdfs_comm_share"));
        assertEquals("Stop casting", word(screen.card(PAD), "upnpserver_screen_mirroring"));
    }

    /** The pad's expanded card shows its passive functions as tiles; the one with children opens their sheet. */
    @Test
    public void padPassiveFunctionWithChildrenOpensTheirSheet() throws Exception {
        screen = new CardScreen();
        screen.tap(PAD);
        RecyclerView tiles = screen.card(PAD).passiveRecyclerView;
        View crossDevice = null;
        // Every tile must be shown with a real height, not merely bound to its holder.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            PassiveFunctionViewHolder holder = (PassiveFunctionViewHolder) tiles.getChildViewHolder(tiles.getChildAt(i));
            assertTrue(holder.passiveFunction.getId() + " shown", holder.tagContainer.isShown() && holder.tagContainer.getHeight() > 0);
            // Keeps the cross-device tile if present. If it stays null, the tap below fails.
            crossDevice = "vdfs_cross_device".equals(holder.passiveFunction.getId()) ? holder.tagContainer : crossDevice;
        }
        // Exactly two passive tiles on the pad.
        assertEquals(2, tiles.getChildCount());
        Settle.tap(crossDevice);
        // 2 s lets the sheet open before its dialog is read.
        Settle.advance(Duration.ofSeconds(2));
        assertTrue(screen.card(PAD).currentDialog.isShowing());
        RecyclerView children = screen.card(PAD).currentDialog.findViewById(R.id.sub_passive_functions);
        assertEquals(2, children.getAdapter().getItemCount());
    }

    /** The phone's card, searching, shows its loading text and spinner, then its result without the spinner. */
    @Test
    public void searchingCardShowsItsLoadingTextAndSpinnerThenItsResult() throws Exception {
        screen = new CardScreen();
        screen.tap("phone-a1b2c3d4e5");
        CommonDeviceCardView phone = screen.card("phone-a1b2c3d4e5");
        // State 1 is the searching state, shown with the searching text and the spinner.
        assertEquals(1, phone.deviceInfo.getConnectState());
        assertEquals(phone.getContext().getString(R.string.searching), phone.getConnectTips().getText().toString());
        assertTrue(phone.loadingBox.isShown());
        // The search gives up after 20 s: the phone is not found (or, with Bluetooth off, the card
        // offers to turn it on), and the card says so.
        Settle.advance(Duration.ofSeconds(20));
        // After 20 s the card has left the searching state, whatever the outcome.
        assertNotEquals(1, phone.deviceInfo.getConnectState());
        assertFalse(phone.deviceInfo.getConnectStateExplain().isEmpty());
        // The tips line shows the state's explanation verbatim.
        assertEquals(phone.deviceInfo.getConnectStateExplain(), phone.getConnectTips().getText().toString());
        assertFalse(phone.loadingBox.isShown());
    }
}
