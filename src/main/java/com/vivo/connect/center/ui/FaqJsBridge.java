/*
 * JavaScript bridge for the help page whose share, login and full-screen calls are accepted and do
 * nothing.
 */
package com.vivo.connect.center.ui;

import com.vivo.ic.multiwebview.CommonJsBridge;

public final class FaqJsBridge extends CommonJsBridge {
    @Override
    public final void share(String args, String callback) {
    }

    @Override
    public final void login(String args, String callback) {
    }

    @Override
    public final void webViewFull(final String args, final String callback) {
    }


}
