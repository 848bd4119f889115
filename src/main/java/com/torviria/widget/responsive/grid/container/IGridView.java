/*
 * Lets a view take part in the grid system by implementing only getView: each default method
 * forwards to the GridManager singleton, using that view as the key for binding and rule lookup.
 * Break-point filtering goes to the manager's most recently bound delegate, so a rule must have
 * been bound first, because before that getGridContainer returns null.
 */
package com.torviria.widget.responsive.grid.container;

import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import com.torviria.widget.responsive.ResponsiveState;
import com.torviria.widget.responsive.grid.controller.GridRule;
import com.torviria.widget.responsive.grid.controller.IGridRule;

public interface IGridView extends IGridRule {
    @Override
    default void bindGridRule(GridRule rule) {
        GridManager.getInstance().bindGridRule(getView(), rule, true);
    }

    @Override
    default boolean filterBreakPoint(int factor, Configuration config, ResponsiveState render, Object reference) {
        GridManager.getInstance().getGridContainer().filterBreakPoint(factor, config, render, reference);
        return true;
    }

    @Override
    default GridRule getGridRule() {
        return GridManager.getInstance().getGridRule(getView());
    }

    default void gridAttrParse(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        GridManager.getInstance().gridAttrParse(getView(), attrs, defStyleAttr, defStyleRes);
    }

    View getView();

    /**
     * Convenience overload that supplies the view's current configuration and the current
     * delegate's responsive state, with no reference object.
     */
    default boolean filterBreakPoint(int factor) {
        filterBreakPoint(factor, getView().getContext().getResources().getConfiguration(), GridManager.getInstance().getGridContainer().getResponsiveState(), null);
        return true;
    }

}
