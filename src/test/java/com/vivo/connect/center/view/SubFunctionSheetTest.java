package com.vivo.connect.center.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import app.devicepanel.DialogHelper;

import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connectcenter.common.SwitchManger;
import com.vivo.connectcenter.common.bean.PassiveFunction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A passive function with children opens their sheet instead of running; the sheet becomes the
 * card's dialog and is recorded as "deviceId|functionId|2" so stale-dialog cleanup keeps it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ConnectCenterApp.class)
public class SubFunctionSheetTest {

    @After
    public void dropSwitches() {
        // Both the switch singleton and the static dialog map would otherwise carry into other
        // tests.
        SwitchManger.instance = null;
        DialogHelper.deviceDialogs.clear();
    }

    private static PassiveFunction function(String id, String parent) {
        PassiveFunction function = new PassiveFunction();
        function.setId(id);
        function.setName(id);
        function.setParentServiceId(parent);
        function.setEnableState(1);
        return function;
    }

    @Test
    public void functionWithChildrenOpensTrackedSheet() {
        PhoneDeviceCardView card = new PhoneDeviceCardView(RuntimeEnvironment.getApplication(), null);
        // Bluetooth is on, or the card would drop the connected-state (6) data.
        SwitchManger.getInstance().bluetoothEnabled = true;
        DeviceInfo info = new DeviceInfo();
        info.setId("dev-1");
        info.setName("Device");
        info.setConnectState(6);
        // The parent hangs from "root". The two children name it as their parent, which makes it a
        // function with children.
        PassiveFunction parent = function("vdfs_parent", "root");
        List<PassiveFunction> functions = new ArrayList<>();
        functions.add(parent);
        functions.add(function("vdfs_child_a", "vdfs_parent"));
        functions.add(function("vdfs_child_b", "vdfs_parent"));
        info.setPassiveFunctions(functions);
        card.setData(info);
        // The clock moves 1000 ms, past the card's 500 ms click guard, so the click below is not
        // dropped.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));

        // Position 0 with no view. The listener only needs the card and the function.
        new PassiveFunctionClickListener(card).onItemClick(null, 0, parent);

        Dialog sheet = card.currentDialog;
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
        // The dialog is recorded under deviceId|functionId|2.
        assertEquals("dev-1|vdfs_parent|2", DialogHelper.deviceDialogs.get(sheet));
    }
}
