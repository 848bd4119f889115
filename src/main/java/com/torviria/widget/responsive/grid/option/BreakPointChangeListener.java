/*
 * Callback that hands an implementer one GridOp, which carries break point, pair and child
 * settings.
 */
package com.torviria.widget.responsive.grid.option;

public interface BreakPointChangeListener {
    void onBreakPointChange(GridOp param);
}
