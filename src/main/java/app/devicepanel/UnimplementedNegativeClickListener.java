/*
 * Dialog button listener that only writes an info log line, under the DialogHelper tag, saying the
 * negative button info has no implementation; the dialog is left alone.
 */
package app.devicepanel;

import android.content.DialogInterface;

import com.vivo.connectcenter.common.utils.LogUtils2;

public final class UnimplementedNegativeClickListener implements DialogInterface.OnClickListener {

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        LogUtils2.info("DialogHelper", "negativeButtonInfo not implementation");
    }
}
