/*
 * Contract implemented by GridRuleController: bind a rule, then filter breakpoints by width,
 * returning true when the active op changes.
 */
package com.torviria.widget.responsive.grid.controller;

import android.content.res.Configuration;

import com.torviria.widget.responsive.ResponsiveState;

public interface IGridRule {
    void bindGridRule(GridRule gridRule);

    boolean filterBreakPoint(int viewWidthParams, Configuration configuration, ResponsiveState responsiveState, Object obj);

    GridRule getGridRule();
}
