/*
 * A SurfaceView subclass whose blur, corner, frame-rate, visible-path, scale and sampling setters
 * all have empty bodies, so every value passed in is accepted and dropped without changing how the
 * surface draws; only the two inherited constructors do any work.
 */
package com.vivo.blur;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VivoBlurSurfaceView extends SurfaceView {
    public VivoBlurSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VivoBlurSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRoundCornerRadius(float cornerRadius) {
    }

    public final void setCornerFlag(int cornerFlag) {
    }

    public final void setBlurRadius(float blurRadius) {
    }

    public final void setMaxBlurFps(int maxBlurFps) {
    }

    public final void setVisiblePath(Path path) {
    }

    public final void setWindowScale(float windowScale) {
    }

    public final void setBufferSampleRatio(float bufferSampleRatio) {
    }
}
