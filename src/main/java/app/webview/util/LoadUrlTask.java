/*
 * Runnable that hands a stored URL string to a web view's loadUrl, so the call can be posted to
 * another thread.
 */
package app.webview.util;

import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.webkit.AbsWebView;

public final class LoadUrlTask implements Runnable {
    public final AbsWebView loader;
    public final String url;

    public LoadUrlTask(CommonWebView loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public void run() {
        loader.loadUrl(url);
    }
}
