package app.secondwindow;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.devices.holder.ActiveFunctionViewHolder;

import com.vivo.vdfs.service.SelfKillBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import start.AppStart;
import start.Settle;

/**
 * While the control center shows the app's window, the device service may not stop the app (its
 * kill is refused); a business event of the shown device (its collaboration started from the
 * window's card) closes the window; once the control center has closed, the kill is allowed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class ControlCenterShowTest {
    private static final String PAD = "pad-1a2b3c4d5e";

    @Test
    public void theKillIsRefusedWhileTheControlCenterShowsAndTheShownDevicesBusinessClosesTheWindow() throws Exception {
        SelfKillBinder selfKill = ControlCenter.selfKill();

        ControlCenter center = new ControlCenter();
        SecondWindow window = center.show(PAD);
        assertTrue(window.isWindowShowing());
        assertFalse(selfKill.requestKill(1234));

        RecyclerView functions = window.staticCardView.mRecyclerView;
        for (int i = 0; i < functions.getChildCount(); i++) {
            ActiveFunctionViewHolder holder = (ActiveFunctionViewHolder) functions.getChildViewHolder(functions.getChildAt(i));
            if ("vdfs_infinite_collaboration".equals(holder.activeFunction.getId())) {
                Settle.tap(holder.activeButton);
            }
        }
        Settle.advance(Duration.ofSeconds(2));
        assertFalse(window.isWindowShowing());
        assertFalse(selfKill.requestKill(1234));

        center.request("CONTROL_CENTER_CLOSED", new Bundle());
        assertTrue(selfKill.requestKill(1234));
    }
}
