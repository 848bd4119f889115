/*
 * Lists scanned devices as card rows and drives the connect flow for them. Each row is a
 * VListContent whose card shape depends on its position. Its subtitle and dimming come from
 * updateDeviceState, based on bind and connect state. A tap goes to DeviceClickListener, which
 * calls preConnect. preConnect either asks to drop an existing link first or calls connectDevice.
 * connectDevice starts advertising, schedules a 30 s timeout on TimeoutHandler, sets state 4 and
 * shows the connect dialog. Results arrive through CoworkStateListener posts or the timeout. State
 * 5 starts a 5 s ConnectTimer that sets state 3. deviceList, handler, connectTimer and
 * disconnectingDevice are shared and changed by those helper classes. release tears this down.
 */
package device.ui;

import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.connect.ui.ServiceSupportChecker;
import app.pridera.DataReportHelper;
import app.devicecontrol.DeviceControlManager;
import app.devicepanel.DialogHelper;
import app.devicepanel.EmptyDialogClickListener2;
import com.torviria.core.utils.VNightModeUtils;
import com.torviria.widget.dialog.VigourDialogBuilder;
import com.torviria.widget.listitem.VListContent;
import com.torviria.widget.sheet.VBottomSheetDialog;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.CCScanDevice;
import com.vivo.connect.center.utils.DigestUtils;
import com.vivo.connect.center.utils.ScreenUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.bean.conn.CoworkConnInfo;

import widget.callback.DeviceSession;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 添加面板连接 iPhone 的列表适配器
 */
public final class IPhoneConnectAdapter extends RecyclerView.Adapter {
    static final String TAG = "AddPanelConnectIPhoneAdapter";
    /**
     * The constructor stores the caller's list itself, so release clears the caller's list too.
     * The listeners and the handler index this list directly.
     */
    public ArrayList<CCScanDevice> deviceList;
    public Context context;
    /**
     * Created with Handler's no-argument constructor, so it runs on the looper of the thread that
     * built the adapter. Building the adapter on a thread without a looper throws.
     */
    public TimeoutHandler handler;
    /**
     * At most one reset timer exists at a time; starting a new one cancels the previous one.
     */
    public ConnectTimer connectTimer;
    public Method getParametersMethod;
    public VBottomSheetDialog connectDialog;
    /**
     * An elapsedRealtime mark. While it is above 0, the first bind of a row in state 3 or 6 sends
     * one report and resets it to 0. Example: mark 10000 and bind at 12500 give dur "2500".
     */
    public long reportStartTime;
    /** 待断开连接的设备 */
    public CCScanDevice disconnectingDevice;
    /**
     * Receives onResult(0, dialog) each time connectDevice shows a connect dialog.
     */
    public DeviceSession<Dialog> dialogCallback;

    public CoworkStateListener coworkStateListener;

    public IPhoneConnectAdapter(ArrayList<CCScanDevice> devices, Context context) {
        this.deviceList = devices;
        this.context = context;
        this.handler = new TimeoutHandler();
        // A weak reference, so a delayed 30 s timeout message waiting in the queue does not keep
        // the adapter alive.
        this.handler.mlistenerRef = new WeakReference<>(this);
        coworkStateListener = new CoworkStateListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row view is built in code rather than inflated, and the view type is ignored.
        DeviceViewHolder holder = new DeviceViewHolder(new VListContent(context));
        holder.content = (VListContent) holder.itemView;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final CCScanDevice device = deviceList.get(position);
        DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        // 卡片样式: 1 单独, 2 顶部, 3 底部, 4 中间
        if (deviceList.size() == 1) {
            // Size 1 is checked before position 0, so a lone row gets the single style instead of
            // the top style. Dividers are shown only on top and middle rows.
            holder.content.setCardStyle(1);
        } else if (position == 0) {
            holder.content.showDividerLine(true, false);
            holder.content.setCardStyle(2);
        } else if (position == deviceList.size() - 1) {
            holder.content.setCardStyle(3);
        } else {
            holder.content.showDividerLine(true, false);
            holder.content.setCardStyle(4);
        }

        // 设置标题
        holder.content.setTitle(device.getName());
        // 设置图标
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.device_panel_iphone_item);
        holder.content.setIcon(drawable);
        holder.content.setWidgetType(2);
        // State is redrawn on every bind. For a failed row this also restarts its 5 s reset timer.
        updateDeviceState(device, holder.content);

