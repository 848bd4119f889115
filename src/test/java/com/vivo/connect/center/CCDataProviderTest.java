package com.vivo.connect.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.vivo.connect.center.utils.UserExperienceManager;
import com.vivo.connectcenter.common.utils.SharedPrefsUtils;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcodeimpl.TrackerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;

import java.util.ArrayList;
import java.util.List;

import start.AppStart;
import start.Settle;

/** Another app reports an event through the provider; only whitelisted callers are heard. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class)
public class CCDataProviderTest {

    /**
     * Inserts as if the given app sent the event: the uid is mapped to the package name and set as
     * the binder caller. The provider uses that caller to decide whether to hear the event.
     */
    private static void insertAs(String packageName, int uid, String eventCode) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setNameForUid(uid, packageName);
        ShadowBinder.setCallingUid(uid);
        ContentValues values = new ContentValues();
        values.put("eventCode", eventCode);
        values.put("params", "{\"dv_ty\":\"printer\"}");
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(Uri.parse("content://com.vivo.connect.center.provider/reportData"), values);
    }

    /**
     * Recorded tracker events as "eventId dv_ty"; anything that is not a single event is skipped.
     */
    private static List<String> reported() {
        List<String> events = new ArrayList<>();
        for (Object event : TrackerImpl.getInstance().getEvents()) {
            if (event instanceof SingleEvent) {
                events.add(((SingleEvent) event).getEventId() + " " + ((SingleEvent) event).getParams().get("dv_ty"));
            }
        }
        return events;
    }

    @Test
    public void onlyWhitelistedAppsReportEvents() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(CCDataProvider.class, "com.vivo.connect.center.provider");
        // the user has accepted the usage notice and joined the experience plan
        SharedPrefsUtils.getPrefs(app, "main").edit().putBoolean("show_user_instructions_new", false).commit();
        Settings.System.putInt(app.getContentResolver(), "user_experience_improve_plan", 1);
        // Fires the observer directly, so the manager reads the plan setting now and does not wait
        // for a change notification.
        UserExperienceManager.getInstance().mObserver.onChange(false);

        // This package is not whitelisted, so its event must never be recorded.
        insertAs("com.example.other", 10401, "A797|10016");
        insertAs("com.android.printspooler", 10402, "A797|10015");
        Settle.until("the printer's report", () -> reported().contains("A797|10015 printer"));
        // Settles again after the first report, so a late duplicate would still show up in the
        // count.
        Settle.now();
        assertEquals(1, java.util.Collections.frequency(reported(), "A797|10015 printer"));
        assertFalse(reported().contains("A797|10016 printer"));
    }
}
