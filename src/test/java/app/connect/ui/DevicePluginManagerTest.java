package app.connect.ui;

import static org.junit.Assert.assertNotNull;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vivo.connect.center.MainActivity;
import com.vivo.connect.center.secondwindow.SecondWindowService;
import com.vivo.connectcenter.common.utils.JsonUtil2;

import app.devicecontrol.DeviceControlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import start.AppStart;
import start.Settle;

/** A bound device of a plugin package shows the card that the plugin app draws. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevicePluginManagerTest.PrinterBoundApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class DevicePluginManagerTest {

    /** The host's device service with the office printer bound, as the print spooler's device. */
    public static class PrinterBoundApp extends AppStart.HostedApp {
        /**
         * Every PRINTER in the stub table is marked bound to the print spooler's package and
         * written to a temp file. The property points the host's device service at that file.
         */
        @Override
        public void onCreate() {
            try {
                JsonObject table = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/devices.json")),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement device : table.getAsJsonArray("devices")) {
                    if (device.getAsJsonObject().get("deviceType").getAsString().equals("PRINTER")) {
                        device.getAsJsonObject().addProperty("bound", true);
                        device.getAsJsonObject().addProperty("pkgName", "com.android.printspooler");
                    }
                }
                File file = File.createTempFile("devices", ".json");
                Files.write(file.toPath(), table.toString().getBytes(StandardCharsets.UTF_8));
                System.setProperty("connectcenter.devices", file.getPath());
                // The property has to be set before the host starts, so it comes first and
                // super.onCreate comes after it.
                super.onCreate();
            } catch (java.io.IOException e) {
                // onCreate cannot throw a checked exception, so an unreadable or unwritable table
                // fails the start this way.
                throw new IllegalStateException(e);
            } finally {
                // The property is cleared even when the start fails, so later tests of the JVM see
                // the default table.
                System.clearProperty("connectcenter.devices");
            }
        }
    }

    /**
     * Depth first, the first match wins. Only a plain TextView counts: a subclass showing the same
     * name is not the plugin's card.
     */
    private static TextView pluginCard(View view) {
        if (view.getClass() == TextView.class && "Office printer".contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = pluginCard(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void boundPrinterShowsThePrintSpoolerCard() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The lookup comes only after the scheduled loading has had time to run.
        Settle.advance(Duration.ofSeconds(6));
        assertNotNull(pluginCard(activity.getWindow().getDecorView()));
    }

    @Test
    public void controlCenterShowsThePrintSpoolerCard() throws Exception {
        SecondWindowService service = Robolectric.buildService(SecondWindowService.class).create().get();
        List<Object> devices = new ArrayList<>();
        // The control center gets the list as the app itself pulls it. It is serialized with the
        // device-field Gson and sent with PRE_INIT before SHOW is asked for.
        DeviceControlManager.INSTANCE.dataManagerRef.pullDeviceList(devices::addAll);
        Settle.advance(Duration.ofSeconds(2));
        Bundle list = new Bundle();
        list.putString("device_list", JsonUtil2.gsonWithDeviceFields.toJson(devices));
        SecondWindowService.handleAction(service, "PRE_INIT_SECOND_WINDOW", list, null);
        Bundle show = new Bundle();
        // The printer's id as the stub table gives it.
        show.putString("device_id", "printer-8b9c0d1e2f");
        SecondWindowService.handleAction(service, "SHOW_SECOND_WINDOW", show, null);
        Settle.advance(Duration.ofSeconds(4));
        // The card is looked for in the second window's own root, not in an activity.
        assertNotNull(pluginCard(service.secondWindowUI.rootView));
    }
}
