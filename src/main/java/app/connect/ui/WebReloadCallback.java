/*
 * Retry handler for the blank error view. When the activity reports the network as available it
 * reloads the current page, and otherwise it loads activity.url afresh.
 */
package app.connect.ui;

import com.vivo.connect.center.CommonWebActivity;
import com.vivo.connect.center.utils.BlankViewHelper;

public final class WebReloadCallback implements BlankViewHelper.RetryCallback {
    public final CommonWebActivity activity;

    public WebReloadCallback(final CommonWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        if (activity.networkAvailable) {
            activity.webView.reload();
        } else {
            activity.webView.loadUrl(activity.url);
        }
    }
}
