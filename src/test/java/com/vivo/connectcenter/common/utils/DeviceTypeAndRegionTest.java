package com.vivo.connectcenter.common.utils;

import static org.junit.Assert.assertEquals;

import com.vivo.connect.center.base.BaseApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

/** The device type names the service reports and the region that the country gate reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class DeviceTypeAndRegionTest {

    /**
     * customizeArea caches the region once read. It is cleared after each test so the next one
     * reads the properties again.
     */
    @After
    public void resetRegionCache() {
        FeatureFlags.customizeArea = null;
    }

    @Test
    public void typeNamesAndCodesMapBothWaysAndUnknownsFallBack() {
        // Names and codes map both ways for the types that have both.
        assertEquals(12, DeviceUtils.getDeviceTypeCode("PRINTER"));
        assertEquals("PRINTER", DeviceUtils.getDeviceTypeName(12));
        assertEquals(11, DeviceUtils.getDeviceTypeCode("CAR_KEY"));
        assertEquals("IPAD", DeviceUtils.getDeviceTypeName(14));
        // "IPAD" has a name but no code, and codes 8 / 9 have no name.
        assertEquals(-1, DeviceUtils.getDeviceTypeCode("IPAD"));
        assertEquals("OTHER", DeviceUtils.getDeviceTypeName(8));
        assertEquals(-1, DeviceUtils.getDeviceTypeCode(""));
        assertEquals(-1, DeviceUtils.getDeviceTypeCode(null));
    }

    @Test
    public void regionComesFromTheRegionPropertyThenTheCustomizePropertyElseSG() {
        // With neither property set, the region falls back to SG.
        assertEquals("SG", FeatureFlags.getLocalCountryOrArea());

        ShadowSystemProperties.override("ro.product.customize.bbk", "IN");
        assertEquals("IN", FeatureFlags.getLocalCountryOrArea());

        // Clears the cache so the next call reads the properties again instead of returning "IN".
        FeatureFlags.customizeArea = null;
        ShadowSystemProperties.override("ro.product.country.region", "unknown");
        // "unknown" in the region property does not count, so the customize property still
        // decides.
        assertEquals("IN", FeatureFlags.getLocalCountryOrArea());

        FeatureFlags.customizeArea = null;
        ShadowSystemProperties.override("ro.product.country.region", "RU");
        // A real region property wins over the customize property.
        assertEquals("RU", FeatureFlags.getLocalCountryOrArea());
    }
}
