/*
 * View click listener whose onClick body is empty and does nothing.
 */
package app.devicepanel;

import android.view.View;

public final class EmptyViewClickListener implements View.OnClickListener {

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
