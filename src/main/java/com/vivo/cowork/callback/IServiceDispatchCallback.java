package com.vivo.cowork.callback;

/**
 * getServiceState returns 0 unless overridden. The other two methods are abstract.
 */
public interface IServiceDispatchCallback {
    void setSwitch(String str, String str2, boolean z, IVResultCallback iVResultCallback);

    default int getServiceState(String str, String str2) {
        return 0;
    }

    void dispatchService(String str, IVResultCallback iVResultCallback);
}
