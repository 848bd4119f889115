package app.devicepanel;

import android.content.Context;
import android.view.View;

/**
 * Opens the iPad helper dialog from a view click.
 */
public final class HelperActionClickListener2 implements View.OnClickListener {

    public final Context context;

    public HelperActionClickListener2(Context context) {
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DialogHelper.showIpadDialog(this.context);
    }
}
