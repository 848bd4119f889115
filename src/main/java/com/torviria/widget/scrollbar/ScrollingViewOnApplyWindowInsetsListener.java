/*
 * Pads a view by the system window insets on top of the padding it had when this listener was
 * built. It passes the same left, right and bottom insets to an optional VFastScroller.
 */
package com.torviria.widget.scrollbar;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public class ScrollingViewOnApplyWindowInsetsListener implements OnApplyWindowInsetsListener {

	private final Rect mPadding = new Rect();
	private final VFastScroller mFastScroller;

	public ScrollingViewOnApplyWindowInsetsListener() {
		this(null, null);
	}

	public ScrollingViewOnApplyWindowInsetsListener(View view,
			VFastScroller fastScroller) {
		if (view != null)
			mPadding.set(view.getPaddingLeft(), view.getPaddingTop(),
					view.getPaddingRight(), view.getPaddingBottom());
		mFastScroller = fastScroller;
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View v,
			WindowInsetsCompat insets) {
		// The base padding is captured once, so repeated dispatches replace rather than add: a
		// base left of 16 with an inset of 48 gives 64 each time. The top inset is not applied.
		v.setPadding(mPadding.left + insets.getSystemWindowInsetLeft(),
				mPadding.top,
				mPadding.right + insets.getSystemWindowInsetRight(),
				mPadding.bottom + insets.getSystemWindowInsetBottom());

		if (mFastScroller != null) {
			mFastScroller.setPadding(insets.getSystemWindowInsetLeft(), 0,
					insets.getSystemWindowInsetRight(),
					insets.getSystemWindowInsetBottom());
		}
		return insets;
	}
}
