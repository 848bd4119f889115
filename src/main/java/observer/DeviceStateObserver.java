package observer;

import com.vivo.cowork.bean.bind.CoworkBindInfo;
import com.vivo.cowork.bean.conn.CoworkConnInfo;

/**
 * Receives the bind and connect state changes that DeviceControlManager forwards to its state
 * observers.
 */
public interface DeviceStateObserver {

    void onBindStateChanged(String deviceId, CoworkBindInfo bindInfo);

    void onConnectStateChanged(String deviceId, CoworkConnInfo connInfo);
}
