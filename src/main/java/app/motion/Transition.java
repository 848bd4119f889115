package app.motion;

import app.render.PathShaderBundle;

/**
 * A cached PathShaderBundle with the offset, progress and closed-path flag it was built for.
 */
public final class Transition {
    public final float offset;
    public final float progress;
    public final boolean closedPath;
    public final boolean enabled;
    public final PathShaderBundle bundle;

    public Transition(PathShaderBundle bundle, float offset, float progress, boolean closedPath) {
        this.bundle = bundle;
        this.offset = offset;
        this.progress = progress;
        // Entries built here are always enabled.
        this.enabled = true;
        this.closedPath = closedPath;
    }
}
