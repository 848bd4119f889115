/*
 * Stream mapping from each DeviceInfo to its id, used for the type 10 id list.
 */
package com.vivo.connect.center.view;

import com.vivo.connect.center.model.DeviceInfo;

import java.util.function.Function;

public final class SmartDeviceIdMapper implements Function {
    @Override
    public final Object apply(Object obj) {
        return ((DeviceInfo) obj).getId();
    }
}
