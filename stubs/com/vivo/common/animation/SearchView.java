package com.vivo.common.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the vendor ROM framework's com.vivo.common.animation.SearchView, the system search
 * bar that VSearchView can host on the ROM. Without the ROM there is no system search bar: the
 * widget library only passes this type and its listener types through, so the stand-in is a plain
 * horizontal layout with the two nested callback types.
 */
public class SearchView extends LinearLayout {

    /** Lets the host lock its scrolling while the system search bar animates. */
    public interface IScrollLock {
    }

    /** Listener of the system search bar. */
    public interface SearchLinstener {
    }

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
