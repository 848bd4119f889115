package app.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vivo.vdfs.service.DeviceTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import start.AppStart;

/** Without a network and devices the no-device page shows the network error; its retry, the network back, shows the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class NoNetworkRetryTest {
    private static Path table;

    @BeforeClass
    public static void tableCopy() throws Exception {
        table = ListScreen.tableCopy();
    }

    @AfterClass
    public static void dropTableCopy() throws Exception {
        System.clearProperty(DeviceTable.PROPERTY);
        Files.deleteIfExists(table);
    }

    @Test
    public void retryShowsTheListOnceTheNetworkIsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject root = ListScreen.read(table);
        root.add("devices", new JsonArray());
        ListScreen.write(table, root);
        AppStart.setNetwork(app, false);
        ListScreen screen = ListScreen.launch();
        NoDeviceFragment page = screen.activity.tabManager.noDeviceFragment;
        assertEquals(0, screen.activity.tabManager.currentTab);
        assertTrue(page.blankView.isShown());
        assertEquals(List.of("No network connection", "Retry", "Network settings"), ListScreen.texts(page.blankView));

        // the network comes back, and the devices of the account with it
        Files.copy(Paths.get(DeviceTable.DEFAULT_FILE), table, StandardCopyOption.REPLACE_EXISTING);
        AppStart.setNetwork(app, true);
        ListScreen.settle();
        ListScreen.clickable(page.blankView, "Retry").performClick();
        ListScreen.settle();
        assertEquals(1, screen.activity.tabManager.currentTab);
        assertEquals("Second phone,Desk PC,Tablet,Watch,", screen.bound());
    }
}
