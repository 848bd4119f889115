/*
 * Click handler for the tips layout's enable button. It reports the button click, sets a secure
 * system setting to 1, and then confirms with a toast.
 */
package app.devicecard;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connect.center.utils.ContextKeyRunnable;
import com.vivo.connect.center.utils.ToastUtils;
import com.vivo.connect.center.view.TipsLayout;

import app.pridera.DataReportHelper;

public final class TipsEnableClickListener implements View.OnClickListener {
    public final TipsLayout layout;

    public TipsEnableClickListener(TipsLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        DataReportHelper.reportButtonClick("2", "立即开启");
        ConnectCenterApp app = AppHolder.sApp;
        // Both the setting write and the toast need the application instance from AppHolder;
        // without it, only the click report happens.
        if (app != null) {
            Settings.Secure.putInt(app.getContentResolver(), "control_center_display_link_center", 1);
        }

        if (app != null) {
            String tip = app.getApplicationContext().getString(R.string.switch_open_tip);
            Looper mainLooper = app.getMainLooper();
            // The toast is shown on the main thread. When called from another thread, it is posted
            // to a Handler on the main looper; otherwise it is shown at once. The whole check runs
            // inside a block synchronized on ToastUtils.class.
            synchronized (ToastUtils.class) {
                if (mainLooper.getThread().getId() != Thread.currentThread().getId()) {
                    (new Handler(mainLooper)).post(new ContextKeyRunnable(app, tip));
                } else {
                    ToastUtils.showToastText(tip);
                }
            }

        }
    }
}
