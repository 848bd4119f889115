package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.connect.center.MainActivity;
import com.vivo.connect.center.view.SoundItemLayout;
import com.vivo.connect.center.view.TvDeviceCardView;
import com.vivo.connect.center.view.TwsDeviceCardView;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import app.canvas.EffectDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone that the start plays has what the default input needs: the earbuds' app, the casting
 * server, a ROM with the cards' light effects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class HostedPhoneTest {

    /** Lets the screen settle (the device service answers from its own threads), then checks the condition. */
    private static void settleUntil(java.util.function.BooleanSupplier done) {
        Settle.advance(Duration.ofSeconds(4));
        assertTrue(done.getAsBoolean());
    }

    private static <T extends View> T find(View view, Class<T> type) {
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

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void earbudsCardIsListedWithBatteriesAndNamedSoundModesWithIcons() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        settleUntil(() -> find(decor, TwsDeviceCardView.class) != null
                && find(decor, TwsDeviceCardView.class).noiseOptionView.soundLayouts.size() == 3);
        TwsDeviceCardView earbuds = find(decor, TwsDeviceCardView.class);
        List<String> shown = new ArrayList<>();
        texts(earbuds, shown);
        assertTrue(shown.toString(), shown.containsAll(List.of("Earbuds", "70%", "65%", "40%")));
        // the earphone app names the sound modes and draws their icons
        List<String> modes = new ArrayList<>();
        for (Object item : earbuds.noiseOptionView.soundLayouts) {
            modes.add(((SoundItemLayout) item).titleView.getText().toString());
            assertNotNull(((SoundItemLayout) item).iconView.getDrawable());
        }
        assertEquals(List.of("Transparency", "Off", "Noise cancelling"), modes);
    }

    @Test
    public void cardsCarryTheirLightEffectOnThePhonesRom() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        settleUntil(() -> find(decor, TwsDeviceCardView.class) != null);
        View card = find(decor, TwsDeviceCardView.class);
        assertTrue(card.getForeground() instanceof EffectDrawable);
        assertTrue(((EffectDrawable) card.getForeground()).effect instanceof BorderHighLightEffect);
    }

    @Test
    public void castOnTheFoundTvReachesTheCastingServer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        settleUntil(() -> find(decor, TvDeviceCardView.class) != null);
        TvDeviceCardView tv = find(decor, TvDeviceCardView.class);
        ActiveFunction cast = tv.deviceInfo.getActiveFunctionsByServiceId("upnpserver_screen_mirroring");
        assertNotNull(cast);
        tv.onActiveFunctionClick(0, cast);
        settleUntil(() -> !ShadowLog.getLogsForTag("com.vivo.upnpserver").isEmpty());
        assertEquals("casting server: key_start_cast upnpserver_screen_mirroring on tv-3c4d5e6f7a",
                ShadowLog.getLogsForTag("com.vivo.upnpserver").get(0).msg);
    }
}
