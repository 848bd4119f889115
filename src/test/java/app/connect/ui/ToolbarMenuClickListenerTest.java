package app.connect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import start.AppStart;

/** The toolbar's settings item hands off to the device service's settings screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class ToolbarMenuClickListenerTest {

    /**
     * The "from" extra is the screen's source. The looper is idled so the toolbar is built, and
     * the settings item is found by its content description. Only the first match is clicked.
     */
    private static MainActivity tapSettings(int from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("from", from);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.settings),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        return activity;
    }

    @Test
    public void settingsOpensHandoffSettingsButFromSource4JustCloses() {
        // Any source other than 4 (here 3) opens the handoff settings for result 1001. It passes
        // launch source 10 and its own package, and the screen stays open.
        MainActivity activity = tapSettings(3);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("vivo.intent.action.ACTION_HANDOFF_SETTING", started.intent.getAction());
        assertEquals("com.vivo.connbase", started.intent.getPackage());
        assertEquals(10, started.intent.getIntExtra("com.vivo.connbase.LAUNCH_FROM", 0));
        assertEquals(activity.getPackageName(), started.intent.getStringExtra("fromPkg"));
        assertEquals(1001, started.requestCode);
        assertFalse(activity.isFinishing());

        // From source 4 nothing is started; the screen finishes instead.
        MainActivity fromSource4 = tapSettings(4);
        assertNull(shadowOf(fromSource4).getNextStartedActivityForResult());
        assertTrue(fromSource4.finishing);
    }
}
