package com.torviria.core.blur;

/**
 * Fields left at -1 are unset.
 */
public final class BlurParams{
    public CornerRadii cornerRadii;
    public int blurMode = -1;
    public int blurColor = -1;
    public float blurAlpha = -1;
    public int blurType = -1;
    public boolean clipEnabled = false;
    public boolean forceUpdate;
    public int blurHeight = -1;
    public int nightMode = -1;

    public final void applyDefaultHeight() {
        // Sets a fixed height of 240.
        blurHeight = 240;
    }

    /** Asks for the blur to be drawn again at its next update (e.g. after the children changed). */
    public final void refresh() {
        forceUpdate = true;
    }
}
