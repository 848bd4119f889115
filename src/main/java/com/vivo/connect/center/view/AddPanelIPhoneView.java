/*
 * Bottom-sheet panel listing scanned devices. ScanCallback posts each scan result list to this
 * view, and DeviceConsumer converts every entry and runs it through the connect state rules here.
 * ScanUpdateTask then shows the rebuilt list through the adapter. The fields are set from outside
 * this file and shared with those classes, and scanDevices is cleared and refilled on every
 * update. SheetListener calls adjustBottomMargin when the sheet reports back.
 */
package com.vivo.connect.center.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.bannertip.VBannerTipView;
import com.torviria.widget.sheet.VBottomSheetDialog;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.CCScanDevice;
import com.vivo.connect.center.utils.ScreenUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import device.ui.IPhoneConnectAdapter;
import widget.callback.DeviceSession;

public class AddPanelIPhoneView extends RelativeLayout {
    public static final int DEFAULT_INDEX = 0;
    public RecyclerView deviceRecyclerView;
    public View deviceListContainer;
    public View emptyView;
    public VBannerTipView bannerTipView;

    public IPhoneConnectAdapter adapter;
    public ArrayList<CCScanDevice> scanDevices;
    public VBottomSheetDialog bottomSheetDialog;
    public Context context;
    public BluetoothSwitchListener pendingListener;
    public DeviceSession<Dialog> dismissCallback;
    public View contentView;
    public SheetListener sheetListener;

    public AddPanelIPhoneView(Context context) {
        super(context);
    }

    /**
     * The stored context is cast to Activity, so the panel must be given an Activity. Scan
     * callbacks and posted tasks use this check to drop work once the host is finishing or
     * destroyed.
     */
    public final boolean isHostDestroyed() {
        final Context hostContext = context;
        return ((Activity) hostContext).isFinishing() || ((Activity) hostContext).isDestroyed();
    }

    public final void adjustBottomMargin() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // With gesture navigation the content gets no bottom margin. Otherwise it uses the
        // add_panel_content_bottom dimension.
        layoutParams.bottomMargin = ScreenUtils.isGestureNavMode() ? 0 : (int) context.getResources().getDimension(R.dimen.add_panel_content_bottom);
        contentView.setLayoutParams(layoutParams);
    }

    public void setDialog(VBottomSheetDialog dialog) {
        bottomSheetDialog = dialog;
    }

    // Lets the scan classes apply the connect state rules below.
    public static void updateConnectState(AddPanelIPhoneView view, CCScanDevice device) {
        view.setConnectState(device);
    }

    /**
     * States 4 and 5 are kept as they are. Otherwise the connections JSON array decides: empty
     * text or an empty array gives 0. Any entry with state 1 sets 6, and after that later entries
     * can't lower it. Before a 6, entry state 0 or 3 gives 3 and anything else gives 0, so the
     * last entry wins; a missing state reads as -1 and gives 0. Example: [{state:3},{state:2}]
     * ends at 0, while [{state:1},{state:3}] ends at 6.
     */
    private void setConnectState(CCScanDevice baseDevice) {
        if (baseDevice.getConnectState() == 4 ||
                baseDevice.getConnectState() == 5) {
            return;
        }

        String jsonString = baseDevice.getConnections();
        if (TextUtils.isEmpty(jsonString)) {
            baseDevice.setConnectState(0);
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            if (jsonArray.length() <= 0) {
                baseDevice.setConnectState(0);
                return;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                int state = jsonObj.optInt("state", -1);
                String type = jsonObj.optString("connectType");

                // The BLE flag is only ever set, never cleared, whatever the entry's state.
                if (!baseDevice.hasConnectBleType() && TextUtils.equals(type, "BLE")) {
                    baseDevice.setHasConnectBleType(true);
                }

                if (state == 1) {
                    baseDevice.setConnectState(6);
                } else if ((baseDevice.getConnectState() != 6)) {
                    if (state == 0 || state == 3) {
                        baseDevice.setConnectState(3);
                    } else {
                        baseDevice.setConnectState(0);
                    }
                }
            }
        } catch (JSONException e) {
            // A parse error leaves whatever state earlier entries already set.
            LogUtils2.error("AddPanelIPhoneView", "[setConnectState], e = " + e);
        }
    }
}
