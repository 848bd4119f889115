package com.vivo.ic.multiwebview;

import com.vivo.connectcenter.common.utils.LogUtils2;

/**
 * Posted to the web view when a page's font request is answered from the local font file.
 */
public final class FontLoadedRunnable implements Runnable {
    /**
     * Only logs that the font came from the local file.
     */
    @Override
    public final void run() {
        LogUtils2.info("HtmlWebViewClient", "font loaded from local file");
    }
}
