package app.devicecontrol;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.cowork.pool.IVDistributedBinderPool;
import com.vivo.cowork.sdk.CoWorkKit;
import com.vivo.vdfs.service.SelfKillBinder;
import com.vivo.vdfs.service.VDFSService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.AppStart;
import start.Settle;

/** The device service asks the linked app before it stops; the app lets go unless told to keep it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class)
public class VdfsKillHandlerTest {
    /**
     * Set by the binding callback; the test waits for it with Settle.until.
     */
    private IBinder pool;

    @Test
    public void killIsRefusedWhileAListenerKeepsTheLinkAndAllowedOtherwise() throws Exception {
        DeviceControlManager manager = DeviceControlManager.INSTANCE;
        // The start links the app to the device service; the link's setup registers its kill listener.
        Settle.linked();
        assertTrue(CoWorkKit.getInstance().isServiceConnected());
        // The device service is named by both component and package, so the bind cannot reach
        // another app.
        Intent intent = new Intent(VDFSService.ACTION).setComponent(new ComponentName(VDFSService.PACKAGE, VDFSService.class.getName()))
                .setPackage(VDFSService.PACKAGE);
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
        // The pool hands out the self-kill binder under code 3.
        SelfKillBinder selfKill = (SelfKillBinder) IVDistributedBinderPool.Stub.asInterface(pool).queryBinder(3);

        // A listener that answers 1 refuses the kill, and the app's link stays up.
        manager.registerVdfsSelfKillListener(pid -> 1);
        assertFalse(selfKill.requestKill(1234));
        assertTrue(CoWorkKit.getInstance().isServiceConnected());

        // With no listener the kill is allowed, and the app lets its link go.
        manager.unregisterVdfsSelfKillListener();
        assertTrue(selfKill.requestKill(1234));
        assertFalse(CoWorkKit.getInstance().isServiceConnected());
    }
}
