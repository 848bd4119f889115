/*
 * Matches a device whose id equals the stored id, used to find an adapter item by id.
 * TextUtils.equals treats two null ids as equal.
 */
package app.devicelist;

import android.text.TextUtils;

import com.vivo.connect.center.model.DeviceInfo;

import java.util.function.Predicate;

public final class DeviceIdPredicate implements Predicate {
    public final String deviceId;

    public DeviceIdPredicate(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public final boolean test(Object item) {
        DeviceInfo device = (DeviceInfo)item;
        return TextUtils.equals(this.deviceId, device.getId());
    }
}
