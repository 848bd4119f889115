package com.vivo.systemlighteffect.smear;

import android.graphics.Path;

/**
 * Posted to the smear view's path thread when the finger lifts with outlines on (type 0): builds
 * the outline of the finished stroke through the outline renderer's mask generator, then hands it
 * to the renderer and the view on the main thread.
 */
public final class ScheduledAction implements Runnable {
    public final SmearView view;
    public final int type;

    public ScheduledAction(SmearView view, int type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public void run() {
        SmearView view = this.view;
        SmearOutlineRenderer renderer = view.outlineRenderer;
        // With no outline renderer, nothing is built and nothing is posted.
        if (renderer == null) {
            return;
        }
        Path stroke = view.getSmearPath();
        // The outline is built here on the path thread, off the main thread.
        Path outline = renderer.maskGenerator.generate(stroke, view.strokeWidth);
        // The fields the drawing reads are written only on the main thread, then redrawn.
        view.post(() -> {
            renderer.path.set(outline);
            renderer.outlinePath = outline;
            view.outlinePath = outline;
            view.invalidate();
        });
    }
}
