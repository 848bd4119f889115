/*
 * Brings a device's list of active functions up to date; it is applied to each BaseDevice but acts
 * only while the device's add state is 0. For device type 1, it sets the using service and using
 * state from the connection state and adds or relabels the screen-mirroring function. For every
 * handled device, it then shows, hides or moves the add-device entry so that, when shown, the
 * entry stays last in the list.
 */
package app.connect.ui;

import android.content.Context;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class DeviceFunctionUpdater implements Consumer {
    public void accept(Object obj) {
        BaseDevice d = (BaseDevice) obj;
        if (d.getAddState() == 0) {
            int dt = d.getDeviceType();
            switch (dt) {
                case 1: {
                    List<ActiveFunction> funcs = d.getActiveFunctions();
                    if (funcs == null) {
                        funcs = new ArrayList<ActiveFunction>();
                        d.setActiveFunctions(funcs);
                    }
                    // Connect state 7 is the only value treated as connected; every other state
                    // clears the using service id and sets using state 0.
                    boolean connected = (d.getConnectState() == 7);
                    if (connected) {
                        d.setUsingServiceId("upnpserver_screen_mirroring");
                        d.setUsingState(1);
                    } else {
                        d.setUsingServiceId(null);
                        d.setUsingState(0);
                    }
                    Context ctx = AppHolder.sApp;
                    String name = ctx.getString(R.string.screen);
                    int res = connected
                            ? R.string.finish_screen_cast
                            : R.string.start_casting;
                    String curName = ctx.getString(res);
                    ActiveFunction fn = new ActiveFunction("upnpserver_screen_mirroring", name, true);
                    fn.setCurName(curName);
                    // contains and indexOf rely on ActiveFunction.equals, so an existing entry
                    // keeps its place and only its current name is updated.
                    if (!funcs.contains(fn)) {
                        funcs.add(fn);
                    } else {
                        ActiveFunction existing = funcs.get(funcs.indexOf(fn));
                        existing.setCurName(curName);
                    }
                    break;
                }
                default:
                    break;
            }
            // The add entry is hidden only for device type 12 with a connect state below 6. For
            // example, type 12 at state 5 hides it, while type 12 at state 6 shows it.
            boolean showAdd = d.getDeviceType() != 12
                    || d.getConnectState() >= 6;
            String curName2 = AppHolder.sApp.getString(R.string.add_to_cc);
            ActiveFunction addFn = new ActiveFunction("id_add_device", curName2, true);
            // With no function list, idx stays -1, so the entry is added through addActiveFunction
            // when it should show.
            int idx = -1;
            List<ActiveFunction> list2 = d.getActiveFunctions();
            if (list2 != null) {
                idx = list2.indexOf(addFn);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("shouldAddBtnShow: ");
            sb.append(showAdd);
            sb.append(", cardName: ");
            sb.append(d.getName());
            LogUtils2.info("DeviceDataManager", sb.toString());
            if (idx != -1) {
                if (!showAdd) {
                    list2.remove(idx);
                } else if (idx != list2.size() - 1) {
                    // An entry that is shown but not last is moved to the end, so [A, add, B]
                    // becomes [A, B, add].
                    ActiveFunction fn = list2.remove(idx);
                    list2.add(fn);
                }
            } else {
                if (showAdd) {
                    d.addActiveFunction(addFn);
                }
            }
        }
    }
}
