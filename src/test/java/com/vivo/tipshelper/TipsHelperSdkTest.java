package com.vivo.tipshelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.vivo.tipshelper.ui.TipsJumperActivity;
import com.vivo.tipshelper.util.AppNameHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Jumping to tips without the tips app: the web jumper opens only when the network may be used. */
@RunWith(RobolectricTestRunner.class)
public class TipsHelperSdkTest {

    @Test
    public void jumpOpensTheWebJumperOnlyWithNetworkAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        TipsHelperSdk sdk = TipsHelperSdk.getInstance();

        // With both flags false nothing starts, and no jump status is stored for id 12.
        sdk.jumpToTips(app, 12, false, false);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(-1, AppNameHelper.getJumpStatus(app, 12));

        // Both flags true open the web jumper for id 12.
        sdk.jumpToTips(app, 12, true, true);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TipsJumperActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(12, started.getIntExtra("jumpId", -1));
        assertTrue(started.getBooleanExtra("needFilter", false));
        // NEW_TASK is needed because the jumper is started from the application context, not an
        // activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A jump records the SDK's own version code as the status for that id.
        assertEquals(sdk.getCurPackageInfo().versionCode, AppNameHelper.getJumpStatus(app, 12));
        // No tips app is installed, so tips are reported as unsupported.
        assertFalse(sdk.isTipsSupport(app));
    }
}
