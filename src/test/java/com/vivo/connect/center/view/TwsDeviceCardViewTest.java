package com.vivo.connect.center.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import start.AppStart;
import start.Settle;

/** The earbuds card on the home screen: its find button rings the earbuds and then offers to stop. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class TwsDeviceCardViewTest {

    static void settle() {
        // Six seconds of simulated time cover the app's start work and the service's replies.
        Settle.advance(Duration.ofSeconds(6));
    }

    /**
     * Depth-first search in child order. Returns the first view of the type, or null if none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void findButtonRingsTheEarbuds() throws Exception {
        // The phone has the earbuds' companion app in a version that serves the card; the app's
        // start finds it in its version scan, on its worker thread.
        Settle.now();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // find returns null when no earbuds card is shown, and the tap below then fails.
        TwsDeviceCardView card = find(activity.getWindow().getDecorView(), TwsDeviceCardView.class);
        Settle.tap(card.findButton);
        settle();
        // The card counts as ringing once the service has answered, and the button then offers to
        // stop.
        assertTrue(card.ringing);
        assertEquals(activity.getString(R.string.headset_option_stop_ring), card.findButton.getText().toString());
    }
}
