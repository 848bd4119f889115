/*
 * Raw Predicate for filtering device lists. The argument is cast to DeviceInfo, so any other type
 * throws ClassCastException, and a null or empty id makes the test fail.
 */
package app.devicelist;

import android.text.TextUtils;

import com.vivo.connect.center.model.DeviceInfo;

import java.util.function.Predicate;

/**
 * 有 id、未添加且 itemType 不为 100/101 的设备
 */
public final class DeviceAddablePredicate implements Predicate {
    public DeviceAddablePredicate() {
    }


    @Override
    public final boolean test(Object obj) {
        DeviceInfo deviceInfo = (DeviceInfo) obj;
        return (TextUtils.isEmpty(deviceInfo.getId())
                || deviceInfo.getAddState() != 0
                || deviceInfo.getItemType() == 100
                || deviceInfo.getItemType() == 101) ? false : true;
    }
}
