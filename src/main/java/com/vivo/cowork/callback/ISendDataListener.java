/*
 * Plain send-outcome listener: failure with error type and message, or success.
 */
package com.vivo.cowork.callback;

public interface ISendDataListener {
    void onFailure(String deviceId, int sendState, int sendErrorType, String errorMessage);

    void onSuccess(String deviceId, int sendState, String message);
}
