package app.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.connect.center.model.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** Which list rows count as "found, not added" and are split off for their own section. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotAddedDevicesTest {

    private static DeviceInfo device(String id, int addState, int itemType) {
        DeviceInfo info = new DeviceInfo();
        info.setId(id);
        info.setAddState(addState);
        info.setItemType(itemType);
        return info;
    }

    @Test
    public void addableNeedsIdAddStateZeroAndDeviceRow() {
        DeviceAddablePredicate addable = new DeviceAddablePredicate();
        assertTrue(addable.test(device("tv-1", 0, 0)));
        assertFalse(addable.test(device("tv-1", 1, 0)));
        assertFalse(addable.test(device("", 0, 0)));
        assertFalse(addable.test(device("title", 0, 100)));
        assertFalse(addable.test(device("tips", 0, 101)));
    }

    @Test
    public void insertFilterMovesTitleTipsAndNotAddedIntoFoundItems() {
        DeviceInfo bound = device("pc-1", 1, 0);
        DeviceInfo found = device("tv-1", 0, 0);
        DeviceInfo title = device("title", 1, 100);
        DeviceInfo tips = device("tips", 1, 101);
        ArrayList<DeviceInfo> list = new ArrayList<>(Arrays.asList(bound, found, title, tips));
        ArrayList<DeviceInfo> foundItems = new ArrayList<>();

        list.removeIf(new InsertFilterPredicate(foundItems));

        assertEquals(Arrays.asList(bound), list);
        assertEquals(Arrays.asList(found, title, tips), foundItems);
    }
}
