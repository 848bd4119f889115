/*
 * Window-insets listener for a ViewPager that gives every page child the same full insets instead
 * of letting the first child consume them. The pager's own default handling runs first, and if
 * that consumes the insets they are returned as they are. Otherwise each child gets the insets in
 * turn, and the result reports, per side, the smallest inset any child left.
 */
package app.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

public final class ViewPagerInsetsListener implements OnApplyWindowInsetsListener {
    public final ViewPager pager;
    // The rectangle used to hold the children's insets.
    public final Rect insets;

    public ViewPagerInsetsListener(ViewPager viewPager) {
        this.pager = viewPager;
        this.insets = new Rect();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat originalInsets) {
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(v, originalInsets);
        if (applied.isConsumed()) {
            return applied;
        }
        // The Rect is reused across calls, so no allocation happens per dispatch. It starts at the
        // pager's insets, so an empty pager returns them unchanged.
        Rect res = this.insets;
        res.left = applied.getSystemWindowInsetLeft();
        res.top = applied.getSystemWindowInsetTop();
        res.right = applied.getSystemWindowInsetRight();
        res.bottom = applied.getSystemWindowInsetBottom();
        ViewPager pager = this.pager;
        int count = pager.getChildCount();
        for (int i = 0; i < count; i++) {
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), applied);
            // Example: the top inset is 80, one child consumes it and returns 0, and another
            // returns 80. The min gives 0, so the parent sees the top as consumed.
            res.left = Math.min(childInsets.getSystemWindowInsetLeft(), res.left);
            res.top = Math.min(childInsets.getSystemWindowInsetTop(), res.top);
            res.right = Math.min(childInsets.getSystemWindowInsetRight(), res.right);
            res.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), res.bottom);
        }
        return applied.replaceSystemWindowInsets(res.left, res.top, res.right, res.bottom);
    }
}
