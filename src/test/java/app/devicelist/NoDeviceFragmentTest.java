/*
 * Robolectric tests that set one run condition before MainActivity starts (the handoff setting
 * off, authorisation not granted, or a signed-out account that then goes offline) and check which
 * page tab 0 shows and where its action leads. Each launch settles four virtual seconds, and
 * teardown destroys the screen and drops the service link so the next test starts clean.
 */
package app.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.evmerel.account.base.BBKAccountManager;
import com.vivo.cowork.sdk.CoWorkKit;
import com.torviria.widget.button.VButton;
import com.vivo.connect.center.MainActivity;
import com.vivo.handoff.settings.HandoffSettingsProvider;
import com.vivo.vdfs.service.DeviceTable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import start.AppStart;
import start.Settle;

/** The no-device page for each run environment the home screen's gate sends to tab 0. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class NoDeviceFragmentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private ActivityController<MainActivity> controller;

    /** The screen and the device-service link outlive a test: both go, so later tests start afresh. */
    @After
    public void dropScreenAndServiceLink() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        CoWorkKit.getInstance().disConnectService();
        Settle.advance(Duration.ofSeconds(6));
    }

    static void settle() {
        Settle.advance(Duration.ofSeconds(4));
    }

    private ActivityController<MainActivity> launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }

    /**
     * Returns the first shown view of the given type, searching depth first. A match that is
     * hidden is skipped, but its children are still searched.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void switchOffPageTurnsSwitchOnThroughDeviceServiceAndListShowsWithTheFoundDevices() throws Exception {
        // Written before launch, so the home screen's gate already sees the switch off.
        Settings.Global.putInt(resolver, HandoffSettingsProvider.SETTING, 0);
        MainActivity activity = launch().get();
        NoDeviceFragment page = activity.tabManager.noDeviceFragment;
        assertEquals(0, activity.tabManager.currentTab);
        assertTrue(page.blankErrorSwitchView.isShown());
        assertFalse(page.guideView.isShown());

        // The tap goes through the device service, so the setting changes only after settle().
        Settle.tap(find(page.blankErrorSwitchView, VButton.class));
        settle();
        assertEquals(1, Settings.Global.getInt(resolver, HandoffSettingsProvider.SETTING, 0));
        assertEquals(1, activity.tabManager.currentTab);
        // the background scans start with the list: the printer's as the TV's
        List<String> texts = ListScreen.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Office printer", "Living room TV")));
    }

    @Test
    public void notAuthorisedAsksForAuthorisationAndAcceptedShowsList() throws Exception {
        // With status 0 the app asks on launch. The asserts show the request was accepted and 1
        // written back, with the screen left open.
        Settings.Global.putInt(resolver, "app_auth_status", 0);
        MainActivity activity = launch().get();
        assertFalse(activity.isFinishing());
        assertEquals(1, Settings.Global.getInt(resolver, "app_auth_status", 0));
        assertEquals(1, activity.tabManager.currentTab);
    }

    @Test
    public void signedOutShowsLoginPromptAndOfflineTheNetworkErrorPage() throws Exception {
        File table = tmp.newFile("signed-out.json");
        // DeviceTable reads this signed-out table through the system property set below, and init
        // makes the account manager load it.
        Files.writeString(table.toPath(), "{\"account\": {\"loggedIn\": false}}");
        BBKAccountManager account = BBKAccountManager.getInstance(RuntimeEnvironment.getApplication());
        System.setProperty(DeviceTable.PROPERTY, table.getPath());
        try {
            account.init(RuntimeEnvironment.getApplication());
            MainActivity activity = launch().get();
            NoDeviceFragment page = activity.tabManager.noDeviceFragment;
            assertEquals(0, activity.tabManager.currentTab);
            assertTrue(page.guideLoginView.isShown());
            // Counts before and after, so login requests left by earlier tests do not matter.
            int before = account.getLoginRequests().size();
            page.guideLoginView.performClick();
            assertEquals(before + 1, account.getLoginRequests().size());

            ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
            // With no active network, a pause and resume makes the page check again.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            controller.pause().resume();
            settle();
            assertTrue(page.blankView.isShown());
            assertFalse(page.guideView.isShown());
        } finally {
            // Clearing the property and running init again restores the default account for later
            // tests, even after a failed assert.
            System.clearProperty(DeviceTable.PROPERTY);
            account.init(RuntimeEnvironment.getApplication());
        }
    }
}
