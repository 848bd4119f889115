/*
 * Stream predicate that keeps only DeviceInfo objects of device type 10; any other object throws
 * ClassCastException.
 */
package com.vivo.connect.center.view;

import com.vivo.connect.center.model.DeviceInfo;

import java.util.function.Predicate;

public final class SmartDeviceFilter implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return ((DeviceInfo) obj).getDeviceType() == 10;
    }
}
