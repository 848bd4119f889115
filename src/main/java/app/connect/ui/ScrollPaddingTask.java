/*
 * Runnable that sets the scroll view's top padding to the toolbar's measured height, keeping the
 * other three paddings. It must run after the toolbar is measured, since before that
 * getMeasuredHeight returns 0 and no top padding is applied.
 */
package app.connect.ui;

import com.torviria.widget.scrollbar.VFastNestedScrollView;
import com.vivo.connect.center.ScreenActivity;

public final class ScrollPaddingTask implements Runnable {
    public final ScreenActivity screen;
    public final VFastNestedScrollView scrollView;

    public ScrollPaddingTask(ScreenActivity screenActivity, VFastNestedScrollView vFastNestedScrollView) {
        this.screen = screenActivity;
        this.scrollView = vFastNestedScrollView;
    }

    @Override
    public final void run() {
        this.scrollView.setPadding(this.scrollView.getPaddingLeft(), this.screen.toolbar.getMeasuredHeight(), this.scrollView.getPaddingRight(), this.scrollView.getPaddingBottom());
    }
}
