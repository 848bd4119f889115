/*
 * Pauses the tab manager's current fragment on click by calling its onPauseFragment. A missing tab
 * manager or a missing current fragment makes the click do nothing, so it is harmless before the
 * tabs are set up.
 */
package app.connect.ui;

import android.view.View;

import app.devicelist.BaseFragment;
import app.devicelist.TabFragmentManager;
import com.vivo.connect.center.MainActivity;

public final class ConnectPanelClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ConnectPanelClickListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        MainActivity act = activity;
        TabFragmentManager mgr = act.tabManager;
        if (mgr != null) {
            BaseFragment frag = mgr.currentFragment;
            if (frag != null) {
                frag.onPauseFragment();
            }
        }
    }
}
