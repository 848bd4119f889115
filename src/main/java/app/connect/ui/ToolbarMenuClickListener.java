/*
 * Handles the two toolbar menu items. The settings item reports a page click, then either finishes
 * the activity when fromSource is 4, or opens the settings screen with request code 1001 and a
 * custom transition. The add item shows the add-device panel. Every path returns false.
 */
package app.connect.ui;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal;

import app.pridera.DataReportHelper;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.MainActivity;
import com.vivo.connectcenter.common.bean.RunEnvironment;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class ToolbarMenuClickListener implements VToolbarInternal.OnMenuItemClickListener {
    public final MainActivity activity;

    public ToolbarMenuClickListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        MainActivity act = this.activity;

        if (id == act.settingMenuItemId) {
            String fromSource = String.valueOf(act.fromSource);
            String panelStatus = act.getPanelStatus();

            RunEnvironment env = act.runEnvironmentChecker.runEnv;
            // A missing run environment counts as not logged in.
            boolean isLogin = (env == null) ? false : env.isLogin();

            int qty = act.commDeviceCount;
            // The count is reported only when positive: 3 gives "3", and 0 gives an empty string.
            String qtyString = (qty > 0) ? String.valueOf(qty) : "";

            DataReportHelper.reportPageClick(fromSource, panelStatus, qtyString,
                    "右上角-设置", isLogin);

            if (act.fromSource == 4) {
                act.finish();
                return false;
            } else {
                LogUtils2.debug("IntentUtils", "gotoConnectCenterSetting");
                Intent intent = new Intent("vivo.intent.action.ACTION_HANDOFF_SETTING");
                // Setting the package makes the intent resolve only within that package.
                intent.setPackage("com.vivo.connbase");
                intent.putExtra("com.vivo.connbase.LAUNCH_FROM", 10);
                intent.putExtra("fromPkg", act.getPackageName());

                // A failed launch is caught and logged, and the transition override below still
                // runs.
                try {
                    act.startActivityForResult(intent, 1001);
                } catch (Exception e) {
                    LogUtils2.error("IntentUtils", "[startActivityForResultSafely] ex: " + e.getMessage());
                }

                act.overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
                return false;
            }
        } else if (id == act.addMenuItemId) {
            act.showAddDevicePanel();
        }
        return false;
    }
}
