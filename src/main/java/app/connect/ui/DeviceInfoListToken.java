/*
 * Gson TypeToken subclass that captures the generic type List<DeviceInfo>, letting Gson
 * deserialize a JSON array into DeviceInfo objects.
 */
package app.connect.ui;

import com.google.gson.reflect.TypeToken;
import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connect.center.model.DeviceInfo;

import java.util.List;

public final class DeviceInfoListToken extends TypeToken<List<DeviceInfo>> {
    public final ConnectCenterApp app;

    public DeviceInfoListToken(ConnectCenterApp connectCenterApp) {
        this.app = connectCenterApp;
    }
}
