package app.secondwindow;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.vivo.vdfs.service.SelfKillBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppStart;

/**
 * A user who opens the control center and closes it with no card shown: the window set up for it
 * goes with the close, and the device service's kill is allowed again. (A test of its own: an
 * allowed kill ends the app's link to the device service for the rest of the JVM.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class ControlCenterCloseTest {

    @Test
    public void aControlCenterClosedWithNoCardShownAllowsTheKill() throws Exception {
        SelfKillBinder selfKill = ControlCenter.selfKill();
        ControlCenter center = new ControlCenter();
        center.open();
        assertFalse(selfKill.requestKill(1234));

        center.request("CONTROL_CENTER_CLOSED", new Bundle());
        assertTrue(selfKill.requestKill(1234));
    }
}
