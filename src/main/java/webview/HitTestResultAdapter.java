package webview;

import com.vivo.ic.webkit.AbsWebView;

/**
 * Returned by BaseWebView.getHitTestResult when the inner view has a hit test result.
 */
public final class HitTestResultAdapter implements AbsWebView.HitTestResult {
}
