package com.torviria.widget.responsive;

import android.content.res.Configuration;
import android.view.View;

import com.torviria.widget.responsive.grid.controller.GridRule;
import com.torviria.widget.responsive.grid.option.BreakPointChangeListener;

/**
 * A view (or helper) that has a grid container: every grid call goes to getGridContainer(),
 * unless the implementer overrides it.
 */
public interface IGridContainerImpl {
    /**
     * Must not return null, since every default method calls straight into it. It is asked again
     * on each call, so the container may change over time.
     */
    IGridContainer getGridContainer();

    /** The listener told when the grid rule's breakpoint changes; none by default. */
    default BreakPointChangeListener getBreakPointChangeListener() {
        return null;
    }

    /**
     * Every default only forwards. Overriding one method leaves its partner, such as the matching
     * getter or setter, still going to the container, so override both together.
     */
    default void refreshViewIndent() {
        getGridContainer().refreshViewIndent();
    }

    default void refreshViewIndent(View view) {
        getGridContainer().refreshViewIndent(view);
    }

    default int getOffset() {
        return getGridContainer().getOffset();
    }

    default void setOffset(int offset) {
        getGridContainer().setOffset(offset);
    }

    default BaseStateManager getBaseStateManager() {
        return getGridContainer().getBaseStateManager();
    }

    /**
     * Read from the container itself, not through getBaseStateManager().
     */
    default ResponsiveState getResponsiveState() {
        return getGridContainer().getResponsiveState();
    }

    /**
     * All arguments, including refer, go to the container unchanged.
     */
    default boolean filterBreakPoint(int factor, Configuration configuration, ResponsiveState responsiveState, Object refer) {
        return getGridContainer().filterBreakPoint(factor, configuration, responsiveState, refer);
    }

    default void bindGridRule(GridRule gridRule) {
        getGridContainer().bindGridRule(gridRule);
    }

    default GridRule getGridRule() {
        return getGridContainer().getGridRule();
    }

    default boolean isGridIndent() {
        return getGridContainer().isGridIndent();
    }

    default void setGridIndent(boolean gridIndent) {
        getGridContainer().setGridIndent(gridIndent);
    }

    default boolean isSplitScreen() {
        return getGridContainer().isSplitScreen();
    }

    default void setSplitScreen(boolean splitScreen) {
        getGridContainer().setSplitScreen(splitScreen);
    }

    default boolean isLeftSplitScreen() {
        return getGridContainer().isLeftSplitScreen();
    }

    default void setLeftSplitScreen(boolean leftSplitScreen) {
        getGridContainer().setLeftSplitScreen(leftSplitScreen);
    }

    default boolean isCardStyle() {
        return getGridContainer().isCardStyle();
    }

    default void setCardStyle(boolean cardStyle) {
        getGridContainer().setCardStyle(cardStyle);
    }

    default int getFoldPageMargin() {
        return getGridContainer().getFoldPageMargin();
    }

    default void setFoldPageMargin(int foldPageMargin) {
        getGridContainer().setFoldPageMargin(foldPageMargin);
    }

    default int getCustomDefaultIndent() {
        return getGridContainer().getCustomDefaultIndent();
    }

    default void setCustomDefaultIndent(int indent) {
        getGridContainer().setCustomDefaultIndent(indent);
    }

    default void setIndentStyle(int style) {
        getGridContainer().setIndentStyle(style);
    }

    /**
     * The given state goes to the container as is.
     */
    default void setCustomResponsiveState(ResponsiveState responsiveState) {
        getGridContainer().setCustomResponsiveState(responsiveState);
    }

    default void setIndentType(int type) {
        getGridContainer().setIndentType(type);
    }

    default int getIndentType() {
        return getGridContainer().getIndentType();
    }

    default void setGridIndentListener(IGridChangeListener listener) {
        getGridContainer().setGridIndentListener(listener);
    }

    default int getGridIndent() {
        return getGridContainer().getGridIndent();
    }

    default boolean isFullColumnMode() {
        return getGridContainer().isFullColumnMode();
    }

    default void setFullColumn(boolean useFullColumn) {
        getGridContainer().setFullColumn(useFullColumn);
    }

    default boolean isSystemIndentSupport() {
        return getGridContainer().isSystemIndentSupport();
    }

    default boolean getIsDisplayCutout() {
        return getGridContainer().getIsDisplayCutout();
    }

    default void setUseDisplayCutout(boolean use) {
        getGridContainer().setUseDisplayCutout(use);
    }

    /**
     * Forwarded unchanged; what is reset is up to the container.
     */
    default void resetIndent() {
        getGridContainer().resetIndent();
    }
}
