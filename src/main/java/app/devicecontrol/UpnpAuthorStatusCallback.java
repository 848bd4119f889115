/*
 * Reads the upnp server's authorization status from a property-info reply and reports it through a
 * held result. If the reply matches the upnp package, it parses the JSON and stores the "authored"
 * flag and code 200 when an "authorization" object exists. A non-matching reply sets code 404. The
 * held result then goes to the callback if one was given.
 */
package app.devicecontrol;

import accessibility.LogMessageUtils;

import widget.callback.ResultCallback;

import com.vivo.connect.center.model.PropertyInfo;
import com.vivo.connect.center.secondwindow.UpnpAuthCallback;
import com.vivo.connect.center.utils.DeviceDataConverter;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.connect.CallbackResult;

import org.json.JSONObject;

public final class UpnpAuthorStatusCallback implements ResultCallback<PropertyInfo> {
    public final String upnpPackage = "com.vivo.upnpserver";
    public final CallbackResult resultHolder;
    public final ResultCallback callback;

    public UpnpAuthorStatusCallback(CallbackResult resultHolder, UpnpAuthCallback callback) {
        this.resultHolder = resultHolder;
        this.callback = callback;
    }

    @Override
    public final void onResult(CallbackResult result) {
        CallbackResult resultHolder = this.resultHolder;
        if (DeviceDataConverter.isDeviceIdMatched(this.upnpPackage, result)) {
            // This sets 200 on the incoming result, not the held one. If the JSON has no
            // "authorization" key, the held result keeps its earlier code and data.
            result.code = 200;
            String propertyInfo = ((PropertyInfo) result.data).getPropertyInfo();
            LogMessageUtils.logStringInfo("json = ", propertyInfo, "DeviceControlManager");

            try {
                JSONObject json = new JSONObject(propertyInfo);
                if (json.has("authorization")) {
                    JSONObject obj = json.getJSONObject("authorization");
                    // optBoolean gives false when "authored" is missing or not a boolean. For
                    // example, {"authorization":{"authored":true}} yields data true with code 200.
                    boolean authorStatus = obj.optBoolean("authored");
                    resultHolder.data = authorStatus;
                    resultHolder.code = 200;
                    LogUtils2.info("DeviceControlManager", "authored = " + authorStatus);
                }
            } catch (Exception e) {
                LogMessageUtils.logExceptionInfo("getUpnpAuthorStatus error = ", e, "DeviceControlManager");
            }
        } else {
            resultHolder.code = 404;
            LogUtils2.warn("DeviceControlManager", "checkPropertyInfoData error");
        }

        ResultCallback callback = this.callback;
        if (callback != null) {
            callback.onResult(resultHolder);
        }

    }
}
