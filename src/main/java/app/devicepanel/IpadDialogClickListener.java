/*
 * View click listener that keeps a context and passes it to DialogHelper.showIpadDialog on every
 * click.
 */
package app.devicepanel;

import android.content.Context;
import android.view.View;

/**
 * Opens the iPad helper dialog from a view click.
 */
public final class IpadDialogClickListener implements View.OnClickListener {

    public final Context context;

    public IpadDialogClickListener(Context context) {
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DialogHelper.showIpadDialog(this.context);
    }
}
