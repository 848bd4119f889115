package com.vivo.connect.center.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.connect.center.MainActivity;
import com.vivo.cowork.servicemanager.VdfsServiceManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;

import start.AppStart;
import start.Settle;

/** Each noise-control item of the earbuds card sets the earbuds to the mode it names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class TwsSoundModeTest {

    /**
     * Depth-first search in child order for the first earbuds card, or null.
     */
    private static TwsDeviceCardView earbuds(View view) {
        if (view instanceof TwsDeviceCardView) {
            return (TwsDeviceCardView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TwsDeviceCardView found = earbuds(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The noise mode the device service holds for the earbuds. */
    private static String noiseMode(String deviceId) throws Exception {
        JSONArray properties = new JSONObject(VdfsServiceManager.getInstance().onGetPropertyInfo(deviceId))
                .getJSONArray("propertyJson");
        for (int i = 0; i < properties.length(); i++) {
            if ("twsconn_noice_reduction".equals(properties.getJSONObject(i).optString("property"))) {
                return properties.getJSONObject(i).getString("option");
            }
        }
        return null;
    }

    @Test
    public void eachNoiseModeItemSetsTheModeItNames() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // Waits for the card and all three noise items, since both come in after the screen opens.
        Settle.until("the earbuds' noise modes",
                () -> earbuds(decor) != null && earbuds(decor).noiseOptionView.soundLayouts.size() == 3);
        TwsDeviceCardView card = earbuds(decor);
        // the names that the earphone app gives its modes (stubs/devices.json)
        Map<String, String> modes = Map.of("Transparency", "key_transparent", "Off", "key_close",
                "Noise cancelling", "key_noice_reduction");
        // The modes are checked in turn, each against the service's answer after its own tap.
        for (String name : new String[]{"Transparency", "Off", "Noise cancelling"}) {
            for (Object item : card.noiseOptionView.soundLayouts) {
                SoundItemLayout layout = (SoundItemLayout) item;
                if (name.equals(layout.titleView.getText().toString())) {
                    // a finger comes later than the card's one-second guard (wall clock) after the last tap
                    card.lastClickTime = 0;
                    Settle.tap(layout.modeLayout);
                }
            }
            // One second lets the service record the mode before it is read back.
            Settle.advance(Duration.ofSeconds(1));
            // If no item bore the name, no tap happened and the check fails on the mode left from
            // before.
            assertEquals(name, modes.get(name), noiseMode(card.deviceInfo.getId()));
        }
    }
}
