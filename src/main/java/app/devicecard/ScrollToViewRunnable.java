/*
 * Runnable that smoothly scrolls a fast-scroll view vertically to the target view's top. The top
 * is read when the runnable runs, not when it is built, so it reflects the layout at that moment;
 * the value is relative to the target's parent.
 */
package app.devicecard;

import android.view.View;

import com.torviria.widget.scrollbar.VFastScrollView;

public final class ScrollToViewRunnable implements Runnable {
    public final VFastScrollView scrollView;
    public final View target;

    public ScrollToViewRunnable(VFastScrollView scrollView, View target) {
        this.scrollView = scrollView;
        this.target = target;
    }

    @Override
    public final void run() {
        this.scrollView.smoothScrollTo(0, this.target.getTop());
    }
}
