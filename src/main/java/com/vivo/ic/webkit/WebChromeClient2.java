package com.vivo.ic.webkit;

/**
 * BaseWebView stores this and wraps it in HtmlWebChromeClient2 for the inner view.
 */
public class WebChromeClient2 {
    public interface ChromeEventListener{
    }
}
