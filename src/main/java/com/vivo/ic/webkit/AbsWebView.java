/*
 * Declares scroll position and URL loading for web view wrappers, plus empty nested marker types.
 */
package com.vivo.ic.webkit;

public interface AbsWebView {
    int getScrollX();
    int getScrollY();
    void loadUrl(String url);

    public interface PictureListener {
    }

    public interface FindListener {
    }

    public interface HitTestResult {
    }
}
