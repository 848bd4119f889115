/*
 * Handles the bundle reply to a question about whether a peer supports communication sharing. It
 * caches the support flag by device id in the owner's cachedDevices. When the peer lacks support,
 * it strips the four share types from the service list before passing the result on. Every path
 * hands the same result object to the callback; only the unsupported path replaces its data.
 */
package app.devicecontrol;

import android.os.Bundle;
import android.text.TextUtils;

import widget.callback.ResultCallback;

import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.utils.AdbLogConfig;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IBundleMessageCallback;

import java.util.List;
import java.util.stream.Collectors;

import app.connect.CallbackResult;

public final class SupportedServiceFilterCallback implements IBundleMessageCallback {
    public final DeviceDataManager owner;
    public final BaseDevice device;
    public final CallbackResult result;
    public final List services;
    public final ResultCallback callback;

    public SupportedServiceFilterCallback(DeviceDataManager owner, DeviceInfo device, CallbackResult result, List services, ActiveServiceFilterCallback callback) {
        this.owner = owner;
        this.device = device;
        this.result = result;
        this.services = services;
        this.callback = callback;
    }

    @Override
    public final void onCallback(int code, Bundle bundle) {
        LogUtils2.info("DataManager", "filterServiceIdList bundleTransmit,result:" + code);
        CallbackResult result = this.result;
        // The reply is used only when the code is 0, the bundle is present and its Action matches.
        // Any other reply is forwarded unchanged and nothing is cached.
        if (code == 0 && bundle != null && TextUtils.equals("IS_SUPPORT_COMM_SHARE_FOR_PAD", bundle.getString("Action"))) {
            // Bundle.getBoolean returns false when the key is absent, so a missing flag counts as
            // unsupported and triggers filtering.
            boolean isSupport = bundle.getBoolean("isSupport");
            this.owner.cachedDevices.put(this.device.getId(), isSupport);
            LogUtils2.info("DataManager", "filterServiceIdList bundleTransmit,isSupport:" + isSupport);
            if (!isSupport) {
                // Drop the share services the peer cannot handle
                List services = this.services;
                List filtered;
                // A null or empty service list yields null data rather than an empty list.
                if (AdbLogConfig.isNullOrEmpty(services)) {
                    filtered = null;
                } else {
                    // For example, [vdfs_tel_share, X] becomes [X].
                    filtered = (List) services.stream().filter(new ShareTypeFilter()).collect(Collectors.toList());
                }

                result.data = filtered;
                this.callback.onResult(result);
                return;
            }
        }

        this.callback.onResult(result);
    }

}
