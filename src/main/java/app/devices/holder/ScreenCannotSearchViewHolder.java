/*
 * Binds a list row that states why screens cannot be searched for and offers one button to fix it.
 * updateReason reads the Wi-Fi, hotspot and mirror-service states and sets the text, the button
 * label and reasonCode. It then attaches a click listener that acts on reasonCode at click time,
 * and posts a height measurement whose result becomes the row's minimum height. The REASON_WIFI
 * click goes through showCloseWifiApDialogIfNeeded, whose confirm path continues in
 * WifiApDialogClickListener.
 */
package app.devices.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.torviria.widget.button.VButton;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.ScreenActivity;
import com.vivo.connect.center.ScreenHeightMeasurer;
import com.vivo.connect.center.rx.RxBus;
import com.vivo.connect.center.rx.event.NormalEvent;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connectcenter.common.SwitchManger;
import com.vivo.connectcenter.common.utils.HealthAppPackage;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.pridera.DataReportHelper;
import app.devicecontrol.DeviceControlManager;
import device.list.BaseViewHolder;
import app.devicepanel.DialogHelper;
import app.devicepanel.SystemFunctionHelper;

/**
 * Description : 不能投屏（无法搜索）
 */
public final class ScreenCannotSearchViewHolder extends BaseViewHolder {
    /**
     * Initial code. No case in the click switch matches it, so a click before any reason is set
     * only logs the authorization state.
     */
    public static final int DEFAULT_REASON = 0;
    /** 切换投屏开关 */
    private static final int REASON_SWITCH = 1;
    /** 开启WLAN并且关闭热点 */
    private static final int REASON_WIFI_CLOSE_AP = 2;
    /** 开启WLAN */
    private static final int REASON_WIFI = 3;
    /** 关闭热点 */
    private static final int REASON_AP = 4;

    public final Context context;
    public final TextView reasonText;
    public final VButton reasonButton;

    // 操作选项，开启WIFI，关闭AP、切换投屏服务
    public int reasonCode = DEFAULT_REASON;

    /**
     * Declares no methods; WifiApDialogClickListener keeps an instance in its callback field.
     */
    public interface DialogAction {
    }


