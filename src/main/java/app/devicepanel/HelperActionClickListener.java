/*
 * View click listener that shows the pad dialog through DialogHelper.showPadDialog. It uses the
 * context given at construction, not the clicked view's.
 */
package app.devicepanel;

import android.content.Context;
import android.view.View;

public final class HelperActionClickListener implements View.OnClickListener {

    public final Context context;

    public HelperActionClickListener(Context context) {
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DialogHelper.showPadDialog(this.context);
    }
}
