/*
 * Handles the result of an account check: when the returned RunEnvironment reports an invalid
 * account, it switches the activity's tab manager to tab 0 and then calls MainActivity.toLogin. A
 * null result is only logged, and a null environment or a valid account leaves the screen
 * unchanged.
 */
package app.connect.ui;

import app.devicelist.TabFragmentManager;
import app.connect.CallbackResult;
import widget.callback.ResultCallback;
import com.vivo.connect.center.MainActivity;
import com.vivo.connectcenter.common.bean.RunEnvironment;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class AccountCheckCallback implements ResultCallback<RunEnvironment> {
   public final MainActivity activity;
   public AccountCheckCallback(MainActivity activity) {
      this.activity = activity;
   }
   public void onResult(final CallbackResult result) {
      if (result == null) {
         LogUtils2.info("MainActivity", "checkAccount callResult is null");
         return;
      }
      RunEnvironment environment = (RunEnvironment)result.data;
      if (environment != null) {
         LogUtils2.debug("MainActivity", "checkAccount account is invalid (" + environment.isInvalid() + ")");
         if (environment.isInvalid()) {
            MainActivity mainActivity = activity;
            TabFragmentManager tabManager = mainActivity.tabManager;
            tabManager.showTab(0, null);
            MainActivity.toLogin(mainActivity);
         }
      }
   }
}
