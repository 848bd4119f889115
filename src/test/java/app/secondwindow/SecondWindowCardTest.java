package app.secondwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.devicecontrol.DeviceControlManager;
import app.secondwindow.ipc.ClientCallback;

import com.torviria.widget.button.VButton;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.WatchDeviceInfo;
import com.vivo.connect.center.secondwindow.SecondWindowService;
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

/**
 * The control center (system UI) binds the card service by its component, pre-initialises the
 * window with its device list and shows the watch: the window shows the watch's card, its find
 * button reaches the watch, and a tap beside the card closes the window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class SecondWindowCardTest {
    private static final String WATCH = "watch-9a8b7c6d5e";
    private final List<Bundle> replies = new ArrayList<>();
    private final ClientCallback callback = new ClientCallback.Stub() {
        @Override
        public void onCallback(int code, Bundle data) {
            replies.add(data);
        }
    };

    /** A request with callback (code 2), as system UI sends it; the reply and its work come from the app's threads. */
    private void request(IBinder binder, String action, Bundle args) throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.vivo.connectcenter.ISecondWindowService");
        data.writeString(action);
        data.writeInt(1);
        args.writeToParcel(data, 0);
        data.writeStrongBinder(callback.asBinder());
        data.setDataPosition(0);
        binder.transact(2, data, Parcel.obtain(), 0);
        Settle.advance(Duration.ofSeconds(1));
    }

    private static void runAsSystemUi() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.systemui";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.uid = 10123;
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(info);
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(info.packageName, 4123, new String[]{info.packageName});
        process.uid = 10123;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        ShadowBinder.setCallingUid(10123);
    }

    @Test
    public void theWatchCardShowsInTheWindowItsFindButtonReachesTheWatchAndATapBesideItClosesTheWindow() throws Exception {
        runAsSystemUi();
        Intent intent = new Intent().setComponent(
                new ComponentName(RuntimeEnvironment.getApplication(), SecondWindowService.class));
        SecondWindowService service = Robolectric.buildService(SecondWindowService.class, intent).create().get();
        IBinder binder = service.onBind(intent);

        request(binder, "REQUEST_GET_DEVICE_LIST", new Bundle());
        ArrayList<BaseDevice> devices = replies.get(0).getParcelableArrayList("device_list");
        Bundle list = new Bundle();
        list.putString("device_list", JsonUtil2.gsonWithDeviceFields.toJson(devices));
        request(binder, "PRE_INIT_SECOND_WINDOW", list);
        Bundle show = new Bundle();
        show.putString("device_id", WATCH);
        request(binder, "SHOW_SECOND_WINDOW", show);

        SecondWindow window = service.secondWindowUI;
        assertTrue(window.isWindowShowing());
        View card = window.rootView.findViewById(R.id.deviceCardView);
        assertTrue(card.isShown());
        assertTrue(window.cardContainer.getHeight() > card.findViewById(R.id.title_box).getHeight());
        assertEquals("Watch", ((TextView) card.findViewById(R.id.device_name)).getText().toString());

        VButton find = card.findViewById(R.id.find_btn);
        assertTrue(find.isShown());
        Settle.tap(find);
        Settle.now();
        WatchDeviceInfo watch = (WatchDeviceInfo) DeviceControlManager.INSTANCE.dataManagerRef.findDeviceById(WATCH);
        assertEquals("key_stop_find", watch.getOption());

        // The card takes its own height, so the window shows beside it, where a tap closes it.
        int[] at = new int[2];
        window.cardContainer.getLocationInWindow(at);
        long time = SystemClock.uptimeMillis();
        window.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, at[1] / 2f, 0));
        window.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10, at[1] / 2f, 0));
        Settle.now();
        assertFalse(window.isWindowShowing());
    }
}
