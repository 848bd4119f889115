package com.vivo.ic.multiwebview;

/**
 * Loads a "javascript:" command in the web view; posted to its handler so it runs on the main
 * thread.
 */
public final class JsLoadRunnable implements Runnable {
    public final CommonWebView webView;
    public final String command;

    public JsLoadRunnable(CommonWebView webView, String command) {
        this.webView = webView;
        this.command = command;
    }

    @Override
    public final void run() {
        // A "javascript:" URL runs the script in the current page instead of navigating.
        webView.loadUrl(command);
    }
}
