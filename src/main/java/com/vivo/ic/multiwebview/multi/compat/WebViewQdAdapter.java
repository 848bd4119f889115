/*
 * Exposes a WebViewQd through the AbsWebView interface, building it in the constructor and keeping
 * it in a public final field. Scroll offsets come from the base class's Compat getters. loadUrl
 * hands the string to evaluateJavascript with no result callback.
 */
package com.vivo.ic.multiwebview.multi.compat;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.ic.webkit.AbsWebView;

public class WebViewQdAdapter implements AbsWebView {

    public final WebViewQd webView;

    public WebViewQdAdapter(Context context, AttributeSet attrs) {
        webView = new WebViewQd(context, attrs);
    }

    public WebViewQdAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
        webView = new WebViewQd(context, attrs, defStyleAttr);
    }

    @Override
    public final void loadUrl(String url) {
        webView.evaluateJavascript(url, null);
    }

    @Override
    public final int getScrollX() {
        return webView.getScrollXCompat();
    }

    @Override
    public final int getScrollY() {
        return webView.getScrollYCompat();
    }
}
