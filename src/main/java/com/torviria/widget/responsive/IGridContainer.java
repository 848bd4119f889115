package com.torviria.widget.responsive;

import android.content.res.Configuration;
import android.view.View;

import com.torviria.widget.responsive.grid.controller.GridRule;

/**
 * Grid behaviour of a view: its indent from the responsive grid and the grid rule applied to it.
 */
public interface IGridContainer {
    /**
     * The overload with a view applies the indent to that view.
     */
    void refreshViewIndent();

    void refreshViewIndent(View view);

    int getOffset();

    void setOffset(int offset);

    BaseStateManager getBaseStateManager();

    ResponsiveState getResponsiveState();

    /**
     * The arguments are not interpreted here; each container decides whether the breakpoint
     * counts.
     */
    boolean filterBreakPoint(int factor, Configuration configuration, ResponsiveState responsiveState, Object refer);

    void bindGridRule(GridRule gridRule);

    GridRule getGridRule();

    boolean isGridIndent();

    void setGridIndent(boolean gridIndent);

    boolean isSplitScreen();

    void setSplitScreen(boolean splitScreen);

    boolean isLeftSplitScreen();

    void setLeftSplitScreen(boolean leftSplitScreen);

    boolean isCardStyle();

    void setCardStyle(boolean cardStyle);

    int getFoldPageMargin();

    void setFoldPageMargin(int foldPageMargin);

    int getCustomDefaultIndent();

    void setCustomDefaultIndent(int indent);

    void setIndentStyle(int style);

    void setCustomResponsiveState(ResponsiveState responsiveState);

    void setIndentType(int type);

    int getIndentType();

    /**
     * The listener is asked before each re-indent and can veto it; see IGridChangeListener.
     */
    void setGridIndentListener(IGridChangeListener listener);

    /**
     * Indent in px.
     */
    int getGridIndent();

    boolean isFullColumnMode();

    void setFullColumn(boolean useFullColumn);

    boolean isSystemIndentSupport();

    boolean getIsDisplayCutout();

    void setUseDisplayCutout(boolean use);

    void resetIndent();
}
