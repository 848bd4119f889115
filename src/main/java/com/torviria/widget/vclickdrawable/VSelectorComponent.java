/*
 * Base class for one part of a VListItemSelectorDrawable's rendering. Its lifecycle and draw hooks
 * are empty defaults for subclasses to override. Both setup and onBoundsChange route into
 * onTargetSelectorChanged, and invalidateSelf forwards to the owner with false.
 */
package com.torviria.widget.vclickdrawable;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A component of the selection rendering.
 *
 */
public abstract class VSelectorComponent {
    private static final String TAG = "VivoSelectorComponent";
    protected VListItemSelectorDrawable mOwner;

    protected long mEnterStartedAtMillis;

    /**
     * This class never writes it, so hasFinishedExit stays false unless a subclass sets it.
     */
    protected boolean mHasFinishedExit;


    public VSelectorComponent(VListItemSelectorDrawable owner) {
        mOwner = owner;
    }

    public final void setup() {
        onTargetSelectorChanged();
    }

    public void onTargetSelectorChanged() {
    }

    public void onBoundsChange() {
        onTargetSelectorChanged();
    }

    public void draw(Canvas canvas, Paint overlayPaint) {
    }

    public void drawRoundRect(Canvas canvas, Paint paint, int radius, boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom) {
    }

    public void drawRoundRect(int cornerType, int radius, Canvas canvas, Paint overlayPaint) {

    }

    public void enter() {
    }

    public void end() {
    }

    public void exit() {
    }

    public boolean hasFinishedExit() {
        return mHasFinishedExit;
    }

    // util methods shared by subclasses

    public final void invalidateSelf() {
        mOwner.invalidateSelf(false);
    }

}
