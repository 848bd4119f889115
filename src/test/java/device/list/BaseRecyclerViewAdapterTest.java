/*
 * Checks the device list adapter's edits, both alone and once attached to a RecyclerView on
 * screen. adapter builds a subclass over a mutable copy of the given devices, with plain TextView
 * rows bound to each device id, so row order can be read from the text. upsertItem swaps in an
 * entry with a known id at its place or puts a new one first. addItem clamps its index to the
 * list.
 */
package device.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.connect.center.base.BaseApp;
import com.vivo.connect.center.model.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** How a live update, a changed or new device, lands in the device list adapter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class BaseRecyclerViewAdapterTest {

    private static DeviceInfo device(String id) {
        DeviceInfo info = new DeviceInfo();
        info.setId(id);
        // Every device gets type 3; the tests compare ids and object identity only.
        info.setDeviceType(3);
        return info;
    }

    private static BaseRecyclerViewAdapter adapter(DeviceInfo... items) {
        // Copied into an ArrayList because Arrays.asList is fixed-size, and an insert into it
        // would throw UnsupportedOperationException.
        return new BaseRecyclerViewAdapter(new ArrayList<>(Arrays.asList(items))) {
            @Override
            public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(((DeviceInfo) items.get(position)).getId());
            }
        };
    }

    @Test
    public void upsertReplacesAKnownDeviceInPlaceAndPutsANewOneFirst() {
        DeviceInfo first = device("a");
        DeviceInfo second = device("b");
        BaseRecyclerViewAdapter adapter = adapter(first, second);

        DeviceInfo changed = device("b");
        adapter.upsertItem(changed);
        assertEquals(2, adapter.getItemCount());
        // The count stays 2 and the new object sits at index 1, so the old "b" was replaced where
        // it stood.
        assertSame(changed, adapter.items.get(1));

        DeviceInfo added = device("c");
        adapter.upsertItem(added);
        assertEquals(3, adapter.getItemCount());
        // An unknown id grows the list to 3 and goes to the front.
        assertSame(added, adapter.items.get(0));
    }

    @Test
    public void addItemClampsThePositionToTheList() {
        BaseRecyclerViewAdapter adapter = adapter(device("a"));
        DeviceInfo tail = device("z");
        DeviceInfo head = device("0");
        // Starting from [a], 99 is past the end, so z is appended, giving [a, z]; -5 then clamps
        // to 0, giving [0, a, z].
        adapter.addItem(99, tail);
        adapter.addItem(-5, head);
        assertSame(head, adapter.items.get(0));
        assertSame(tail, adapter.items.get(2));
    }

    @Test
    public void aNewDeviceUpsertedIntoAShownListGetsARowOfItsOwn() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        BaseRecyclerViewAdapter adapter = adapter(device("a"), device("b"));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Running the main looper performs the first layout, so rows a and b exist before the
        // update.
        shadowOf(Looper.getMainLooper()).idle();

        adapter.upsertItem(device("c"));
        // Idling for a second lets the insert's animation and relayout finish before the rows are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i)).getText()).append(',');
        }
        // The child views in order read c, a, b, so the new device got its own first row.
        assertEquals("c,a,b,", rows.toString());
    }
}
