package com.vivo.ic.webkit;

/**
 * Which web core backs the views of this package. BaseWebView, the cookie helpers and the debug
 * switch read coreType first, so the class is loaded before any engine call.
 */
public final class WebCoreConfig {
    /** The platform's android.webkit core; the one BaseWebView hosts (WebViewAndroid). */
    public static final int CORE_SYSTEM = 0;

    /**
     * The only value defined is CORE_SYSTEM, which it starts as.
     */
    public static int coreType = CORE_SYSTEM;
}
