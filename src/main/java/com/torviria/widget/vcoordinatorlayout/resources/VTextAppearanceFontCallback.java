/*
 * Declares an abstract callback that reports either a retrieved Typeface with a main-thread flag
 * or an int failure reason.
 */
package com.torviria.widget.vcoordinatorlayout.resources;

import android.graphics.Typeface;

public abstract class VTextAppearanceFontCallback {
    public abstract void onFontRetrievalFailed(int reason);

    public abstract void onFontRetrieved(Typeface typeface, boolean fromMainThread);
}
