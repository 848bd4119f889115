/*
 * Receives the result of a data sync request. When resultCode is 0 and the bundle's action equals
 * "SYNC_DATA_FROM_IOT_SERVER", it saves true in shared preferences under the key passed in as
 * source.
 */
package app.connect.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.cowork.callback.IBundleMessageCallback;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.SharedPrefsUtils;

public final class IotSyncCallback implements IBundleMessageCallback {
   public final String source;
   public IotSyncCallback(String source) {
      this.source = source;
   }
   @Override
   public void onCallback(int resultCode, Bundle bundle) {
      LogUtils2.info("MainActivity", "requestSyncDataFromIotServer,result:" + resultCode);
      // A null bundle, any other code or any other action saves nothing, so this callback never
      // sets the flag to false.
      if (bundle == null) {
         LogUtils2.info("MainActivity", " bundle is null ");
         return;
      }
      String action = bundle.getString("action");
      if (resultCode == 0) {
         if (TextUtils.equals(action, "SYNC_DATA_FROM_IOT_SERVER")) {
            SharedPrefsUtils.saveBoolean(AppHolder.sApp, this.source, true);
         }
      }
   }
}
