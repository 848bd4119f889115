/*
 * Used with removeIf to pull section rows out of an insert list. Title (100) rows, tips (101) rows
 * and not-added devices (addState 0) match, and each match is also added to foundItems in order.
 * Null items never match.
 */
package app.devicelist;

import com.vivo.connect.center.model.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class InsertFilterPredicate implements Predicate {
    public final List foundItems;

    public InsertFilterPredicate(ArrayList foundItems) {
        this.foundItems = foundItems;
    }

    @Override
    public final boolean test(Object item) {
        DeviceInfo device = (DeviceInfo)item;
        boolean matched;
        if (device == null || device.getItemType() != 100 && device.getItemType() != 101 && device.getAddState() != 0) {
            matched = false;
        } else {
            this.foundItems.add(device);
            matched = true;
        }

        return matched;
    }
}
