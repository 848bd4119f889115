package com.vivo.cowork.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import app.devicecontrol.DeviceControlManager;

import com.vivo.vdfs.service.VDFSService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import start.AppStart;
import start.Settle;

/** After the app lost its link, the device service binds the stub service to have the app link up again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class)
public class StubServiceTest {

    @Test
    public void aBindAfterALostLinkConnectsTheAppAgain() {
        DeviceControlManager manager = DeviceControlManager.INSTANCE;
        // The test starts from a working link between the app and the device service.
        Settle.linked();
        Intent vdfs = new Intent(VDFSService.ACTION).setPackage(VDFSService.PACKAGE)
                .setComponent(new ComponentName(VDFSService.PACKAGE, VDFSService.class.getName()));
        // the device service stops: the link goes, and the app's own retry finds no service
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(vdfs, vdfs.getComponent(), null);
        // The bind answer is null by this point, so the app's retries after this disconnect cannot
        // link again.
        CoWorkKit.getInstance().disConnectService();
        // Six seconds let those retries run out before the link is checked.
        Settle.advance(Duration.ofSeconds(6));
        assertFalse(CoWorkKit.getInstance().isServiceConnected());
        assertFalse(manager.connected);

        // it runs again and binds the app's stub service
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(vdfs, vdfs.getComponent(),
                Robolectric.buildService(VDFSService.class, vdfs).create().get().onBind(vdfs));
        // The intent names the app's own StubService class.
        Intent stub = new Intent().setClassName(RuntimeEnvironment.getApplication(), StubService.class.getName());
        // The stub is bound as the device service would bind it. This bind alone has to bring the
        // link back, since the app's retries have already given up.
        Robolectric.buildService(StubService.class, stub).create().get().onBind(stub);
        // The reconnect runs as queued work, so the checks come after it.
        Settle.now();

        assertTrue(CoWorkKit.getInstance().isServiceConnected());
        assertTrue(manager.connected);
    }
}
