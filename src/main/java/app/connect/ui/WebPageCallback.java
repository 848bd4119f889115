/*
 * Web view callback that switches CommonWebActivity between page content, progress bar and blank
 * error view as pages load. Page start shows the web view and progress bar and dismisses the blank
 * view. Finish hides the progress bar, and an error hides both and shows the blank view. Each view
 * is null-checked, the other callbacks do nothing, and the boolean hooks all return false.
 */
package app.connect.ui;

import android.view.View;
import android.webkit.WebView;

import com.torviria.widget.blank.VBlankView;
import com.vivo.connect.center.CommonWebActivity;
import com.vivo.ic.webview.WebCallBack;

public final class WebPageCallback implements WebCallBack {
    public final CommonWebActivity activity;

    public WebPageCallback(final CommonWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onVideoStart(final String s) {
        return false;
    }

    @Override
    public final void onProgressChanged(final int n) {
    }

    @Override
    public final void onReceivedTitle(final String s) {
    }

    @Override
    public final void onReceiverdError(final String s) {
        // The fields are handled as plain View, and blankView is then cast to VBlankView, so it
        // must be one.
        View localView = activity.webView;
        if (localView != null) {
            localView.setVisibility(View.GONE);
        }
        localView = activity.progressBar;
        if (localView != null) {
            localView.setVisibility(View.GONE);
        }
        localView = activity.blankView;
        if (localView != null) {
            ((VBlankView)localView).show();
        }
    }

    @Override
    public final void onPageStarted(final String s) {
        View localView = activity.webView;
        if (localView != null) {
            localView.setVisibility(View.VISIBLE);
            // Focus is requested only when the web view does not have it already.
            if (!activity.webView.isFocused()) {
                activity.webView.requestFocus();
            }
        }
        localView = activity.progressBar;
        if (localView != null) {
            localView.setVisibility(View.VISIBLE);
        }
        localView = activity.blankView;
        if (localView != null) {
            ((VBlankView)localView).dismiss();
        }
    }

    @Override
    public final void onPageFinished(final String s) {
        // Only the progress bar changes here. An earlier error that hid the web view leaves it
        // hidden until the next page start.
        final View localView = activity.progressBar;
        if (localView != null) {
            localView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onBackToLastEmptyPage() {
    }

    @Override
    public final void onGoBack() {
    }

    @Override
    public final boolean shouldHandleUrl(final String s) {
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final String s) {
        return false;
    }
}
