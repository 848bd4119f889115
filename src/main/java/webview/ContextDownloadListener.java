package webview;

import android.content.Context;

import com.vivo.ic.webkit.DownloadListener2;

/**
 * A BaseWebView download listener that knows the screen showing the page: its downloads are
 * handed to an app that can open the URL (DownloadListenerAdapter).
 */
public final class ContextDownloadListener implements DownloadListener2 {
    /**
     * Holds the context as long as the listener lives, e.g. an Activity.
     */
    public final Context context;

    public ContextDownloadListener(Context context) {
        this.context = context;
    }
}
