package com.vivo.connect.center.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.account.base.BBKAccountManager;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connect.center.ScreenActivity;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connectcenter.common.bean.RunEnvironment;
import com.vivo.connectcenter.common.utils.DeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.connect.ui.ServiceSupportChecker;
import app.devicepanel.DialogHelper;
import common.PackageNames;

import start.Settle;

/**
 * The add-device panel lists one entry per device type by device form, and a tap opens an
 * entry only for a signed-in user with a valid token; anyone else is sent to account login. The
 * entries' guides show their words and pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ConnectCenterApp.class)
public class DevicePanelLayoutTest {
    private Activity activity;

    @Before
    public void setUp() {
        // The app's start records the installed versions on its worker thread: it is done first.
        Settle.now();
        // The device type is cached. Nulling it makes the next panel read the device form again.
        DeviceUtils.currentDeviceType = null;
        // The support answers are preset: car_key gives the car entries, and print and
        // vdfs_double_share stay off.
        ServiceSupportChecker.compatibilityCache.put("car_key", true);
        ServiceSupportChecker.compatibilityCache.put("print", false);
        ServiceSupportChecker.compatibilityCache.put("vdfs_double_share", false);
        // Version -1 means the earbuds app is missing, so the earbuds entry (type 5) is left out.
        ServiceSupportChecker.packageVersions.put(PackageNames.TWS_PACKAGE, -1);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // These caches are static and outlive the test, so each test starts from empty ones.
        DeviceUtils.currentDeviceType = null;
        ServiceSupportChecker.compatibilityCache.clear();
        ServiceSupportChecker.packageVersions.clear();
    }

    /**
     * Returns the device types in the panel's list order, which is the order the entries are shown
     * in.
     */
    private static List<Integer> types(DevicePanelLayout panel) {
        List<Integer> types = new ArrayList<>();
        for (DeviceInfo info : panel.deviceList) {
            types.add(info.getDeviceType());
        }
        return types;
    }

    @Test
    public void deviceFormPicksTheCatalogueAndTheColumns() {
        DevicePanelLayout phone = new DevicePanelLayout(activity);
        // PC, TV, pad, watch, car (car_key supported), car key, smart device; no earbuds while
        // the earbuds app is missing, no printer, no iPhone.
        assertEquals(Arrays.asList(3, 1, 2, 4, 6, 11, 10), types(phone));
        // A phone gets two columns.
        assertEquals(2, phone.getSpanCount());

        // With the earbuds app at version 100, type 5 appears between the pad and the watch.
        ServiceSupportChecker.packageVersions.put(PackageNames.TWS_PACKAGE, 100);
        assertEquals(Arrays.asList(3, 1, 2, 5, 4, 6, 11, 10), types(new DevicePanelLayout(activity)));

        // A pad offers a phone where a phone offers a pad, and no car entries.
        ShadowSystemProperties.override("ro.vivo.device.type", "tablet");
        // Without clearing the cache, the tablet override would not be seen and the phone
        // catalogue would come back.
        DeviceUtils.currentDeviceType = null;
        assertEquals(Arrays.asList(3, 1, 7, 5), types(new DevicePanelLayout(activity)));

        // An unfolded foldable always gets three columns.
        ShadowSystemProperties.override("ro.vivo.device.type", "foldable");
        DeviceUtils.currentDeviceType = null;
        assertEquals(3, new DevicePanelLayout(activity).getSpanCount());
    }

    @Test
    public void tapOpensTheEntryOnlyWhenSignedInWithAValidToken() {
        DevicePanelLayout panel = new DevicePanelLayout(activity);
        // The adapter is driven directly: one holder bound at position 1 stands in for a laid-out
        // list.
        RecyclerView.Adapter adapter = panel.adapter;
        // Position 1 is the TV entry, which opens the casting screen.
        RecyclerView.ViewHolder tvHolder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(tvHolder, 1);
        BBKAccountManager accounts = BBKAccountManager.getInstance(activity);
        // Login requests are counted from this point, so only this test's taps are measured.
        int before = accounts.getLoginRequests().size();

        // No run environment yet: login is requested and nothing opens.
        tvHolder.itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(before + 1, accounts.getLoginRequests().size());

        // Signed in but the token is invalid: login again.
        RunEnvironment env = new RunEnvironment();
        env.setLogin(true);
        env.setInvalid(true);
        panel.setRunEnvironment(env);
        tvHolder.itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(before + 2, accounts.getLoginRequests().size());

        // Signed in with a valid token: the casting screen opens and no login is asked for.
        env.setInvalid(false);
        tvHolder.itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ScreenActivity.class.getName(), started.getComponent().getClassName());
        // The count is still before + 2: the valid tap asked for no login.
        assertEquals(before + 2, accounts.getLoginRequests().size());
    }

    @Test
    public void guidesShowTheirWordsAndPictures() {
        DialogHelper.showIpadDialog(activity);
        ImageView ipadStep2 = ShadowDialog.getLatestDialog().findViewById(R.id.ipad_step2_iv);
        assertNotNull(ipadStep2.getDrawable());
        // The description text is the first child of the step picture's parent.
        TextView ipadDesc = (TextView) ((ViewGroup) ipadStep2.getParent()).getChildAt(0);
        assertEquals(activity.getString(R.string.ipad_desc), ipadDesc.getText().toString());

        DevicePanelLayout panel = new DevicePanelLayout(activity);
        // Each pair is a device type and a picture id in that type's guide. Earbuds (5) have two
        // ways, so they are checked twice.
        int[][] pictures = {{5, R.id.tws_way1_img}, {5, R.id.tws_way2_img}, {4, R.id.img_watch}, {11, R.id.img_car_key}};
        for (int[] guide : pictures) {
            DeviceInfo info = new DeviceInfo();
            info.setDeviceType(guide[0]);
            // onClick returns the guide sheet it opened, so its views can be looked up.
            Dialog sheet = panel.onClick(info);
            assertNotNull(((ImageView) sheet.findViewById(guide[1])).getDrawable());
        }
    }
}
