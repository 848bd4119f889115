package com.vivo.connect.center.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vivo.connect.center.base.BaseApp;

import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.plugins.model.DeviceParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Which plugin package a device card asks for, and what the plugin is told of the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class DeviceDataConverterTest {

    /**
     * Id and name are fixed; only the type and the named package vary between cases.
     */
    private static DeviceInfo device(int deviceType, String pkgName) {
        DeviceInfo info = new DeviceInfo();
        info.setId("dev-1");
        info.setName("Desk printer");
        info.setDeviceType(deviceType);
        info.setPkgName(pkgName);
        return info;
    }

    @Test
    public void pluginPackageFollowsDeviceTypeUnlessTheDeviceNamesOne() {
        // Types 12, 10, 11 and 4 each map to their own package. An empty package name counts as
        // none, the same as null.
        assertEquals("com.android.printspooler",
                DeviceDataConverter.toDeviceParameters(device(12, null)).getPackageName());
        assertEquals("com.vivo.vhome",
                DeviceDataConverter.toDeviceParameters(device(10, "")).getPackageName());
        assertEquals("com.vivo.car.networking",
                DeviceDataConverter.toDeviceParameters(device(11, null)).getPackageName());
        assertEquals("com.connbase.connectcenter.demo",
                DeviceDataConverter.toDeviceParameters(device(4, null)).getPackageName());
        // A package the device names wins over its type.
        assertEquals("com.example.own",
                DeviceDataConverter.toDeviceParameters(device(12, "com.example.own")).getPackageName());
    }

    @Test
    public void parametersCarryTheDeviceAndANullDeviceGivesEmptyParameters() {
        DeviceParameters params = DeviceDataConverter.toDeviceParameters(device(12, null));
        assertEquals("dev-1", params.getDeviceId());
        assertEquals("Desk printer", params.getDeviceName());
        // The plugin is told the device type by name: type 12 arrives as "PRINTER".
        assertEquals("PRINTER", params.getDeviceType());
        assertEquals("LOADING_FROM_CONNECT_CENTER", params.getLoadingType());

        // A null device still yields a parameters object, with its fields left null.
        DeviceParameters empty = DeviceDataConverter.toDeviceParameters(null);
        assertNull(empty.getPackageName());
        assertNull(empty.getDeviceId());
    }
}
