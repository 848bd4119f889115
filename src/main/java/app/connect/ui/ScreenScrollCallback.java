/*
 * Links nested-scroll events on the screen to the toolbar's blur and divider. Content translation
 * feeds the blur helper with the layout's child bottom padding, and scroll changes recompute blur
 * against the toolbar; both report through the ToolbarBlurListener, which sets the toolbar blur
 * alpha. Fling and interrupt events are ignored.
 */
package app.connect.ui;

import android.view.View;

import com.torviria.core.blur.ScrollBlurCallback;
import com.torviria.core.blur.NestedScrollViewScrollBlur;
import com.torviria.widget.scrollbar.VFastNestedScrollView;
import com.vivo.connect.center.ScreenActivity;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import ui.scroll.ScrollStateListener;

public final class ScreenScrollCallback implements ScrollStateListener {
    public final ScrollBlurCallback blurCallback;
    public final NestedScrollViewScrollBlur blurHelper;
    public final NestedScrollLayout nestedScrollLayout;
    public final ScreenActivity screen;
    public final VFastNestedScrollView scrollView;

    /**
     * The ToolbarBlurListener is stored as the ScrollBlurCallback handed to both blur
     * calculations.
     */
    public ScreenScrollCallback(ScreenActivity screenActivity, NestedScrollLayout nestedScrollLayout2, NestedScrollViewScrollBlur blurHelper, ToolbarBlurListener toolbarBlurListener, VFastNestedScrollView vFastNestedScrollView) {
        this.screen = screenActivity;
        this.nestedScrollLayout = nestedScrollLayout2;
        this.blurHelper = blurHelper;
        this.blurCallback = toolbarBlurListener;
        this.scrollView = vFastNestedScrollView;
    }

    @Override
    public final void OnTransContent(float f) {
        this.blurHelper.calculateScrollBlur(f, this.nestedScrollLayout.getChildBottomPadding(), this.blurCallback);
    }

    @Override
    public final void OnScrollChange(View view, int i, int i2, int i3, int i4) {
        this.blurHelper.onScrollBoundsChanged(this.scrollView, 0, 0, this.screen.toolbar, null, this.blurCallback);
        // The title divider is visible only while the second position argument is above 0; for
        // example it is hidden at 0 and shown at 12.
        this.screen.toolbar.setTitleDividerVisibility(i2 > 0);
    }

    @Override
    public final void OnFlingOverScrollStart() {
    }

    @Override
    public final void OnFlingOverScrollEnd() {
    }

    @Override
    public final void OnUserInterruptScroll() {
    }
}
