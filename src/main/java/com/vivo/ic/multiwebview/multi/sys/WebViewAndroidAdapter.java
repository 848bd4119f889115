/*
 * Wraps a WebViewAndroid behind the AbsWebView interface, built from the caller's context,
 * attributes and optional default style. Scroll offsets are read straight from the view. loadUrl
 * passes the string to evaluateJavascript with no result callback, so the view evaluates it as
 * script.
 */
package com.vivo.ic.multiwebview.multi.sys;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.ic.webkit.AbsWebView;
import com.vivo.ic.webkit.WebChromeClient2;
import com.vivo.ic.webkit.WebViewClient;

public class WebViewAndroidAdapter implements AbsWebView {

    /**
     * The wrapped view is public and final, so callers can add it to a layout or install an
     * EventInterceptor on it directly.
     */
    public final WebViewAndroid webView;

    public WebChromeClient2 webChromeClient;
    public WebViewClient webViewClient;

    public WebViewAndroidAdapter(Context context, AttributeSet attrs) {
        webView = new WebViewAndroid(context, attrs);
    }

    public WebViewAndroidAdapter(Context context, AttributeSet attrs, int defStyle) {
        webView = new WebViewAndroid(context, attrs, defStyle);
    }

    @Override
    public final void loadUrl(String url) {
        webView.evaluateJavascript(url, null);
    }

    @Override
    public final int getScrollX() {
        return webView.getScrollX();
    }

    @Override
    public final int getScrollY() {
        return webView.getScrollY();
    }
}
