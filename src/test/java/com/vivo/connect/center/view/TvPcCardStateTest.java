package com.vivo.connect.center.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connectcenter.common.bean.ActiveFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The TV and PC cards turn timeouts and error answers into the card's failure states.
 */
@RunWith(RobolectricTestRunner.class)
public class TvPcCardStateTest {

    private static DeviceInfo device(int type, int connectState) {
        DeviceInfo info = new DeviceInfo();
        info.setId("dev-" + type);
        info.setName("Device " + type);
        info.setDeviceType(type);
        info.setConnectState(connectState);
        return info;
    }

    /**
     * deviceInfo is assigned directly, so no setData rules apply to the test state.
     */
    private static TvDeviceCardView tvCard(DeviceInfo info) {
        Context context = RuntimeEnvironment.getApplication();
        TvDeviceCardView card = new TvDeviceCardView(context, null);
        card.deviceInfo = info;
        return card;
    }

    @Test
    public void tvTimeoutEndsSearchConnectAndPendingCastInTheirFailureStates() {
        // On timeout, search (1) becomes 2 and connect (4) becomes 5. A pending cast (6 with
        // usingState 2) becomes 8 with usingState 0.
        DeviceInfo searching = device(1, 1);
        tvCard(searching).scanTimeoutRunnable.run();
        assertEquals(2, searching.getConnectState());

        DeviceInfo connecting = device(1, 4);
        tvCard(connecting).scanTimeoutRunnable.run();
        assertEquals(5, connecting.getConnectState());

        DeviceInfo casting = device(1, 6);
        casting.setUsingState(2);
        tvCard(casting).scanTimeoutRunnable.run();
        assertEquals(8, casting.getConnectState());
        assertEquals(0, casting.getUsingState());
        // Work the card posted to the main looper is run before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failedCastStartMapsCodesAndAFailedStopKeepsTheState() {
        // Each pair is a result code and the connect state a failed start leaves. Every failed
        // start also resets usingState to 0.
        int[][] codeToState = {{1, 8}, {2, 6}, {5, 8}, {6, 0}, {8, 8}, {3, 6}};
        for (int[] pair : codeToState) {
            DeviceInfo info = device(1, 6);
            info.setUsingState(2);
            TvDeviceCardView card = tvCard(info);
            ActiveFunction cast = new ActiveFunction("upnpserver_screen_mirroring", "Cast", false);
            new TvConnectResultCallback(card, true, cast, cast.getId()).onResult(pair[0], "");
            assertEquals("code " + pair[0], pair[1], info.getConnectState());
            assertEquals(0, info.getUsingState());
        }
        // A failed stop (start flag false) keeps state 7 and usingState 1.
        DeviceInfo stopped = device(1, 7);
        stopped.setUsingState(1);
        ActiveFunction cast = new ActiveFunction("upnpserver_screen_mirroring", "Cast", true);
        new TvConnectResultCallback(tvCard(stopped), false, cast, cast.getId()).onResult(1, "");
        assertEquals(7, stopped.getConnectState());
        assertEquals(1, stopped.getUsingState());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pcBusyCodesShowTheirTipAndCode10006IsIgnored() {
        Context context = RuntimeEnvironment.getApplication();
        PcDeviceCardView card = new PcDeviceCardView(context, null);
        DeviceInfo info = device(3, 4);
        card.deviceInfo = info;
        // The error is handled through the main looper, hence the idle before asserting.
        card.onConnectError(8001, "busy");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, info.getConnectState());
        // Code 8001 gives state 5 together with the tip about a pad being connected.
        assertEquals(context.getString(R.string.connect_fail_state_tips_for_pc_cause_connecting_pad),
                info.getConnectStateExplain());

        // A fresh device, so a change left over from the 8001 case cannot pass for this one.
        DeviceInfo other = device(3, 4);
        card.deviceInfo = other;
        card.onConnectError(10006, "ignored");
        shadowOf(Looper.getMainLooper()).idle();
        // After 10006 the state stays at 4.
        assertEquals(4, other.getConnectState());
    }
}
