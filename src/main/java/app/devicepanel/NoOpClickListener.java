/*
 * Dialog click handler whose onClick ignores both the dialog and the pressed button.
 */
package app.devicepanel;

import android.content.DialogInterface;

/**
 * 空点击处理。
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {}
}
