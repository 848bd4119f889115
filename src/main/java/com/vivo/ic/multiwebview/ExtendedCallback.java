/*
 * Extends Callback with an overload that also receives a JavaScript callback name.
 */
package com.vivo.ic.multiwebview;

public interface ExtendedCallback extends Callback {
    void onCallBack(String jsonData, String callbackStr, String jsCallbackName);
}
