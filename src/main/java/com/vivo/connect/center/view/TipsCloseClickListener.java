/*
 * Closes the guide tip when its close button is tapped. The close animation is posted to the tips
 * layout, the click is reported as a button click of type "2", and key_guide_tip_close is saved as
 * true in shared preferences.
 */
package com.vivo.connect.center.view;

import android.view.View;

import app.pridera.DataReportHelper;

import com.vivo.connectcenter.common.utils.SharedPrefsUtils;
import com.vivo.connect.center.utils.AppHolder;

public final class TipsCloseClickListener implements View.OnClickListener {
   public final TipsLayout tipsLayout;

   public TipsCloseClickListener(TipsLayout tipsLayout) {
      this.tipsLayout = tipsLayout;
   }

   @Override
   public final void onClick(View view) {
      // Posting queues the animation on the view, so the report and the preference write below run
      // first.
      this.tipsLayout.post(new Runnable() {
         @Override
         public final void run() {
            TipsLayout.playCloseAnimation(TipsCloseClickListener.this.tipsLayout);
         }
      });
      int visibleState = TipsLayout.VISIBLE_STATE;
      DataReportHelper.reportButtonClick("2", "\u5173\u95ed");
      SharedPrefsUtils.saveBoolean(AppHolder.sApp, "key_guide_tip_close", true);
   }
}