        if (device.getConnectState() == 3
                || device.getConnectState() == 6) {
            // Besides the duration, the report carries the hashed id, name and model, plus the
            // installed versions of three packages.
            if (reportStartTime > 0) {
                long duration = SystemClock.elapsedRealtime() - reportStartTime;
                HashMap<String, String> params = new HashMap<>();
                params.put("dur", String.valueOf(duration));
                params.put("dv_ty", DataReportHelper.getDeviceTypeLabel(13));
                params.put("dv_id", DigestUtils.hashDeviceId(device.getId()));
                params.put("dv_name", device.getName());
                params.put("iPhoneModel", device.getModel());
                params.put("androidShareVersion", String.valueOf(ServiceSupportChecker.getPackageVersion(
                        "com.vivo.easyshare")));
                params.put("connbaseVersion", String.valueOf(ServiceSupportChecker.getPackageVersion(
                        "com.vivo.connbase")));
                params.put("coworkVersion", String.valueOf(ServiceSupportChecker.getPackageVersion(
                        "com.vivo.vdfs")));
                DataReportHelper.reportEvent("A797|10016", params);
                reportStartTime = 0;
            }
        }

        // Only night mode sets a custom item selector. Day mode keeps the view's default.
        if (VNightModeUtils.isNightMode(context)) {
            holder.content.showCardListItemSelector(R.color.add_device_panel_item_sel_bg,
                    R.color.add_device_panel_item_bg);
        }
        // A new listener is made on each bind so it captures the device now at this position.
        holder.content.setOnClickListener(new DeviceClickListener(this, device, holder));
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    /**
     * Queries the device's connection records with no_filter set. The first record with state 101
     * and connect type 33554432 leads to a confirm dialog, whose positive button disconnects the
     * device and lets CoworkStateListener reconnect it later. If no record matches, including when
     * the list is empty, the device is connected directly.
     */
    public static void preConnect(IPhoneConnectAdapter adapter, CCScanDevice device, VListContent content) {
        LogUtils2.info(TAG, "[doPreConnect] id = " + device.getId());
        DeviceControlManager manager = DeviceControlManager.INSTANCE;
        Bundle filters = new Bundle();
        filters.putBoolean("no_filter", true);
        for (CoworkConnInfo connInfo : manager.deviceManager.getConnInfoList(4,
                device.getId(), filters)) {
            if (connInfo.getConnectState() == 101
                    && connInfo.getConnectType() == 33554432) {
                Context context = adapter.context;
                ConnectDialogClickListener listener = new ConnectDialogClickListener(adapter, device, content);
                Dialog dialog = new VigourDialogBuilder(context, -2)
                        .setTitle(context.getString(R.string.connect_device, device.getName()))
                        .setMessage(context.getString(R.string.disconnect_iphone_dialog_msg, device.getName()))
                        .setPositiveButton(context.getString(R.string.connect), listener)
                        .setNegativeButton(context.getString(R.string.dialog_button_cancel),
                                new EmptyDialogClickListener2())
                        .create();
                ScreenUtils.setHomeIndicatorDark(context, dialog.getWindow());
                dialog.show();
                // Returning here defers connectDevice until the disconnect is reported.
                return;
            }
        }
        adapter.connectDevice(device, content);
    }

    /**
     * A null token removes every pending callback and message, including the connect timeout. The
     * device list is also cleared and the cowork listener is unregistered.
     */
    public void release() {
        handler.removeCallbacksAndEqualMessages(null);
        if (connectTimer != null) {
            connectTimer.cancel();
        }
        deviceList.clear();
        DeviceControlManager.getInstance().removeDeviceStateChangeListener(coworkStateListener);
    }

    public void connectDevice(CCScanDevice device, VListContent content) {
        if (device == null) {
            return;
        }
        // A device already in state 6 with a BLE connection is disconnected before paging starts
        // again.
        if (device.hasConnectBleType() && device.getConnectState() == 6) {
            DeviceControlManager.INSTANCE.disconnectDevice(device.getId());
        }
        DeviceControlManager.INSTANCE.deviceManager.startPagingAdvertise(4, device.getId(), null);
        // 30 秒内未连接成功则超时
        Message message = handler.obtainMessage(1, device.getId());
        // removeMessages drops only messages already queued, not the one just obtained. There is
        // one timeout slot for all devices, so starting a second device's connect drops the first
        // device's timeout.
        handler.removeMessages(1);
        handler.sendMessageDelayed(message, 30000L);
        // State 4 is set after scheduling. With null content, as on the reconnect path, the row is
        // not redrawn here.
        device.setConnectState(4);
        if (content != null) {
            updateDeviceState(device, content);
        }
        // Any dialog still showing is dismissed first, so only one connect dialog is open at a
        // time.
        if (connectDialog != null && connectDialog.isShowing()) {
            connectDialog.dismiss();
            connectDialog = null;
        }
        connectDialog = DialogHelper.showIphoneDialog(context, true, true, null);
        if (dialogCallback != null) {
            dialogCallback.onResult(0, connectDialog);
        }
    }

