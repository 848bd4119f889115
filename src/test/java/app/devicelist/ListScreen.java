package app.devicelist;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.MainActivity;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.vdfs.service.DeviceTable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import start.Settle;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen as the tests of the device list see it: launched, settled, its list rows, a
 * finger's pull, its texts; and a copy of the default device table that the device service of
 * the test serves and the test may edit.
 */
final class ListScreen {
    final MainActivity activity;

    private ListScreen(MainActivity activity) {
        this.activity = activity;
    }

    /** Set before the application starts (a @BeforeClass): the device service reads the copy. */
    static Path tableCopy() throws Exception {
        Path table = Files.createTempFile("devices", ".json");
        // createTempFile has already made the empty file, so without REPLACE_EXISTING the copy
        // would throw FileAlreadyExistsException.
        Files.copy(Paths.get(DeviceTable.DEFAULT_FILE), table, StandardCopyOption.REPLACE_EXISTING);
        // The device service finds the copy through this property.
        System.setProperty(DeviceTable.PROPERTY, table.toString());
        return table;
    }

    static JsonObject read(Path table) throws Exception {
        // readString and writeString both use UTF-8.
        return JsonParser.parseString(Files.readString(table)).getAsJsonObject();
    }

    static void write(Path table, JsonObject root) throws Exception {
        Files.writeString(table, root.toString());
    }

    static void settle() {
        Settle.advance(Duration.ofSeconds(4));
    }

    static ListScreen launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        settle();
        return new ListScreen(activity);
    }

    /** The rows of the list; earbuds join it only where their earphone app is installed. */
    @SuppressWarnings("unchecked")
    String names() {
        RecyclerView list = activity.findViewById(R.id.deviceList);
        StringBuilder names = new StringBuilder();
        for (Object item : ((device.list.DeviceAdapter<DeviceInfo>) list.getAdapter()).items) {
            DeviceInfo row = (DeviceInfo) item;
            // Earbuds are left out because they are listed only where the earphone app is
            // installed.
            if (!"Earbuds".equals(row.getName())) {
                names.append(row.getItemType() == 100 ? "[found]" : row.getItemType() == 101 ? "[tips]"
                        : row.getName() + (row.getAddState() == 0 ? "+" : "")).append(',');
            }
        }
        return names.toString();
    }

    /** The bound devices of the list, the rows above the found ones. */
    String bound() {
        String names = names();
        // When there is no found section, the whole list is bound.
        return names.contains("[found]") ? names.substring(0, names.indexOf("[found]")) : names;
    }

    /** A finger pulls the list down past the header and lets go, as the start's {@code pull}. */
    void pull() throws Exception {
        // The drag starts at the middle of the list, 40 px below its top.
        View list = activity.findViewById(R.id.deviceList);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + 40;
        View decor = activity.getWindow().getDecorView();
        // Every event carries the down time as the gesture's start, so they form one gesture.
        long down = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves of 30 px, 16 ms apart: the last is at y + 20 × 30 = 600. Idling between
        // moves lets frames and animations run as in a real drag.
        for (int i = 1; i <= 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + i * 30, 0));
        }
        // Letting go at the same 600 px, so the release adds no further movement.
        decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 600, 0));
        settle();
    }

    /** The texts that the view and its children show (a view faded out to nothing shows none). */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden or fully transparent view contributes nothing, and neither do its children.
        if (view.isShown() && view.getAlpha() > 0) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The view that shows the text, or the nearest of its parents that takes clicks. */
    static View clickable(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Walks up until a view with a click listener or the top of the tree. The matched text
            // view is returned itself when it takes clicks.
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
