package com.vivo.ic.multiwebview;

import android.content.res.Resources;

/**
 * The view a web view client and a JS bridge talk back to (a CommonWebView): they post to its
 * thread and read its resources.
 */
public interface BridgeHost {
    /**
     * Runs the action on the view's thread; false when it could not be queued.
     */
    boolean post(Runnable action);

    Resources getResources();
}
