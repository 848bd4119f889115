package com.vivo.tipshelper.callback;

/**
 * Receives the parameters TipsHelperSdk.getTipsParams gathers: the device's system info and the
 * app info, both as JSON text.
 */
public interface OnResponseListener {
    /**
     * The arguments are in order: system info first, then app info.
     */
    void onResponse(String systemInfo, String appInfo);
}
