package app.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.cowork.servicemanager.VdfsServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppStart;

/** Devices that the device service unbinds and binds take their places in the list at once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class DeviceListLiveOrderTest {
    @Test
    public void devicesUnboundAndBoundByTheServiceTakeTheirPlaceInOrder() throws Exception {
        // The screen is launched and settled before the service changes anything.
        ListScreen screen = ListScreen.launch();
        // the device service unbinds the PC (asked through the app's link to it) and tells the app
        VdfsServiceManager service = VdfsServiceManager.getInstance();
        // The result callback is ignored; the assertions read only the list.
        service.unbindDevice("pc-f6a7b8c9d0", (code, msg) -> { });
        // Time is advanced so the service's notice reaches the list.
        ListScreen.settle();
        // bound() leaves out the earbuds and the found section.
        assertEquals("Second phone,Tablet,Watch,", screen.bound());
        // the found TV may come before or after the printer, as their scans answer
        assertTrue(screen.names(), screen.names().replace("Living room TV+,", "").endsWith("[found],Office printer+,[tips],"));

        // a device newly bound comes first in the service's order
        service.bindDevice("tv-3c4d5e6f7a", (code, msg) -> { });
        ListScreen.settle();
        assertEquals("Living room TV,Second phone,Tablet,Watch,", screen.bound());
        assertTrue(screen.names(), screen.names().endsWith("[found],Office printer+,[tips],"));
    }
}
