package app.devicepanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.draverio.DraveRioSystemService;

import cybedor.DraveRioService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import start.AppStart;

/** The app start asks the boost service for the GPU permission; begin and end events reach it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class)
public class DraverioSdkProxyTest {
    @Test
    public void grantedAppReportsBoostBeginAndEnd() {
        assertEquals(2, DraverioSdkProxy.gpuPrioPermission);
        DraveRioSystemService service = (DraveRioSystemService) DraveRioService.getInstance().binder;
        int before = service.getEvents().size();

        DraverioSdkProxy.reportEvent(true);
        DraverioSdkProxy.reportEvent(false);

        List<DraveRioSystemService.BoostEvent> events = service.getEvents();
        assertEquals(before + 2, events.size());
        assertTrue(events.get(before).begin && !events.get(before + 1).begin);
        assertEquals("com.vivo.connbase.connectcenter", events.get(before).packageName);
    }
}
