/*
 * Client type that BaseWebView stores and wraps in a WebViewClientAdapter.
 */
package com.vivo.ic.webkit;

public class WebViewClient extends android.webkit.WebViewClient {
    public boolean shouldOverrideUrlLoading(String url) { throw null; }
}
