package app.devicepanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.MainActivity;
import com.vivo.connect.center.view.AddPanelIPhoneView;
import com.vivo.connectcenter.common.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import start.AppStart;
import start.Settle;

/** On the start's phone, which connects to iPhones (the default table), the add panel's iPhone entry opens the iPhone guide. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class IphoneGuideTest {

    private static void settle() {
        Settle.advance(Duration.ofSeconds(3));
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static AddPanelIPhoneView guide(View view) {
        if (view instanceof AddPanelIPhoneView) {
            return (AddPanelIPhoneView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AddPanelIPhoneView found = guide(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void addPanelIphoneEntryOpensTheGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), "key_iphone_privacy_agree", 1);
        SharedPrefsUtils.saveBoolean(app, "key_iphone_privacy_first", true);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        activity.findViewById(activity.addMenuItemId).performClick();
        settle();
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View entry = withText(panel, app.getString(R.string.add_panel_iphone_device));
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        settle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        AddPanelIPhoneView guide = guide(dialog.getWindow().getDecorView());
        assertNotNull(guide);
        // Bluetooth is off: the guide's banner offers to turn it on.
        assertEquals(View.VISIBLE, guide.bannerTipView.getVisibility());
    }
}
