/*
 * Stands in for the system UI client of SecondWindowService. The constructor installs a system
 * package, registers a running process with the same uid, sets that uid as the binder caller and
 * binds the service. request() writes each transaction by hand and appends every callback to codes
 * and replies in arrival order. open() and show() rely on that order to feed the list reply into
 * the next request.
 */
package app.secondwindow;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import app.secondwindow.ipc.ClientCallback;

import com.vivo.connect.center.secondwindow.SecondWindowService;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.utils.JsonUtil2;
import com.vivo.cowork.pool.IVDistributedBinderPool;
import com.vivo.vdfs.service.SelfKillBinder;
import com.vivo.vdfs.service.VDFSService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import start.Settle;

/** The control center (system UI) as it joins the app: it binds the card service and sends its binder actions. */
final class ControlCenter {
    /**
     * Exposed so tests can read the service's secondWindowUI after show().
     */
    final SecondWindowService service;
    private final IBinder binder;
    final List<Integer> codes = new ArrayList<>();
    final List<Bundle> replies = new ArrayList<>();
    private final ClientCallback callback = new ClientCallback.Stub() {
        @Override
        public void onCallback(int code, Bundle data) {
            codes.add(code);
            replies.add(data);
        }
    };

    ControlCenter() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.systemui";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The same uid is set on the package, the process and the binder caller below, so changing
        // it means changing all three.
        info.applicationInfo.uid = 10123;
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(info);
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(info.packageName, 4123, new String[]{info.packageName});
        process.uid = 10123;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        // Set before the service is created and bound, so every transaction from here on carries
        // this caller uid.
        ShadowBinder.setCallingUid(10123);
        Intent intent = new Intent().setComponent(new ComponentName(app, SecondWindowService.class));
        service = Robolectric.buildService(SecondWindowService.class, intent).create().get();
        binder = service.onBind(intent);
    }

    /** The device service's self-kill binder, bound as its clients bind it, once the app has linked. */
    static SelfKillBinder selfKill() throws Exception {
        Settle.linked();
        // A one-element array lets the anonymous connection hand the binder back.
        IBinder[] pool = new IBinder[1];
        Intent intent = new Intent(VDFSService.ACTION).setPackage(VDFSService.PACKAGE)
                .setComponent(new ComponentName(VDFSService.PACKAGE, VDFSService.class.getName()));
        RuntimeEnvironment.getApplication().bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                pool[0] = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        Settle.until("the device service's binder pool", () -> pool[0] != null);
        return (SelfKillBinder) IVDistributedBinderPool.Stub.asInterface(pool[0]).queryBinder(3);
    }

    /** A request with callback (code 2); the reply and its work come from the app's threads. */
    void request(String action, Bundle args) throws Exception {
        Parcel data = Parcel.obtain();
        // The layout must match the service's stub: interface token, action, then 1 to mark a
        // non-null Bundle followed by the Bundle, then the callback binder.
        data.writeInterfaceToken("com.vivo.connectcenter.ISecondWindowService");
        data.writeString(action);
        data.writeInt(1);
        args.writeToParcel(data, 0);
        data.writeStrongBinder(callback.asBinder());
        // Rewinds so the service reads from the start.
        data.setDataPosition(0);
        // The reply parcel is not read, because results come only through the callback.
        binder.transact(2, data, Parcel.obtain(), 0);
        // Two virtual seconds let the app's threads post the callback before the caller reads
        // replies.
        Settle.advance(Duration.ofSeconds(2));
    }

    /** Opens as the control center does: the device list, then the window set up with it. */
    void open() throws Exception {
        request("REQUEST_GET_DEVICE_LIST", new Bundle());
        // The latest reply is the answer to the list request just made.
        ArrayList<BaseDevice> devices = replies.get(replies.size() - 1).getParcelableArrayList("device_list");
        Bundle list = new Bundle();
        // The parcelable list is sent back as JSON under the same key.
        list.putString("device_list", JsonUtil2.gsonWithDeviceFields.toJson(devices));
        request("PRE_INIT_SECOND_WINDOW", list);
    }

    /** Shows a device's card as the control center does: opened, then the device shown. */
    SecondWindow show(String deviceId) throws Exception {
        open();
        Bundle show = new Bundle();
        show.putString("device_id", deviceId);
        request("SHOW_SECOND_WINDOW", show);
        return service.secondWindowUI;
    }
}
