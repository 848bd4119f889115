package com.torviria.widget.vcoordinatorlayout.resources;

import android.graphics.Typeface;

/**
 * Font callback that hands the loaded font (or the fallback, if loading failed) to an ApplyFont,
 * unless cancelled first: a newer text appearance cancels the callback of the older one.
 */
public final class VCancelableFontCallback extends VTextAppearanceFontCallback {

    public interface ApplyFont {
        void apply(Typeface font);
    }

    private final Typeface fallbackFont;
    private final ApplyFont applyFont;
    /**
     * Never reset: once cancelled, this callback stays silent, so each request needs a new
     * instance.
     */
    private boolean cancelled;

    public VCancelableFontCallback(ApplyFont applyFont, Typeface fallbackFont) {
        this.fallbackFont = fallbackFont;
        this.applyFont = applyFont;
    }

    @Override
    public void onFontRetrieved(Typeface font, boolean fromMainThread) {
        updateIfNotCancelled(font);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        // The failure reason is dropped, and fallbackFont is applied instead.
        updateIfNotCancelled(fallbackFont);
    }

    public void cancel() {
        cancelled = true;
    }

    private void updateIfNotCancelled(Typeface updatedFont) {
        if (!cancelled) {
            applyFont.apply(updatedFont);
        }
    }
}
