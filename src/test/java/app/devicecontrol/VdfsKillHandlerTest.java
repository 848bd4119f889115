package app.devicecontrol;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.vivo.cowork.pool.IVDistributedBinderPool;
import com.vivo.cowork.sdk.CoWorkKit;
import com.vivo.vdfs.service.SelfKillBinder;
import com.vivo.vdfs.service.VDFSService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import start.AppStart;

/** J25: the device service asks the linked app before it stops; the app lets go unless told to keep it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class)
public class VdfsKillHandlerTest {
    private IBinder pool;

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The link of an earlier app instance in this JVM is let go first (as a new process would), and this one's after. */
    @Before
    @After
    public void releaseLink() {
        CoWorkKit.getInstance().disConnectService();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        DeviceControlManager.INSTANCE.clearData();
        DeviceControlManager.INSTANCE.connecting = false;
    }

    @Test
    public void killIsRefusedWhileAListenerKeepsTheLinkAndAllowedOtherwise() throws Exception {
        DeviceControlManager manager = DeviceControlManager.INSTANCE;
        new Thread(() -> DeviceControlManager.getVdfsServiceManager(manager)).start();
        settle();
        assertTrue(CoWorkKit.getInstance().isServiceConnected());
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
        settle();
        SelfKillBinder selfKill = (SelfKillBinder) IVDistributedBinderPool.Stub.asInterface(pool).queryBinder(3);

        manager.registerVdfsSelfKillListener(pid -> 1);
        assertFalse(selfKill.requestKill(1234));
        assertTrue(CoWorkKit.getInstance().isServiceConnected());

        manager.unregisterVdfsSelfKillListener();
        assertTrue(selfKill.requestKill(1234));
        assertFalse(CoWorkKit.getInstance().isServiceConnected());
    }
}
