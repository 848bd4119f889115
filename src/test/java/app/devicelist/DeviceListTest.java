/*
 * Robolectric tests that launch MainActivity, let its background loading run on a virtual clock
 * through Settle, and read rows straight from the device RecyclerView's adapter. names() flattens
 * rows into one comma-terminated string, so a whole list can be checked with startsWith or
 * endsWith. The tests share one JVM and one device table, so each leaves state as it found it: the
 * screen and service link are torn down after every test, and the add test unbinds the TV it
 * bound.
 */
package app.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.MainActivity;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.view.ActiveFunctionClickListener;
import com.vivo.connect.center.view.CommonDeviceCardView;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.utils.SharedPrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.vivo.cowork.sdk.CoWorkKit;

import start.AppStart;
import start.Settle;

/** The home list from the device service and the scans, and one-tap add of a found device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class DeviceListTest {
    /**
     * Set by launch(). It stays null if a test fails before launching, which the teardown checks
     * for.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** The screen and the device-service link outlive a test: both go, so later tests start afresh. */
    @After
    public void dropScreenAndServiceLink() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        CoWorkKit.getInstance().disConnectService();
        Settle.advance(Duration.ofSeconds(6));
    }

    private void settle() throws Exception {
        Settle.advance(Duration.ofSeconds(4));
    }

    private List<DeviceInfo> launch() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        activity = controller.get();
        settle();
        return rows();
    }

    @SuppressWarnings("unchecked")
    private List<DeviceInfo> rows() {
        RecyclerView list = activity.findViewById(R.id.deviceList);
        // A copy is returned, so later adapter updates do not change a list the test already
        // holds. The generic cast is unchecked, hence the suppression.
        return new ArrayList<>(((device.list.DeviceAdapter<DeviceInfo>) list.getAdapter()).items);
    }

    private static String names(List<DeviceInfo> rows) {
        StringBuilder names = new StringBuilder();
        for (DeviceInfo row : rows) {
            // Example: a bound Watch gives "Watch,", and a found printer with add state 0 gives
            // "Office printer+,". Item types 100 and 101 become "[found]," and "[tips],".
            names.append(row.getItemType() == 100 ? "[found]" : row.getItemType() == 101 ? "[tips]"
                    : row.getName() + (row.getAddState() == 0 ? "+" : "")).append(',');
        }
        return names.toString();
    }

    private static CommonDeviceCardView card(View view, String id) {
        // Depth-first search of the view tree for the first card bound to the given device id.
        // Returns null if no such card is attached.
        if (view instanceof CommonDeviceCardView && ((CommonDeviceCardView) view).deviceInfo != null
                && id.equals(((CommonDeviceCardView) view).deviceInfo.getId())) {
            return (CommonDeviceCardView) view;
        }
        // The loop condition also guards the cast, so a leaf view ends the search without
        // iterating.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CommonDeviceCardView found = card(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void boundDevicesLoadInServiceOrderAndAreCachedForTheAccount() throws Exception {
        List<DeviceInfo> rows = launch();
        // the earbuds are listed: the phone has the earphone app that serves them
        assertTrue(names(rows), names(rows).startsWith("Second phone,Desk PC,Tablet,Earbuds,Watch,"));
        // The cache in the "main" preferences holds the account id, a '#', then a JSON array. The
        // found TV must be absent from it, while the bound watch must be present.
        String cache = SharedPrefsUtils.getString(activity, "key_device_cache", "main");
        assertTrue(cache, cache.startsWith("user-0001#[") && cache.contains("\"id\":\"watch-9a8b7c6d5e\"")
                && !cache.contains("tv-3c4d5e6f7a"));
    }

    @Test
    public void foundTvAndPrinterFollowTheFoundTitleNotAdded() throws Exception {
        // the two come in the order that their scans answer
        String names = names(launch());
        assertTrue(names, names.endsWith("Watch,[found],Living room TV+,Office printer+,[tips],")
                || names.endsWith("Watch,[found],Office printer+,Living room TV+,[tips],"));
    }

    @Test
    public void oneTapAddBindsTheFoundTvIntoTheBoundList() throws Exception {
        launch();
        CommonDeviceCardView tv = card(activity.getWindow().getDecorView(), "tv-3c4d5e6f7a");
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        // The add is driven through the listener with the card's add function, not through a tap
        // on the view.
        new ActiveFunctionClickListener(tv).onItemClick(null, 0, (ActiveFunction) tv.deviceInfo.getFunctionsByServiceId("id_add_device"));
        settle();
        String names = names(rows());
        // the TV is bound now: a card of the list, no longer in the found section
        assertTrue(names, names.contains("Living room TV,") && names.endsWith(",[found],Office printer+,[tips],"));
        // the device table is shared by the tests of this JVM: the TV is found, not bound, again
        com.vivo.cowork.servicemanager.VdfsServiceManager.getInstance().unbindDevice("tv-3c4d5e6f7a", (code, msg) -> { });
        // Idling runs the unbind's posted work, so the table is back to its starting state before
        // teardown.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addBroadcastShowsAddingThenRestoresAFailedAdd() throws Exception {
        launch();
        // The intent is limited to the app's package and sent with the add permission, as a real
        // sender would send it.
        Intent add = new Intent("ACTION_ADD_DEVICE").setPackage(activity.getPackageName())
                .putExtra("device_id", "printer-8b9c0d1e2f").putExtra("from", "LOADING_FROM_CONNECT_CENTER")
                .putExtra("is_start_add", true);
        activity.sendBroadcast(add, "com.vivo.connbase.connectcenter.ADD_DEVICE");
        shadowOf(Looper.getMainLooper()).idle();
        DeviceInfo printer = null;
        for (DeviceInfo row : rows()) {
            // Keeps the last matching row. If none matches, printer stays null and the asserts
            // below throw NullPointerException.
            printer = "printer-8b9c0d1e2f".equals(row.getId()) ? row : printer;
        }
        assertEquals(4, printer.getConnectState());
        assertEquals(2, printer.getAddState());
        // The same intent is reused with the start flag off and a failed result. The row object
        // read earlier is checked again, so the app must update it in place rather than replace
        // it.
        activity.sendBroadcast(add.putExtra("is_start_add", false).putExtra("add_device_result", false),
                "com.vivo.connbase.connectcenter.ADD_DEVICE");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, printer.getConnectState());
        assertEquals(0, printer.getAddState());
    }

    /** After Bluetooth goes off and on again, the found printer is listed once. */
    @Test
    public void foundPrinterIsListedOnceAfterABluetoothSwitch() throws Exception {
        launch();
        AppStart.setBluetooth(RuntimeEnvironment.getApplication(), false);
        settle();
        AppStart.setBluetooth(RuntimeEnvironment.getApplication(), true);
        settle();
        // Counts on-screen texts, so a duplicate row left by the rescan would give 2.
        assertEquals(1, Collections.frequency(ListScreen.texts(activity.getWindow().getDecorView()), "Office printer"));
    }
}
