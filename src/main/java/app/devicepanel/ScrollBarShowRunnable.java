/*
 * Runnable that turns on scroll bar display for the VFastScrollView it holds when it runs.
 */
package app.devicepanel;

import com.torviria.widget.scrollbar.VFastScrollView;

public final class ScrollBarShowRunnable implements Runnable {

    public final VFastScrollView scrollView;

    public ScrollBarShowRunnable(VFastScrollView vFastScrollView) {
        this.scrollView = vFastScrollView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.scrollView.setScrollBarShow(true);
    }
}
