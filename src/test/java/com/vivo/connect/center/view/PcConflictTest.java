package com.vivo.connect.center.view;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torviria.widget.dialog.VDialog;
import com.vivo.vdfs.service.DeviceTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import start.AppStart;
import start.Settle;

/** A PC connected while another PC is connected asks first; once confirmed, the other is disconnected. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class PcConflictTest {
    private static final String DESK_PC = "pc-f6a7b8c9d0";
    private static final String WORK_PC = "pc-0011223344";
    private static Path table;

    @BeforeClass
    public static void tableWithASecondConnectedPc() throws Exception {
        JsonObject root = JsonParser.parseString(Files.readString(Paths.get(DeviceTable.DEFAULT_FILE))).getAsJsonObject();
        // The second PC is a deep copy of the desk PC, so it has the same type and services. Only
        // its ids, name and connect state differ.
        for (JsonElement device : root.getAsJsonArray("devices")) {
            if (DESK_PC.equals(device.getAsJsonObject().get("deviceId").getAsString())) {
                JsonObject work = device.getAsJsonObject().deepCopy();
                work.addProperty("deviceId", WORK_PC);
                // The BLE id is changed too, so the two PCs stay separate devices.
                work.addProperty("bleDeviceId", "ble-" + WORK_PC);
                work.addProperty("name", "Work PC");
                // connectState 2 makes the copy already connected when the desk PC connects.
                work.addProperty("connectState", 2);
                root.getAsJsonArray("devices").add(work);
                // Stop iterating once the copy is added, because the array being walked was just
                // changed.
                break;
            }
        }
        table = Files.createTempFile("devices", ".json");
        Files.writeString(table, root.toString());
        System.setProperty(DeviceTable.PROPERTY, table.toString());
    }

    @AfterClass
    public static void dropTable() throws Exception {
        System.clearProperty(DeviceTable.PROPERTY);
        Files.deleteIfExists(table);
    }

    @Test
    public void confirmedConnectDisconnectsTheOtherPc() throws Exception {
        CardScreen screen = new CardScreen();
        try {
            screen.tap(DESK_PC);
            screen.press(DESK_PC, "id_connect");
            // Pressing Connect opened the confirm dialog. Its positive button is the confirmation.
            Settle.tap(((VDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            Settle.advance(Duration.ofSeconds(2));
            // The service holds 2 for the desk PC and 1 for the other PC.
            assertEquals(2, CardScreen.service(DESK_PC).getConnectState());
            assertEquals(1, CardScreen.service(WORK_PC).getConnectState());
            // The other PC's card shows its own state, 3, not the service value.
            assertEquals(3, screen.card(WORK_PC).deviceInfo.getConnectState());
        } finally {
            screen.close();
        }
    }
}
