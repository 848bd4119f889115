package com.vivo.connect.center.secondwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import app.secondwindow.ipc.ClientCallback;

import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.utils.JsonUtil2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import start.AppStart;
import start.Settle;

/** The control center (system UI) drives the card through the service's binder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class SecondWindowServiceTest {
    /**
     * Bundles the service sent back, in order of arrival. An empty list means the service gave no
     * answer at all.
     */
    private final List<Bundle> replies = new ArrayList<>();
    /**
     * A Stub, so asBinder() yields a local binder the service can call back within the same
     * process.
     */
    private final ClientCallback callback = new ClientCallback.Stub() {
        @Override
        public void onCallback(int code, Bundle data) {
            replies.add(data);
        }
    };

    /** Calls the binder as system UI would: code 2 is request-and-callback. */
    private void request(IBinder binder, String action, Bundle args) throws Exception {
        // The parcel must follow the service's read order: interface token, action, a 0/1 marker
        // for whether a bundle follows, the bundle, then the callback binder. Any other order
        // makes the service misread the call.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.vivo.connectcenter.ISecondWindowService");
        data.writeString(action);
        data.writeInt(args == null ? 0 : 1);
        if (args != null) {
            args.writeToParcel(data, 0);
        }
        data.writeStrongBinder(callback.asBinder());
        // Rewinds to the start so the service reads from the interface token onward.
        data.setDataPosition(0);
        // Flag 0 makes this a two-way call; the callback may arrive later, so 2 s of clock follow.
        binder.transact(2, data, reply, 0);
        Settle.advance(Duration.ofSeconds(2));
    }

    /**
     * Makes the next binder call appear to come from this package. It installs the package with
     * the given uid and flags, lists it as the only running process, and sets the calling uid.
     */
    private static void runAs(String packageName, int uid, int flags) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The pid is 4000 plus the uid's last three digits, e.g. uid 10321 gives pid 4321.
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(packageName, 4000 + uid % 1000, new String[]{packageName});
        process.uid = uid;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        ShadowBinder.setCallingUid(uid);
    }

    @Test
    public void systemUiPullsTheDevicesAndShowsTheCardOfOne() throws Exception {
        SecondWindowService service = Robolectric.buildService(SecondWindowService.class).create().get();
        IBinder binder = service.onBind(new Intent());

        // A package without the system flag gets no reply at all, not an empty one.
        runAs("com.example.other", 10321, 0);
        request(binder, "REQUEST_GET_DEVICE_LIST", null);
        assertTrue(replies.isEmpty());

        // System UI, flagged as a system app, gets the device list back through the callback.
        runAs("com.android.systemui", 10123, ApplicationInfo.FLAG_SYSTEM);
        request(binder, "REQUEST_GET_DEVICE_LIST", null);
        ArrayList<BaseDevice> devices = replies.get(0).getParcelableArrayList("device_list");
        assertFalse(devices.isEmpty());

        Bundle list = new Bundle();
        // The list goes back as JSON written with the same Gson that carries the device fields.
        list.putString("device_list", JsonUtil2.gsonWithDeviceFields.toJson(devices));
        // The card is shown only after the list has been handed over by pre-init.
        request(binder, "PRE_INIT_SECOND_WINDOW", list);
        Bundle show = new Bundle();
        show.putString("device_id", devices.get(0).getId());
        request(binder, "SHOW_SECOND_WINDOW", show);
        assertTrue(service.secondWindowUI.isWindowShowing());
        assertEquals(devices.get(0).getId(), service.secondWindowUI.deviceId);

        // Closing the control center drops the window UI altogether, so the field reads null.
        request(binder, "CONTROL_CENTER_CLOSED", new Bundle());
        assertNull(service.secondWindowUI);
    }
}
