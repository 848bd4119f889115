/*
 * Decides what a tap on a device row does, returning at the first check that applies. The checks
 * run in this order: no network shows a toast; the adapter's reset timer is then cancelled; a row
 * in state 4 is ignored; a row in state 0 gets a notice dialog. Next, a Bluetooth "mode" parameter
 * of "1" or "2", read by reflection, blocks with a notice. A bound device opens a deep link in
 * another app. A device bound to another Android phone gets a notice. If some other listed device
 * is bound, a confirm dialog offers to unbind it first. Otherwise preConnect starts the connection
 * for the holder's row.
 */
package device.ui;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.torviria.widget.dialog.VigourDialogBuilder;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.CCScanDevice;
import com.vivo.connect.center.utils.DeviceUtils2;
import com.vivo.connect.center.utils.IntentUtils;
import com.vivo.connect.center.utils.ScreenUtils;
import com.vivo.connect.center.utils.ToastUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.NetworkUtils2;

import accessibility.LogMessageUtils;
import app.devicepanel.DialogHelper;
import app.devicepanel.NoOpClickListener;

public final class DeviceClickListener implements View.OnClickListener {
    public final IPhoneConnectAdapter adapter;
    public final CCScanDevice device;
    public final IPhoneConnectAdapter.DeviceViewHolder holder;

    public DeviceClickListener(IPhoneConnectAdapter adapter, CCScanDevice device, IPhoneConnectAdapter.DeviceViewHolder holder) {
        this.adapter = adapter;
        this.device = device;
        this.holder = holder;

    }

    @Override
    public void onClick(View v) {
        LogUtils2.info(IPhoneConnectAdapter.TAG, "[onClick] deviceInfo = " + device);
        if (!NetworkUtils2.isMobileOrWifiConnected()) {
            LogUtils2.info(IPhoneConnectAdapter.TAG, " isNetworkAvailable ");
            ToastUtils.showToastRes(adapter.context, R.string.no_net_tips);
            return;
        }
        // The adapter has a single reset timer, whichever row it belongs to, and it is cancelled
        // on every click that passes the network check. This holds even when a later check returns
        // early.
        if (adapter.connectTimer != null) {
            adapter.connectTimer.cancel();
            adapter.connectTimer = null;
        }
        if (device.getConnectState() == 4) {
            return;
        } else if (device.getConnectState() == 0) {
            String title = adapter.context.getString(R.string.cannot_connect);
            String content = adapter.context.getString(R.string.dialog_iphone_cannot_connect_content);
            DialogHelper.showNoticeDialog(adapter.context, title, content);
            return;
        }

        String airsharemode = "";
        try {
            // The reflective Method is looked up once and cached on the adapter. Any failure in
            // the lookup or the invoke is only logged and leaves the mode as "", and "" passes the
            // check below.
            if (adapter.getParametersMethod == null) {
                adapter.getParametersMethod = BluetoothAdapter.class.getMethod("getParameters", String.class);
            }
            airsharemode = (String) adapter.getParametersMethod.invoke(BluetoothAdapter.getDefaultAdapter(), "mode");
        } catch (Exception e) {
            LogMessageUtils.logExceptionInfo("getParameters error:", e, IPhoneConnectAdapter.TAG);
        }
        LogUtils2.debug(IPhoneConnectAdapter.TAG, "[isEasyShareMode], mode = " + airsharemode);
        // Only the values "2" and "1" block the connection attempt.
        if (TextUtils.equals(airsharemode, "2") || TextUtils.equals(airsharemode, "1")) {
            String title = adapter.context.getString(R.string.connect_fail);
            String content = adapter.context.getString(R.string.iphone_changing_machine_dialog_content);
            DialogHelper.showNoticeDialog(adapter.context, title, content);
            return;
        }

        if (device.getBindState() == 1) {
            // 已绑定
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The deep link carries purpose_id 45 and the device id. The intent is restricted to
            // one package and started through startActivitySafely.
            final String url = "es://dl.dual?purpose_id=45&deviceId=" + device.getId();
            intent.setData(Uri.parse(url));
            intent.setPackage("com.vivo.easyshare");
            IntentUtils.startActivitySafely(adapter.context, intent);
        } else {
            if (device.getBindDeviceSelf() == 2) { // 已与其他安卓机配对
                String title = adapter.context.getString(R.string.cannot_connect);
                String content = adapter.context.getString(R.string.iphone_connect_other_msg,
                        device.getName());
                DialogHelper.showNoticeDialog(adapter.context, title, content);
            } else {
                // When the dialog's positive button is pressed, UnbindClickListener unbinds the
                // other device and then calls preConnect for this one.
                final CCScanDevice otherBoundDevice = getOtherBoundDevice();
                if (otherBoundDevice != null) { // 存在其他已绑定的 iPhone
                    Context context = adapter.context;
                    UnbindClickListener listener = new UnbindClickListener(this, otherBoundDevice);
                    Dialog dialog = new VigourDialogBuilder(context, -2)
                            .setTitle(context.getString(R.string.connect_device, device.getName()))
                            .setMessage(context.getString(R.string.connect_iphone_dialog_msg,
                                    device.getName(), DeviceUtils2.getDeviceName(adapter.context),
                                    otherBoundDevice.getName()))
                            .setPositiveButton(context.getString(R.string.connect), listener)
                            .setNegativeButton(context.getString(R.string.dialog_button_cancel),
                                    new NoOpClickListener())
                            .create();
                    // The home indicator is darkened for the dialog window before the dialog is
                    // shown.
                    ScreenUtils.setHomeIndicatorDark(context, dialog.getWindow());
                    dialog.show();
                } else { // 绑定并连接
                    IPhoneConnectAdapter.preConnect(adapter, device, holder.content);
                }
            }
        }
    }

    /**
     * Linear scan that returns the first listed device, other than the clicked one, with bind
     * state 1. It returns null when there is none, including for an empty list or a list holding
     * only the clicked device.
     */
    private CCScanDevice getOtherBoundDevice() {
        int size = adapter.deviceList.size();
        for (int i = 0; i < size; i++) {
            CCScanDevice temp = adapter.deviceList.get(i);
            if (!TextUtils.equals(device.getId(), temp.getId())) {
                if (temp.getBindState() == 1) {
                    return temp;
                }
            }
        }
        return null;
    }
}
