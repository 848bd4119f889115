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

    /** Draws the blurred foreground by computation rather than by the window blur. */
    public boolean useMathBlurForeground;
    /** How far the blurred background is clipped: -1 all corners, 0 the top corners only. */
    public int blurBackgroundClipLevel = -1;
    /** The kind of content under the blur (the blur engine's content type), -1 when unset. */
    public int contentType = -1;
}
