/*
 * Retry handler for the blank view. It fades the blank view out and posts a bus event with code
 * 4099.
 */
package app.devicelist;

import com.vivo.connect.center.rx.RxBus;
import com.vivo.connect.center.rx.event.NormalEvent;
import com.vivo.connect.center.utils.BlankViewHelper;
import com.vivo.connect.center.utils.ViewAnimUtils;

public final class RetryListener implements BlankViewHelper.RetryCallback {
    public final NoDeviceFragment fragment;

    public RetryListener(NoDeviceFragment noDeviceFragment) {
        this.fragment = noDeviceFragment;
    }

    @Override
    public final void onRetry() {
        NoDeviceFragment noDeviceFragment = this.fragment;
        // The fade is skipped when the activity is gone or finishing, but the event below is still
        // posted.
        if (noDeviceFragment.activity != null && !noDeviceFragment.activity.isFinishing()) {
            ViewAnimUtils.crossFadeViews(noDeviceFragment.blankView, null, null);
        }
        RxBus.getInstance().post(new NormalEvent(4099));
    }
}
