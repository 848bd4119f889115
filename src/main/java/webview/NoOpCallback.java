/*
 * Empty implementation of AbsWebView.HitTestResult with no state or behaviour of its own.
 */
package webview;

import com.vivo.ic.webkit.AbsWebView;

public final class NoOpCallback implements AbsWebView.HitTestResult {
    public NoOpCallback() {
    }
}
