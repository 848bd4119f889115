/*
 * Bridge callback that passes the JSON payload unchanged to the web view's navigation bar
 * background setter and ignores the callback string.
 */
package com.vivo.ic.multiwebview;

public final class NavigationBarBackgroundCallback implements Callback{
    public final CommonWebView webView;

    public NavigationBarBackgroundCallback(CommonWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onCallBack(String jsonData, String callbackStr) {
        webView.setNavigationBarBackground(jsonData);
    }
}
