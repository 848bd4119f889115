/*
 * Receives bind and connect state changes for devices and applies them to the adapter's rows. Each
 * callback posts its work to the adapter's handler, so deviceList is read and changed, and
 * notifyItemChanged is called, on that handler's thread. Each posted task finds the first item
 * whose id matches, changes its bind or connect state and refreshes only that row. A row in
 * connect state 4, which updateDeviceState shows as connecting, is handled differently from other
 * rows. onConnectStateChanged also stops paging advertising for the device. When that device is
 * the adapter's disconnectingDevice reporting state 103, it also reconnects the device.
 */
package device.ui;

import android.text.TextUtils;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.CCScanDevice;
import com.vivo.connect.center.utils.ToastUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.NetworkUtils2;
import com.vivo.cowork.bean.bind.CoworkBindInfo;
import com.vivo.cowork.bean.conn.CoworkConnInfo;

import app.devicecontrol.DeviceControlManager;
import observer.DeviceStateObserver;

public final class CoworkStateListener implements DeviceStateObserver {
    public final IPhoneConnectAdapter adapter;

    public CoworkStateListener(IPhoneConnectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBindStateChanged(String deviceId, final CoworkBindInfo bindInfo) {
        // Matching in this method uses the id inside bindInfo, not the deviceId argument.
        LogUtils2.info(IPhoneConnectAdapter.TAG,
                "[onBindStateChanged] id = " + bindInfo.getDeviceId()
                        + ", mBindState = " + bindInfo.getBindState());
        adapter.handler.post(new Runnable() {
            @Override
            public void run() {
                int size = adapter.deviceList.size();
                for (int i = 0; i < size; i++) {
                    CCScanDevice item = adapter.deviceList.get(i);
                    if (TextUtils.equals(bindInfo.getDeviceId(), item.getId())) {
                        LogUtils2.info(IPhoneConnectAdapter.TAG,
                                "[onBindStateChanged] update item = " + item.getName()
                                        + ", getConnectState = " + item.getConnectState());
                        // While connecting, bind state 5 marks the row as failed: bind 0 and
                        // connect 5. updateDeviceState then shows connect_fail and starts the 5 s
                        // reset timer. Bind state 1 marks it as bound and in state 6. Any other
                        // bind state leaves a connecting row untouched and unrefreshed.
                        if (item.getConnectState() == 4) {
                            if (bindInfo.getBindState() == 5) {
                                bindInfo.getStatusCode();
                                // 配对失败, 只有连接中才将状态设为连接失败, 若已断开连接, 不改变状态
                                item.setBindState(0);
                                item.setConnectState(5);
                                // The retry toast is shown only when there is neither a mobile nor
                                // a Wi-Fi connection.
                                if (!NetworkUtils2.isMobileOrWifiConnected()) {
                                    ToastUtils.showToastRes(adapter.context, R.string.connect_fail_retry);
                                }
                                adapter.notifyItemChanged(i);
                            } else if (bindInfo.getBindState() == 1) {
                                item.setBindState(1);
                                item.setConnectState(6);
                                adapter.notifyItemChanged(i);
                            }
                        } else {
                            // Rows that are not connecting only have their bind state collapsed to
                            // 1 or 0. Their connect state is kept.
                            item.setBindState(bindInfo.getBindState() == 1
                                    ? 1 : 0);
                            adapter.notifyItemChanged(i);
                        }
                        // Only the first row with this id is updated.
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onConnectStateChanged(String deviceId, final CoworkConnInfo connInfo) {
        String id = deviceId;
        // Paging advertising, started with the same first argument 4 in connectDevice, is stopped
        // on every connect-state callback before anything else is checked.
        DeviceControlManager.INSTANCE.deviceManager.stopPagingAdvertise(4, id, null);

        LogUtils2.info(IPhoneConnectAdapter.TAG,
                "[onConnectStateChanged], id = " + id
                        + ", connectState = " + connInfo.getConnectState()
                        + ", statusCode = " + connInfo.getStatusCode()
                        + ", mDisConnectingDevice = "
                        + (adapter.disconnectingDevice != null ? adapter.disconnectingDevice.getId() : null));
        // This is the disconnect-then-reconnect path started by ConnectDialogClickListener. The
        // task reads disconnectingDevice when it runs, not when it is posted, and connectDevice
        // returns early if the field is null by then. Passing null content means the row is not
        // redrawn directly. The field is cleared afterwards, so the reconnect happens once. This
        // task is posted before the row update below, so it runs first.
        if (adapter.disconnectingDevice != null
                && TextUtils.equals(id, adapter.disconnectingDevice.getId())
                && connInfo.getConnectState() == 103) {
            adapter.handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.connectDevice(adapter.disconnectingDevice, null);
                    adapter.disconnectingDevice = null;
                }

            });
        }

        // A temporary object carrying only the id and a mapped state: connect state 101 maps to 6
        // and anything else maps to 5.
        final CCScanDevice changed = new CCScanDevice();
        changed.setId(id);
        if (connInfo.getConnectState() == 101) {
            changed.setConnectState(6);
        } else {
            changed.setConnectState(5);
        }

        adapter.handler.post(new Runnable() {
            @Override
            public void run() {
                int size = adapter.deviceList.size();
                for (int i = 0; i < size; i++) {
                    CCScanDevice item = adapter.deviceList.get(i);
                    if (TextUtils.equals(changed.getId(), item.getId())) {
                        LogUtils2.info(IPhoneConnectAdapter.TAG,
                                "[onConnectStateChanged] update id = " + item.getId()
                                        + ", connectState = " + item.getConnectState()
                                        + ", bindState = " + item.getBindState());
                        // A connecting row takes the mapped state unless it maps to 6 while the
                        // row is still unbound. Example: bind 0 and connect state 101 give 6, so
                        // the update is skipped and the row keeps waiting for onBindStateChanged
                        // to set 6.
                        if (item.getConnectState() == 4) {
                            if (changed.getConnectState()
                                    != 6
                                    || item.getBindState() != 0) {
                                item.setConnectState(changed.getConnectState());
                                adapter.notifyItemChanged(i);
                                connInfo.getStatusCode();
                                // The status-291 toast is shown only when a connecting row was
                                // actually updated.
                                if (connInfo.getStatusCode()
                                        == 291) {
                                    ToastUtils.showToastOnMain(adapter.context,
                                            adapter.context.getString(R.string.connect_fail_retry));
                                }
                            }
                        } else {
                            // Rows that are not connecting get 6 for 101 and otherwise 3, not 5,
                            // so no reset timer is started for them.
                            item.setConnectState(connInfo.getConnectState()
                                    != 101
                                    ? 3
                                    : 6);
                            adapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
            }
        });
    }
}
