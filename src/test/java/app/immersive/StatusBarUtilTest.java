/*
 * Checks that setLightStatusBar toggles only the light-status-bar flag in the decor view's system
 * UI visibility and keeps every other flag already set.
 */
package app.immersive;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A light status bar asks for dark icons (the light-status-bar flag); a dark one drops it again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusBarUtilTest {

    @Test
    public void lightSetsTheLightStatusBarFlagAndDarkClearsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // Setting a flag beforehand shows that both calls keep unrelated bits instead of
        // overwriting the whole value.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        StatusBarUtil.setLightStatusBar(activity, true);
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.getSystemUiVisibility());

        StatusBarUtil.setLightStatusBar(activity, false);
        // Turning the light status bar off returns exactly to the starting value.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE, decor.getSystemUiVisibility());
    }
}
