package com.vivo.connect.center.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vivo.connectcenter.common.utils.SharedPrefsUtils;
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
import java.time.Duration;

import start.AppStart;
import start.Settle;

/**
 * The iPhone card of a table that adds a paired iPhone (on Bluetooth): its Ring button rings the
 * iPhone and turns into its stop, which stops the ring; the function list leaves the ring out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class IPhoneDeviceCardViewTest {
    private static final String IPHONE = "iphone-0a1b2c3d4e";
    private static Path table;

    @BeforeClass
    public static void tableWithAnIPhone() throws Exception {
        // The default table plus one iPhone is written to a temp file, so the default file itself
        // is left untouched.
        JsonObject root = JsonParser.parseString(Files.readString(Paths.get(DeviceTable.DEFAULT_FILE))).getAsJsonObject();
        for (JsonElement app : root.getAsJsonArray("apps")) {
            if ("com.vivo.vdfs".equals(app.getAsJsonObject().get("packageName").getAsString())) {
                // Strings 11 and 12 are the name ids of the ring options (mNameId 11 and 12). They
                // give the button its "Ring" and "Stop ringing" words.
                app.getAsJsonObject().getAsJsonObject("strings").addProperty("11", "Ring");
                app.getAsJsonObject().getAsJsonObject("strings").addProperty("12", "Stop ringing");
            }
        }
        // Bound, connectState 2 and a BLE connection. usingState 0 means the ring service starts
        // idle.
        root.getAsJsonArray("devices").add(JsonParser.parseString("""
                {"deviceId": "iphone-0a1b2c3d4e", "name": "My iPhone", "deviceType": "IPHONE", "bound": true,
                 "connectState": 2, "connections": "[{\\"connectType\\": \\"BLE\\"}]",
                 "serviceCaps": [{"rootServiceId": "vdfs", "serviceId": "vdfs_link_ring", "usingState": 0,
                   "subServices": ["key_start_ring", "key_stop_ring"]}],
                 "services": [{"serviceId": "vdfs_link_ring", "packageName": "com.vivo.vdfs",
                   "transPkgName": "com.vivo.vdfs", "name": 11, "active": 1, "state": 1, "parentNode": "root",
                   "serviceAction": {"actionType": "invoke", "options": [{"mKey": "key_start_ring", "mNameId": 11},
                     {"mKey": "key_stop_ring", "mNameId": 12}]}}]}
                """));
        table = Files.createTempFile("devices", ".json");
        Files.writeString(table, root.toString());
        // The property points the device table at this file instead of the default.
        System.setProperty(DeviceTable.PROPERTY, table.toString());
    }

    @AfterClass
    public static void dropTable() throws Exception {
        // Clearing the property lets later classes load the default table again.
        System.clearProperty(DeviceTable.PROPERTY);
        Files.deleteIfExists(table);
    }

    private static String word(IPhoneDeviceCardView card) {
        // The text shown on the ring button.
        return card.findRingingButton.getButtonTextView().getText().toString();
    }

    @Test
    public void ringTurnsIntoItsStopAndASecondTapStopsTheRing() throws Exception {
        // iPhones are listed once the user has agreed to their privacy note
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "key_iphone_privacy_agree", 1);
        SharedPrefsUtils.saveBoolean(RuntimeEnvironment.getApplication(), "key_iphone_privacy_first", true);
        CardScreen screen = new CardScreen();
        // The screen is closed even when an assertion fails.
        try {
            screen.tap(IPHONE);
            IPhoneDeviceCardView card = (IPhoneDeviceCardView) screen.card(IPHONE);
            assertEquals("Ring", word(card));
            // The ring is the Ring button's own: the function list leaves it out.
            assertTrue(card.mStateActiveFunctions.stream().noneMatch(function -> "vdfs_link_ring".equals(function.getId())));
            Settle.tap(card.findRingingButton);
            // Two seconds of simulated time let the service's answer reach the card.
            Settle.advance(Duration.ofSeconds(2));
            // usingState 1 means the service now holds the ring as running.
            assertEquals(1, CardScreen.service(IPHONE).getUsingState());
            assertEquals("Stop ringing", word(card));

            // A second ring tap is taken only a second after the first.
            card.lastFindRingTime -= 1001;
            Settle.tap(card.findRingingButton);
            Settle.advance(Duration.ofSeconds(2));
            // The second tap returns the service to 0 and the button to its start word.
            assertEquals(0, CardScreen.service(IPHONE).getUsingState());
            assertEquals("Ring", word(card));
        } finally {
            screen.close();
        }
    }
}
