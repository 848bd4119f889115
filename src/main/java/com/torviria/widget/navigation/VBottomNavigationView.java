package com.torviria.widget.navigation;

import android.content.Context;
import android.util.AttributeSet;

import com.torviria.core.blur.VBlurLinearLayout;

/**
 * Bottom navigation bar: a horizontal row of items on a blurred background, with a divider line
 * along its top edge whose alpha follows the scroll of the content above it.
 */
public class VBottomNavigationView extends VBlurLinearLayout {

    public VBottomNavigationView(Context context) {
        this(context, null);
    }

    public VBottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // The divider is turned on and kept off the bottom edge, so it lies along the top as
        // described.
        showDivider(true);
        setDividerBottom(false);
    }

    /** Alpha (0..1) of the divider line along the top edge. */
    public void setDividerLineAlpha(float alpha) {
        // Forwards to the blurred layout's divider alpha.
        setDividerAlpha(alpha);
    }
}
