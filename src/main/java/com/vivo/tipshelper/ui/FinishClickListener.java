/*
 * Closes the given TipsJumperActivity by calling finish() whenever the attached view is clicked.
 */
package com.vivo.tipshelper.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final TipsJumperActivity activity;
    public FinishClickListener(TipsJumperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
