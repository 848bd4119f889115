/*
 * Handles a click on the empty area of the device list screen: it finishes the host activity and
 * reports a page click with the launch source and a login flag.
 */
package app.devicelist;

import android.app.Activity;
import android.view.View;

import com.vivo.connectcenter.common.bean.RunEnvironment;
import com.vivo.connectcenter.common.utils.LogUtils2;
import app.pridera.DataReportHelper;

public final class BlankClickListener implements View.OnClickListener {
    public final DeviceFragment fragment;

    public BlankClickListener(DeviceFragment deviceFragment) {
        this.fragment = deviceFragment;
    }

    @Override
    public final void onClick(View view) {
        DeviceFragment deviceFragment = this.fragment;
        // Without a MainActivity nothing happens, including the report.
        if (deviceFragment.activity != null) {
            deviceFragment.activity.finish();
            String source = String.valueOf(deviceFragment.activity.fromSource);
            Activity activity = deviceFragment.activity;
            // isLogin stays false unless the activity is present, is not finishing and its run
            // environment is initialized; only then is the login state read.
            boolean isLogin = false;
            if (activity == null || activity.isFinishing()) {
                LogUtils2.error("DeviceFragment", "isLogin mMainActivity is null");
            } else {
                RunEnvironment runEnvironment = deviceFragment.activity.runEnvironmentChecker.runEnv;
                if (!runEnvironment.isInit()) {
                    LogUtils2.error("DeviceFragment", "isLogin runEnvironment is not init");
                } else {
                    isLogin = runEnvironment.isLogin();
                }
            }
            DataReportHelper.reportPageClick(source, "list", "", "点击空白处退出", isLogin);
        }
    }
}
