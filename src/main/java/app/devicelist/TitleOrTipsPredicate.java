/*
 * Matches only section rows, item type 100 or 101, to count the title and tips rows among newly
 * found items.
 */
package app.devicelist;

import com.vivo.connect.center.model.DeviceInfo;

import java.util.function.Predicate;

public final class TitleOrTipsPredicate implements Predicate {
    @Override
    public final boolean test(Object item) {
        DeviceInfo device = (DeviceInfo)item;
        return device.getItemType() == 100 || device.getItemType() == 101;
    }
}
