/*
 * Rebuilds the shown device list from one scan result list. It clears scanDevices, lets a
 * DeviceConsumer refill it item by item, then shows either the empty view or the list. The first
 * non-empty update creates the adapter and registers the adapter's state listener with
 * DeviceControlManager. Later updates replace the adapter's list contents and notify.
 */
package com.vivo.connect.center.view;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.torviria.core.utils.VNightModeUtils;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.CCScanDevice;

import java.util.ArrayList;
import java.util.List;

import app.devicecontrol.DeviceControlManager;
import device.ui.CoworkStateListener;
import device.ui.IPhoneConnectAdapter;
import com.torviria.core.utils.VCollectionUtils;

public final class ScanUpdateTask implements Runnable {
    public final ScanCallback callback;
    public final List scanResults;

    public ScanUpdateTask(ScanCallback scanCallback, List list) {
        this.callback = scanCallback;
        this.scanResults = list;
    }

    @Override
    public final void run() {
        // Checked again because the host may have gone away between posting and running.
        if (callback.panel.isHostDestroyed()) {
            return;
        }
        AddPanelIPhoneView panel = callback.panel;
        panel.scanDevices.clear();
        DeviceConsumer deviceConsumer = new DeviceConsumer(this);
        scanResults.forEach(deviceConsumer);
        if (panel.isHostDestroyed()) {
            return;
        }
        ArrayList scanDevices = panel.scanDevices;
        Context applicationContext = panel.context;
        // The sheet background changes only when devices exist and night mode is off. It is not
        // reset here when the list becomes empty.
        if (!VCollectionUtils.isEmpty(scanDevices) && !VNightModeUtils.isNightMode(applicationContext)) {
            panel.bottomSheetDialog.setBackgroundColor(applicationContext.getColor(R.color.screen_bg));
        }
        if (VCollectionUtils.isEmpty(scanDevices)) {
            panel.emptyView.setVisibility(View.VISIBLE);
            panel.deviceListContainer.setVisibility(View.GONE);
        } else {
            panel.emptyView.setVisibility(View.GONE);
            panel.deviceListContainer.setVisibility(View.VISIBLE);
            // The adapter is built from the first non-empty result only, so an empty first result
            // leaves it null.
            if (panel.adapter == null) {
                ArrayList<CCScanDevice> newDevices = new ArrayList<>();
                // The constructor makes the timeout handler, holding the adapter weakly, and the
                // state listener.
                IPhoneConnectAdapter newAdapter = new IPhoneConnectAdapter(newDevices, applicationContext);
                CoworkStateListener stateListener = newAdapter.coworkStateListener;
                // Copied into the adapter's own list, so later clears of scanDevices don't empty
                // it.
                newDevices.addAll(scanDevices);
                newAdapter.dialogCallback = panel.dismissCallback;
                newAdapter.reportStartTime = SystemClock.elapsedRealtime();
                // Registration happens once, together with adapter creation; the update path below
                // never registers again.
                DeviceControlManager.INSTANCE.addDeviceStateChangeListener(stateListener);
                panel.adapter = newAdapter;
                panel.deviceRecyclerView.setAdapter(panel.adapter);
                return;
            }
            ArrayList adapterDevices = panel.adapter.deviceList;
            // The list is replaced in place and fully refreshed. Without the notify the rows would
            // keep showing the old devices.
            adapterDevices.clear();
            adapterDevices.addAll(scanDevices);
            panel.adapter.notifyDataSetChanged();
        }
    }
}
