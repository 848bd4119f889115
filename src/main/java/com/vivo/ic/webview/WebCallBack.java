package com.vivo.ic.webview;

import android.webkit.WebView;

/**
 * A screen's listener for its CommonWebView's page events; set with
 * CommonWebView.setWebCallBack. The web view client and chrome client report to it.
 */
public interface WebCallBack {
    void onPageStarted(String url);

    void onPageFinished(String url);

    void onReceivedTitle(String title);

    /**
     * The platform's load progress, 0 to 100.
     */
    void onProgressChanged(int newProgress);

    /** The main page failed to load. */
    void onReceiverdError(String error);

    void onBackToLastEmptyPage();

    /**
     * Called after CommonWebView.goBack, even when there was no page to go back to.
     */
    void onGoBack();

    /** True when the screen handles the URL itself, so the web view does not load it. */
    boolean shouldHandleUrl(String url);

    boolean shouldOverrideUrlLoading(WebView webView, String url);

    /** A video went full screen; true when the screen shows it itself. */
    boolean onVideoStart(String url);
}
