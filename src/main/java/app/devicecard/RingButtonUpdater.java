/*
 * Runnable that refreshes the iPhone card's ring button for the given ringing state. It restyles
 * the button and plays the click animation when ringing, or the reset animation otherwise. It then
 * looks up the vdfs_link_ring function and sets the label of the option that matches that state.
 */
package app.devicecard;

import android.text.TextUtils;

import accessibility.LogMessageUtils;
import com.torviria.widget.button.VButton;
import com.vivo.connect.center.view.IPhoneDeviceCardView;
import com.vivo.connectcenter.common.bean.CommonFunction;
import com.vivo.connectcenter.common.bean.VServiceOption;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.PackageUtil2;

import java.util.List;

public final class RingButtonUpdater implements Runnable {
    public final boolean isRinging;
    public final IPhoneDeviceCardView cardView;

    public RingButtonUpdater(IPhoneDeviceCardView iPhoneDeviceCardView, boolean isRinging) {
        this.cardView = iPhoneDeviceCardView;
        this.isRinging = isRinging;
    }

    @Override // java.lang.Runnable
    public final void run() {
        IPhoneDeviceCardView.styleButton(this.cardView, this.cardView.findRingingButton);
        if (this.isRinging) {
            this.cardView.findRingingButton.stateButtonClickAnim();
        } else {
            this.cardView.findRingingButton.stateButtonResetAnim();
        }
        VButton vButton = this.cardView.findRingingButton;
        CommonFunction ringFunction = this.cardView.deviceInfo.getActiveFunctionsByServiceId("vdfs_link_ring");
        // The label starts empty, so a missing function, a null or empty option list, or no
        // matching key each leave the button with no text.
        String label = "";
        if (ringFunction == null) {
            LogUtils2.info("IPhoneDeviceCardView", "activeFunction is null");
        } else {
            List<VServiceOption> options = ringFunction.getOptions();
            if (options != null && options.size() != 0) {
                // The loop takes the first non-null option whose key fits the state: key_stop_ring
                // while ringing, key_start_ring otherwise. With options [start, stop] and ringing
                // true, start is skipped and stop's name is used.
                for (VServiceOption vServiceOption : options) {
                    if (vServiceOption != null) {
                        if (this.isRinging && TextUtils.equals(vServiceOption.getKey(), "key_stop_ring")) {
                            // The option holds a string resource id, which is resolved in the
                            // package named by getTransPkgName rather than in this app.
                            label = PackageUtil2.getStringFromPackage(vServiceOption.getNameId(), ringFunction.getTransPkgName());
                            break;
                        } else if (!this.isRinging && TextUtils.equals(vServiceOption.getKey(), "key_start_ring")) {
                            label = PackageUtil2.getStringFromPackage(vServiceOption.getNameId(), ringFunction.getTransPkgName());
                            break;
                        }
                    }
                }
                LogMessageUtils.logStringInfo("curText = ", label, "IPhoneDeviceCardView");
            } else {
                LogUtils2.info("IPhoneDeviceCardView", "options is null");
            }
        }
        vButton.setText(label);
    }
}
