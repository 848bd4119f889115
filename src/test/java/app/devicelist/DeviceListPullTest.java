package app.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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

import start.AppStart;

/**
 * A finger's pull on the list refreshes it from the device service, whose table file is read
 * again once it has changed: devices added, removed, renamed and bound there take their places.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class DeviceListPullTest {
    private static Path table;

    @BeforeClass
    public static void tableCopy() throws Exception {
        table = ListScreen.tableCopy();
    }

    @AfterClass
    public static void dropTableCopy() throws Exception {
        // The property is cleared and the copy deleted, so later classes read the default table.
        System.clearProperty(DeviceTable.PROPERTY);
        Files.deleteIfExists(table);
    }

    @Test
    public void pullAfterAnEditOfTheTableShowsDevicesAddedRemovedRenamedAndBound() throws Exception {
        // a refresh runs with Wi-Fi, Bluetooth and the network on
        AppStart.setBluetooth(RuntimeEnvironment.getApplication(), true);
        ListScreen screen = ListScreen.launch();
        assertEquals("Second phone,Desk PC,Tablet,Watch,", screen.bound());
        JsonObject root = ListScreen.read(table);
        JsonArray devices = new JsonArray();
        for (JsonElement element : root.getAsJsonArray("devices")) {
            JsonObject device = element.getAsJsonObject();
            String name = device.get("name").getAsString();
            if (name.equals("Desk PC")) {
                // The Desk PC is copied as a new device, Laptop, with its own ids and sort 9,
                // which puts it last among the bound. The original is renamed Office PC.
                JsonObject laptop = device.deepCopy();
                laptop.addProperty("deviceId", "pc-laptop-0002");
                laptop.addProperty("bleDeviceId", "ble-pc-laptop-0002");
                laptop.addProperty("name", "Laptop");
                laptop.addProperty("sort", 9);
                devices.add(laptop);
                device.addProperty("name", "Office PC");
            }
            if (name.equals("Living room TV")) {
                // Bound with sort 0, the TV comes first among the bound.
                device.addProperty("bound", true);
                device.addProperty("sort", 0);
            }
            // Leaving the Tablet out removes it from the table.
            if (!name.equals("Tablet")) {
                devices.add(device);
            }
        }
        root.add("devices", devices);
        // The file is written before the pull; the service reads it again only once it has
        // changed.
        ListScreen.write(table, root);

        screen.pull();
        // the TV is bound now: it leaves the found ones for its place among the bound
        assertEquals("Living room TV,Second phone,Office PC,Watch,Laptop,", screen.bound());
        assertTrue(screen.names(), screen.names().endsWith("[found],Office printer+,[tips],"));
    }
}
