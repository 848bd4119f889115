package com.vivo.connect.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.connect.center.view.CommonDeviceCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import start.AppStart;
import start.Settle;

/** The home screen in a normal run environment, opened by a deep link to one device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class MainActivityTest {

    /**
     * Collects every card that has a device bound, keyed by device id. A matching card is not
     * searched further inside, and a later card with the same id replaces an earlier one.
     */
    private static void cards(View view, Map<String, CommonDeviceCardView> out) {
        if (view instanceof CommonDeviceCardView && ((CommonDeviceCardView) view).deviceInfo != null) {
            out.put(((CommonDeviceCardView) view).deviceInfo.getId(), (CommonDeviceCardView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cards(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * setup() takes the activity through create, start and resume to a visible window. The 4 s
     * that follow let the device list load before anything is checked.
     */
    private static MainActivity launch(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Settle.advance(Duration.ofSeconds(4));
        return activity;
    }

    @Test
    public void deepLinkShowsDeviceListAndExpandsThatCard() throws Exception {
        MainActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("from", 3).putExtra("device_id", "pc-f6a7b8c9d0"));
        assertEquals(3, activity.fromSource);
        assertEquals(1, activity.tabManager.currentTab);
        Map<String, CommonDeviceCardView> cards = new HashMap<>();
        cards(activity.getWindow().getDecorView(), cards);
        // A card not in the list gives null here, so the failure is a NullPointerException rather
        // than a failed assertion.
        assertTrue(cards.get("pc-f6a7b8c9d0").isExpand());
        assertFalse(cards.get("phone-a1b2c3d4e5").isExpand());
    }

    @Test
    public void addDialogExtraOpensAddPanelOnlyFromSource1() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("show_add_dialog", true);
        // Each launch gets its own copy of the intent, so the "from" extra of one never reaches
        // the other.
        assertTrue(launch(new Intent(intent).putExtra("from", 1)).addDevicePanel.isShowing());
        // From source 3 the panel is not merely hidden: the field itself stays null.
        assertNull(launch(new Intent(intent).putExtra("from", 3)).addDevicePanel);
    }
}
