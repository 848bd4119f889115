/*
 * Receives blur values computed from scrolling and applies only the top value, as the toolbar's
 * blur alpha; bottom values are ignored.
 */
package app.connect.ui;

import com.torviria.core.blur.ScrollBlurCallback;
import com.vivo.connect.center.ScreenActivity;

public final class ToolbarBlurListener implements ScrollBlurCallback {
    public final ScreenActivity screen;

    public ToolbarBlurListener(ScreenActivity screenActivity) {
        this.screen = screenActivity;
    }

    @Override
    public final void onScrollTopCalculated(float f) {
        this.screen.toolbar.setVToolbarBlureAlpha(f);
    }

    @Override
    public final void onScrollBottomCalculated(float f) {
    }
}
