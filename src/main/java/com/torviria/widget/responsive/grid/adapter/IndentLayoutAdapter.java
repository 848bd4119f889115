/*
 * Implements the layout adapter contract but returns null for every width and break point, so
 * callers get no layout from it.
 */
package com.torviria.widget.responsive.grid.adapter;

import com.torviria.widget.responsive.GridLayout;
import com.torviria.widget.responsive.grid.option.BreakPoint;

public class IndentLayoutAdapter implements ILayoutAdapter{
    @Override
    public GridLayout applyGridLayout(int width, BreakPoint breakPoint) {
        return null;
    }
}
