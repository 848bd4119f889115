package app.secondwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.vivo.connect.center.ScanDeviceManager;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.vdfs.service.DeviceTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import start.AppStart;
import start.Settle;

/**
 * The control center's scan: where the device table authorises the casting server, the scan is
 * answered 200 and the casting server's scan finds the TV; where it does not, 404.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class ControlCenterScanTest {
    private static Path table;

    @BeforeClass
    public static void tableCopy() throws Exception {
        table = Files.createTempFile("devices", ".json");
        Files.copy(Paths.get(DeviceTable.DEFAULT_FILE), table, StandardCopyOption.REPLACE_EXISTING);
        System.setProperty(DeviceTable.PROPERTY, table.toString());
    }

    @AfterClass
    public static void dropTableCopy() throws Exception {
        System.clearProperty(DeviceTable.PROPERTY);
        Files.deleteIfExists(table);
    }

    @Test
    public void theScanStartsTheCastingServersScanWhereTheTableAuthorisesItAndIsRefusedWhereNot() throws Exception {
        Settle.linked();
        ControlCenter center = new ControlCenter();
        Bundle scan = new Bundle();
        scan.putInt("search_type", 0);
        center.request("REQUEST_START_SCAN", scan);
        assertEquals(200, (int) center.codes.get(0));
        boolean tvFound = false;
        for (BaseDevice device : ScanDeviceManager.getScanDeviceList()) {
            tvFound |= "Living room TV".equals(device.getName());
        }
        assertTrue(tvFound);
        center.request("REQUEST_STOP_SCAN", scan);

        Files.writeString(table, Files.readString(table).replace("\"upnpAuthorized\": true", "\"upnpAuthorized\": false"));
        center.request("REQUEST_START_SCAN", scan);
        assertEquals(404, (int) center.codes.get(1));
    }
}