    public ScreenCannotSearchViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        reasonText = itemView.findViewById(R.id.reason_text);
        reasonButton = itemView.findViewById(R.id.reason_btn);
    }


    /**
     * The checks run in priority order: Wi-Fi off with hotspot on, then Wi-Fi off, then hotspot
     * on, then mirror service off. Example: Wi-Fi on, hotspot off and service off give
     * REASON_SWITCH.
     */
    public final void updateReason(ScreenActivity activity) {
        // 无法投屏原因：未开启WLAN、开启了热点、投屏服务未开启
        boolean isWifiEnable = SwitchManger.getInstance().wifiEnabled;
        boolean isWifiApEnabled = SwitchManger.getInstance().wifiApEnabled;
        boolean isMirrorServiceOn = HealthAppPackage.isUpnpMirrorServiceOn(context);

        LogUtils2.info("ScreenCannotSearchViewHolder", new StringBuilder("[update] isWifiEnable = ").append(isWifiEnable)
                .append(", isWifiApEnabled = ").append(isWifiApEnabled).append(", isMirrorServiceOn = ").append(isMirrorServiceOn).toString());

        if (!isWifiEnable) {
            if (isWifiApEnabled) {
                reasonText.setText(R.string.screen_open_wlan_and_turn_off_hotspot_desc);
                reasonButton.setText(context.getString(R.string.screen_open_wlan_and_turn_off_hotspot));
                reasonButton.setContentDescription(context.getString(R.string.screen_open_wlan_and_turn_off_hotspot_desc));
                reasonCode = REASON_WIFI_CLOSE_AP;
            } else {
                reasonText.setText(R.string.screen_open_wlan_desc);
                reasonButton.setText(context.getString(R.string.screen_open_wlan));
                reasonButton.setContentDescription(context.getString(R.string.screen_open_wlan_desc));
                reasonCode = REASON_WIFI;
            }
        } else if (isWifiApEnabled) {
            reasonText.setText(R.string.screen_turn_off_hotspot_desc);
            reasonButton.setText(context.getString(R.string.screen_turn_off_hotspot));
            reasonButton.setContentDescription(context.getString(R.string.screen_turn_off_hotspot_desc));
            reasonCode = REASON_AP;
        } else {
            // With Wi-Fi on, hotspot off and the service on, no branch runs, and the earlier text,
            // label and reasonCode stay as they were.
            if (!isMirrorServiceOn) {
                reasonText.setText(R.string.screen_switch_desc);
                reasonButton.setText(context.getString(R.string.screen_switch));
                reasonButton.setContentDescription(context.getString(R.string.screen_switch));
                reasonCode = REASON_SWITCH;
            }
        }

        // Each call replaces the previous listener.
        reasonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read on every click, before the switch, although only REASON_SWITCH uses it.
                final boolean agreeUpnp = DeviceControlManager.INSTANCE.isAuthorized();
                LogUtils2.debug("ScreenCannotSearchViewHolder", "[onClick] agreeUpnp = " + agreeUpnp);
                switch (reasonCode) {
                    case REASON_WIFI:
                        // The state is checked again here, so the dialog appears only if the
                        // hotspot is on at click time.
                        showCloseWifiApDialogIfNeeded();
                        break;
                    case REASON_WIFI_CLOSE_AP:
                        // Enables Wi-Fi and closes the hotspot together without asking, unlike the
                        // REASON_WIFI path.
                        HealthAppPackage.enableWifi(AppHolder.sApp);
                        SystemFunctionHelper.closeWifiAp(context);
                        DataReportHelper.reportDevicePage(null, "有前置条件提示", "开启WLAN并关闭热点");
                        break;
                    case REASON_AP:
                        SystemFunctionHelper.closeWifiAp(context);
                        DataReportHelper.reportDevicePage(null, "有前置条件提示", "关闭热点");
                        break;
                    case REASON_SWITCH:
                        // 开启投屏服务
                        LogUtils2.info("SystemFunctionHelper", "setMirrorServiceState:true");
                        // Writes the secure setting directly; Settings.Secure.putInt throws
                        // SecurityException when the app lacks WRITE_SECURE_SETTINGS. Event 4117
                        // or 4116 follows, depending on agreeUpnp.
                        Settings.Secure.putInt(context.getContentResolver(), "upnpserver_mirror_service_on", 1);
                        if (agreeUpnp) {
                            RxBus.getInstance().post(new NormalEvent(4117));
                        } else {
                            RxBus.getInstance().post(new NormalEvent(4116));
                        }
                        DataReportHelper.reportDevicePage(null, "有前置条件提示", "开启投屏服务");
                        break;
                    default:
                        break;
                }
            }
        });

        /// 适配显示高度
        activity.toolbar.post(new ScreenHeightMeasurer(activity, new ScreenActivity.ResultListener() {
            @Override
            public void onResult(int height) {
                // Runs when the posted ScreenHeightMeasurer delivers its result, on a later
                // message of the toolbar's queue rather than during this call.
                itemView.setMinimumHeight(height);
            }
        }));
    }


    /**
     * Asks for confirmation only when, at click time, Wi-Fi reads disabled and the hotspot reads
     * enabled; every other state enables Wi-Fi directly and reports it.
     */
    private void showCloseWifiApDialogIfNeeded() {
        // Created only to be handed to the dialog's click listener.
        CloseWifiApDialog action = new CloseWifiApDialog();
        boolean isWifiEnable = SwitchManger.getInstance().wifiEnabled;
        boolean isWifiApEnable = SwitchManger.getInstance().wifiApEnabled;

        LogUtils2.info("ScreenCannotSearchViewHolder", "[showCloseWifiApDialogIfNeeded] isWifiEnable = "
                + isWifiEnable + ", isWifiApEnable = " + isWifiApEnable);

        if (!isWifiEnable && isWifiApEnable) {
            final String title = context.getString(R.string.dialog_title_enable_wlan);
            final String message = context.getString(R.string.dialog_content_enable_wlan_disable_hotspot);
            final DialogInterface.OnClickListener listener = new WifiApDialogClickListener(this, action);

            DialogHelper.showConfirmDialog(context, title, message, R.string.enable, listener, null);
        } else {
            HealthAppPackage.enableWifi(AppHolder.sApp);
            DataReportHelper.reportDevicePage(null, "有前置条件提示", "开启WLAN");
        }
    }
}
