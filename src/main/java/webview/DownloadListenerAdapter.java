/*
 * Bridges the platform WebView DownloadListener to a DownloadListener2 host. Instead of
 * downloading, it opens the URL with an ACTION_VIEW intent from the host's context, so another app
 * can handle it. Nothing happens when the host is null, the URL is empty, or the context is not an
 * Activity.
 */
package webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.vivo.ic.webkit.DownloadListener2;

public final class DownloadListenerAdapter implements DownloadListener {

    public final DownloadListener2 host;

    public DownloadListenerAdapter(DownloadListener2 host) {
        this.host = host;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        DownloadListener2 listener = this.host;
        if (listener != null) {
            // The host must be a ContextDownloadListener; any other DownloadListener2 makes this
            // cast throw ClassCastException.
            ContextDownloadListener handler = (ContextDownloadListener) listener;
            // hand the download URL to an external app
            Intent intent = new Intent("android.intent.action.VIEW");
            if (!TextUtils.isEmpty(url) && handler.context instanceof Activity) {
                intent.setData(Uri.parse(url));
                // Failures such as ActivityNotFoundException, when no app can open the URL, are
                // caught and only printed.
                try {
                    handler.context.startActivity(intent);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }
}
