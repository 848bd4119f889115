package app.devicepanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.connbase.support.DualConnectProvider;
import com.vivo.connect.center.MainActivity;
import com.vivo.connectcenter.common.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.connect.ui.ServiceSupportChecker;
import start.AppStart;
import start.Settle;

/** On a phone that connects to iPhones the home screen asks once for consent; its link opens the privacy policy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class PrivacyPolicyClickListenerTest {

    private static TextView link(View view) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = link(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void consentDialogLinkHandsOffToPrivacyPolicy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's start records the installed versions on its worker thread: it is done first.
        Settle.now();
        Robolectric.setupContentProvider(DualConnectProvider.class, DualConnectProvider.AUTHORITY);
        Settings.Global.putInt(app.getContentResolver(), DualConnectProvider.SETTING, 1);
        // Answers other tests in this process left behind (the app keeps them for its lifetime).
        ServiceSupportChecker.compatibilityCache.remove("vdfs_double_share");
        SharedPrefsUtils.getPrefs(app, "main").edit().remove("key_iphone_privacy_first").commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Settle.advance(Duration.ofSeconds(3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = link(dialog.getWindow().getDecorView());
        Spanned spanned = (Spanned) text.getText();
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("vivo.intent.action.ACTION_CONNBASE_PRIVACY_POLICY", started.getAction());
        assertEquals("com.vivo.connbase", started.getPackage());
    }
}
