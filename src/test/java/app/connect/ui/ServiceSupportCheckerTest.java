package app.connect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.vivo.connect.center.base.BaseApp;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import common.PackageNames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Version reading of the companion apps that the cards and the add panel check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ServiceSupportCheckerTest {

    /**
     * The version maps are static and shared across tests, so each test starts with them cleared.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ServiceSupportChecker.packageVersions.clear();
        ServiceSupportChecker.packageMetaVersions.clear();
    }

    /**
     * versionCode is set on both the PackageInfo and its ApplicationInfo. The meta value is always
     * stored as a string, even when given as a number, so the checker has to parse it. A null key
     * leaves the meta bundle empty but present.
     */
    private void install(String pkg, int versionCode, String metaKey, Object metaValue) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.versionCode = versionCode;
        Bundle meta = new Bundle();
        if (metaKey != null) {
            meta.putString(metaKey, String.valueOf(metaValue));
        }
        info.applicationInfo.metaData = meta;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void initVersionsReadsMetaAndVersionCodeAndZeroesMissingOrBadValues() {
        // Meta value 7 is stored as "7" and read back as the number 7.
        install("com.vivo.pcsuite", 42, "connect.center.version", 7);
        install("com.vivo.vdfs", 5, "vivo.vdfs.service.version", "not-a-number");

        new ServiceSupportChecker(app).initVersions();

        assertEquals(7, ServiceSupportChecker.packageMetaVersions.get("com.vivo.pcsuite"));
        assertTrue(ServiceSupportChecker.packageVersions.containsKey("com.vivo.pcsuite"));
        // A meta value that is not a number counts as version 0; the app's own version is still recorded.
        assertEquals(0, ServiceSupportChecker.packageMetaVersions.get("com.vivo.vdfs"));
        assertTrue(ServiceSupportChecker.packageVersions.containsKey("com.vivo.vdfs"));
        // A package that is not installed gets meta version 0 and no app version.
        assertEquals(0, ServiceSupportChecker.packageMetaVersions.get("com.vivo.gallery"));
        assertFalse(ServiceSupportChecker.packageVersions.containsKey("com.vivo.gallery"));
    }

    @Test
    public void connectCenterSupportNeedsTheEarphoneAppVersion() {
        // 9021199 is refused and 9021200 accepted, so the earphone app needs at least version
        // 9021200.
        ServiceSupportChecker.packageVersions.put(PackageNames.VIVO_WIRELESSS_EARPHONE, 9021199);
        assertFalse(ServiceSupportChecker.isConnectCenterSupported());
        ServiceSupportChecker.packageVersions.put(PackageNames.VIVO_WIRELESSS_EARPHONE, 9021200);
        assertTrue(ServiceSupportChecker.isConnectCenterSupported());
        // A minimum of 0 holds for any recorded version.
        assertTrue(ServiceSupportChecker.isVersionAtLeast(0, PackageNames.VIVO_WIRELESSS_EARPHONE));
    }
}
