/*
 * Adapts a view to the VIndentBaseHelper contract by forwarding each setter and getter to a single
 * VGridDelegate built for that view. The constructor creates the delegate and refreshes the view's
 * indent right away, so the view has page margins before any setter runs. No state is held here
 * besides the delegate. Every getter therefore reports the delegate's current values, including
 * changes made through the instance returned by getVGridDelegate.
 */
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.torviria.widget.responsive.VGridDelegate;

public class VIndentHelper implements VIndentBaseHelper {

    /**
     * Only state of the helper and assigned only in the constructor, so it is non-null for every
     * interface call that follows.
     */
    private VGridDelegate mVGridDelegate;

    /**
     * Neither the view nor the context is kept here; the helper stays bound to whatever view the
     * delegate was built for.
     */
    public VIndentHelper(View view, Context context) {
        // The delegate is created once here and never replaced; indent styling comes from the
        // Torviria_VScrollbar_Indent style resource.
        mVGridDelegate = new VGridDelegate(view, context, null, 0, R.style.Torviria_VScrollbar_Indent);
        //刷新页边距
        mVGridDelegate.refreshViewIndent();
    }

    @Override
    public void setSplitScreen(boolean splitScreen) {
        mVGridDelegate.setSplitScreen(splitScreen);
    }

    @Override
    public void setLeftSplitScreen(boolean leftSplitScreen) {
        mVGridDelegate.setLeftSplitScreen(leftSplitScreen);
    }

    @Override
    public void setIndentType(int type) {
        mVGridDelegate.setIndentType(type);
    }

    @Override
    public void resetIndent() {
        mVGridDelegate.resetIndent();
    }

    @Override
    public void afterConfigurationChanged(Configuration configuration) {
        // Nothing in this class observes configuration changes, so the owning view must forward
        // each one here for the delegate to see it.
        mVGridDelegate.afterConfigurationChanged(configuration);
    }

    @Override
    public void setGridIndent(boolean gridIndent) {
        mVGridDelegate.setGridIndent(gridIndent);
    }

    @Override
    public void setCustomDefaultIndent(int indent) {
        mVGridDelegate.setCustomDefaultIndent(indent);
    }

    @Override
    public void setCardStyle(boolean isCardStyle) {
        mVGridDelegate.setCardStyle(isCardStyle);
    }

    @Override
    public boolean isSplitScreen() {
        return mVGridDelegate.isSplitScreen();
    }

    @Override
    public boolean isLeftSplitScreen() {
        return mVGridDelegate.isLeftSplitScreen();
    }

    @Override
    public void setOffset(int offset) {
        mVGridDelegate.setOffset(offset);
    }

    @Override
    public int getOffset() {
        return mVGridDelegate.getOffset();
    }

    @Override
    public int getIndentType() {
        return mVGridDelegate.getIndentType();
    }

    @Override
    public boolean isGridIndent() {
        return mVGridDelegate.isGridIndent();
    }

    @Override
    public boolean isCardStyle() {
        return mVGridDelegate.isCardStyle();
    }

    @Override
    public int getCustomDefaultIndent() {
        return mVGridDelegate.getCustomDefaultIndent();
    }

    @Override
    public void setFoldPageMargin(int pageMargin) {
        mVGridDelegate.setFoldPageMargin(pageMargin);
    }

    @Override
    public int getFoldPageMargin() {
        return  mVGridDelegate.getFoldPageMargin();
    }

    /**
     * Hands out the live delegate, not a wrapper, so changes made through it show up in this
     * helper's getters.
     */
    @Override
    public VGridDelegate getVGridDelegate() {
        return mVGridDelegate;
    }

    @Override
    public boolean isSystemIndentSupport() {
        return mVGridDelegate.isSystemIndentSupport();
    }

    @Override
    public int getGridIndent() {
        return mVGridDelegate.getGridIndent();
    }
}
