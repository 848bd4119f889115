package app.secondwindow;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.recyclerview.widget.RecyclerView;

import app.devices.holder.ActiveFunctionViewHolder;

import com.vivo.cowork.pool.IVDistributedBinderPool;
import com.vivo.vdfs.service.SelfKillBinder;
import com.vivo.vdfs.service.VDFSService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
    private IBinder pool;

    @Test
    public void theKillIsRefusedWhileTheControlCenterShowsAndTheShownDevicesBusinessClosesTheWindow() throws Exception {
        Settle.linked();
        Intent intent = new Intent(VDFSService.ACTION).setPackage(VDFSService.PACKAGE)
                .setComponent(new ComponentName(VDFSService.PACKAGE, VDFSService.class.getName()));
        RuntimeEnvironment.getApplication().bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                pool = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        Settle.until("the device service's binder pool", () -> pool != null);
        SelfKillBinder selfKill = (SelfKillBinder) IVDistributedBinderPool.Stub.asInterface(pool).queryBinder(3);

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
