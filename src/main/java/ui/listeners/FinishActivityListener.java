/*
 * Click handler that finishes the BaseActivity it was built with, whichever view was clicked.
 */
package ui.listeners;

import android.view.View;

import com.vivo.connect.center.ui.BaseActivity;

public final class FinishActivityListener implements View.OnClickListener {

    public final BaseActivity activity;

    public FinishActivityListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(View v) {
    	activity.finish();
	}

}
