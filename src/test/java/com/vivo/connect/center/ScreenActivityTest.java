package com.vivo.connect.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torviria.widget.button.VButton;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.ScreenTvInfo;

import app.devices.holder.ScreenDeviceViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import start.AppStart;
import start.Settle;
import upnp.UpnpWrapper;

/** The TV screen: a search finds the table's TV, which is added, cast to, stopped and removed from its row's buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class ScreenActivityTest {

    /**
     * Every step is followed by 6 s of clock, so its delayed work finishes before the next check
     * reads the row or the TV.
     */
    private static void settle() {
        Settle.advance(Duration.ofSeconds(6));
    }

    /**
     * The holder is fetched again after each step rather than kept. Adding or removing the TV
     * changes which list holds it, and so its adapter position.
     */
    private static ScreenDeviceViewHolder row(ScreenActivity a, ScreenTvInfo tv) {
        return (ScreenDeviceViewHolder) a.recyclerView.findViewHolderForAdapterPosition(a.adapter.indexOfItem(tv));
    }

    @Test
    public void searchAddCastAndStop() throws Exception {
        ScreenActivity a = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        settle();
        // Set by the home screen when the device service reports the casting server authorised.
        UpnpWrapper.instance.authorized = true;
        Settle.tap(a.findViewById(R.id.search_btn));
        settle();
        // The first unadded device is the table's TV; the name check ties the rest of the test to
        // that entry.
        ScreenTvInfo tv = (ScreenTvInfo) a.adapter.getUnaddedDevices().get(0);
        assertEquals("Living room TV", tv.getName());
        Settle.tap(row(a, tv).addOrRemoveButton);
        settle();
        assertTrue(a.adapter.getAddedDevices().contains(tv));
        // The action button toggles: the first tap starts casting, the second stops it.
        Settle.tap(row(a, tv).actionButton);
        settle();
        assertTrue(tv.isCasting());
        Settle.tap(row(a, tv).actionButton);
        settle();
        assertFalse(tv.isCasting());
        // An added TV's row offers to remove it.
        VButton remove = row(a, tv).addOrRemoveButton;
        assertTrue(remove.isShown());
        assertEquals(a.getString(R.string.screen_remove), remove.getButtonTextView().getText().toString());
        Settle.tap(remove);
        settle();
        assertFalse(a.adapter.getAddedDevices().contains(tv));
    }
}
