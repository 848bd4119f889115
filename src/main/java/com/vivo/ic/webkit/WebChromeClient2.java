package com.vivo.ic.webkit;

/**
 * BaseWebView stores this and wraps it in WebChromeClientAdapter for the inner view.
 */
public class WebChromeClient2 {
    public interface ChromeEventListener{
    }
}