    /**
     * All three alphas are reset first because row views are recycled. Bound rows show a manage
     * subtitle; bound rows in state 0 are dimmed to 0.5. Unbound rows map state 4 to connecting, 5
     * to connect_fail plus the reset timer, 0 to dimmed with an empty subtitle, and anything else
     * to an empty subtitle.
     */
    public void updateDeviceState(CCScanDevice device, VListContent content) {
        content.getTitleView().setAlpha(1.0f);
        content.getIconView().setAlpha(1.0f);
        content.getArrowView().setAlpha(1.0f);
        if (device.getBindState() == 1) {
            if (device.getConnectState() == 6) { // 绑定且连接
                content.setSubtitle(content.getContext()
                        .getString(R.string.connected_manage_devices));
            } else { // 绑定不连接
                if (device.getConnectState() == 0) {
                    content.getTitleView().setAlpha(0.5f);
                    content.getIconView().setAlpha(0.5f);
                    content.getArrowView().setAlpha(0.5f);
                }
                content.setSubtitle(content.getContext()
                        .getString(R.string.click_manage_devices));
            }
        } else { // 非绑定
            if (device.getConnectState() == 4) {
                content.setSubtitle(content.getContext().getString(R.string.connecting_iPhone));
            } else if (device.getConnectState() == 5) {
                content.setSubtitle(content.getContext().getString(R.string.connect_fail));

                // 5 秒后重置连接状态
                if (connectTimer != null) {
                    connectTimer.cancel();
                    connectTimer = null;
                }
                // The timer keeps this device and view, replacing any timer running for another
                // row.
                connectTimer = new ConnectTimer(device, content);
                connectTimer.start();
            } else if (device.getConnectState() == 0) {
                content.getTitleView().setAlpha(0.5f);
                content.getIconView().setAlpha(0.5f);
                content.getArrowView().setAlpha(0.5f);
                content.setSubtitle("");
            } else {
                content.setSubtitle("");
            }
        }
    }

    /**
     * Handles the 30 s connect timeout scheduled by connectDevice. The message's what value is not
     * checked; obj is taken as the device id.
     */
    public static final class TimeoutHandler extends Handler {
        public WeakReference<IPhoneConnectAdapter> mlistenerRef;

        @Override
        public void handleMessage(Message msg) {
            // If the adapter has been garbage collected, the message does nothing.
            IPhoneConnectAdapter adapter = mlistenerRef.get();
            if (adapter != null) {
                String id = (String) msg.obj;
                DeviceControlManager.INSTANCE.deviceManager.stopPagingAdvertise(4,
                        id, null);
                int size = adapter.deviceList.size();
                // The loop does not break, so every row with this id that is still in state 4
                // becomes 5 and is refreshed.
                for (int i = 0; i < size; i++) {
                    CCScanDevice device = adapter.deviceList.get(i);
                    if (TextUtils.equals(id, device.getId())) {
                        LogUtils2.info(TAG, "[handleBaseMessage] timeout id = "
                                + device.getId() + ", connectState = " + device.getConnectState());
                        if (device.getConnectState() == 4) {
                            device.setConnectState(5);
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts 5000 ms in 1000 ms ticks and ignores the ticks. On finish it sets state 3 and redraws
     * the captured view directly, without notifying the adapter.
     */
    public final class ConnectTimer extends CountDownTimer {
        public final CCScanDevice device;
        public final VListContent content;
        public ConnectTimer(CCScanDevice device, VListContent content) {
            super(5000, 1000);
            this.device = device;
            this.content = content;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            device.setConnectState(3);
            updateDeviceState(device, content);
        }
    }

    /**
     * content is assigned in onCreateViewHolder right after construction.
     */
    public final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public VListContent content;
        public DeviceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
