package com.vivo.ic.multiwebview;

import com.vivo.connectcenter.common.utils.LogUtils2;

/**
 * Receives the page's answer to the "themeMode" request that HtmlWebViewClient.sendThemeMode
 * sends.
 */
public final class ThemeModeCallback implements Callback {
    @Override
    public final void onCallBack(String jsonData, String callbackStr) {
        // The answer is only logged; the callback id is not used.
        LogUtils2.info("CommonWebView", "themeMode response: " + jsonData);
    }
}
