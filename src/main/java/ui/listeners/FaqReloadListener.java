/*
 * Click handler for the FAQ page: it reloads the activity's web view when a network is available,
 * and otherwise shows a network-error toast and leaves the page untouched.
 */
package ui.listeners;

import android.view.View;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.ui.FaqActivity;
import com.vivo.connect.center.utils.ToastUtils;
import com.vivo.connectcenter.common.utils.NetworkUtils2;

public final class FaqReloadListener implements View.OnClickListener {
	public final FaqActivity activity;

	public FaqReloadListener(FaqActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtils2.isNetworkAvailable()) {
			activity.webView.reload();
		} else {
			ToastUtils.showToastRes(activity, R.string.network_error_tips);
		}
	}
}
