package com.torviria.widget.components.switches;

import android.view.View;

/**
 * Callback for checked-state changes from either helper.
 */
public interface OnCheckedChangedListener {
    /**
     * buttonView is whichever view the active helper wraps.
     */
    void onCheckChanged(View buttonView, boolean isChecked);

    /**
     * Called when the checked state changes through performClick.
     */
    default void onPerformClickCheckedChanged(boolean checked) {
    }
}
