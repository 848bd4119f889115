/*
 * Declares how a width and a break point are turned into a grid layout.
 */
package com.torviria.widget.responsive.grid.adapter;

import com.torviria.widget.responsive.GridLayout;
import com.torviria.widget.responsive.grid.option.BreakPoint;

public interface ILayoutAdapter {
    GridLayout applyGridLayout(int width, BreakPoint breakPoint);
}
