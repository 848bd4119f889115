/*
 * Dialog click listener that cancels the pending SSL error request for whichever button triggers
 * it.
 */
package com.vivo.connect.center.ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslErrorListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;

    public SslErrorListener(SslErrorHandler handler) {
        this.handler = handler;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
