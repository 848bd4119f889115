/*
 * Runs the second window under Robolectric against a copy of the device table made for this class,
 * so tests that edit the table never change the default file. The class setup copies the table to
 * a temp file and points DeviceTable's system property at it, and the teardown undoes both. Each
 * test asks a ControlCenter to show a device's window, then reads the window's views. Taps go
 * through Settle, and Settle.now runs the queued work before each assertion.
 */
package app.secondwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.devicecontrol.DeviceControlManager;

import com.torviria.widget.button.VButton;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.WatchDeviceInfo;
import com.vivo.cowork.servicemanager.VdfsServiceManager;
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
 * The control center (system UI) binds the card service by its component, pre-initialises the
 * window with its device list and shows the watch: the window shows the watch's card, its find
 * button reaches the watch, and a tap beside the card closes the window. A found TV's card takes
 * the device as the device service binds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class SecondWindowCardTest {
    /**
     * Both ids are looked up in the copied table; the first test casts the watch's entry to
     * WatchDeviceInfo, so that entry must be a watch.
     */
    private static final String WATCH = "watch-9a8b7c6d5e";
    private static final String TV = "tv-3c4d5e6f7a";
    /**
     * Shared by both tests, so the second test's rename stays in the file for the rest of the
     * class run.
     */
    private static Path table;

    @BeforeClass
    public static void tableCopy() throws Exception {
        table = Files.createTempFile("devices", ".json");
        // createTempFile has already made a file at this path, so without REPLACE_EXISTING the
        // copy would throw FileAlreadyExistsException.
        Files.copy(Paths.get(DeviceTable.DEFAULT_FILE), table, StandardCopyOption.REPLACE_EXISTING);
        // The property is set only after the copy succeeds, so it never points at an empty file.
        System.setProperty(DeviceTable.PROPERTY, table.toString());
    }

    @AfterClass
    public static void dropTableCopy() throws Exception {
        // The property is cleared before the file is deleted, so later classes in the same JVM are
        // not handed the path of a deleted file.
        System.clearProperty(DeviceTable.PROPERTY);
        Files.deleteIfExists(table);
    }

    @Test
    public void theWatchCardShowsInTheWindowItsFindButtonReachesTheWatchAndATapBesideItClosesTheWindow() throws Exception {
        ControlCenter controlCenter = new ControlCenter();

        SecondWindow window = controlCenter.show(WATCH);
        assertTrue(window.isWindowShowing());
        View card = window.rootView.findViewById(R.id.deviceCardView);
        assertTrue(card.isShown());
        // A container taller than the card's title box shows the card laid out past its header.
        assertTrue(window.cardContainer.getHeight() > card.findViewById(R.id.title_box).getHeight());
        assertEquals("Watch", ((TextView) card.findViewById(R.id.device_name)).getText().toString());

        VButton find = card.findViewById(R.id.find_btn);
        assertTrue(find.isShown());
        // The tap only queues the click's work; Settle.now runs it before the option is read.
        Settle.tap(find);
        Settle.now();
        WatchDeviceInfo watch = (WatchDeviceInfo) DeviceControlManager.INSTANCE.dataManagerRef.findDeviceById(WATCH);
        // key_stop_find means a find is now running, so the card's button reached the watch's
        // entry in the data manager.
        assertEquals("key_stop_find", watch.getOption());

        // The card takes its own height, so the window shows beside it, where a tap closes it.
        int[] at = new int[2];
        // at[1] is the container's top in window coordinates, so half of it lands in the root view
        // above the card. For example, a top at 600 px gives a tap at y = 300.
        window.cardContainer.getLocationInWindow(at);
        long time = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same time and point make one tap; x = 10 keeps it just inside
        // the left edge.
        window.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, at[1] / 2f, 0));
        window.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10, at[1] / 2f, 0));
        Settle.now();
        assertFalse(window.isWindowShowing());
    }

    @Test
    public void theFoundTvsCardShowsTheDeviceTheServiceBinds() throws Exception {
        ControlCenter controlCenter = new ControlCenter();
        Bundle scan = new Bundle();
        scan.putInt("search_type", 0);
        // The scan request, with search_type 0, is sent before show, so the TV is already a found
        // device when its window opens.
        controlCenter.request("REQUEST_START_SCAN", scan);
        SecondWindow window = controlCenter.show(TV);
        TextView name = window.rootView.findViewById(R.id.deviceCardView).findViewById(R.id.device_name);
        assertEquals("Living room TV", name.getText().toString());

        // the device service binds the TV under the name that its table gives it now
        Files.writeString(table, Files.readString(table).replace("Living room TV", "Den TV"));
        // The callback does nothing; the result is read from the card's name text after Settle.now
        // instead.
        VdfsServiceManager.getInstance().bindDevice(TV, (code, msg) -> { });
        Settle.now();
        // The card was already showing, so the new name proves it took the device from the bind
        // rather than from its first load.
        assertEquals("Den TV", name.getText().toString());
    }
}
