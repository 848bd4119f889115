/*
 * Switches FaqActivity's web view, progress bar and error view in response to page events.
 * Starting a page shows the web view and progress bar and hides the error view. Finishing hides
 * the progress bar, and an error hides both and shows the error view. Each view is null-checked
 * before use. The other callbacks do nothing, and the boolean ones return false.
 */
package ui.listeners;

import android.view.View;
import android.webkit.WebView;

import com.vivo.connect.center.ui.FaqActivity;
import com.vivo.ic.webview.WebCallBack;

public final class FaqWebCallBack implements WebCallBack {
	public final FaqActivity activity;

	public FaqWebCallBack(final FaqActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(final String url) {
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageStarted(final String url) {
		if (activity.webView != null) {
			activity.webView.setVisibility(View.VISIBLE);
			// Focus is requested only when the web view lacks it.
			if (!activity.webView.isFocused()) {
				activity.webView.requestFocus();
			}
		}

		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}

		if (activity.errorView != null) {
			activity.errorView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReceivedTitle(final String title) {

	}

	@Override
	public void onProgressChanged(final int newProgress) {

	}

	@Override
	public void onBackToLastEmptyPage() {

	}

	@Override
	public boolean shouldHandleUrl(final String url) {
		return false;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
		return false;
	}

	@Override
	public void onReceiverdError(final String error) {
		if (activity.webView != null) {
			activity.webView.setVisibility(View.GONE);
		}

		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.GONE);
		}

		if (activity.errorView != null) {
			activity.errorView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onVideoStart(final String url) {
		return false;
	}

	@Override
	public void onGoBack() {

	}
}
