package com.vivo.connect.center.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.button.VButton;
import com.vivo.connect.center.MainActivity;
import com.vivo.cowork.sdk.CoWorkKit;
import com.vivo.cowork.servicemanager.BindDevice;
import com.vivo.cowork.servicemanager.VdfsServiceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import start.Settle;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.devices.holder.ActiveFunctionViewHolder;

/** The home screen of the default table, its cards found by device id and tapped as on the screen. */
final class CardScreen {
    /**
     * Kept so close() can drive pause, stop and destroy on the same activity.
     */
    private final ActivityController<MainActivity> controller;
    final MainActivity activity;

    /**
     * Same start as the home screen: full setup, then 4 s for the default table's cards to load.
     */
    CardScreen() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        activity = controller.get();
        Settle.advance(Duration.ofSeconds(4));
    }

    /** The screen and the device-service link go, as when the app's process ends. */
    void close() {
        // The activity is torn down before the device-service link goes. The 6 s after let the
        // disconnect and its callbacks finish, so they do not reach the next test.
        controller.pause().stop().destroy();
        CoWorkKit.getInstance().disConnectService();
        Settle.advance(Duration.ofSeconds(6));
    }

    /**
     * The card of the device, once listed (found devices come with the scan); the clock moves on
     * past the cards' double-tap guards.
     */
    CommonDeviceCardView card(String id) {
        // Every lookup costs 1 s of clock, so frequent card() calls push the clock on.
        Settle.advance(Duration.ofMillis(1000));
        // Fails with the device id in the message if the card never gets listed.
        Settle.until(id + " listed", () -> find(activity.getWindow().getDecorView(), id) != null);
        return find(activity.getWindow().getDecorView(), id);
    }

    private static CommonDeviceCardView find(View view, String id) {
        if (view instanceof CommonDeviceCardView && ((CommonDeviceCardView) view).deviceInfo != null
                && id.equals(((CommonDeviceCardView) view).deviceInfo.getId())) {
            return (CommonDeviceCardView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CommonDeviceCardView found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the card's header: it expands (or collapses). */
    void tap(String id) {
        // Clicks the header directly; 2 s covers the expand or collapse animation.
        card(id).rootLayout.performClick();
        Settle.advance(Duration.ofSeconds(2));
    }

    /** The card's button of the function as drawn: shown, laid out, with its word. */
    static VButton button(CommonDeviceCardView card, String functionId) {
        // The state list is searched before the main list, and the first match wins. Only laid-out
        // children are seen, so a button scrolled off screen counts as absent.
        for (RecyclerView list : new RecyclerView[] {card.stateRecyclerView, card.mRecyclerView}) {
            for (int i = 0; i < list.getChildCount(); i++) {
                ActiveFunctionViewHolder holder = (ActiveFunctionViewHolder) list.getChildViewHolder(list.getChildAt(i));
                if (functionId.equals(holder.activeFunction.getId())) {
                    VButton button = holder.activeButton;
                    assertTrue(functionId + " shown", button.isShown());
                    assertTrue(functionId + " laid out", button.getWidth() > 0 && button.getHeight() > 0);
                    assertFalse(functionId + " has a word", button.getButtonTextView().getText().toString().isEmpty());
                    return button;
                }
            }
        }
        // Reaching here means neither list holds the function; the message names the device.
        throw new AssertionError(functionId + " has no button on " + card.deviceInfo.getName());
    }

    /** Taps the card's button of the function. */
    void press(String deviceId, String functionId) {
        Settle.tap(button(card(deviceId), functionId));
        Settle.advance(Duration.ofSeconds(2));
    }

    /** The bound device as the device service now holds it. */
    static BindDevice service(String id) {
        List<BindDevice> answer = new ArrayList<>();
        // The answer arrives through the callback. Settle.now() runs pending work so it is
        // delivered before it is read.
        VdfsServiceManager.getInstance().getBindingDeviceById(id, answer::addAll);
        // answer.get(0) throws if the device service holds no device with this id.
        Settle.now();
        return answer.get(0);
    }
}
