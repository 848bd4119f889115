/*
 * Runs a script string through a web view's loadUrl on the main thread, either directly when
 * already on it or by posting a LoadUrlTask to a main-looper Handler.
 */
package app.webview.util;

import android.os.Handler;
import android.os.Looper;

import com.vivo.ic.multiwebview.CommonWebView;

public final class WebViewScripts {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void loadJavascript(CommonWebView view, String script) {
        if (view == null) return;

        Runnable task = new LoadUrlTask(view, script);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
