/*
 * Service dispatch hooks: set a switch, or dispatch a JSON string, each with a result callback;
 * getServiceState defaults to 0.
 */
package com.vivo.cowork.callback;

public interface IServiceDispatchCallback {
    void setSwitch(String deviceId, String serviceId, boolean state, IVResultCallback callback);

    default int getServiceState(String deviceId, String serviceId) {
        return 0;
    }

    void dispatchService(String jsonStr, IVResultCallback callback);
}
