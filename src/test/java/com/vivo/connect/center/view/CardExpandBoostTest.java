package com.vivo.connect.center.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.connect.center.MainActivity;
import com.vivo.draverio.DraveRioSystemService;

import cybedor.DraveRioService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import start.AppStart;
import start.Settle;

/** A card's expand animation runs under a GPU boost: a begin and an end event reach the boost service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class CardExpandBoostTest {

    /**
     * Depth-first search for the card bound to this device id; null when no card in the tree has
     * it.
     */
    private static CommonDeviceCardView card(View view, String id) {
        if (view instanceof CommonDeviceCardView && ((CommonDeviceCardView) view).deviceInfo != null
                && id.equals(((CommonDeviceCardView) view).deviceInfo.getId())) {
            return (CommonDeviceCardView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CommonDeviceCardView found = card(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void expandingACardSendsBoostBeginThenEnd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the card is listed, then 2 s more, so the events counted below include
        // everything from startup.
        Settle.until("the phone's card", () -> card(activity.getWindow().getDecorView(), "phone-a1b2c3d4e5") != null);
        Settle.advance(Duration.ofSeconds(2));
        CommonDeviceCardView phone = card(activity.getWindow().getDecorView(), "phone-a1b2c3d4e5");
        // The boost service's binder is cast so the events it received can be read back.
        DraveRioSystemService service = (DraveRioSystemService) DraveRioService.getInstance().binder;
        // Counted before the tap, so only events caused by the expand are checked.
        int before = service.getEvents().size();
        assertFalse(phone.isExpanded());

        Settle.tap(phone.rootLayout);
        Settle.advance(Duration.ofSeconds(1));

        assertTrue(phone.isExpanded());
        List<DraveRioSystemService.BoostEvent> events = service.getEvents();
        // Exactly two new events: the begin comes first, the end second.
        assertEquals(before + 2, events.size());
        assertTrue(events.get(before).begin);
        assertFalse(events.get(before + 1).begin);
    }
}
