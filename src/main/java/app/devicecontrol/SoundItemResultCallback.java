/*
 * Handles the kit's reply after one sound option is chosen. Success, code 0, makes that option the
 * only checked one in the view and may refresh the control-center device list; code 50000 shows
 * the message field of a JSON reply on the card. Whatever the code, it clears the view's
 * requesting flag and reports the click result under a name built from the option control and the
 * sound item.
 */
package app.devicecontrol;

import android.text.TextUtils;

import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connect.center.model.SoundItem;
import com.vivo.connect.center.view.CommonDeviceCardView;
import com.vivo.connect.center.view.SoundItemLayout;
import com.vivo.connect.center.view.TwsDeviceCardView;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IResultCallback;

import app.devices.viewmodel.DeviceViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class SoundItemResultCallback implements IResultCallback {
    public final SoundOptionView owner;
    public final SoundItem soundItem;
    public final int position;

    public SoundItemResultCallback(SoundOptionView soundOptionView, SoundItem soundItem, int position) {
        this.owner = soundOptionView;
        this.soundItem = soundItem;
        this.position = position;
    }

    @Override // com.vivo.cowork.callback.IResultCallback
    public final void onResult(int code, String msg) {
        SoundOptionView soundOptionView = this.owner;
        soundOptionView.getClass();
        LogUtils2.error("OptionControlManager", "code = " + code + ", msg = " + msg);
        // Cleared first, so a new request can start whatever the outcome.
        soundOptionView.requesting = false;
        boolean success = code == 0;
        if (success) {
            // The view changes are posted to the root layout so they run on its UI thread; the
            // report below may run before them.
            soundOptionView.rootLayout.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    SoundItemResultCallback.this.soundItem.setChecked(true);
                    ((SoundItemLayout) SoundItemResultCallback.this.owner.soundLayouts.get(SoundItemResultCallback.this.position)).setData(SoundItemResultCallback.this.soundItem, TextUtils.equals(SoundItemResultCallback.this.owner.serviceId, "twsconn_noice_reduction"));
                    // soundLayouts must have one layout per sound item at the same index, because
                    // position indexes both lists.
                    SoundItemResultCallback.this.owner.checkedIndex = SoundItemResultCallback.this.position;
                    // Every other item is unchecked and redrawn, so exactly one item stays
                    // checked; the noise-reduction flag is passed on to each redraw.
                    for (int index = 0; index < SoundItemResultCallback.this.owner.soundItems.size(); index++) {
                        if (index != SoundItemResultCallback.this.position) {
                            SoundItemResultCallback.this.owner.soundItems.get(index).setChecked(false);
                            ((SoundItemLayout) SoundItemResultCallback.this.owner.soundLayouts.get(index)).setData(SoundItemResultCallback.this.owner.soundItems.get(index), TextUtils.equals(SoundItemResultCallback.this.owner.serviceId, "twsconn_noice_reduction"));
                        }
                    }
                    TwsDeviceCardView cardView = SoundItemResultCallback.this.owner.cardView;
                    if (cardView != null) {
                        LogUtils2.info(cardView.logTag, "notifyCenterCard = " + cardView.loadingSource);
                        // Only cards loaded from the control center trigger a device pull; a null
                        // view model is logged and skipped.
                        if (TextUtils.equals(cardView.loadingSource, "LOADING_FROM_CONTROL_CENTER")) {
                            DeviceViewModel deviceViewModel = ConnectCenterApp.instance2.dataViewModel;
                            if (deviceViewModel == null) {
                                LogUtils2.info(cardView.logTag, "dataViewModel is null");
                            } else {
                                deviceViewModel.pullDevices(true, true, false);
                            }
                        }
                    }
                }
            });
        } else if (code == 50000 && !TextUtils.isEmpty(msg)) {
            // optString yields an empty string when the message field is absent; a body that is
            // not JSON is only logged.
            try {
                String message = new JSONObject(msg).optString("message");
                CommonDeviceCardView commonDeviceCardView = soundOptionView.cardView;
                if (commonDeviceCardView != null) {
                    commonDeviceCardView.showMessage(message);
                }
            } catch (JSONException e) {
                LogUtils2.info("OptionControlManager", "jsonObject = " + e);
            }
        }
        SoundItem soundItem = this.soundItem;
        // Reporting needs both the sound item and the option control; if either is null, that is
        // logged and nothing is reported.
        if (soundItem == null) {
            LogUtils2.error("OptionControlManager", "reportClickResult, soundItem is null");
        } else if (soundOptionView.optionControl == null) {
            LogUtils2.error("OptionControlManager", "reportClickResult, mOptionControl is null");
        } else {
            String reportName = soundOptionView.optionControl.getReportNameZH() + "-" + soundItem.getReportSoundNameZH();
            String serviceId = soundOptionView.serviceId;
            soundOptionView.cardView.reportClickResult(1, code, msg, serviceId, reportName, 1, success);
        }
    }
}
